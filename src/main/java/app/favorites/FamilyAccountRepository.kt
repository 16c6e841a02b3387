/*
 * Declares a suspending lookup of a user's business link at a site, with a nullable result and an
 * optional fetch source.
 */
package app.favorites

import app.model.NumericValue
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.weldaza.fma.feature.familyaccounts.domain.UserBusinessLink

interface FamilyAccountRepository {
    suspend fun getFamilyAccount(userId: IdentityUserId, siteId: NumericValue, source: FetchSource?): UserBusinessLink?
}
