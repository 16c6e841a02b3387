/*
 * Room row linking a Connect user to a site, with the site's name and that user's client id there.
 */
package com.weldaza.fma.core.data.cache.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Keyed by id alone.
 */
@Entity(tableName = "user_site")
data class UserSiteEntity(
    @PrimaryKey val id: Long,
    @ColumnInfo(name = "connect_user_id") val connectUserId: String,
    @ColumnInfo(name = "site_id") val siteId: Int,
    @ColumnInfo(name = "site_name") val siteName: String,
    @ColumnInfo(name = "site_client_id") val siteClientId: Int,
) : BaseEntity()
