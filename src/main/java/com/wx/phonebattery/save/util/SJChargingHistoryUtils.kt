/*
 * Each update reads the whole stored list, drops any entry on the new time's local calendar day,
 * appends the new reading, sorts by time and writes the list back under one key, so lists written
 * here come back in ascending time order with one entry per day.
 */
package com.wx.phonebattery.save.util

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.wx.phonebattery.save.bean.SJChargingHistoryBean
import java.util.Calendar

/**
 * Charging history, one entry per calendar day (that day's latest), kept in MMKV as JSON.
 */
object SJChargingHistoryUtils {
    private const val KEY_HISTORY = "charging_history"
    private val gson = Gson()

    fun updateHistory(time: Long, percent: Int) {
        // A 21:00 reading replaces a 09:00 one from the same day.
        val historys = getHistorys().filterNot { sameDay(it.time, time) }.toMutableList()
        historys.add(SJChargingHistoryBean(time, percent))
        historys.sortBy { it.time }
        SJMmkvUtil.set(KEY_HISTORY, gson.toJson(historys))
    }

    fun getHistorys(): List<SJChargingHistoryBean> {
        val json = SJMmkvUtil.getString(KEY_HISTORY)
        if (json.isNullOrEmpty()) return emptyList()
        val type = object : TypeToken<List<SJChargingHistoryBean>>() {}.type
        // Gson yields null for the JSON literal null, hence the fallback.
        return gson.fromJson<List<SJChargingHistoryBean>>(json, type) ?: emptyList()
    }

    /**
     * Compares year and day of year in the device's default time zone.
     */
    private fun sameDay(a: Long, b: Long): Boolean {
        val ca = Calendar.getInstance().apply { timeInMillis = a }
        val cb = Calendar.getInstance().apply { timeInMillis = b }
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR) &&
                ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR)
    }
}
