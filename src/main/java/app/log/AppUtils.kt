/*
 * Stateless Android helpers that read the app's version name, hide the soft keyboard for a field,
 * toggle a loading indicator and check connectivity. showProgress and hideProgress work as a pair:
 * the first shows the bar and sets FLAG_NOT_TOUCHABLE so the window ignores touches while loading,
 * and the second hides it and clears that flag. Both log any exception instead of throwing it.
 */
package app.log

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ProgressBar

object AppUtils {
    /**
     * Runs once, on first access to the object, so the logger tag is set before any helper here
     * logs.
     */
    init {
        Logger.setTag("utils")
    }

    fun getVersionName(context: Context): String? {
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName
    }

    fun hideKeyboard(context: Context, et: EditText) {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
            et.windowToken,
            0
        )
    }

    fun hideProgress(pbLoading: ProgressBar, act: Activity) {
        try {
            pbLoading.visibility = View.GONE
            act.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        } catch (e: Exception) {
            Logger.log(e)
        }
    }

    fun showProgress(pbLoading: ProgressBar, act: Activity) {
        try {
            pbLoading.visibility = View.VISIBLE
            act.window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        } catch (e: Exception) {
            Logger.log(e)
        }
    }

    @SuppressLint("MissingPermission")
    fun isNetworkAvailable(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = cm.activeNetworkInfo
        // Only Wi-Fi or mobile counts as available, so any other active network type returns
        // false, as does having no active network.
        return if (activeNetwork != null) {
            (activeNetwork.type == ConnectivityManager.TYPE_WIFI
                || activeNetwork.type == ConnectivityManager.TYPE_MOBILE)
        } else {
            false
        }
    }
}
