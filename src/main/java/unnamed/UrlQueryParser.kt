package unnamed

import java.net.URLDecoder

/**
 * The query parameters of a URL, decoded, in their order; empty when it has no query.
 */
object UrlQueryParser {
    fun parse(url: String): Map<String, String> {
        val result = LinkedHashMap<String, String>()
        val query = url.substringAfter('?', "").substringBefore('#')
        if (query.isEmpty()) return result
        for (pair in query.split('&')) {
            if (pair.isEmpty()) continue
            val name = pair.substringBefore('=')
            val value = pair.substringAfter('=', "")
            result[URLDecoder.decode(name, "UTF-8")] = URLDecoder.decode(value, "UTF-8")
        }
        return result
    }
}
