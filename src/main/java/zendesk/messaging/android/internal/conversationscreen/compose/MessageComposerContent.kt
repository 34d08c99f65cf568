/*
 * Shows a message composer only while isVisible is true, keeping its text, focus and send-button
 * state in saveable state so they survive recreation. Each edit updates composerText, and a typing
 * debouncer reports the text to onTextChanged once it has held for 20 ms. Sending hands the text
 * to the caller, clears the field and disables the send button, and a second debouncer turns the
 * button back on after 500 ms.
 */
package zendesk.messaging.android.internal.conversationscreen.compose

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.delay
import zendesk.ui.compose.android.composer.MessageComposer

@Composable
internal fun MessageComposerContent(
    isVisible: Boolean,
    initialText: String,
    onTextChanged: (String) -> Unit,
    enabled: Boolean,
    showAttachment: Boolean,
    defaultColor: Color,
    backgroundColor: Color,
    focusColor: Color,
    onAttachButtonClicked: () -> Unit,
    onSendButtonClicked: (String) -> Unit,
    modifier: Modifier = Modifier
) {

    if (isVisible) {
        var composerFocused by rememberSaveable { mutableStateOf(false) }

        var composerText: String by rememberSaveable { mutableStateOf(initialText) }
        // Reruns whenever initialText changes but only fills an empty field, so restored or typed
        // text such as "hi" is never replaced by a later draft.
        LaunchedEffect(initialText) {
            if (composerText.isEmpty() && initialText.isNotEmpty()) {
                composerText = initialText
            }
        }

        var isSendButtonActive: Boolean by rememberSaveable { mutableStateOf(true) }

        TypingDebouncer(
            composerText = composerText,
            onTextChanged = onTextChanged
        )

        SendButtonDebouncer(
            isSendButtonActive = isSendButtonActive,
            setSendButtonActive = { isSendButtonActive = true }
        )

        // The text uses focusColor while the field is focused or holds text, otherwise
        // defaultColor; the focus, hint and icon tints always use defaultColor.
        MessageComposer(
            text = composerText,
            onTextChange = { composerText = it },
            isInputDisabled = !enabled,
            isSendButtonActive = isSendButtonActive,
            showAttachment = showAttachment,
            textColor = if (composerFocused || composerText.isNotEmpty()) focusColor else defaultColor,
            focusColor = defaultColor,
            hintColor = defaultColor,
            inputBackgroundColor = backgroundColor,
            attachmentIconTint = defaultColor,
            sendButtonTint = defaultColor,
            onAttachmentClick = { onAttachButtonClicked() },
            onSendButtonClicked = {
                onSendButtonClicked(it)
                // Clear the composer and deactivate the send button until the debouncer re-enables it.
                composerText = ""
                isSendButtonActive = false
            },
            onFocusChanges = { composerFocused = it },
            modifier = modifier.background(color = backgroundColor)
        )
    }
}

@Composable
private fun SendButtonDebouncer(
    isSendButtonActive: Boolean,
    setSendButtonActive: () -> Unit,
    minimumIntervalMillis: Long = 500
) {
    // Lets the pending delay call the newest callback without restarting the effect when the
    // caller passes a fresh lambda on recomposition.
    val updateButton by rememberUpdatedState(
        newValue = setSendButtonActive
    )

    // Only a false value waits 500 ms and sets the flag true; that change relaunches this effect,
    // which then does nothing.
    LaunchedEffect(key1 = isSendButtonActive) {
        if (!isSendButtonActive) {
            delay(minimumIntervalMillis)
            updateButton()
        }
    }
}

@Composable
private fun TypingDebouncer(
    composerText: String,
    onTextChanged: (String) -> Unit,
    minimumIntervalMillis: Long = 20
) {
    val onComposerTextChanged by rememberUpdatedState(
        newValue = onTextChanged
    )

    // Each new text cancels the pending wait and starts over, so typing "a" then "ab" within 20 ms
    // reports only "ab"; the first composition also reports the starting text.
    LaunchedEffect(key1 = composerText) {
        delay(minimumIntervalMillis)
        onComposerTextChanged(composerText)
    }
}
