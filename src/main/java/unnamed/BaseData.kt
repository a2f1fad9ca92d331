package unnamed

/**
 * Common base of the account server's data classes.
 */
open class BaseData
