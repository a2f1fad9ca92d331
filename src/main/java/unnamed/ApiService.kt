/*
 * Declares the account server's HTTP calls for Retrofit, which builds the implementations at run
 * time from these annotations. The outer interface holds the app check, verification code,
 * registration, login, remote config and rating calls. The nested Tertiary interface holds the
 * purchase, product and order calls, and Quaternary holds the user calls, most of which send the
 * session token as a field. The app check and the two verification-code calls return Observable
 * and every other call returns Single, so each emits one parsed model or an error once subscribed.
 */
package unnamed

import com.ralbenex.accountservices.moudle.BaseModel
import com.quavivo.app.model.BindAuthModel
import com.quavivo.app.model.BindPhoneModel
import com.ralbenex.accountservices.moudle.BindStatusModel
import com.ralbenex.accountservices.moudle.CheckAppInfoModel
import com.ralbenex.accountservices.moudle.GetMobileModel
import com.ralbenex.accountservices.moudle.LoginModel
import com.ralbenex.accountservices.moudle.MemStatusModel
import com.ralbenex.accountservices.moudle.OrderRecordModel
import com.ralbenex.accountservices.moudle.PayOrderModel
import com.ralbenex.accountservices.moudle.PayStatusModel
import com.ralbenex.accountservices.moudle.ProductModel
import com.ralbenex.accountservices.moudle.RegisterModel
import com.ralbenex.accountservices.moudle.ResetNameAndAvatarModel
import com.ralbenex.accountservices.moudle.UserInfoModel
import com.google.gson.JsonObject
import com.ralbenex.accountservices.remote.bean.RemoteBean
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The account server's endpoints. Every form is posted to a path named after its method (the
 * interceptor of ServerAPI encrypts the fields into one "encData" field); the answer is the JSON
 * envelope {code, msg, data}.
 */
interface ApiService {

    /**
     * Nothing is sent until the returned Observable is subscribed, and each subscription makes a
     * new request.
     */
    @FormUrlEncoded
    @POST("checkAppInfo")
    fun checkAppInfo(@Field("channel") channel: String): Observable<CheckAppInfoModel>

    @FormUrlEncoded
    @POST("sendEmailVerificationCode")
    fun sendEmailVerificationCode(@Field("email") email: String): Observable<BaseModel>

    /**
     * All three parameters are non-null Kotlin strings, so every field is always present in the
     * form.
     */
    @FormUrlEncoded
    @POST("sendMobileVerificationCode")
    fun sendMobileVerificationCode(
        @Field("mobileCode") mobileCode: String,
        @Field("mobile") mobile: String,
        @Field("type") type: String
    ): Observable<BaseModel>

    /**
     * Needs the verification code sent earlier by sendMobileVerificationCode together with the new
     * password.
     */
    @FormUrlEncoded
    @POST("register")
    fun register(
        @Field("mobileCode") mobileCode: String,
        @Field("mobile") mobile: String,
        @Field("password") password: String,
        @Field("code") code: String
    ): Single<RegisterModel>

    /**
     * The four extra fields are nullable. Retrofit leaves out any form field whose value is null,
     * so the server sees only the extras that were supplied.
     */
    @FormUrlEncoded
    @POST("loginWithThird")
    fun loginWithThird(
        @Field("openid") openid: String,
        @Field("accessToken") accessToken: String,
        @Field("authName") authName: String,
        @Field("extra1") extra1: String?,
        @Field("extra2") extra2: String?,
        @Field("extra3") extra3: String?,
        @Field("extra4") extra4: String?
    ): Single<LoginModel>

    @FormUrlEncoded
    @POST("getMobile")
    fun getMobile(@Field("token") token: String): Single<GetMobileModel>

    @FormUrlEncoded
    @POST("loginWithAliOneKeyToken")
    fun loginWithAliOneKeyToken(@Field("token") token: String): Single<LoginModel>

    @FormUrlEncoded
    @POST("loginWithMobileVerifyToken")
    fun loginWithMobileVerifyToken(
        @Field("token") token: String,
        @Field("mobile") mobile: String
    ): Single<LoginModel>

    @FormUrlEncoded
    @POST("loginWithPsd")
    fun loginWithPsd(
        @Field("mobileCode") mobileCode: String,
        @Field("mobile") mobile: String,
        @Field("password") password: String
    ): Single<LoginModel>

    /**
     * Takes a single nullable extra, where loginWithThird takes four. A null extra is dropped from
     * the form.
     */
    @FormUrlEncoded
    @POST("loginWithThirdAuthorization")
    fun loginWithThirdAuthorization(
        @Field("openid") openid: String,
        @Field("accessToken") accessToken: String,
        @Field("authName") authName: String,
        @Field("extra") extra: String?
    ): Single<LoginModel>

    @FormUrlEncoded
    @POST("loginWithVerificationCode")
    fun loginWithVerificationCode(
        @Field("mobileCode") mobileCode: String,
        @Field("mobile") mobile: String,
        @Field("code") code: String
    ): Single<LoginModel>

    /** The account module's remote config of a package (remote.ServerAPI; plain form fields). */
    @FormUrlEncoded
    @POST("remoteConfig")
    fun remoteConfig(
        @Field("packageName") packageName: String,
        @Field("channel") channel: String
    ): Single<RemoteBean>

