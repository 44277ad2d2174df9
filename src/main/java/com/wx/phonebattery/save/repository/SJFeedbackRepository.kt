/*
 * Passes feedback submissions to the remote data source and returns its result wrapper unchanged.
 */
package com.wx.phonebattery.save.repository

import com.wx.phonebattery.save.bean.SJFeedbackBean
import com.wx.phonebattery.save.bean.base.SJResultData
import com.wx.phonebattery.save.repository.datasource.SJRemoteDataSource

class SJFeedbackRepository(private val remoteDataSource: SJRemoteDataSource) {

    /**
     * Suspends until the remote call completes; success and non-success results both return as
     * received.
     */
    suspend fun feedback(bean: SJFeedbackBean): SJResultData<String> {
        val data = remoteDataSource.feedback(bean)
        if (data is SJResultData.Success) {
        }
        return data
    }
}
