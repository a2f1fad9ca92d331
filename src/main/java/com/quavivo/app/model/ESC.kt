/*
 * Pairs an open flag with an integer probability; the class enforces no range on it.
 */
package com.quavivo.app.model

data class ESC(
    val open: Boolean,
    val probability: Int
)
