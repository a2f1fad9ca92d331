/*
 * Builds the reason text for one request from its permissions. The dialog settings live in the
 * companion, which every instance shares, so a change there applies to all later dialogs.
 */
package com.ralbenex.permissions

import android.Manifest
import android.content.Context

/**
 * What the permission dialogs say: the reason for each requested permission ([contentText]), and,
 * shared by all dialogs, their layouts, texts and colours (0 keeps the layout's colour).
 */
class PermissionDialogConfig(context: Context, vararg permissions: String) {
    /**
     * Repeated reasons are dropped. READ_CONTACTS with WRITE_CONTACTS yields one line, while
     * CAMERA with ACCESS_FINE_LOCATION yields two lines joined by a newline.
     */
    val contentText: CharSequence = permissions.map { reason(context, it) }.distinct().joinToString("\n")

    /**
     * Any permission not matched below, such as RECORD_AUDIO, gets the storage reason.
     */
    private fun reason(context: Context, permission: String): String = context.getString(
        when (permission) {
            Manifest.permission.CAMERA -> R.string.permission_reason_camera
            Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS -> R.string.permission_reason_contacts
            Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR -> R.string.permission_reason_calendar
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION -> R.string.permission_reason_location
            else -> R.string.permission_reason_storage
        }
    )

    companion object {
        var dialogLayout: Int = R.layout.permission_dialog
        var topLayout: Int = R.layout.permission_top_dialog
        var titleText: CharSequence = "Permission request"
        var cancelText: CharSequence = "Cancel"
        var confirmText: CharSequence = "Allow"
        var rationaleConfirmText: CharSequence = "Ask again"
        var cardBackgroundColor: Int = 0
        var textColor: Int = 0
    }
}
