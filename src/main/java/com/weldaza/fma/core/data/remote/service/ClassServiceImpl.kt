/*
 * Implements the class booking service by turning callback-based ClassRemoteApi calls into
 * suspending functions. Each method first resolves the user id through findUserId. Where no site
 * is passed in, it also reads the selected location's subscriber id. It then suspends while one
 * request is sent with a success listener and an error listener that resume the same continuation.
 * The four calls that use the default fallback (unbookClass, dropClass, cancelVisit and
 * removeFromWaitlist) fail with IllegalStateException when no user id is found, while the class
 * type and payment status lookups fall back to the guest id.
 */
package com.weldaza.fma.core.data.remote.service

import api.ClassRemoteApi
import remote.service.ClassBookingService
import com.weldaza.fma.core.data.cache.exception.DataNotFoundException
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import com.weldaza.fma.feature.profile.domain.UserIdentityInfo
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedUserIdentityInfo
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import com.google.gson.Gson
import com.mindbodyonline.domain.ClassPaymentStatus
import com.mindbodyonline.domain.FavoriteClass
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.suspendCancellableCoroutine

internal class ClassServiceImpl(
    internal val classService: ClassRemoteApi,
    private val getSelectedLocationSubscriberId: GetSelectedLocationSubscriberId,
    private val getUserLoginStatus: GetUserLoginStatus,
    private val getSelectedUserIdentityInfo: GetSelectedUserIdentityInfo,
    internal val gson: Gson,
) : ClassBookingService {

    /**
     * The subscriber id is read before the user is resolved, and if findUserId throws, no request
     * is sent. The request is addClientToClass, whose listeners resume with Unit on success or
     * rethrow the VolleyError.
     */
    override suspend fun unbookClass(classId: Long): Unit {
        val subscriberId = getSelectedLocationSubscriberId.asSuspending()
        val userId = findUserId()
        return suspendCancellableCoroutine { cont ->
            classService.addClientToClass(
                subscriberId.toString(),
                classId,
                userId.value,
                AddClientToClassResponseListener(cont),
                AddClientToClassErrorListener(cont)
            )
        }
    }

    /// <summary>
    /// Try to find a specific user id using multiple methods.
    /// First try to see if the user is signed in and attempt to get the information for the selected merchant.
    /// If the selected merchant does not have a linked account, we will get a DataNotFoundException exception.
    /// In that case, as well as when the user is not signed in or no identity info is available,
    /// the user id comes from doIfUserNotAvailable.
    /// </summary>
    /// <param name="doIfUserNotAvailable">The do if user not available.</param>
    /// <returns>The user id object.</returns>
    private suspend fun findUserId(doIfUserNotAvailable: () -> IdentityUserId = { throw IllegalStateException() }): IdentityUserId {
        var identityInfo: UserIdentityInfo? = null
        val userId = run {
          // Signed-out users skip the identity lookup entirely and take the fallback.
          if (getUserLoginStatus.isAuthenticated()) {
              try {
                  identityInfo = getSelectedUserIdentityInfo()
                  identityInfo?.userId
              } catch (t: DataNotFoundException) {
                  doIfUserNotAvailable()
              }
          } else {
              doIfUserNotAvailable()
          }
        }

        // A signed-in user whose identity info or its userId is null also reaches the fallback
        // here; with the default lambda that means an IllegalStateException.
        return userId ?: doIfUserNotAvailable()
    }

    override suspend fun getClassType(classId: Long, subscriberId: Long): FavoriteClass {
        // The guest fallback lets class details load for signed-out users or for a merchant
        // without a linked account.
        val userId = findUserId { IdentityUserId.GUEST }
        return suspendCoroutine { cont ->
            classService.getClassInformation(
                subscriberId.toString(),
                classId.toInt(),
                userId.value,
                FavoriteClassArrayListener(cont),
                FavoriteClassErrorListener(cont)
            )
        }
    }

    /**
     * Sends addClientToWaitlist for the selected location and needs a resolved user, failing with
     * IllegalStateException otherwise.
     */
    override suspend fun dropClass(classId: Long): Unit {
        val subscriberId = getSelectedLocationSubscriberId.asSuspending()
        val userId = findUserId()
        return suspendCancellableCoroutine { cont ->
            classService.addClientToWaitlist(
                subscriberId.toString(),
                classId,
                userId.value,
                VoidUnitResponseListener(cont),
                UnitErrorListener(cont)
            )
        }
    }

    /**
     * Uses the caller's siteId rather than the selected location; the error listener receives this
     * service instance along with the continuation.
     */
    override suspend fun cancelVisit(visitId: Long, siteId: String): Boolean {
        val userId = findUserId()
        return suspendCancellableCoroutine { cont ->
            classService.cancelClass(
                siteId,
                visitId,
                userId.value,
                BooleanTrueResponseListener(cont),
                HttpErrorListener(
                    this,
                    cont
                )
            )
        }
    }

    /**
     * As in cancelVisit, the site comes from the caller, so no selected-location lookup happens.
     */
    override suspend fun removeFromWaitlist(waitlistId: Long, siteId: String): Boolean {
        val userId = findUserId()
        return suspendCancellableCoroutine { cont ->
            classService.cancelWaitlist(
                waitlistId,
                siteId,
                userId.value,
                BooleanTrueSuccessListener(cont),
                BooleanErrorListener(cont)
            )
        }
    }

    override suspend fun getClassPaymentStatus(classId: Long, subscriberId: Long): ClassPaymentStatus {
        val userId = findUserId { IdentityUserId.GUEST }
        // The continuation is typed nullable, so if the listener resumes with null the caller gets
        // a default ClassPaymentStatus() instead.
        return suspendCoroutine<ClassPaymentStatus?> { cont ->
            classService.getPaymentStatus(
                subscriberId.toString(),
                classId.toInt(),
                userId.value,
                ClassPaymentStatusListener(cont),
                ClassPaymentStatusErrorListener(cont)
            )
        } ?: ClassPaymentStatus()
    }
}
