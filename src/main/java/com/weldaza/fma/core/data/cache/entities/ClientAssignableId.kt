package com.weldaza.fma.core.data.cache.entities

import androidx.room.ColumnInfo
import androidx.room.Entity

/** The check-in id ([value]) of a client at a site. */
@Entity(tableName = "client_assignable_id", primaryKeys = ["site_id", "client_id"])
data class ClientAssignableId(
    @ColumnInfo(name = "site_id") val siteId: String,
    @ColumnInfo(name = "client_id") val clientId: String,
    val value: String,
) : BaseEntity()
