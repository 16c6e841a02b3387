/*
 * Paged pass query for a user and a set of subscribers; as a plain class it compares by reference
 * and has no generated copy.
 */
package app.params

import com.weldaza.fma.core.domain.PassesSortOrderEntity
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import app.model.NumericValue

class FindPassesParam(
    val userId: IdentityUserId,
    val subscriberIds: Set<NumericValue>,
    val page: Int,
    val isActive: Boolean,
    val pageSize: Int,
    val sortOrder: List<Pair<PassesSortOrderEntity, Boolean>>,
) {
    companion object {
        const val DEFAULT_PAGE_SIZE = 8
    }
}
