/*
 * Composable that asks for the given runtime permissions together and hands the caller each
 * permission string with its granted flag.
 */
package zendesk.messaging.android.internal.permissions.compose

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

import kotlinx.collections.immutable.ImmutableList

@Composable
internal fun RuntimePermissionsHandler(permissionsList: ImmutableList<RuntimePermission>, onResult: (Set<Map.Entry<String, Boolean>>) -> Unit) {
  val permissionsLauncher = rememberLauncherForActivityResult(
    ActivityResultContracts.RequestMultiplePermissions(),
  ) { permissionsResult ->
    onResult(permissionsResult.entries)
  }
  val permissions: Array<String> = permissionsList.map { it.permission }.toTypedArray()
  // Keyed on the list, so recomposing with an equal list does not launch the request again; an
  // empty list requests nothing.
  LaunchedEffect(permissionsList) {
    if (permissions.isNotEmpty()) {
      permissionsLauncher.launch(permissions)
    }
  }
}
