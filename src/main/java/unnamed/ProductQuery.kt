package unnamed

/**
 * The parameters of a product query sent to a ProductProxy.
 */
class ProductQuery
