package com.wx.phonebattery.save.util

import com.wx.phonebattery.save.bean.base.SJResultData

/**
 * Runs a server call, turning any exception it throws into SJResultData.Error.
 */
suspend fun <T : Any> safeApiCall(call: suspend () -> SJResultData<T>): SJResultData<T> {
    return try {
        call()
    } catch (e: Exception) {
        SJResultData.Error(e)
    }
}
