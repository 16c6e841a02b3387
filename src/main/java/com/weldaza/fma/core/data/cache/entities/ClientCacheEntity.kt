package com.weldaza.fma.core.data.cache.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.time.LocalDate

/** The Connect profile of the signed-in user. */
@Entity(tableName = "user")
data class ClientCacheEntity(
    @PrimaryKey val id: String,
    val username: String,
    val firstName: String,
    val lastName: String,
    val address: String,
    val city: String,
    val state: String,
    val zip: String,
    val gender: String,
    val country: String,
    val marketingOptIn: Boolean,
    val mobilePhone: String,
    val profileImageUrl: String,
    @ColumnInfo(name = "identity_user_id") val identityUserId: String,
    val corporationNames: List<String>,
    val birthDate: LocalDate,
) : BaseEntity()
