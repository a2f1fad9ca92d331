package unnamed

import pub.devrel.easypermissions.EasyPermissions

/** The callbacks of a permission request: EasyPermissions' granted and denied. */
typealias PermissionCallbacks = EasyPermissions.PermissionCallbacks
