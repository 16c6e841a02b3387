/*
 * Room DAO that records blocked reviews and lists the blocked review ids for one site and
 * location, with all ids kept as strings.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Query

import com.weldaza.fma.core.data.cache.entities.BlockedReviewEntity

@Dao
abstract class BlockedReviewDao : BaseDao<BlockedReviewEntity>() {

    private val tableName = "blocked_reviews"

    /**
     * Ids go in through toString, so readers must pass siteId.toString() to getBlockedReviewIds to
     * get a match.
     */
    suspend fun blockReview(id: Long, siteId: Long, locationId: String) {
        upsert(
            BlockedReviewEntity(
                reviewId = id.toString(),
                siteId = siteId.toString(),
                locationId = locationId
            )
        )
    }

    @Query("SELECT review_id FROM blocked_reviews WHERE site_id = :siteId AND location_id = :locationId")
    abstract suspend fun getBlockedReviewIds(siteId: String, locationId: String): List<String>

    companion object
}
