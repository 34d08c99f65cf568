/*
 * Checks that quick replies map to options in their original order.
 */
package zendesk.messaging.android.internal.conversationscreen.compose

import org.junit.Assert.assertEquals
import org.junit.Test
import zendesk.messaging.android.internal.model.MessageLogEntry.QuickReply
import zendesk.ui.compose.android.conversation.quickreply.QuickReplyOption

class MessageLogEntryComposeMapperTest {
  @Test
  fun mapsEachReplyInOrderToAnUnselectedUnfocusedOption() {
    val options = QuickReply(listOf(QuickReply.Reply("1", "Yes"), QuickReply.Reply("2", "No"))).toQuickReplyOptionList()
    // The two trailing false values are what the mapper leaves, since it passes only id and text.
    assertEquals(listOf(QuickReplyOption("1", "Yes", false, false), QuickReplyOption("2", "No", false, false)), options)
  }
}
