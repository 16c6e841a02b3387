/*
 * Room row marking a review as blocked at a site and location.
 */
package com.weldaza.fma.core.data.cache.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Only reviewId is the key; site and location are not part of it.
 */
@Entity(tableName = "blocked_reviews")
data class BlockedReviewEntity(
    @PrimaryKey @ColumnInfo(name = "review_id") val reviewId: String,
    @ColumnInfo(name = "site_id") val siteId: String,
    @ColumnInfo(name = "location_id") val locationId: String,
) : BaseEntity()
