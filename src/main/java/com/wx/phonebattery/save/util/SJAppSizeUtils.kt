package com.wx.phonebattery.save.util

object SJAppSizeUtils {

    /**
     * True when the server version is newer than the installed one, comparing the dotted numbers
     * part by part ("1.2" < "1.10"); a missing or non-numeric part counts as 0.
     */
    fun isUpdata(installed: String, server: String): Boolean {
        val local = installed.split(".")
        val remote = server.split(".")
        for (i in 0 until maxOf(local.size, remote.size)) {
            val l = part(local, i)
            val r = part(remote, i)
            if (r != l) return r > l
        }
        return false
    }

    private fun part(parts: List<String>, index: Int): Int {
        return parts.getOrNull(index)?.filter { it.isDigit() }?.toIntOrNull() ?: 0
    }
}
