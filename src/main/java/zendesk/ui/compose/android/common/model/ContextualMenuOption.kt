/*
 * Holds the title of a single option in a contextual menu.
 */
package zendesk.ui.compose.android.common.model

data class ContextualMenuOption(
    val optionTitle: String
)
