/*
 * Declares one suspending call that returns a UserPassesResponse for a request.
 */
package remote.service

import com.weldaza.fma.core.data.remote.model.UserPassesResponse
import request.UserPassesRequest

interface UserPassesService {
    suspend fun fetchUserPasses(params: UserPassesRequest): UserPassesResponse
}
