/*
 * Declares storage for related user identity info: saving, clearing, observing and reading a
 * single value, and fetching a list with a fetch source.
 */
package app.favorites

import com.weldaza.fma.feature.profile.domain.UserIdentityInfo
import kotlinx.coroutines.flow.Flow

interface IdentityInfoRepository {
    /**
     * Not suspending, and it accepts null.
     */
    fun saveIdentityInfo(userIdentityInfo: UserIdentityInfo.RelatedUserIdentityInfo?)

    suspend fun clearIdentityInfo()

    /**
     * Flow of the value set through saveIdentityInfo, with null allowed.
     */
    fun observeIdentityInfo(): Flow<UserIdentityInfo.RelatedUserIdentityInfo?>

    suspend fun getIdentityInfoList(source: FetchSource?): List<UserIdentityInfo.RelatedUserIdentityInfo>

    fun getIdentityInfo(): UserIdentityInfo.RelatedUserIdentityInfo?
}
