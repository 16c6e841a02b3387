/*
 * Declares suspending operations to save, load and remove a list of Long ids.
 */
package app.favorites

interface FavoriteRepository {
    suspend fun saveIds(ids: List<Long>)

    suspend fun loadIds(): List<Long>

    suspend fun removeId(id: Long)
}
