/*
 * A quick reply choice with id, text, and selected and focused flags, both false by default.
 */
package zendesk.ui.compose.android.conversation.quickreply

data class QuickReplyOption(
    val id: String,
    val text: String,
    val isSelected: Boolean = false,
    val isFocused: Boolean = false
)
