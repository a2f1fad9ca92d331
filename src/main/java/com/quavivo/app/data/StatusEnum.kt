/*
 * Defines four constants; UpdateVipEventBean holds one of them as its only field.
 */
package com.quavivo.app.data

enum class StatusEnum {
    FAIL,
    SUCCESS,
    REFRESH,
    NOTHING
}
