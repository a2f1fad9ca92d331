/*
 * Combines the permission callback and permission check contracts into a single interface type.
 */
package unnamed

interface ComposedPermissionInterface : PermissionCallbacks, PermissionChecks
