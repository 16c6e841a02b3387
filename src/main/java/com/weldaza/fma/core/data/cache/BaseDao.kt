package com.weldaza.fma.core.data.cache

import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Transaction
import androidx.room.Update
import cacheentry.DaoResult

abstract class BaseDao<T : DaoResult> {

    /**
     * Runs every upsert in one transaction, so a failure partway leaves none of the list written;
     * an empty list writes nothing.
     */
    @Transaction
    open suspend fun upsertAll(objs: List<T>): Unit = objs.forEach { upsert(it) }

    // Inserts the row, or updates it when the insert was ignored because it already exists.
    open suspend fun upsert(obj: T) {
        val id = insert(obj)
        // With IGNORE, Room returns -1 when a conflict skipped the insert, so only an existing row
        // is updated.
        if (id == -1L) {
            update(obj)
        }
    }

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract suspend fun insert(obj: T): Long

    /**
     * Returns the number of rows changed; 0 when no row matched or a conflict was ignored.
     */
    @Update(onConflict = OnConflictStrategy.IGNORE)
    abstract suspend fun update(obj: T): Int
}
