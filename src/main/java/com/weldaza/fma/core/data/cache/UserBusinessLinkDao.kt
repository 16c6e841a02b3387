/*
 * Caches the link between an identity user and a site. saveLink maps the domain link and upserts
 * it, and getLink looks up that link by user id and site id, returning null when no row matches.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Query
import cache.mapping.toCacheEntity
import com.weldaza.fma.core.data.cache.entities.UserBusinessLinkEntity
import com.weldaza.fma.feature.familyaccounts.domain.UserBusinessLink

@Dao
abstract class UserBusinessLinkDao : BaseDao<UserBusinessLinkEntity>() {

    private val tableName: String = TABLE_NAME

    @Query("SELECT * FROM $TABLE_NAME WHERE identity_user_id = :userId AND site_id = :siteId")
    abstract suspend fun getLink(userId: String, siteId: Long): UserBusinessLinkEntity?


    suspend fun saveLink(businessLink: UserBusinessLink) {
        upsert(businessLink.toCacheEntity())
    }

    companion object {
        private const val TABLE_NAME = "user_business_link"
    }
}
