package app.log

import android.util.Log

/**
 * App-wide logger: one call for a message and one for an exception, written under the tag last
 * set, and only while enabled.
 */
object Logger {
    private var logTag = "Logger"
    private var logEnabled = true

    fun setTag(tag: String) {
        logTag = tag
    }

    fun setEnabled(enabled: Boolean) {
        logEnabled = enabled
    }

    fun log(message: String) {
        if (logEnabled) Log.d(logTag, message)
    }

    fun log(e: Throwable) {
        if (logEnabled) Log.e(logTag, e.toString(), e)
    }
}
