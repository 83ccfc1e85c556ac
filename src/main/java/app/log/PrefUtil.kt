/*
 * Wraps one named private SharedPreferences file with string and int reads, writes and a clear.
 * Each write uses its own editor and apply, so the value is visible to reads at once and reaches
 * disk later.
 */
package app.log

import android.content.Context
import android.content.SharedPreferences

/**
 * Reads and writes the SharedPreferences file of the given name.
 */
class PrefUtil private constructor(context: Context, name: String) {
    private val prefs: SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    fun getString(key: String, defaultValue: String): String {
        // The elvis keeps the result non-null even if the platform call hands back null.
        return prefs.getString(key, defaultValue) ?: defaultValue
    }

    fun putString(key: String, value: String) {
        prefs.edit().putString(key, value).apply()
    }

    fun getInt(key: String, defaultValue: Int): Int {
        return prefs.getInt(key, defaultValue)
    }

    fun putInt(key: String, value: Int) {
        prefs.edit().putInt(key, value).apply()
    }

    fun clear() {
        prefs.edit().clear().apply()
    }

    companion object {
        @JvmStatic
        fun getInstance(context: Context, name: String): PrefUtil {
            // Each call builds a new wrapper; none is cached.
            return PrefUtil(context, name)
        }
    }
}
