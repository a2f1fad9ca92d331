/*
 * Builds the single Retrofit client the account services use to call the server. Each request
 * passes through an interceptor that packs its form or query parameters, plus a timestamp, into
 * one encrypted "encData" value and adds headers from AccountConfig and LoginHelper. Gson decodes
 * the responses, while ServerErrors turns any BaseModel whose code is not 0 into an ApiException.
 * The client and its interfaces are created on first use, so setDebugInterceptor must be called
 * before the first getApiService call to have any effect.
 */
package com.ralbenex.accountservices.net

import android.os.Build
import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.accountservices.moudle.BaseModel
import com.ralbenex.accountservices.moudle.MemStatusModel
import com.ralbenex.accountservices.moudle.StringDataModel
import com.ralbenex.analytics.buriedpoint.BuriedPoint
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type
import java.net.Proxy
import java.util.concurrent.TimeUnit
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import unnamed.ApiException
import unnamed.ApiService
import unnamed.BuriedPointProvider
import unnamed.DesCipher
import unnamed.LoginHelper
import unnamed.OneArgCallback
import unnamed.UrlManager
import unnamed.UrlQueryParser

object ServerAPI {

    /**
     * Built once, on first access. After that, changes to debugInterceptor or AccountConfig no
     * longer reach the client, and the base URL is fixed.
     */
    val retrofit: Retrofit by lazy {
        val okhttpBuild = OkHttpClient()
            .newBuilder()
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .connectTimeout(60, TimeUnit.SECONDS)
            .cookieJar(object : CookieJar {
                // Cookies are matched by host only, with no path or expiry check; a host with
                // nothing stored gets an empty list.
                override fun loadForRequest(url: HttpUrl): List<Cookie> {
                    return cookies[url.host] ?: ArrayList()
                }

                // Each response replaces the whole cookie list for its host. The qualifier is
                // needed because the parameter shadows the field.
                override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
                    this@ServerAPI.cookies[url.host] = cookies
                }
            })
            .addInterceptor(getInterceptor())
            .proxy(Proxy.NO_PROXY)

        // Added after the encryption interceptor, so it sees the request with encData and headers
        // already in place.
        if (AccountConfig.getInstance().phoneMoveEnabled) {
            debugInterceptor?.let { interceptor ->
                okhttpBuild.addInterceptor(interceptor)
            }
        }

        // Both model classes go through StringDataType, which keeps the "data" object as raw text.
        val gson = GsonBuilder().setLenient()
            .registerTypeAdapter(StringDataModel::class.java, StringDataType())
            .registerTypeAdapter(MemStatusModel::class.java, StringDataType())
            .create()

