package remote.service

import com.mindbodyonline.domain.UserSite

/** The signed-in user's sites at the studio's back office. */
interface RemoteUserService {
    suspend fun getUserSites(): List<UserSite>

    suspend fun updateSubscriber(userId: Long, subscriberId: Long)
}
