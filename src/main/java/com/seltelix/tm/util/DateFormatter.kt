package com.seltelix.tm.util

import com.seltelix.tm.config.AppConfig
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Dates as shown: a stored date (AppConfig's yyyyMMdd) becomes yyyy.MM.dd.
 */
object DateFormatter {
    fun formatDate(date: String): String {
        val stored = SimpleDateFormat(AppConfig.getDateFormatPattern(), Locale.US).parse(date)!!
        return SimpleDateFormat("yyyy.MM.dd", Locale.US).format(stored)
    }
}
