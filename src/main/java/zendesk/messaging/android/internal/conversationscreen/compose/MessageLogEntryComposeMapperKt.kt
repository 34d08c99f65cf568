package zendesk.messaging.android.internal.conversationscreen.compose

import x7.a_2
import x7.c_2

import zendesk.messaging.android.internal.model.MessageLogEntry
import zendesk.ui.compose.android.conversation.quickreply.QuickReplyOption

internal fun MessageLogEntry.QuickReply.toQuickReplyOptionList(): c_2<QuickReplyOption> {
  val items =
    replies.map {
      // Keeps only each reply's id and text, in the same order as replies.
      QuickReplyOption(
        id = it.id,
        text = it.text
      )
    }

  return a_2.d(items)
}
