package storage

import kotlinx.coroutines.flow.Flow

/** The id of the selected gym (-1 when none is selected). */
interface GymIdStorage {
    var gymId: Long

    fun observeGymId(): Flow<Long>
}
