/*
 * Fetches update information through the remote data source and hands its result wrapper back to
 * callers unchanged.
 */
package com.wx.phonebattery.save.repository

import com.wx.phonebattery.save.bean.SJUpdateBean
import com.wx.phonebattery.save.bean.SJUpdateRequest
import com.wx.phonebattery.save.bean.base.SJResultData
import com.wx.phonebattery.save.repository.datasource.SJRemoteDataSource

class SJMainRepository(private val mainDatasource: SJRemoteDataSource) {

    /**
     * Call from a coroutine; the request goes straight to getUpdateStatu, and every result returns
     * as received.
     */
    suspend fun getUpdate(request: SJUpdateRequest):SJResultData<SJUpdateBean>   {
        val data = mainDatasource.getUpdateStatu(request)
        if (data is SJResultData.Success) {
        }
        return data
    }
}
