/*
 * Builds a fresh Retrofit ApiService on each create call, with Gson for bodies and the factory's
 * timeout applied to connecting and reading.
 */
package app.api

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

// Builds the reporting service; n is the connect and read timeout in seconds.
class ApiFactory(private val n: Int) {

    companion object {
        @JvmField
        var baseUrl = "http://127.0.0.1:8089/"
    }

    /**
     * Each call makes a new OkHttpClient. For example, n = 5 gives 5 s to connect and 5 s to read.
     */
    fun create(): ApiService {
        val client = OkHttpClient.Builder()
            .connectTimeout(n.toLong(), TimeUnit.SECONDS)
            .readTimeout(n.toLong(), TimeUnit.SECONDS)
            .build()
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
    }
}
