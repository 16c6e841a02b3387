/*
 * Signs the user out and reports why: invoke stops geofence monitoring, drops the auth token,
 * stored credentials and service token, wipes cached user data, runs an optional callback, then
 * logs the logout. purgeUserData ends the service session and, on the IO dispatcher, clears
 * purchase history, passes, the virtual wellness cache, profile, identity info and payment
 * methods. softLogout drops only credentials and tokens and leaves cached data in place.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import android.content.Context
import com.weldaza.fma.core.data.cache.PassesDao
import com.weldaza.fma.core.data.cache.PurchaseHistoryDao
import com.weldaza.fma.core.functional.DispatcherProvider
import com.weldaza.fma.feature.profile.domain.param.LogoutReason
import com.weldaza.fma.feature.profile.domain.param.LogoutUserParam
import com.weldaza.fma.util.DeviceRegistrationUtils
import com.mindbodyonline.data.services.MbAuthService
import app.location.CredentialsManager
import geofence.GeoFenceManager
import kotlinx.coroutines.withContext
import app.model.AsyncFunction
import app.model.UserLogoutEvent
import app.favorites.ConnectRepository as ConnectUserProfileRepository
import app.favorites.AuthRepository as PasswordAuthorizationRepository
import app.favorites.IdentityInfoRepository as RelatedUserIdentityInfoRepository
import app.favorites.SessionRepository as UserLogoutReportingService
import wellness.VirtualWellnessRepository

class LogoutUser(
    private val connectUserProfileRepository: ConnectUserProfileRepository,
    private val relatedUserIdentityInfoRepository: RelatedUserIdentityInfoRepository,
    private val engageGeoFence: GeoFenceManager,
    private val purgePaymentMethods: PurgePaymentMethods,
    private val purchaseHistoryDao: PurchaseHistoryDao,
    private val passwordAuthorizationRepository: PasswordAuthorizationRepository,
    private val passesDao: PassesDao,
    private val virtualWellnessRepository: VirtualWellnessRepository,
    private val credentialsManager: CredentialsManager,
    private val dispatchers: DispatcherProvider,
    private val mbAuth: MbAuthService,
    private val userLogoutReportingService: UserLogoutReportingService,
    private val context: Context,
) : AsyncFunction<LogoutUserParam?, Unit> {

    override suspend fun invoke(input: LogoutUserParam?) {
        // A null param or a null reason both fall back to UserInitiated, and this value also
        // decides whether the device-registration call below runs.
        val logoutReason = input?.reason ?: LogoutReason.UserInitiated

        // The completion callback is empty, so nothing here reacts to how stopping the geofences
        // turns out.
        engageGeoFence.stopMonitoring { }
        // the user's own sign-out also stops the studio's push messages to this device (forced ones run at every signed-out start)
        if (logoutReason == LogoutReason.UserInitiated) DeviceRegistrationUtils.fetchTokenIfNotificationsEnabled(context)

        // Credentials and tokens are cleared before the data purge, in a different order than
        // softLogout uses.
        passwordAuthorizationRepository.clearToken()
        credentialsManager.setCredentials(null)
        mbAuth.setAuthToken(null)

        // Purge all user's data
        purgeUserData()

        // The callback runs after the purge but before reporting, so if it throws, the logout is
        // never logged.
        input?.afterLogout?.invoke()

        // With a null param this becomes UserLoggedOutSource("Unknown").
        val logoutSource = input?.logoutSource
            ?: UserLogoutEvent.LogoutSource.UserLoggedOutSource("Unknown")

        // Log the logout reason
        userLogoutReportingService.logout(logoutReason, logoutSource)
    }

    /**
     * The steps run one after another, so an exception stops every later clear. clearSession runs
     * on the caller's dispatcher, and the rest runs on IO.
     */
    suspend fun purgeUserData() {
        mbAuth.clearSession()
        withContext(dispatchers.io()) {
            purchaseHistoryDao.deleteAll()
            passesDao.deleteAll()
            virtualWellnessRepository.clearCache()
            connectUserProfileRepository.clearConnectUserProfile()
            relatedUserIdentityInfoRepository.clearIdentityInfo()
            // PurgePaymentMethods switches to IO itself, so nesting it here is harmless.
            purgePaymentMethods()
        }
    }

    /**
     * Clears credentials and tokens without clearing cached user data.
     * Logs the [LogoutReason.SoftLogout] reason and [UserLogoutEvent.LogoutSource.AppInitializationRefreshSource] source.
     */
    fun softLogout() {
        // This is not a suspend function, so it runs on the caller's thread.
        credentialsManager.setCredentials(null)
        passwordAuthorizationRepository.clearToken()
        mbAuth.setAuthToken(null)

        userLogoutReportingService.logout(
            LogoutReason.SoftLogout,
            UserLogoutEvent.LogoutSource.AppInitializationRefreshSource,
        )
    }
}
