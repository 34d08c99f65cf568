/*
 * Models the wait-time banner: cleared, queued with a response-time estimate, or assigned.
 */
package zendesk.messaging.android.internal.conversationscreen.waittimebanner

internal sealed class WaitTimeBannerState {
  data object Cleared : WaitTimeBannerState()

  data class Queued(val responseTime: ResponseTime) : WaitTimeBannerState()

  data object Assigned : WaitTimeBannerState()
}
