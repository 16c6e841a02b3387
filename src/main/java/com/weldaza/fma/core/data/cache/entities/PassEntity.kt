package com.weldaza.fma.core.data.cache.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** A pass of a user; the dates are formatted text, [programType] the program type name. */
@Entity(tableName = "passes")
data class PassEntity(
    @PrimaryKey val id: Int,
    val siteId: Int,
    val name: String,
    val isRecurring: Boolean,
    @ColumnInfo(name = "expiration_date") val expirationDate: String,
    val activatedDate: String,
    @ColumnInfo(name = "payment_date") val paymentDate: String,
    @ColumnInfo(name = "is_active") val isActive: Boolean,
    val totalVisits: Int,
    val visitsUsed: Int,
    val visitsRemaining: Int,
    val programType: String,
    val description: String,
    val classId: Int,
    val accountId: Int,
    @ColumnInfo(name = "user_id") val userId: String,
) : BaseEntity()
