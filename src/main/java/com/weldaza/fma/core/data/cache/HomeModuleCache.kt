package com.weldaza.fma.core.data.cache

import com.weldaza.fma.core.data.cache.CacheResult.CacheResultStale
import com.weldaza.fma.core.data.cache.CacheResult.CacheResultSuccess
import com.weldaza.fma.core.data.cache.CacheResult.Empty
import app.model.HomeItem
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

/**
 * Held in memory only: the cached modules and their owner are lost when the process ends.
 */
class HomeModuleCache {

    private var userId: String = ""
    private var gymId: Long = 0
    private var timestamp: Long = 0L
    private val modulesFlow: MutableStateFlow< List<HomeItem>> = MutableStateFlow(emptyList())

    // Modules are fresh only for the same gym and user, and for at most one day.
    fun getAll(gymId: Long, userId: String): Flow<CacheResult<List<HomeItem>>> {
         // Ids and time are checked on each emission, so storing for another gym or user turns
         // this caller's result Stale. Stored at t: read at t+23h is Success, at t+25h Stale.
         return modulesFlow.map { list ->
            when {
                // Checked first, so after invalidate the result is Empty whatever the ids.
                list.isEmpty() -> Empty
                this.gymId == gymId && this.userId == userId
                        && TimeUnit.DAYS.toMillis(1) >= abs(this.timestamp - System.currentTimeMillis()) ->
                    CacheResultSuccess(list)
                else -> CacheResultStale
            }
        }
    }

    @Volatile
    var invalidations = 0
        private set

    // Emptied too: those observing the modules load them again, so an answer read before the change is not the last shown
    fun invalidate() { timestamp = 0L; invalidations++; modulesFlow.value = emptyList() }

    /**
     * Ids and time are set before the list is published, so collectors judge the new list against
     * its own owner and time.
     */
    fun store(gymId: Long, userId: String, modules: List<HomeItem>) {
        timestamp = System.currentTimeMillis()
        this.gymId = gymId
        this.userId = userId
        modulesFlow.value = modules
    }
}
