package unnamed

/**
 * The account server root; a remote config may replace it.
 */
object ServerConfig {

    private var baseRoot: String? = null

    fun setBaseRoot(root: String) {
        baseRoot = root
    }
}
