package unnamed

/**
 * The outcome of a ProductProxy.fetchProducts call: code 0 with the data, or the server's code
 * and message.
 */
class ProductResult<T>(val code: Int, val msg: String, val data: T?)
