package com.seltelix.tm.retrofit.data

/**
 * The exchange-rate server's answer, {"result": "<rate>"}.
 */
data class ExRateData(var result: String = "")
