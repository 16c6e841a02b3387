package typeconverter

import androidx.room.TypeConverter
import java.math.BigDecimal

/** Stores the purchase amounts of the purchase history ([BigDecimal]) as exact text. */
class PurchaseHistoryConverter {

    @TypeConverter
    fun fromAmount(amount: BigDecimal?): String? = amount?.toPlainString()

    @TypeConverter
    fun toAmount(value: String?): BigDecimal? = value?.let { BigDecimal(it) }
}
