package com.weldaza.fma.core.data.cache.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A related user (dependent) of the signed-in user. */
@Entity(tableName = "related_user_identity_info")
data class ProfileEntity(
    @PrimaryKey val identityUserId: String,
    val firstName: String,
    val lastName: String,
    val email: String,
) : BaseEntity()
