/*
 * Each fetch suspends inside suspendCancellableCoroutine and passes RemoteService two listener
 * objects built around the same continuation: a success listener that maps the raw response to an
 * app model, and an error listener that turns the VolleyError into an exception via
 * toHttpException. Whichever listener RemoteService calls resumes the suspended caller, either
 * with the mapped value or by throwing. No cancellation handler is registered, so these functions
 * only manage resuming the caller. They do nothing about the outgoing request. The listener pairs
 * are private and differ only in their response type and mapping function.
 */
package remote.service

import api.RemoteService
import app.mapping.toHttpException
import app.mapping.toLiabilityRelease
import app.mapping.toRequiredFields
import app.model.LiabilityWaiverEntity
import app.model.ReferralOption
import app.model.SubscriberProfileRequiredFieldsEntity
import com.android.volley.Response
import com.android.volley.VolleyError
import com.weldaza.fma.model.GetClientReferralTypesResponse
import com.weldaza.fma.model.GetRequiredClientFieldsResponse
import com.mindbodyonline.domain.LiabilityRelease
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Wraps the callback-based calls of [RemoteService] in suspend functions.
 */
class SiteReferenceRepository(private val remote: RemoteService) : SiteDataService {

    /**
     * Suspends until one of the two listeners resumes the continuation. The result is
     * toLiabilityRelease applied to the LiabilityRelease response.
     */
    override suspend fun fetchLiabilityRelease(siteId: Int): LiabilityWaiverEntity =
        suspendCancellableCoroutine { continuation ->
            remote.getLiabilityRelease(
                siteId,
                LiabilityReleaseListener(continuation),
                LiabilityReleaseErrorListener(continuation)
            )
        }

    /**
     * Suspends like fetchLiabilityRelease. The result is the GetRequiredClientFieldsResponse
     * passed through toRequiredFields.
     */
    override suspend fun fetchRequiredClientFields(siteId: Int): SubscriberProfileRequiredFieldsEntity =
        suspendCancellableCoroutine { continuation ->
            remote.getRequiredClientFields(
                siteId,
                RequiredClientFieldsListener(continuation),
                RequiredClientFieldsErrorListener(continuation)
            )
        }

    /**
     * Suspends like the other fetches. It returns one ReferralOption per entry in the response, or
     * an empty list when the response has none.
     */
    override suspend fun fetchClientReferralTypes(siteId: Int): List<ReferralOption> =
        suspendCancellableCoroutine { continuation ->
            remote.getClientReferralTypes(
                siteId,
                ReferralTypesListener(continuation),
                ReferralTypesErrorListener(continuation)
            )
        }

    /**
     * Only one of this listener and its error partner should fire, because resuming the same
     * continuation twice throws IllegalStateException.
     */
    private class LiabilityReleaseListener(
        private val continuation: CancellableContinuation<LiabilityWaiverEntity>
    ) : Response.Listener<LiabilityRelease> {
        override fun onResponse(response: LiabilityRelease) {
            continuation.resume(response.toLiabilityRelease())
        }
    }

    /**
     * The caller sees the toHttpException result thrown from the suspend call, not the raw
     * VolleyError.
     */
    private class LiabilityReleaseErrorListener(
        private val continuation: CancellableContinuation<LiabilityWaiverEntity>
    ) : Response.ErrorListener {
        override fun onErrorResponse(error: VolleyError) {
            continuation.resumeWithException(error.toHttpException())
        }
    }

    /**
     * This success listener is paired with ReferralTypesErrorListener through a continuation typed
     * to the list result.
     */
    private class ReferralTypesListener(
        private val continuation: CancellableContinuation<List<ReferralOption>>
    ) : Response.Listener<GetClientReferralTypesResponse> {
        override fun onResponse(response: GetClientReferralTypesResponse) {
            // The mapping is one to one and keeps order: a response with two referral types
            // resumes with a list of two ReferralOption values.
            continuation.resume(response.clientReferralTypes.map { ReferralOption(it) })
        }
    }

    /**
     * Converts failures the same way as the other error listeners, so referral errors reach the
     * caller as thrown exceptions.
     */
    private class ReferralTypesErrorListener(
        private val continuation: CancellableContinuation<List<ReferralOption>>
    ) : Response.ErrorListener {
        override fun onErrorResponse(error: VolleyError) {
            continuation.resumeWithException(error.toHttpException())
        }
    }

    /**
     * This success listener resumes the caller of fetchRequiredClientFields with the converted
     * entity.
     */
    private class RequiredClientFieldsListener(
        private val continuation: CancellableContinuation<SubscriberProfileRequiredFieldsEntity>
    ) : Response.Listener<GetRequiredClientFieldsResponse> {
        override fun onResponse(response: GetRequiredClientFieldsResponse) {
            continuation.resume(response.toRequiredFields())
        }
    }

    /**
     * The continuation type must match the one held by RequiredClientFieldsListener, because both
     * resume the same suspended call.
     */
    private class RequiredClientFieldsErrorListener(
        private val continuation: CancellableContinuation<SubscriberProfileRequiredFieldsEntity>
    ) : Response.ErrorListener {
        override fun onErrorResponse(error: VolleyError) {
            continuation.resumeWithException(error.toHttpException())
        }
    }
}
