package zendesk.messaging.android.internal.permissions.compose

/**
 * Returns null when no entry matches the given permission string.
 */
internal fun getRuntimePermission(permission: String): RuntimePermission? = RuntimePermission.entries.find { it.permission == permission }
