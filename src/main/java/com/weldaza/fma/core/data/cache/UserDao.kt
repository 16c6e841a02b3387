/*
 * Caches user profiles keyed by identity user id. It offers a one-shot read, a Flow that emits
 * again on any change to the user table, an upsert from the domain profile and a full clear.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Query
import cache.mapping.toCacheEntity
import com.weldaza.fma.core.data.cache.entities.ClientCacheEntity
import kotlinx.coroutines.flow.Flow
import app.model.UserProfile2

@Dao
abstract class UserDao : BaseDao<ClientCacheEntity>() {

    private val tableName: String = TABLE_NAME

    /**
     * The Flow emits null while no row has this id, then emits again once a matching user is
     * saved.
     */
    @Query("SELECT * FROM $TABLE_NAME WHERE identity_user_id = :identityUserId LIMIT 1")
    abstract fun observeByIdentityUserId(identityUserId: String): Flow<ClientCacheEntity?>

    @Query("SELECT * FROM $TABLE_NAME WHERE identity_user_id = :identityUserId LIMIT 1")
    abstract suspend fun getByIdentityUserId(identityUserId: String): ClientCacheEntity?


    suspend fun saveUser(connectUser: UserProfile2) {
        upsert(connectUser.toCacheEntity())
    }

    @Query("DELETE FROM $TABLE_NAME")
    abstract suspend fun deleteAll(): Int

    companion object {
        private const val TABLE_NAME = "user"
    }
}
