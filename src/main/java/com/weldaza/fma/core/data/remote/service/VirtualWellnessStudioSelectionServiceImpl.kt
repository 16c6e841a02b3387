/*
 * Picks the studio id used by the video feature from the site scope in the first emitted global
 * settings.
 */
package com.weldaza.fma.core.data.remote.service

import com.weldaza.fma.feature.location.domain.interactor.GetLocationInteractor
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocation
import com.mindbodyonline.videoplayer.domain.exception.VideoDisabledException
import kotlinx.coroutines.flow.first
import app.model.SiteScope
import com.mindbodyonline.videoplayer.domain.VirtualWellnessStudioSelectionService

class VirtualWellnessStudioSelectionServiceImpl(
    private val getSelectedLocation: GetSelectedLocation,
    private val getWapGlobalSettings: GetLocationInteractor
) : VirtualWellnessStudioSelectionService {
    @Throws(VideoDisabledException::class)
    override suspend fun getSelectedStudioId(): Long {
        // first takes only the current settings and stops collecting; it throws
        // NoSuchElementException if the flow ends without emitting anything.
        return when (val scope = getWapGlobalSettings().first().siteScope) {
            // A scope covering all sites has no single studio, so video is reported as disabled.
            SiteScope.AllSites -> throw VideoDisabledException("Video Tab is disabled")
            // Without a fixed site, the user's selected location supplies the id.
            SiteScope.NoSite -> getSelectedLocation.asSuspending().siteId.toLong()
            is SiteScope.SingleSite -> scope.siteId.toLong()
        }
    }
}
