/*
 * Lays out a message composer row with an optional attach button, a text field that takes the
 * remaining width, and a send button. The caller owns the text: it comes in as text and goes back
 * out through onTextChange. The caller also decides when input and sending are enabled, and the
 * composable keeps no state of its own.
 */
package zendesk.ui.compose.android.composer

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import zendesk.messaging.R

@Composable
fun MessageComposer(
    text: String,
    onTextChange: (String) -> Unit,
    isInputDisabled: Boolean,
    isSendButtonActive: Boolean,
    showAttachment: Boolean,
    textColor: Color,
    focusColor: Color,
    hintColor: Color,
    inputBackgroundColor: Color,
    attachmentIconTint: Color,
    sendButtonTint: Color,
    onAttachmentClick: () -> Unit,
    onSendButtonClicked: (String) -> Unit,
    onFocusChanges: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        if (showAttachment) {
            TextButton(onClick = onAttachmentClick) {
                Text(text = "Attach", color = attachmentIconTint)
            }
        }
        // weight(1f) gives the field all the width the buttons leave. Focus changes reach
        // onFocusChanges as a plain boolean, and isInputDisabled turns editing off.
        OutlinedTextField(
            value = text,
            onValueChange = onTextChange,
            modifier = Modifier.weight(1f).onFocusChanged { onFocusChanges(it.isFocused) },
            enabled = !isInputDisabled,
            placeholder = { Text(text = stringResource(R.string.zuia_composer_hint), color = hintColor) },
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = textColor,
                unfocusedTextColor = textColor,
                focusedBorderColor = focusColor,
                focusedContainerColor = inputBackgroundColor,
                unfocusedContainerColor = inputBackgroundColor
            )
        )
        // Sends the text as last passed in, so a caller that has not yet applied its latest
        // onTextChange sends the older value. Only isSendButtonActive decides whether the button
        // can be pressed.
        TextButton(
            onClick = { onSendButtonClicked(text) },
            enabled = isSendButtonActive,
            colors = ButtonDefaults.textButtonColors(contentColor = sendButtonTint)
        ) {
            Text(text = "Send")
        }
    }
}
