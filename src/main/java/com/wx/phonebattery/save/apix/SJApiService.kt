/*
 * Declares the app server's three calls as Retrofit suspend functions, built by SJRetrofitClient.
 * Feedback and the config lookup post a JSON body, and agreements is a plain GET. Each reply is
 * wrapped in SJApiResponse.
 */
package com.wx.phonebattery.save.apix

import com.wx.phonebattery.save.bean.SJAgreementBean
import com.wx.phonebattery.save.bean.SJFeedbackBean
import com.wx.phonebattery.save.bean.SJUpdateBean
import com.wx.phonebattery.save.bean.SJUpdateRequest
import com.wx.phonebattery.save.bean.base.SJApiResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface SJApiService {

    @POST("app/feedback")
    suspend fun getFeedResult(@Body bean: SJFeedbackBean): SJApiResponse<String>

    @POST("app/config")
    suspend fun getUpdate(@Body request: SJUpdateRequest): SJApiResponse<SJUpdateBean>

    @GET("app/agreements")
    suspend fun getAgreementConfig(): SJApiResponse<List<SJAgreementBean>>
}
