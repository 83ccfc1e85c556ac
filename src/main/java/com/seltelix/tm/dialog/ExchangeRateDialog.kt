/*
 * Provides a base dialog that asks the exchange-rate service for a rate between two currency
 * codes. It parses the JSON reply with Gson and saves the rate string in the preferences store.
 * Subclasses inherit a titleless, transparent, dimming window and two protected fetch methods.
 * Both fetches run asynchronously. Only a successful, non-empty reply writes to the store, and the
 * app's handlers are messaged only after that write, so a handler that reads the store sees the
 * new value. Errors are logged or toasted and leave the store unchanged.
 */
package com.seltelix.tm.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.Window
import android.view.WindowManager
import android.widget.Toast
import app.log.Logger
import app.log.PrefUtil
import com.google.gson.Gson
import com.seltelix.tm.R
import com.seltelix.tm.TripManagerApp
import com.seltelix.tm.config.AppConfig
import com.seltelix.tm.config.PrefKeys
import com.seltelix.tm.network.api.ApiClient
import com.seltelix.tm.retrofit.data.ExRateData
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Base popup that fetches exchange rates. Each stored rate is followed by message 0 to the
 * exchange-rate and expenditure handlers held by TripManagerApp.
 */
open class ExchangeRateDialog(context: Context) :
    Dialog(context, R.style.PopupTheme) {

    /**
     * Preferences store that holds each fetched rate as a string, keyed by two concatenated
     * strings.
     */
    protected val rateStore: PrefUtil
    protected val app: TripManagerApp

    init {
        // Runs before any subclass init, so the no-title feature is requested before a subclass
        // calls setContentView, as the window requires.
        setupWindow()
        Logger.setTag(AppConfig.getAppName())
        Logger.setEnabled(AppConfig.isLogEnabled())
        rateStore = PrefUtil.getInstance(context, PrefKeys.getPrefName())
        // Throws ClassCastException if the application object is not a TripManagerApp.
        app = context.applicationContext as TripManagerApp
    }

    private fun sendNotifications() {
        // Message 0 goes first to the rate handler, then to the expenditure handler. Both are sent
        // only after the store write.
        app.exRateHandler.sendEmptyMessage(0)
        app.expenditureHandler.sendEmptyMessage(0)
    }

    private fun setupWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        // A fresh LayoutParams replaces all existing window attributes, setting only the
        // dim-behind flag.
        val lp = WindowManager.LayoutParams()
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
        window!!.attributes = lp

        // set transparency
        // #make the background transparent
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

    }

    protected fun fetchExchangeRate(fromCode: String, toCode: String) {
        ApiClient.getService().getExchangeRate(fromCode, toCode).enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                Logger.log("getExRateInfo response.body = " + response.body())
                val jsonResult = response.body()
                // A non-2xx reply is only logged: nothing is stored and no handler is messaged.
                if (response.isSuccessful) {
                    if (!TextUtils.isEmpty(jsonResult)) {
                        // Gson maps the body onto ExRateData, and only its result field is kept.
                        val exRateData: ExRateData = Gson().fromJson("${response.body()}", ExRateData::class.java)
                        Logger.log("getExRateInfo exRateData = $exRateData")
                        // The key joins the codes with no separator, so fromCode USD and toCode
                        // KRW are stored under USDKRW.
                        rateStore.putString(fromCode + toCode, exRateData.result)
                        // notify
                        sendNotifications()
                    } else {
                        // A null or empty body shows a toast instead of saving.
                        Toast.makeText(context, "[Error] Getting Exchange Rate Data. (Dialog) ", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Logger.log("getExRateInfo Response Error")
                }
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
                // Network or conversion failures are only logged: the user sees nothing and the
                // stored rate stays as it was.
                Logger.log("getExRateInfo onFailure")
                Logger.log("getExRateInfo cause = " + t.cause)
                Logger.log("getExRateInfo message = " + t.message)
                Logger.log("getExRateInfo localizedMessage = " + t.localizedMessage)
                t.printStackTrace().apply {
                    Logger.log("getExRateInfo printStackTrace = $this")
                }
            }
        })
    }

    /**
     * Requests the rate for fromCode and toCode but stores it under firstPrefVal + secondPrefVal,
     * so the saved key need not match the requested codes. onSaved, when given, then gets the rate.
     */
    @JvmOverloads
    protected fun fetchExchangeRateAndSave(fromCode: String, toCode: String, firstPrefVal: String, secondPrefVal: String, onSaved: ((String) -> Unit)? = null) {
        ApiClient.getService().getExchangeRate(fromCode, toCode).enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                Logger.log("getExRateInfoCustomSave response.body = " + response.body())
                val jsonResult = response.body()
                if (response.isSuccessful) {
                    if (!TextUtils.isEmpty(jsonResult)) {
                        val exRateData: ExRateData = Gson().fromJson("${response.body()}", ExRateData::class.java)
                        Logger.log("getExRateInfoCustomSave exRateData = $exRateData")
                        rateStore.putString(firstPrefVal + secondPrefVal, exRateData.result)
                        // notify
                        sendNotifications()
                        // Runs only on the success path, after the store write and the handler
                        // messages, and receives the same rate string that was just stored.
                        onSaved?.invoke(exRateData.result)
                    } else {
                        Toast.makeText(context, "[Error] Getting Custom Exchange Rate Data. (Dialog) ", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Logger.log("getExRateInfoCustomSave Response Error")
                }
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
                Logger.log("getExRateInfoCustomSave onFailure")
                Logger.log("getExRateInfoCustomSave cause = " + t.cause)
                Logger.log("getExRateInfoCustomSave message = " + t.message)
                Logger.log("getExRateInfoCustomSave localizedMessage = " + t.localizedMessage)
                t.printStackTrace().apply {
                    Logger.log("getExRateInfoCustomSave printStackTrace = $this")
                }
            }
        })
    }

}
