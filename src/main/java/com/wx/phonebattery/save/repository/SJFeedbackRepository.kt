package com.wx.phonebattery.save.repository

import com.wx.phonebattery.save.bean.SJFeedbackBean
import com.wx.phonebattery.save.bean.base.SJResultData
import com.wx.phonebattery.save.repository.datasource.SJRemoteDataSource

class SJFeedbackRepository(private val feedbackSJRemoteDataSource: SJRemoteDataSource) {

    suspend fun feedback(bean: SJFeedbackBean): SJResultData<String> {
        val data = feedbackSJRemoteDataSource.feedback(bean)
        if (data is SJResultData.Success) {
        }
        // Callers get the data source result as is, so they must handle success and failure.
        return data
    }
}
