/*
 * Converts a quick-reply log entry's replies into an immutable list of compose quick-reply
 * options, keeping each reply's order, id and text.
 */
package zendesk.messaging.android.internal.conversationscreen.compose

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

import zendesk.messaging.android.internal.model.MessageLogEntry
import zendesk.ui.compose.android.conversation.quickreply.QuickReplyOption

internal fun MessageLogEntry.QuickReply.toQuickReplyOptionList(): ImmutableList<QuickReplyOption> {
  val items =
    replies.map {
      QuickReplyOption(
        id = it.id,
        text = it.text
      )
    }

  return items.toImmutableList()
}