    /** The rating prompt of a package: {code, msg, data: text}. */
    @FormUrlEncoded
    @POST("goodReputation")
    fun goodReputation(@Field("packageName") packageName: String): Single<JsonObject>

    /** Endpoints no caller uses yet. */
    interface Secondary

    /** The purchase endpoints (PurchaseServices). */
    interface Tertiary {
        /**
         * Checks one order by its orderNo and tradeSign, sent together with the session token.
         */
        @FormUrlEncoded
        @POST("payStatus")
        fun payStatus(
            @Field("token") token: String,
            @Field("orderNo") orderNo: String,
            @Field("tradeSign") tradeSign: String
        ): Single<PayStatusModel>

        @FormUrlEncoded
        @POST("payOrder")
        fun payOrder(
            @Field("token") token: String,
            @Field("payType") payType: String,
            @Field("pid") pid: String
        ): Single<PayOrderModel>

        /**
         * Same as payOrder plus a paySubject field, with the same answer type.
         */
        @FormUrlEncoded
        @POST("payOrderWithSubject")
        fun payOrderWithSubject(
            @Field("token") token: String,
            @Field("paySubject") paySubject: String,
            @Field("payType") payType: String,
            @Field("pid") pid: String
        ): Single<PayOrderModel>

        @FormUrlEncoded
        @POST("payOrderByProduct")
        fun payOrderByProduct(
            @Field("token") token: String,
            @Field("productId") productId: String
        ): Single<PayOrderModel>

        @FormUrlEncoded
        @POST("aliSubStatus")
        fun aliSubStatus(
            @Field("token") token: String,
            @Field("productId") productId: String
        ): Single<PayStatusModel>

        @FormUrlEncoded
        @POST("aliUnSub")
        fun aliUnSub(
            @Field("token") token: String,
            @Field("productId") productId: String
        ): Single<BaseModel>

        @POST("memberProductListAll")
        fun memberProductListAll(): Single<ProductModel>

        @POST("memberProductListShow")
        fun memberProductListShow(): Single<ProductModel>

        /**
         * aliSub is nullable. When it is null the field is dropped, and the request carries an
         * empty form.
         */
        @FormUrlEncoded
        @POST("memberProductListContainAliSub")
        fun memberProductListContainAliSub(
            @Field("aliSub") aliSub: String?
        ): Single<ProductModel>

        @FormUrlEncoded
        @POST("orderRecords")
        fun orderRecords(
            @Field("token") token: String
        ): Single<OrderRecordModel>

        /**
         * Same token field and answer type as orderRecords; only the path differs.
         */
        @FormUrlEncoded
        @POST("orderRecordsWithAliSub")
        fun orderRecordsWithAliSub(
            @Field("token") token: String
        ): Single<OrderRecordModel>
    }

    /** The user endpoints. */
    interface Quaternary {

        /**
         * Shares its answer type, BindPhoneModel, with updatePsd below.
         */
        @FormUrlEncoded
        @POST("updateBindPhone")
        fun updateBindPhone(
            @Field("token") token: String,
            @Field("mobileCode") mobileCode: String,
            @Field("account") account: String,
            @Field("code") code: String
        ): Single<BindPhoneModel>

        @FormUrlEncoded
        @POST("updatePsd")
        fun updatePsd(
            @Field("token") token: String,
            @Field("account") account: String,
            @Field("oldPwd") oldPwd: String,
            @Field("newPwd") newPwd: String
        ): Single<BindPhoneModel>

        /**
         * qqAppId is nullable and is left out of the form when null. The other four fields are
         * always sent.
         */
        @FormUrlEncoded
        @POST("bindThirdAccount")
        fun bindThirdAccount(
            @Field("token") token: String,
            @Field("openid") openid: String,
            @Field("accessToken") accessToken: String,
            @Field("authName") authName: String,
            @Field("qqAppId") qqAppId: String?
        ): Single<BindAuthModel>

        /**
         * A token-only call: the form holds just the session token, as for getUserInfo,
         * getUserMemState and logout below.
         */
        @FormUrlEncoded
        @POST("getBindAccountStatus")
        fun getBindAccountStatus(@Field("token") token: String): Single<BindStatusModel>

        @FormUrlEncoded
        @POST("getUserInfo")
        fun getUserInfo(@Field("token") token: String): Single<UserInfoModel>

        @FormUrlEncoded
        @POST("getUserMemState")
        fun getUserMemState(@Field("token") token: String): Single<MemStatusModel>

        @FormUrlEncoded
        @POST("logout")
        fun logout(@Field("token") token: String): Single<BaseModel>

        /**
         * Not form-encoded. The token goes in the URL query, and the caller's RequestBody is sent
         * as the body with whatever content type the caller gave it.
         */
        @POST("resetHeadImage")
        fun resetHeadImage(@Query("token") token: String, @Body body: RequestBody): Single<ResetNameAndAvatarModel>

        @FormUrlEncoded
        @POST("resetName")
        fun resetName(
            @Field("token") token: String,
            @Field("account") account: String
        ): Single<ResetNameAndAvatarModel>

        /**
         * The only call in this group that sends no token. It returns RegisterModel, like
         * register.
         */
        @FormUrlEncoded
        @POST("resetPsd")
        fun resetPsd(
            @Field("mobileCode") mobileCode: String,
            @Field("account") account: String,
            @Field("code") code: String,
            @Field("password") password: String
        ): Single<RegisterModel>
    }
}
