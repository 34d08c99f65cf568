/*
 * Wraps the ordered options that a contextual menu shows.
 */
package zendesk.ui.compose.android.common.model

data class ContextualMenuOptionsList(
    val items: List<ContextualMenuOption>
)
