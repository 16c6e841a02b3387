/*
 * Records telemetry breadcrumbs for the pick-a-spot flow through NewRelic.recorder, one call for
 * each user action or outcome. Public functions fix the breadcrumb name, action, status and view.
 * They then either record directly or hand off to one of three private helpers: spot change and
 * reserve outcomes with the spot number and optional error details, spot-selection interactions,
 * or zoom changes. Every breadcrumb carries the same region value, and the feature-type and error
 * breadcrumbs also carry the same feature value. The object keeps no other state, so its calls
 * need no particular order.
 */
package analytics

import app.analytics.event.ActionNames
import app.analytics.event.BreadcrumbName
import app.analytics.event.BreadcrumbScreen
import app.analytics.event.FeatureName
import app.analytics.event.RegionName
import app.analytics.event.StatusNames
import app.analytics.event.ViewName
import app.analytics.event.createActionBreadcrumb
import app.analytics.event.createFeatureBreadcrumb
import app.analytics.event.createRegionActionBreadcrumb
import app.analytics.event.createViewBreadcrumb
import com.mindbodyonline.lumber.breadcrumb.NewRelicKeyword
import com.mindbodyonline.lumber.breadcrumb.NewRelicLog.BreadcrumbType
import telemetry.NewRelic

internal object PickASpotTracker {
    /**
     * Passed as the region of every breadcrumb, not as a screen; the screen-view breadcrumb gets
     * its own BreadcrumbScreen value.
     */
    private val screenName = RegionName.requireValue("pick-a-spot")
    private val featureName = FeatureName.requireValue("pick-a-spot")

    /**
     * Builds FEATURE breadcrumbs for the change and reserve flows. Started, completed and failed
     * calls share one breadcrumb name and differ only in status.
     */
    private fun trackSpotEvent(
        spotNumber: Int,
        name: String,
        action: String,
        status: String,
        errorMessage: String? = null,
        errorCode: String? = null
    ) {
        NewRelic.recorder.record(
            createActionBreadcrumb(
                name = name,
                breadcrumbType = BreadcrumbType.FEATURE,
                region = screenName,
                feature = featureName,
                action = action,
                status = status,
                additionalAttributes = buildMap {
                    // The spot number goes under VALUE on every outcome, whether it succeeded or
                    // failed.
                    put(NewRelicKeyword.VALUE, spotNumber)

                    // A null, empty or whitespace-only message is left out rather than recorded
                    // blank. Success calls rely on the null defaults, so they record only VALUE.
                    if (!errorMessage.isNullOrBlank()) put(
                        NewRelicKeyword.ERROR_MESSAGE,
                        errorMessage
                    )

                    if (!errorCode.isNullOrBlank()) put(NewRelicKeyword.ERROR_CODE, errorCode)
                }
            ))
    }

    /**
     * Builds INTERACTION breadcrumbs with no feature attribute. The view tells apart which control
     * the spot was picked from.
     */
    private fun trackSpotSelection(
        spotNumber: Int,
        action: String,
        view: String
    ) {
        NewRelic.recorder.record(
            createRegionActionBreadcrumb(
                name = BreadcrumbName.requireValue("Pick A Spot: Spot Selection"),
                breadcrumbType = BreadcrumbType.INTERACTION,
                region = screenName,
                action = action,
                view = view,
                additionalAttributes = mapOf(NewRelicKeyword.VALUE to spotNumber)
            ))
    }

    /**
     * Adds no attributes, so zoom direction is carried only by the action and the source only by
     * the view.
     */
    private fun trackZoomChanged(action: String, view: String) {
        NewRelic.recorder.record(
            createRegionActionBreadcrumb(
                name = BreadcrumbName.requireValue("Pick A Spot: Zoom Level Changed"),
                breadcrumbType = BreadcrumbType.INTERACTION,
                region = screenName,
                action = action,
                view = view
            ))
    }

    /**
     * Opening is recorded as a click with status started and no extra attributes.
     */
    fun trackPickASpotOpened() {
        NewRelic.recorder.record(
            createActionBreadcrumb(
                name = BreadcrumbName.requireValue("Pick A Spot"),
                breadcrumbType = BreadcrumbType.FEATURE,
                region = screenName,
                feature = featureName,
                action = ActionNames.click,
                status = StatusNames.started
            ))
    }

    /**
     * The message is recorded as given, even when blank, unlike in trackSpotEvent. Only the error
     * code is dropped when it is null or blank.
     */
    fun trackError(errorMessage: String, errorCode: String? = null) {
        NewRelic.recorder.record(
            createFeatureBreadcrumb(
                name = BreadcrumbName.requireValue("Pick A Spot: Error"),
                breadcrumbType = BreadcrumbType.ERROR,
                region = screenName,
                feature = featureName,
                additionalAttributes = buildMap {
                    put(NewRelicKeyword.ERROR_MESSAGE, errorMessage)
                    if (!errorCode.isNullOrBlank()) put(NewRelicKeyword.ERROR_CODE, errorCode)
                }
            ))
    }

