/*
 * Declares the reporting server's POST endpoints as Retrofit suspend functions. Each endpoint
 * sends its body as JSON through the Gson converter that ApiFactory adds, and decodes the reply
 * into ApiResult. The data type differs by endpoint: raw JSON, a fingerprint, or anything for the
 * plain reports.
 */
package app.api

import com.google.gson.JsonObject
import retrofit2.http.Body
import retrofit2.http.POST

// Bodies are parameter maps; typed Any because Retrofit refuses wildcard (Map<*, *>) parameter types.
interface ApiService {

    /**
     * The config reply's data stays an untyped JsonObject, so the caller picks out the fields it
     * needs.
     */
    @POST("sdk/config")
    suspend fun getConfig(@Body body: Any): ApiResult<JsonObject>

    /**
     * The reply's data decodes into FingerprintData. A missing fingerprint field stays null.
     */
    @POST("sdk/fingerprint")
    suspend fun getFingerprint(@Body body: Any): ApiResult<FingerprintData>

    @POST("sdk/activate")
    suspend fun activate(@Body body: Any): ApiResult<Any>

    @POST("sdk/report/activation")
    suspend fun reportActivation(@Body body: Any): ApiResult<Any>

    @POST("sdk/report/oaid")
    suspend fun reportOaid(@Body body: Any): ApiResult<Any>

    @POST("sdk/report/fingerprint")
    suspend fun reportFingerprint(@Body body: Any): ApiResult<Any>

    @POST("sdk/report/callback")
    suspend fun reportCallback(@Body body: Any): ApiResult<Any>

    @POST("sdk/report/flag")
    suspend fun reportFlag(@Body body: Any): ApiResult<Any>

    @POST("sdk/report/brand")
    suspend fun reportBrand(@Body body: Any): ApiResult<Any>

    @POST("sdk/report/oaid-event")
    suspend fun reportOaidEvent(@Body body: Any): ApiResult<Any>

    @POST("sdk/report/channel")
    suspend fun reportChannel(@Body body: Any): ApiResult<Any>

    @POST("sdk/report/type")
    suspend fun reportType(@Body body: Any): ApiResult<Any>

    @POST("sdk/report/default")
    suspend fun reportDefault(@Body body: Any): ApiResult<Any>

    @POST("sdk/report/vip")
    suspend fun reportVip(@Body body: Any): ApiResult<Any>

    @POST("sdk/report/put")
    suspend fun reportPut(@Body body: Any): ApiResult<Any>

    @POST("sdk/report/map")
    suspend fun reportMap(@Body body: Any): ApiResult<Any>

    @POST("sdk/report/event")
    suspend fun reportEvent(@Body body: Any): ApiResult<Any>

    @POST("sdk/report/string")
    suspend fun reportString(@Body body: Any): ApiResult<Any>
}

/**
 * The defaults give Gson a no-argument constructor, so missing fields stay 0 or null. send counts
 * only code 200 as success.
 */
class ApiResult<T>(val code: Int = 0, val message: String? = null, val data: T? = null)

class FingerprintData(val fingerprint: String? = null)
