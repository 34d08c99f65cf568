package zendesk.conversationkit.android.model

sealed class AuthenticationType {
  data class Jwt(val value: String) : AuthenticationType()

  data class SessionToken(val value: String) : AuthenticationType()

  /** Neither a JWT nor a session token. */
  data object Unauthenticated : AuthenticationType()
}
