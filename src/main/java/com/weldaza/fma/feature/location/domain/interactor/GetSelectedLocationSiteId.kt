/*
 * Converts the selected gym's info into a SiteId, offered three ways: as a one-shot suspend call,
 * through callbacks for Java callers, or as a Flow.
 */
package com.weldaza.fma.feature.location.domain.interactor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import app.model.LocationInfoEntity
import model.ModelLoader
import model.SiteId

/**
 * Returns the SubscriberId for the [LocationInfoEntity] of the currently selected gym.
 */
class GetSelectedLocationSubscriberId(
    private val getSelectedLocation: GetSelectedGymInfo
) : ModelLoader<Unit, SiteId> {

    /**
     * Loads the gym info once and converts its siteId with SiteId.fromLong, and any exception
     * reaches the caller.
     */
    suspend fun asSuspending(): SiteId =
        getSelectedLocation.loadGymInfo().siteId.let(SiteId::fromLong)

    fun forJava(onSuccess: (Long) -> Unit, onError: (exception: Exception) -> Unit) {
        // Launches on the main dispatcher, so onSuccess and onError run on the main thread.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val siteId = asSuspending()
                onSuccess(siteId.toLong())
            } catch (e: Exception) {
                onError(e)
            }
        }
    }

    /**
     * The request is ignored, and each info emitted by getSelectedLocation becomes one SiteId.
     */
    override fun invoke(request: Unit?): Flow<SiteId> =
        getSelectedLocation.invoke().map { it.siteId.let(SiteId::fromLong) }
}
