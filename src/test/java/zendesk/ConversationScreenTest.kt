/*
 * Renders the conversation screen's compose pieces inside Robolectric activities and checks them
 * through the semantics tree. Tests act on nodes through their semantics actions and move time
 * with advance, so awaited or animated effects happen only between those steps. Every callback
 * appends to events, and each assertion on the whole list pins both the order and the count of
 * calls. Fields such as options, answers, initialText and enabled are snapshot state, so writing
 * them from a test recomposes the content on the next advance.
 */
package zendesk

import android.Manifest.permission.CAMERA
import android.Manifest.permission.POST_NOTIFICATIONS
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.text.AnnotatedString
import androidx.core.view.children
import java.time.Duration
import kotlinx.collections.immutable.persistentListOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import zendesk.messaging.android.internal.conversationscreen.compose.MessageComposerContent
import zendesk.messaging.android.internal.permissions.compose.RuntimePermission
import zendesk.messaging.android.internal.permissions.compose.RuntimePermissionsHandler
import zendesk.messaging.android.internal.permissions.compose.getRuntimePermission
import zendesk.ui.compose.android.common.model.ContextualMenuOption
import zendesk.ui.compose.android.common.model.ContextualMenuOptionsList
import zendesk.ui.compose.android.conversation.ContextualDropdownMenu

/** Frames come only as [advance] moves the clock. Compose keeps the first Choreographer: tests end idle. */
@RunWith(RobolectricTestRunner::class)
class ConversationScreenTest {
  /**
   * Log of callbacks in the order they fired; JUnit's fresh instance per test starts it empty.
   */
  private val events = mutableListOf<Any>()

  private fun show(content: @Composable () -> Unit) = Robolectric.buildActivity(ComponentActivity::class.java).setup().get().apply {
    ShadowChoreographer.setPaused(true)
    ShadowChoreographer.setFrameDelay(Duration.ofMillis(1))
    setContent(content = content)
    // The first 100 ms let the initial composition and its effects run before any node is looked
    // up.
    advance(100)
  }

  @After
  fun settle() = advance(1000)

  /**
   * Runs millis/10 steps, rounding down: advance(30) is three steps, and anything under 10 is
   * none. Each step applies pending snapshot writes, then runs the main looper for 10 ms.
   */
  private fun advance(millis: Long) = repeat((millis / 10).toInt()) {
    Snapshot.sendApplyNotifications()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
  }

  private fun roots(view: View): List<ViewRootForTest> =
    if (view is ViewRootForTest) listOf(view) else (view as? ViewGroup)?.children?.flatMap(::roots)?.toList().orEmpty()

