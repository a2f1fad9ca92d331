package unnamed

/**
 * The outcome of a ProductProxy.fetchProducts call.
 */
class ProductResult<T>
