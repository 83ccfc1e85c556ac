package com.seltelix.tm.network.api

import android.os.Handler
import android.os.Looper
import com.seltelix.tm.config.AppConfig
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The exchange-rate server's API. The body is JSON text read into ExRateData by the caller.
 */
interface ExRateService {
    @GET("exrate")
    fun getExchangeRate(@Query("from") from: String, @Query("to") to: String): Call<String>
}

object ApiClient {
    private val exRateService: ExRateService by lazy {
        Retrofit.Builder()
            .baseUrl(AppConfig.getExRateBaseUrl())
            .addConverterFactory(ScalarsConverterFactory.create())
            // Callbacks run on the main thread, where the callers show toasts and touch views
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            .build()
            .create(ExRateService::class.java)
    }

    @JvmStatic
    fun getService(): ExRateService {
        return exRateService
    }
}
