/*
 * Four possible outcomes of a selection attempt, as enum constants.
 */
package unnamed

enum class SelectionResult {
    SUCCESSFUL,
    REREGISTER,
    CANCELLED,
    ALREADY_SELECTED
}
