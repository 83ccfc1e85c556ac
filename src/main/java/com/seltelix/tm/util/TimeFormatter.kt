package com.seltelix.tm.util

/**
 * Times are stored as zero-padded HHmm, so they sort as text, and shown as HH:mm.
 */
object TimeFormatter {
    fun formatTime(hour: Int, minute: Int): String {
        return String.format("%02d%02d", hour, minute)
    }

    fun toDisplayTime(time: String): String {
        return time.substring(0, 2) + ":" + time.substring(2, 4)
    }

    fun getHour(time: String): Int {
        return time.substring(0, 2).toInt()
    }

    fun getMinute(time: String): Int {
        return time.substring(2, 4).toInt()
    }
}
