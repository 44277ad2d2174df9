package com.wx.phonebattery.save.bean.base

/**
 * The server's reply: code 200 means success.
 */
class SJApiResponse<T>(val code: Int, val message: String?, val data: T?)
