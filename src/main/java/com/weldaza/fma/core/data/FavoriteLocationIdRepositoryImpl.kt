package com.weldaza.fma.core.data

import app.favorites.FavoriteRepository
import com.weldaza.fma.core.data.cache.FavoriteWapLocationDao

/** The ids of the user's favourite gym locations, kept on the device only. */
class FavoriteLocationIdRepositoryImpl(private val dao: FavoriteWapLocationDao) : FavoriteRepository {

    override suspend fun saveIds(ids: List<Long>) = dao.insertFavorites(ids)

    override suspend fun loadIds(): List<Long> = dao.getAll().map { it.wapLocationId }

    override suspend fun removeId(id: Long) = dao.deleteByWapLocationId(id)
}
