/*
 * Builds an authorization header value from the user's authentication type; any type other than
 * Jwt or SessionToken yields an empty string.
 */
package zendesk.conversationkit.android.model.user

import okhttp3.Credentials

import zendesk.conversationkit.android.model.AuthenticationType
import zendesk.conversationkit.android.model.User

internal fun User.getAuthorization(): String {
  return when (authenticationType) {
    is AuthenticationType.Jwt -> "Bearer ${authenticationType.value}"
    is AuthenticationType.SessionToken -> Credentials.basic(id, authenticationType.value)
    else -> ""
  }
}
