/*
 * Pairs a user id with the way that user authenticates.
 */
package zendesk.conversationkit.android.model

data class User(
  val id: String,
  val authenticationType: AuthenticationType
)
