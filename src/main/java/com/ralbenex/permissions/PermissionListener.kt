/*
 * Callbacks through which a permission flow reports a pending request, rationale choices and
 * granted permissions.
 */
package com.ralbenex.permissions

import unnamed.PermissionRequestor

interface PermissionListener {

    fun onPermissionRequest(request: PermissionRequestor)

    fun onRationaleRequired()

    fun onRationaleSkipped()

    fun onShowRationales() {
    }

    fun onPermissionsGranted()
}
