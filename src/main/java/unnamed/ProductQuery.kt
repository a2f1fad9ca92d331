package unnamed

/**
 * The parameters of a product query sent to a ProductProxy: the page flag of the membership
 * page's product request.
 */
class ProductQuery(val flags: Int = 0)
