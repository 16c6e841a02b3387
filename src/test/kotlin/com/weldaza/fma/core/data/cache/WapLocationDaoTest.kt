/*
 * Checks on an in-memory Room database that the location DAO's upsert replaces a row with a
 * matching id, and that getLocations orders by a list of column and direction pairs and applies
 * the given limit.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.weldaza.fma.core.data.cache.entities.LocationInfoEntity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WapLocationDaoTest {

    private val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), BmaDatabase::class.java).build()

    @After
    fun close() = db.close()

    /**
     * The id is reused as siteId and locationId, so each row is identified by one number.
     */
    private fun location(id: Long, name: String, state: String) = LocationInfoEntity(
        id = id, locationName = name, city = "", country = "US", state = state, siteId = id, locationId = id, isFavorite = false,
    )

    @Test
    fun upsertUpdatesExistingRowAndListFollowsOrderByAndLimit() = runBlocking {
        val dao = db.wapLocationDao()
        dao.upsertAll(listOf(location(1, "Zeta", "CA"), location(2, "Alpha", "NY"), location(3, "Mid", "CA")))
        // Id 2 already exists, so this upsert is expected to rename "Alpha" to "Omega" rather than
        // add a fourth row.
        dao.upsert(location(2, "Omega", "NY"))

        // Each pair is a column name and an ascending flag: state ascending, then locationName
        // descending. The two CA rows come first as Zeta then Mid, and the NY row Omega comes
        // last.
        val byStateThenNameDesc = dao.getLocations(listOf("state" to true, "locationName" to false), 3)
        assertEquals(listOf("Zeta", "Mid", "Omega"), byStateThenNameDesc.map { it.locationName })
        // Sorted by name ascending, the rows are Mid, Omega and Zeta, and the limit of 2 keeps
        // only the first two.
        assertEquals(listOf("Mid", "Omega"), dao.getLocations(listOf("locationName" to true), 2).map { it.locationName })
    }
}
