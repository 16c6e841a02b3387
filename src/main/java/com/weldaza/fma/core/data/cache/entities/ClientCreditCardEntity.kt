package com.weldaza.fma.core.data.cache.entities

import androidx.room.ColumnInfo
import androidx.room.Entity

/** The stored credit card of a client at a site. */
@Entity(tableName = "client_credit_card", primaryKeys = ["site_id", "client_id"])
data class ClientCreditCardEntity(
    @ColumnInfo(name = "site_id") val siteId: String,
    @ColumnInfo(name = "client_id") val clientId: String,
    val cardType: String?,
    val lastFour: String?,
    val cardHolder: String?,
    val expMonth: String?,
    val expYear: String?,
    val address: String?,
    val city: String?,
    val state: String?,
    val postalCode: String?,
) : BaseEntity()
