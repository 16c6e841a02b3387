/*
 * Room table of stored payment methods keyed by id, holding card or gift card details; several
 * properties map to snake_case columns with other names, e.g. studioId to site_id.
 */
package com.weldaza.fma.core.data.cache.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "payment_method")
data class PaymentMethodEntity(
    @PrimaryKey val id: String,
    @ColumnInfo(name = "billing_info_id") val billingInfoId: Long,
    val type: String,
    @ColumnInfo(name = "credit_card_type") val cardType: String,
    @ColumnInfo(name = "credit_card_last_four_digits") val lastFour: String,
    @ColumnInfo(name = "expiration_date") val expirationDate: String,
    @ColumnInfo(name = "gift_card_id") val giftCardId: String,
    val balance: String,
    @ColumnInfo(name = "site_id") val studioId: Int,
    @ColumnInfo(name = "site_name") val studioName: String,
) : BaseEntity() {
    /**
     * A getter with no backing field, so Room stores no column for it; it always equals id.
     */
    val uniqueIdentifier: String get() = id
}
