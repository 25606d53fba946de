package formatting

import java.text.NumberFormat

/** Number formats of the app's texts. */
object NumberFormats {
    /** Prices, in the device locale's currency format. */
    fun currencyFormat(): NumberFormat = NumberFormat.getCurrencyInstance()
}
