package unnamed

import com.quavivo.app.model.GradeBean
import okhttp3.FormBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Asks the server whether the rating prompt is open for this app, and with which probability.
 */
interface GradeApi {
    @POST("app/grade")
    fun grade(@Body body: FormBody): Call<GradeBean?>
}
