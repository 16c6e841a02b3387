/*
 * Declares a Flow of home items for a gym and an optional user, plus a call that clears gym
 * members.
 */
package app.favorites

import app.model.HomeItem
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import kotlinx.coroutines.flow.Flow

interface GymMemberRepository {
    fun observeGymMembers(gymId: Long, userId: IdentityUserId?, source: FetchSource?): Flow<List<HomeItem>>

    fun clearGymMembers()
}
