package com.seltelix.tm.util

import java.text.DecimalFormat

/**
 * Amounts as shown: grouped thousands and up to two decimals, e.g. 1234.5 gives "1,234.5".
 */
object AmountFormatter {
    fun format(amount: Number): String {
        return DecimalFormat("#,##0.##").format(amount)
    }
}
