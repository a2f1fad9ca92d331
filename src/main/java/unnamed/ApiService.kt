package unnamed

import com.ralbenex.accountservices.moudle.BaseModel
import com.ralbenex.accountservices.moudle.BindAuthModel
import com.ralbenex.accountservices.moudle.BindPhoneModel
import com.ralbenex.accountservices.moudle.BindStatusModel
import com.ralbenex.accountservices.moudle.CheckAppInfoModel
import com.ralbenex.accountservices.moudle.GetMobileModel
import com.ralbenex.accountservices.moudle.LoginModel
import com.ralbenex.accountservices.moudle.MemStatusModel
import com.ralbenex.accountservices.moudle.RegisterModel
import com.ralbenex.accountservices.moudle.ResetNameAndAvatarModel
import com.ralbenex.accountservices.moudle.UserInfoModel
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

    @FormUrlEncoded
    @POST("checkAppInfo")
    fun checkAppInfo(@Field("channel") channel: String): Observable<CheckAppInfoModel>

    @FormUrlEncoded
    @POST("sendEmailVerificationCode")
    fun sendEmailVerificationCode(@Field("email") email: String): Observable<BaseModel>

    @FormUrlEncoded
    @POST("sendMobileVerificationCode")
    fun sendMobileVerificationCode(
        @Field("mobileCode") mobileCode: String,
        @Field("mobile") mobile: String,
        @Field("type") type: String
    ): Observable<BaseModel>

    @FormUrlEncoded
    @POST("register")
    fun register(
        @Field("mobileCode") mobileCode: String,
        @Field("mobile") mobile: String,
        @Field("password") password: String,
        @Field("code") code: String
    ): Single<RegisterModel>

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

    /** Endpoints no caller uses yet. */
    interface Secondary

    /** The purchase endpoints (PurchaseServices). */
    interface Tertiary

    /** The user endpoints. */
    interface Quaternary {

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

        @FormUrlEncoded
        @POST("bindThirdAccount")
        fun bindThirdAccount(
            @Field("token") token: String,
            @Field("openid") openid: String,
            @Field("accessToken") accessToken: String,
            @Field("authName") authName: String,
            @Field("qqAppId") qqAppId: String?
        ): Single<BindAuthModel>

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

        @POST("resetHeadImage")
        fun resetHeadImage(@Query("token") token: String, @Body body: RequestBody): Single<ResetNameAndAvatarModel>

        @FormUrlEncoded
        @POST("resetName")
        fun resetName(
            @Field("token") token: String,
            @Field("account") account: String
        ): Single<ResetNameAndAvatarModel>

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
