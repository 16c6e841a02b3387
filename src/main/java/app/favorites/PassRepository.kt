/*
 * Declares a Flow of passes for a pass query and a fetch source.
 */
package app.favorites

import app.model.PassDto
import app.params.FindPassesParam
import kotlinx.coroutines.flow.Flow

interface PassRepository {
    fun observePasses(findPassesParam: FindPassesParam, source: FetchSource?): Flow<List<PassDto>>
}
