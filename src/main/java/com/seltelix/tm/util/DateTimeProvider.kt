package com.seltelix.tm.util

import com.seltelix.tm.config.AppConfig
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Current date and time, and the stored dates (AppConfig's yyyyMMdd): their parts, their order
 * and the days between two of them.
 */
object DateTimeProvider {
    fun getCurrentDateTime(): String {
        return format(Calendar.getInstance(), "yyyyMMddHHmmss")
    }

    fun today(): String {
        return format(Calendar.getInstance(), AppConfig.getDateFormatPattern())
    }

    fun format(cal: Calendar, pattern: String): String {
        return SimpleDateFormat(pattern, Locale.US).format(cal.time)
    }

    fun getYear(date: String): Int {
        return date.substring(0, 4).toInt()
    }

    // 1 to 12
    fun getMonth(date: String): Int {
        return date.substring(4, 6).toInt()
    }

    fun getDay(date: String): Int {
        return date.substring(6, 8).toInt()
    }

    // 1 when a is later than b, 0 when equal, -1 when a is earlier
    fun compareDates(a: String, b: String): Int {
        return Integer.signum(a.compareTo(b))
    }

    // Every day from start to end, both included; empty when end is before start
    fun getDateList(start: String, end: String): ArrayList<String> {
        val dates = ArrayList<String>()
        val cal = Calendar.getInstance()
        cal.clear()
        cal.set(getYear(start), getMonth(start) - 1, getDay(start))
        var date = start
        while (compareDates(date, end) <= 0) {
            dates.add(date)
            cal.add(Calendar.DATE, 1)
            date = format(cal, AppConfig.getDateFormatPattern())
        }
        return dates
    }
}
