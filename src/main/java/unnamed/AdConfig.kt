package unnamed

/**
 * The ad configuration App keeps for its ad delegate.
 */
class AdConfig
