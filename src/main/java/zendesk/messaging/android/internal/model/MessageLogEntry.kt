/*
 * Models a quick-reply log entry as an ordered list of replies.
 */
package zendesk.messaging.android.internal.model

internal sealed class MessageLogEntry {
  data class QuickReply(val replies: List<Reply>) : MessageLogEntry() {
    data class Reply(val id: String, val text: String)
  }
}