        // ServerErrors is registered before Gson, so it gets first pick and wraps Gson's converter
        // rather than replacing it.
        Retrofit.Builder()
            .baseUrl(UrlManager.getBaseUrl())
            .client(okhttpBuild.build())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .addConverterFactory(ServerErrors)
            .addConverterFactory(GsonConverterFactory.create(gson)).build()

    }

    val buriedPoint: BuriedPoint by lazy {
        BuriedPointProvider.obtain("account_services", null)
    }

    /**
     * Receives the plain parameter JsonObject, timestamp included, each time encryption returns
     * without throwing.
     */
    private var callback: OneArgCallback<Any, Unit>? = null

    fun getReportListener(): OneArgCallback<Any, Unit>? {
        return callback
    }

    fun setReportListener(listener: OneArgCallback<Any, Unit>?) {
        callback = listener
    }

    private var debugInterceptor: Interceptor? = null

    fun setDebugInterceptor(interceptor: Interceptor?) {
        debugInterceptor = interceptor
    }

    /**
     * Created once under the object lock, so every caller shares one proxy. The three getters
     * below follow the same pattern for their own interfaces.
     */
    private var apiServiceField: ApiService? = null
    @JvmStatic
    @Synchronized
    fun getApiService(): ApiService {
        if (apiServiceField == null) {
            apiServiceField = retrofit.create(ApiService::class.java)
        }
        return apiServiceField!!
    }

    private var apiServiceAField: ApiService.Secondary? = null
    @JvmStatic
    @Synchronized
    fun getApiServiceA(): ApiService.Secondary {
        if (apiServiceAField == null) {
            apiServiceAField = retrofit.create(ApiService.Secondary::class.java)
        }
        return apiServiceAField!!
    }

    private var apiServiceBField: ApiService.Tertiary? = null
    @JvmStatic
    @Synchronized
    fun getApiServiceB(): ApiService.Tertiary {
        if (apiServiceBField == null) {
            apiServiceBField = retrofit.create(ApiService.Tertiary::class.java)
        }
        return apiServiceBField!!
    }

    private var apiServiceCField: ApiService.Quaternary? = null
    @JvmStatic
    @Synchronized
    fun getApiServiceC(): ApiService.Quaternary {
        if (apiServiceCField == null) {
            apiServiceCField = retrofit.create(ApiService.Quaternary::class.java)
        }
        return apiServiceCField!!
    }

    /**
     * Plain HashMap keyed by host name; it is written and read only from the cookie jar callbacks.
     */
    private val cookies = HashMap<String, List<Cookie>>()

    // Replaces the request parameters with a single encrypted "encData" parameter and adds the common headers
    private fun getInterceptor(): Interceptor {
        // Only POST is checked by name; every other method takes the query-string path and is
        // rebuilt as a GET.
        return Interceptor { chain ->
            val request = chain.request()
            var newRequest: Request? = null
            if ("POST" == request.method) {
                if (request.body is FormBody) {
                    val formBody = request.body as FormBody?
                    if (formBody!!.size > 0) {
                        val builder2 = FormBody.Builder()

                        val formBody1 = request.body as FormBody?

                        val jsonObject = JsonObject()

                        val params =
                        formBody1!!.size

                        val paramsWhole = (0 until params).toList()

                        // Names and values are taken in their encoded form. A repeated name keeps
                        // only its last value, because addProperty overwrites.
                        paramsWhole.forEach { index ->
                            jsonObject.addProperty(formBody1.encodedName(index),
                            formBody1.encodedValue(index))
                        }

                        // Added last, so it overrides any form field named "timestamp". For
                        // example, the form user=x becomes {"user":"x","timestamp":<millis>}.
                        jsonObject.addProperty("timestamp", System.currentTimeMillis())
                        try {
                            // The encrypted text becomes the only form field. If encrypt returns
                            // null or throws, the new form has no fields.
                            val url = DesCipher.encrypt(jsonObject.toString())
                            url?.let {
                                builder2.add("encData", url)
                            }
                            callback?.invoke(jsonObject)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        // The URL and method stay the same; only the body is swapped for the
                        // encData form.
                        val builder =
                            request.newBuilder().post(builder2.build())
                        addCommonHeaders(builder)
                        newRequest = builder.build()
                    } else {
                        val builder = request.newBuilder()
                        addCommonHeaders(builder)
                        newRequest = builder.method("POST", request.body).build()
                    }
                } else {
                    val builder = request.newBuilder()
                    addCommonHeaders(builder)
                    newRequest = builder.method("POST", request.body).build()
                }
            } else {
                var urlStr = request.url.toString()


                // Each key/value pair of the query goes into the JSON; a URL without a query is
                // sent with its URL unchanged.
                val params = UrlQueryParser.parse(urlStr)
                if (params.isNotEmpty()) {
                    val jsonObject = JsonObject()
                    for (param in params) {
                        jsonObject.addProperty(param.key, param.value)
                    }

                    jsonObject.addProperty("timestamp", System.currentTimeMillis())
                    try {
                        val des = DesCipher.encrypt(jsonObject.toString())
                        urlStr = String.format("%s?encData=%s",urlStr.split("\\?".toRegex()).toTypedArray()[0], des)
                        callback?.invoke(jsonObject)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                val builder = request.newBuilder()
                    .url(urlStr)
                    .get()

                addCommonHeaders(builder)
                newRequest = builder.build()
            }
            // Every branch above assigns newRequest before this point.
            return@Interceptor chain.proceed(newRequest)
        }
    }

    /**
     * Each optional header has its own try, so a value that addHeader rejects drops only that
     * header and is logged to buriedPoint. A failure among the first four headers skips all the
     * headers after it.
     */
    private fun addCommonHeaders(builder: Request.Builder) {
        try {
            // Chosen per request from the current locale.
            builder.addHeader("language", if (AccountConfig.getInstance().isLocaleChinese()) "cn" else "en")
            builder.addHeader("appId", AccountConfig.getInstance().appId)
            builder.addHeader("clientId", AccountConfig.getInstance().uuid)
            builder.addHeader("osVersion", Build.VERSION.SDK_INT.toString())
            val dm = LoginHelper.getDeviceModel()
            dm?.let {
                try {
                    builder.addHeader("clientModel", it)
                }catch (err:Exception) {
                    err.printStackTrace()
                    buriedPoint.addParams(
                        "addHeader-err",
                        "dm:$dm  err:${err.message}"
                    ).submit()
                }
            }
            // MAC, Android ID and AAID are sent only when device info is not restricted; any of
            // them that is null is left out.
            if (!AccountConfig.getInstance().agreementConfig.isDeviceInfoRestricted()) {
                val m = LoginHelper.getMacAddress()
                m?.let {
                    try {
                        builder.addHeader("mac", it)
                    }catch (err:Exception) {
                        err.printStackTrace()
                        buriedPoint.addParams(
                            "addHeader-err",
                            "m:$m  err:${err.message}"
                        ).submit()
                    }
                }
                val aid = LoginHelper.getAndroidId()
                aid?.let {
                    try {
                        // Logged on every request where an Android ID is present, before the
                        // header is added.
                        buriedPoint.addParams("addHeader","aid:$aid").submit()
                        builder.addHeader("androidID", it)
                    } catch (err:Exception) {
                        err.printStackTrace()
                        buriedPoint.addParams(
                            "addHeader-err",
                            "aid:$aid  err:${err.message}"
                        ).submit()
                    }
                }
                val aid2 = LoginHelper.getAaid()
                aid2?.let {
                    try {
                        builder.addHeader("aaid", it)
                    } catch (err:Exception) {
                        err.printStackTrace()
                        buriedPoint.addParams(
                            "addHeader-err",
                            "aaid:$aid2  err:${err.message}"
                        ).submit()
                    }
                }
            }
            try {
                val channel = AccountConfig.getInstance().agreementConfig.getChannel()
                // A null channel is sent as "unknown".
                builder.addHeader("channel", channel ?: "unknown")
            } catch (err:Exception) {
                err.printStackTrace()
                buriedPoint.addParams(
                    "addHeader-err",
                    "channel err:${err.message}"
                ).submit()
            }


        }catch (err:Exception) {
            // Reached only by failures outside the inner try blocks, such as the language, appId,
            // clientId or osVersion headers.
            err.printStackTrace()
            buriedPoint.addParams(
                "addHeader-err",
                "err:${err.message}"
            ).submit()
        }
    }


    /** An error answer of the server (code not 0) reaches the services as an ApiException. */
    private object ServerErrors : Converter.Factory() {
        /**
         * nextResponseBodyConverter skips this factory and returns the converter registered after
         * it, here Gson's. Null results and types that are not BaseModel pass through unchecked.
         */
        override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): Converter<ResponseBody, *> {
            val next = retrofit.nextResponseBodyConverter<Any>(this, type, annotations)
            return Converter<ResponseBody, Any> { body ->
                next.convert(body)?.also { if (it is BaseModel && it.code != 0) throw ApiException(it.code, it.msg) }
            }
        }
    }

    class StringDataType : JsonDeserializer<StringDataModel> {
        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
        ): StringDataModel {
            // A JSON object fills code, msg and dataStr into a model. For a subclass, its
            // no-argument constructor is used; for StringDataModel itself, the model is
            // StringDataModel(0).
            return if (json.isJsonObject) {
                val jsonObject = json.asJsonObject
                // "code" must be present and numeric; "msg" counts only when it is a primitive.
                val code = jsonObject.get("code").asInt
                val msg = jsonObject.get("msg")?.takeIf { it.isJsonPrimitive }?.asString
                // Only an object is kept, as its JSON text; for example {"code":0,"data":{"a":1}}
                // gives dataStr {"a":1}. An array or primitive gives null.
                val dataStr = jsonObject.get("data")?.takeIf { it.isJsonObject }?.toString()
                // the model asked for (MemStatusModel) keeps the data as text
                val model = (typeOfT as? Class<*>)?.takeIf { it != StringDataModel::class.java }
                    ?.getDeclaredConstructor()?.newInstance() as? StringDataModel ?: StringDataModel(0)
                model.apply {
                    this.code = code
                    this.msg = msg
                    this.dataStr = dataStr
                }
            } else {
                // Null, array or primitive JSON gives a bare StringDataModel(0) with msg and
                // dataStr unset.
                StringDataModel(0)
            }
        }
    }
}
