/*
 * Declares no constructor properties, so @Parcelize writes no fields of its own.
 */
package com.ralbenex.accountservices.moudle

import kotlinx.parcelize.Parcelize

@Parcelize
class MemStatusModel : StringDataModel(2) {
}
