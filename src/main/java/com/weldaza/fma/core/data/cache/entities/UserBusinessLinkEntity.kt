package com.weldaza.fma.core.data.cache.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** The client a user is linked to at a site; [id] joins the user and site ids. */
@Entity(tableName = "user_business_link")
data class UserBusinessLinkEntity(
    @PrimaryKey val id: String,
    @ColumnInfo(name = "identity_user_id") val identityUserId: String,
    @ColumnInfo(name = "client_id") val clientId: Long,
    @ColumnInfo(name = "site_id") val siteId: Long,
) : BaseEntity()
