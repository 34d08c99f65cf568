/*
 * Holds a response-time estimate as lower and upper bounds.
 */
package zendesk.messaging.android.internal.conversationscreen.waittimebanner

internal data class ResponseTime(
  val lower: Long,
  val upper: Long
)
