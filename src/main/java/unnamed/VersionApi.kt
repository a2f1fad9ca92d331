package unnamed

import com.quavivo.app.model.webRequestModel.HtmlVersion
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Streaming

/**
 * The online copy of the web-transfer page: its version and the zipped files.
 */
interface VersionApi {
    @GET("web/version.json")
    fun fetchVersion(): Call<HtmlVersion>

    @Streaming
    @GET("web/dist.zip")
    fun downloadHtml(): Call<ResponseBody>
}
