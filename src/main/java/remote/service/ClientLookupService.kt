/*
 * Declares one suspending lookup that returns a Client, or null, for a request.
 */
package remote.service

import com.weldaza.fma.model.Client
import request.ClientLookupRequest

interface ClientLookupService {
    suspend fun fetchClient(params: ClientLookupRequest): Client?
}