    /**
     * A null group name is recorded as "all-groups": null gives VALUE "all-groups", and "Yoga"
     * gives "Yoga". The view stays "all-groups" whichever group is chosen.
     */
    fun trackGroupSelected(groupName: String?) {
        NewRelic.recorder.record(
            createRegionActionBreadcrumb(
                name = BreadcrumbName.requireValue("Pick A Spot: Group Selection"),
                breadcrumbType = BreadcrumbType.INTERACTION,
                region = screenName,
                action = ActionNames.selectGroup,
                view = ViewName.requireValue("all-groups"),
                additionalAttributes = mapOf(
                    NewRelicKeyword.VALUE to (groupName ?: "all-groups")
                )
            ))
    }

    /**
     * Previous and next share the spot-control view and differ only in action.
     */
    fun trackSpotPrevious(spotNumber: Int) {
        trackSpotSelection(
            spotNumber,
            ActionNames.selectPreviousSpot,
            ViewName.requireValue("spot-control")
        )
    }

    fun trackSpotNext(spotNumber: Int) {
        trackSpotSelection(
            spotNumber,
            ActionNames.selectNextSpot,
            ViewName.requireValue("spot-control")
        )
    }

    /**
     * The only SCREEN_VIEW breadcrumb here; it names a screen instead of an action and status.
     */
    fun trackRoomLayoutViewed() {
        NewRelic.recorder.record(
            createViewBreadcrumb(
                name = BreadcrumbName.requireValue("Pick A Spot: Room Layout"),
                breadcrumbType = BreadcrumbType.SCREEN_VIEW,
                region = screenName,
                screen = BreadcrumbScreen.requireValue("room-layout")
            ))
    }

    /**
     * Uses status completed with no error attributes.
     */
    fun trackSpotChanged(spotNumber: Int) {
        trackSpotEvent(
            spotNumber = spotNumber,
            name = BreadcrumbName.requireValue("Pick A Spot: Spot Changed"),
            action = ActionNames.changeSpot,
            status = StatusNames.completed
        )
    }

    /**
     * Both the message and the code may be null. A failure with neither records just the spot
     * number and status failed.
     */
    fun trackSpotChangeError(spotNumber: Int, errorMessage: String?, errorCode: String? = null) {
        trackSpotEvent(
            spotNumber = spotNumber,
            name = BreadcrumbName.requireValue("Pick A Spot: Spot Changed"),
            action = ActionNames.changeSpot,
            status = StatusNames.failed,
            errorMessage = errorMessage,
            errorCode = errorCode
        )
    }

    /**
     * A skipped change is recorded with status started, so in the data it looks the same as a
     * change that began.
     */
    fun trackSpotChangeSkipped(spotNumber: Int) {
        trackSpotEvent(
            spotNumber = spotNumber,
            name = BreadcrumbName.requireValue("Pick A Spot: Spot Changed"),
            action = ActionNames.changeSpot,
            status = StatusNames.started
        )
    }

    /**
     * Mirrors trackSpotChanged with its own breadcrumb name and the reserve action.
     */
    fun trackSpotReserved(spotNumber: Int) {
        trackSpotEvent(
            spotNumber = spotNumber,
            name = BreadcrumbName.requireValue("Pick A Spot: Spot Reserved"),
            action = ActionNames.reserveSpot,
            status = StatusNames.completed
        )
    }

    /**
     * As in trackSpotChangeError, blank or null error details are dropped by trackSpotEvent.
     */
    fun trackSpotReserveError(spotNumber: Int, errorMessage: String?, errorCode: String? = null) {
        trackSpotEvent(
            spotNumber = spotNumber,
            name = BreadcrumbName.requireValue("Pick A Spot: Spot Reserved"),
            action = ActionNames.reserveSpot,
            status = StatusNames.failed,
            errorMessage = errorMessage,
            errorCode = errorCode
        )
    }

    /**
     * Like trackSpotChangeSkipped, this records status started rather than a separate skip status.
     */
    fun trackSpotReserveSkipped(spotNumber: Int) {
        trackSpotEvent(
            spotNumber = spotNumber,
            name = BreadcrumbName.requireValue("Pick A Spot: Spot Reserved"),
            action = ActionNames.reserveSpot,
            status = StatusNames.started
        )
    }

    /**
     * A tap in the room layout uses selectNextSpotAlt with the room-layout view. That keeps it
     * apart from the spot-control next button, which uses selectNextSpot.
     */
    fun trackRoomLayoutSpotSelected(spotNumber: Int) {
        trackSpotSelection(
            spotNumber,
            ActionNames.selectNextSpotAlt,
            ViewName.requireValue("room-layout")
        )
    }

    /**
     * The four zoom functions cover two actions times two views: room-layout gestures and
     * zoom-control buttons.
     */
    fun trackRoomLayoutZoomIn() {
        trackZoomChanged(ActionNames.increaseZoomLevel, ViewName.requireValue("room-layout"))
    }

    fun trackZoomControlZoomIn() {
        trackZoomChanged(ActionNames.increaseZoomLevel, ViewName.requireValue("zoom-control"))
    }

    fun trackRoomLayoutZoomOut() {
        trackZoomChanged(ActionNames.decreaseZoomLevel, ViewName.requireValue("room-layout"))
    }

    fun trackZoomControlZoomOut() {
        trackZoomChanged(ActionNames.decreaseZoomLevel, ViewName.requireValue("zoom-control"))
    }
}
