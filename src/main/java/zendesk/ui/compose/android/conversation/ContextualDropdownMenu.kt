/*
 * Shows a Material 3 dropdown of contextual options that is open exactly while the option list is
 * non-empty; choosing an item reports that option, then requests dismissal.
 */
package zendesk.ui.compose.android.conversation

import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import zendesk.ui.compose.android.common.model.ContextualMenuOption
import zendesk.ui.compose.android.common.model.ContextualMenuOptionsList

@Composable
fun ContextualDropdownMenu(
    contextualMenuOptionsList: ContextualMenuOptionsList,
    modifier: Modifier = Modifier,
    onDismissRequest: () -> Unit = {},
    onMenuItemClick: (ContextualMenuOption) -> Unit = {},
) {
    // Visibility comes only from the list, so closing the menu needs the caller to pass an empty
    // list when onDismissRequest fires.
    DropdownMenu(
        expanded = contextualMenuOptionsList.items.isNotEmpty(),
        onDismissRequest = onDismissRequest,
        modifier = modifier
    ) {
        // One item per option, in list order.
        contextualMenuOptionsList.items.forEach { option ->
            DropdownMenuItem(
                text = {
                    Text(text = option.optionTitle)
                },
                onClick = {
                    onMenuItemClick(option)
                    onDismissRequest()
                }
            )
        }
    }
}
