package analytics

import app.analytics.event.createActionBreadcrumb
import app.analytics.event.createViewBreadcrumb
import com.mindbodyonline.lumber.breadcrumb.NewRelicKeyword
import com.mindbodyonline.lumber.breadcrumb.NewRelicLog
import telemetry.NewRelic

/** The feature an analytics event belongs to. */
object AnalyticsFeature {
    const val defaultFeature = "default"
    const val reservationFeature = "reservation"
    const val waitlistFeature = "waitlist"
}

/** A cancellation inside or outside the site's cancellation window. */
object AnalyticsCancelType {
    const val earlyCancel = "early-cancel"
    const val lateCancel = "late-cancel"
}

/** An action of [userType] in [category], as a feature breadcrumb. */
fun trackEvent(category: String, userType: String, feature: String, action: String, status: String) =
    NewRelic.recorder.record(createActionBreadcrumb(category, NewRelicLog.BreadcrumbType.FEATURE, userType, feature, action, status))

/** A booking action of [userType] in [category], with what kind of visit it was about. */
fun logNewRelicEvent(
    category: String,
    type: NewRelicLog.BreadcrumbType,
    feature: String,
    userType: String,
    action: String,
    disposition: String,
    isLivestream: Boolean,
    isSpotReserved: Boolean,
    isEnrollment: Boolean,
    errorMessage: String? = null,
) = NewRelic.recorder.record(
    createActionBreadcrumb(
        category, type, userType, feature, action, disposition,
        mapOf(NewRelicKeyword.VALUE to "livestream=$isLivestream,spot=$isSpotReserved,enrollment=$isEnrollment") +
            listOfNotNull(errorMessage?.let { NewRelicKeyword.ERROR_MESSAGE to it }),
    ),
)

/** [screen] was shown to a [userId] kind of user (member or guest), with the screen's [screenParameters]. */
fun trackScreen(screen: String, userId: String, screenParameters: Map<NewRelicKeyword, Any> = emptyMap()) =
    NewRelic.recorder.record(createViewBreadcrumb(screen, NewRelicLog.BreadcrumbType.SCREEN_VIEW, userId, screen, screenParameters))
