/*
 * Sends a synchronous form POST carrying appName, channel and an optional version to a URL
 * resolved through ServerAddress.of, and returns the response body as a string. Each call creates
 * its own OkHttpClient. Missing input or an IOException ends with a null result.
 */
package unnamed

import java.io.IOException
import okhttp3.Cookie
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

object MyOkhttp {

    var cookieStore: HashMap<String?, List<Cookie>> = HashMap()

    fun post(url: String?, appName: String?, channel: String?, version: String?): String? {
        val client = OkHttpClient()
        var responseBody: String? = null

        var requestBody: FormBody? = null
        // Without both appName and channel no body is built, and with no body the request is
        // skipped entirely.
        if (appName != null && channel != null) {
            val builder = FormBody.Builder()
            builder.add("appName", appName)
            builder.add("channel", channel)
            // A blank version such as "  " is left out of the form.
            if (!version.isNullOrBlank()) {
                builder.add("version", version)
            }
            requestBody = builder.build()
        }

        var request: Request? = null
        if (url != null && requestBody != null) {
            request = Request.Builder().url(ServerAddress.of(url)).post(requestBody).build()
        }

        try {
            val response: Response? = if (request != null) {
                // execute() blocks the calling thread until the response arrives.
                client.newCall(request).execute()
            } else {
                null
            }

            if (response != null) {
                val body = response.body
                if (body != null) {
                    responseBody = body.string()
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
            "post: error: IOException: ${e.message}"
        }

        return responseBody
    }

}
