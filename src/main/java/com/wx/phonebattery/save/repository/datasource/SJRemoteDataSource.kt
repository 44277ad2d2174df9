/*
 * Sends feedback and update-check requests to a remote API and turns each response into an
 * SJResultData. The feedback and getUpdateStatu wrappers run their request function inside
 * safeApiCall, and each request function builds a new service from SJRetrofitClient(2) before
 * calling the endpoint.
 */
package com.wx.phonebattery.save.repository.datasource

import com.wx.phonebattery.save.apix.SJApiService
import com.wx.phonebattery.save.apix.SJRetrofitClient
import com.wx.phonebattery.save.bean.SJFeedbackBean
import com.wx.phonebattery.save.bean.SJUpdateBean
import com.wx.phonebattery.save.bean.SJUpdateRequest
import com.wx.phonebattery.save.bean.base.SJResultData
import com.wx.phonebattery.save.util.safeApiCall
import java.io.IOException

class SJRemoteDataSource {
    suspend fun feedback(bean: SJFeedbackBean) = safeApiCall { requestFeedback(bean) }
    suspend fun requestFeedback(bean: SJFeedbackBean): SJResultData<String> {
        val service: SJApiService  =
            SJRetrofitClient(2).getService()
        val result =
            service.getFeedResult(bean)
        // Only code 200 yields Success with the body data; any other code, such as 500, falls
        // through to the Error below, with the server message appended to the text without a
        // separator.
        when (result.code) {
            200 -> {
                return SJResultData.Success(result.data)
            }
        }

        return SJResultData.Error(IOException("Failed to get feedback" + result.message))
    }
    suspend fun getUpdateStatu(request: SJUpdateRequest)=safeApiCall { updateStatu(request) }
    /**
     * Same flow as requestFeedback, but it calls getUpdate and returns SJUpdateBean data on 200.
     */
    suspend fun updateStatu(request: SJUpdateRequest): SJResultData<SJUpdateBean> {
        val service: SJApiService  =
            SJRetrofitClient(2).getService()
        val result =
            service.getUpdate(request)
        when (result.code) {
            200 -> {
                return SJResultData.Success(result.data)
            }
        }

        return SJResultData.Error(IOException("Failed to a" + result.message))
    }
}
