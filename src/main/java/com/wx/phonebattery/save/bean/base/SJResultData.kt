/*
 * A request outcome: Success with data that may be null, or Error holding the caught exception.
 */
package com.wx.phonebattery.save.bean.base

sealed class SJResultData<out T : Any> {
    data class Success<out T : Any>(val data: T?) : SJResultData<T>()
    data class Error(val exception: Exception) : SJResultData<Nothing>()
}
