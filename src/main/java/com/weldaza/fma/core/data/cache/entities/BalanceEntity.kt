package com.weldaza.fma.core.data.cache.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.math.BigDecimal

/** A purchase history item of a user at a site; [saleDate] in epoch milliseconds. */
@Entity(tableName = "purchase_history")
data class BalanceEntity(
    val description: String,
    @ColumnInfo(name = "sale_date") val saleDate: Long,
    @ColumnInfo(name = "purchase_amount") val purchaseAmount: BigDecimal,
    @ColumnInfo(name = "site_id") val siteId: String,
    @ColumnInfo(name = "user_id") val userId: String,
) : BaseEntity() {
    /**
     * Null until Room inserts the row and assigns the next id. Declared in the body, so it is left
     * out of equals, hashCode and copy.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Int? = null
}
