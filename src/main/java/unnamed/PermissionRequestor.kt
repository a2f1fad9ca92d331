package unnamed

/** The permission listener's name for the pending request. */
typealias PermissionRequestor = PermissionRequester
