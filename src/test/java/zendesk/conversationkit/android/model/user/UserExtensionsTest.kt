/*
 * Checks the authorization header that each authentication type produces.
 */
package zendesk.conversationkit.android.model.user

import org.junit.Assert.assertEquals
import org.junit.Test
import zendesk.conversationkit.android.model.AuthenticationType
import zendesk.conversationkit.android.model.User

class UserExtensionsTest {
  @Test
  fun givesTheHeaderOfEachAuthenticationType() {
    assertEquals("Bearer a.b.c", User("id", AuthenticationType.Jwt("a.b.c")).getAuthorization())
    // The expected Basic value is what Credentials.basic gives for the id and token.
    assertEquals("Basic aWQ6dG9rZW4=", User("id", AuthenticationType.SessionToken("token")).getAuthorization())
    // Unauthenticated gives an empty string rather than no header.
    assertEquals("", User("id", AuthenticationType.Unauthenticated).getAuthorization())
  }
}
