package unnamed

import androidx.compose.ui.Modifier

import androidx.compose.ui.input.nestedscroll.NestedScrollDispatcher

interface NestedScrollModifierNode : Modifier.Element {

    /**
     * Gets the [NestedScrollDispatcher] corresponding to this node.
     */
    val nestedScrollDispatcher: NestedScrollDispatcher

    /**
     * Gets the [NestedScrollConnection] corresponding with this node.
     */
    val connection: NestedScrollConnection
}