  /**
   * Reads nodes from every window root, not just the activity's, so popup content counts too.
   */
  private fun nodes() = WindowManagerGlobal.getInstance().run { viewRootNames.flatMap { roots(getRootView(it)) } }
    .flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }

  private fun node(text: String) = nodes().find { node -> node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.any { it.text == text } }

  private fun click(text: String) {
    // The !! fails the test when the node or its click action is missing; the 100 ms after lets
    // the click's effects settle.
    node(text)!!.config[SemanticsActions.OnClick].action!!()
    advance(100)
  }

  @Test
  fun menuShowsTheOptionsReportsTheClickedOneThenClosesOnceTheListIsEmpty() {
    val delete = ContextualMenuOption("Delete")
    // Snapshot state, so clearing it in onDismissRequest recomposes the menu with no options.
    var options by mutableStateOf(listOf(ContextualMenuOption("Copy"), delete))
    show {
      ContextualDropdownMenu(ContextualMenuOptionsList(options), onDismissRequest = {
        events += "dismiss"
        options = emptyList()
      }, onMenuItemClick = { events += it })
    }
    assertTrue(node("Copy") != null)
    click("Delete")
    // Gives the closing menu time to finish before checking that no popup remains.
    advance(300)
    // The chosen option is expected before the dismiss, each exactly once.
    assertEquals(listOf(delete, "dismiss"), events)
    assertFalse(nodes().any { SemanticsProperties.IsPopup in it.config })
  }

  @Test
  fun findsEachPermissionWithItsRationale() {
    val rationale = getRuntimePermission(READ_EXTERNAL_STORAGE)!!.rationaleResId!!
    assertEquals("Allow access to files to attach them.", RuntimeEnvironment.getApplication().getString(rationale))
    // CAMERA is known but has no rationale; an unknown permission yields null.
    assertNull(getRuntimePermission(CAMERA)!!.rationaleResId)
    assertNull(getRuntimePermission("android.permission.INTERNET"))
  }

  /**
   * handle reads this in composition, so each answer bumps it and forces the handler to recompose.
   */
  private var answers by mutableStateOf(0)

  private fun handle(vararg permissions: RuntimePermission) = show {
    val answered = answers
    RuntimePermissionsHandler(persistentListOf(*permissions)) { events.add(it.map { e -> e.toPair() }); answers = answered + 1 }
  }

  @Test
  fun requestsTheListedPermissionsAndReportsEachAnswer() {
    assertNull(shadowOf(handle()).lastRequestedPermission)
    val activity = handle(RuntimePermission.CAMERA, RuntimePermission.POST_NOTIFICATIONS)
    val request = shadowOf(activity).lastRequestedPermission
    assertEquals(listOf(CAMERA, POST_NOTIFICATIONS), request.requestedPermissions.toList())
    // Answers as the system would, granting the first permission and denying the second.
    activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PERMISSION_GRANTED, PERMISSION_DENIED))
    advance(100)
    // The recomposition after the answer must not launch a second request, since the list key has
    // not changed.
    assertTrue(request === shadowOf(activity).lastRequestedPermission)
    assertEquals(listOf(listOf(CAMERA to true, POST_NOTIFICATIONS to false)), events)
  }

  private var initialText by mutableStateOf("")
  private var enabled by mutableStateOf(true)

  /**
   * showAttachment follows enabled, so turning input off also hides the attach button.
   */
  private fun showComposer() = show {
    MessageComposerContent(
      true, initialText, { events += "typed $it" }, enabled, showAttachment = enabled, Color.Gray, Color.White, Color.Black,
      { events += "attach" }, { events += "sent $it" }
    )
  }

  private fun input() = nodes().first { SemanticsProperties.EditableText in it.config }

  private fun type(text: String) {
    input().config[SemanticsActions.SetText].action!!(AnnotatedString(text))
    // A single step, so two quick calls to type fall within one wait.
    advance(10)
  }

  private fun sendDisabled() = SemanticsProperties.Disabled in node("Send")!!.config

  @Test
  fun composerFillsTypesSendsAndAttaches() {
    showComposer()
    initialText = "Hi"
    advance(100)
    type("Hi there")
    // Changing initialText after the user has typed is expected to have no effect, since no "typed
    // Later" follows.
    initialText = "Later"
    advance(100)
    click("Send")
    click("Attach")
    // The first typed entry reports the empty start text; after sending, the field clears and
    // reports empty again.
    assertEquals(listOf("typed ", "typed Hi", "typed Hi there", "sent Hi there", "typed ", "attach"), events)
  }

  @Test
  fun composerDebouncesTypingPausesSendingAndDisablesTheInput() {
    showComposer()
    type("a")
    type("ab")
    advance(30)
    click("Send")
    // Only ab is reported, so the earlier a was dropped while typing went on.
    assertEquals(listOf("typed ", "typed ab", "sent ab", "typed "), events)
    assertTrue(sendDisabled())
    // Send stays disabled briefly after sending and is active again within 500 ms.
    advance(500)
    assertFalse(sendDisabled())

    enabled = false
    advance(300)
    assertTrue(SemanticsProperties.Disabled in input().config)
    assertNull(node("Attach"))
  }
}
