/*
 * Wraps a Retrofit instance whose OkHttp client persists cookies in SharedPreferences and uses
 * 30-second timeouts. createService builds API interfaces on it. requestResponse runs one call as
 * a flow that emits loading, then a success or an error.
 */
package unnamed

import android.content.Context

import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor

import java.util.concurrent.TimeUnit

import javax.net.ssl.HttpsURLConnection

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

import okhttp3.OkHttpClient

import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitClient (context: Context,url:String){

    var retrofit: Retrofit

    init {
        val client = OkHttpClient.Builder().hostnameVerifier{ hostname, session ->
            "hostname=$hostname"
            "url=${url}"
            // Hostname checking is delegated to the platform's default verifier.
            HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
        }.build()
        // This client adds cookies and timeouts and is handed to Retrofit
        val cookieClient = client.newBuilder().cookieJar(
            PersistentCookieJar(
                SetCookieCache(),
                SharedPrefsCookiePersistor(context)
            )
        ).connectTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS).build()
        // The base URL comes from ServerAddress.of applied to the constructor URL; Gson converts
        // bodies.
        retrofit = Retrofit.Builder()
            .baseUrl(ServerAddress.of(url))
            .addConverterFactory(GsonConverterFactory.create())
            .client(cookieClient)
            .build()
    }

    fun <T> createService(apiType: Class<T>): T {
        return retrofit.create(apiType)
    }

    /**
     * flowOn runs the call on Dispatchers.IO, and catch turns any exception into an emitted Error.
     */
    suspend fun <T> requestResponse(
        requestFun: () -> Response<T>
    ): Flow<ApiResult<T>> = flow {
        emit(ApiResult.Loading)

        val response = requestFun()
        if(response.isSuccessful) {
            // A successful response with no body, such as an empty 204, is reported as an Error.
            response.body()?.let {
                emit(ApiResult.Success(data = it))
            } ?: emit(ApiResult.Error(Exception("失败"), "服务器异常"))
        } else {
            // The HTTP status becomes the exception message, so a 404 gives Exception("404"), with
            // empty text.
            emit(ApiResult.Error(Exception(response.code().toString()), ""))
        }
    }.catch { exception ->
        emit(ApiResult.Error(exception as Exception, "网络请求失败"))
    }.flowOn(Dispatchers.IO)

}
