package unnamed

import com.quavivo.app.model.transmitModel.DeviceUrl
import com.quavivo.app.model.transmitModel.MessageStr
import com.quavivo.app.model.transmitModel.ResultBean
import com.quavivo.app.model.webRequestModel.WebRequestBody
import com.quavivo.app.model.webRequestModel.WebResultBean
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The other phone's transfer server (HttpServerV1, port 8888), and the computer's web page for
 * joinWebPage.
 */
interface TransmitApi {
    /** Asks the other phone to let this one join; it answers with its device name. */
    @GET("joinServer")
    fun joinServer(@Query("deviceName") deviceName: String): Call<ResultBean<MessageStr>>

    /** Answers the other phone's join request: status 1 agrees and hands over the pairing code. */
    @GET("receiveJoin")
    fun responseJoin(
        @Query("deviceName") deviceName: String,
        @Query("status") status: Int,
        @Query("authorizationToken") authorizationToken: String
    ): Call<ResultBean<MessageStr>>

    /** The other phone's name and address; used to find phones on the LAN. */
    @GET("getServerName")
    fun scanDevice(): Call<ResultBean<DeviceUrl>>

    /** Sends one file; the pairing code goes in the header the server checks. */
    @POST("upload")
    fun uploadFile(
        @Header("devicename") deviceName: String,
        @Header("authorizationtoken") token: String,
        @Header("filetype") fileType: String,
        @Body body: MultipartBody
    ): Call<ResultBean<MessageStr>>

    /** Tells the computer's page (base URL up to "connections/") this phone's address and code. */
    @POST("connections/{endpoint}")
    fun joinWebPage(@Path("endpoint", encoded = true) endpoint: String, @Body body: WebRequestBody): Call<WebResultBean>
}
