/*
 * Room database at schema version 1 holding only blocked-review rows, reached through the single
 * dao accessor.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Database
import androidx.room.RoomDatabase
import com.weldaza.fma.core.data.cache.entities.BlockedReviewEntity

@Database(
    entities = [
        BlockedReviewEntity::class,
    ],
    version = 1,
)
abstract class PersistentBmaDatabase : RoomDatabase() {
    abstract fun dao(): BlockedReviewDao
}
