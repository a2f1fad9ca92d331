package unnamed

/**
 * A state of the transfer, as TransmitViewModel.stateLiveData carries it. Nothing in the tree posts
 * or reads one yet, so it has no members.
 */
class TransmitState
