/*
 * Declares visit operations: fetching cancellation details, loading a user's visits in pages, and
 * removing one visit.
 */
package app.favorites

import app.model.NumericValue
import app.model.PageEntity
import app.model.VisitEntity
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.mindbodyonline.domain.apiModels.VisitCancelModel
import app.requests.VisitRequest
import kotlinx.coroutines.flow.Flow

interface VisitRepository {
    suspend fun getVisitCancellation(userId: IdentityUserId, siteId: NumericValue, visitId: Long): VisitCancelModel
    /**
     * It is suspending and also returns a Flow, so callers must call it from a coroutine before
     * they can collect pages of visits.
     */
    suspend fun getUserVisits(request: VisitRequest, source: FetchSource? = null): Flow<PageEntity<VisitEntity>>
    /**
     * Takes the site id as a String, while getVisitCancellation takes a NumericValue.
     */
    suspend fun removeVisit(siteId: String, visitId: Long)
}
