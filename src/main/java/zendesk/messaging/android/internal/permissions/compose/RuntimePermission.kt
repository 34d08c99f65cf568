/*
 * Maps each runtime permission the messaging UI requests to its Android permission string and an
 * optional rationale string resource, and looks an entry up by that string.
 */
package zendesk.messaging.android.internal.permissions.compose

import android.Manifest
import androidx.annotation.StringRes

import zendesk.messaging.R

public enum class RuntimePermission(
  internal val permission: String,
  @StringRes internal val rationaleResId: Int? = null
) {
  /**
   * Post notification
   *
   * No need for rationale
   */
  POST_NOTIFICATIONS(permission = Manifest.permission.POST_NOTIFICATIONS),

  /**
   * Camera
   *
   * No need for rationale
   */
  CAMERA(permission = Manifest.permission.CAMERA),

  /**
   * Read external storage
   *
   * Need rationale
   */
  READ_EXTERNAL_STORAGE(
    permission = Manifest.permission.READ_EXTERNAL_STORAGE,
    rationaleResId = R.string.zuia_attachment_permissions_rationale
  )
}

/**
 * Returns null when no entry's permission string matches exactly.
 */
internal fun getRuntimePermission(permission: String): RuntimePermission? = RuntimePermission.entries.find { it.permission == permission }
