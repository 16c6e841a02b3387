/*
 * Declares one suspending call that returns the gender options for a request.
 */
package remote.service

import request.GenderOptionRequest

interface GenderOptionService {
    suspend fun fetchGenderOptions(param: GenderOptionRequest): List<GenderOption>
}
