package com.weldaza.fma.core.data.cache.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** A pass of a user ([app.model.PassDto] and its owner); the dates are formatted text, [programType] the program type name. */
@Entity(tableName = "passes")
data class PassEntity(
    @PrimaryKey val id: Int,
    val productId: Int,
    val name: String,
    @ColumnInfo(name = "is_active") val isActive: Boolean,
    @ColumnInfo(name = "expiration_date") val expirationDate: String?,
    val activatedDate: String?,
    @ColumnInfo(name = "payment_date") val paymentDate: String?,
    val isUnlimited: Boolean,
    val sessionsRemaining: Int,
    val totalSessions: Int,
    val programId: Int,
    val programType: String,
    val siteName: String,
    val siteId: Int,
    val clientId: Int,
    @ColumnInfo(name = "user_id") val userId: String,
) : BaseEntity()
