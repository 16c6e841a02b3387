/*
 * Builds NavDirections for home's global actions. Each factory pairs an R action id with a Bundle
 * made by a generated args class's toBundle() or by bundleOf with explicit keys. Actions that take
 * no arguments use ActionOnlyNavDirections instead.
 */
package com.weldaza.fma.feature.home.presentation

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.weldaza.fma.core.domain.WapPromoGroupEntity
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import com.weldaza.fma.feature.authentication.AuthenticationArgs
import com.weldaza.fma.feature.book.ClassDetailFragmentArgs
import com.weldaza.fma.feature.performancemetrics.presentation.state.PerformanceMetricsScreenArgs
import com.weldaza.reformfittrainingclub.R

/** Where home leads: the global actions of home_nav. */
class NavMainDirections private constructor() {
    /**
     * Carries a prebuilt Bundle for the action; it is private, so directions come only from the
     * factories below.
     */
    private data class Action(override val actionId: Int, override val arguments: Bundle) : NavDirections

    companion object {
        fun actionReturnToExplore(): NavDirections = ActionOnlyNavDirections(R.id.action_return_to_explore)

        /**
         * bundleOf keeps resultListenerKey under its key even when it is null.
         */
        fun actionGlobalQuickPicker(resultListenerKey: String?, breadcrumbRegion: String): NavDirections = Action(
            R.id.action_global_quick_picker,
            bundleOf("resultListenerKey" to resultListenerKey, "breadcrumbRegion" to breadcrumbRegion),
        )

        /**
         * Class detail always opens as a modal with isEnrollment fixed to false.
         */
        fun actionGlobalClassDetail(classInstanceId: Long, siteId: Long, region: String): NavDirections = Action(
            R.id.action_global_class_detail,
            ClassDetailFragmentArgs(classInstanceId, siteId, region, isEnrollment = false, isModal = true).toBundle(),
        )

        /**
         * Uses the same argument class as class detail, also as a modal, but with the caller's
         * isEnrollment.
         */
        fun actionGlobalEnrollmentDetail(enrollmentInstanceId: Long, siteId: Long, region: String, isEnrollment: Boolean): NavDirections =
            Action(
                R.id.action_global_enrollment_detail,
                ClassDetailFragmentArgs(enrollmentInstanceId, siteId, region, isEnrollment, isModal = true).toBundle(),
            )

        fun actionGlobalAppointmentDetail(appointmentVisitId: Long, siteId: Long): NavDirections =
            Action(R.id.action_global_appointment_detail, AppointmentDetailsActivityArgs(appointmentVisitId, siteId).toBundle())

        /**
         * bundleOf throws IllegalArgumentException if screenArgs is not a type a Bundle can hold,
         * such as Parcelable or Serializable.
         */
        fun actionGlobalPerformanceMetrics(screenArgs: PerformanceMetricsScreenArgs): NavDirections =
            Action(R.id.action_global_performance_metrics, bundleOf("screenArgs" to screenArgs))

        fun actionMyViewFragmentToProfileFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_my_view_fragment_to_profile_fragment)

        /**
         * The web view action uses VideoDetailsActivityArgs, and videoId may be null.
         */
        fun actionGlobalWebView(videoId: String?): NavDirections =
            Action(R.id.action_global_web_view, VideoDetailsActivityArgs(videoId).toBundle())

        /**
         * promoGroup has the same rule as screenArgs: bundleOf accepts it only as a
         * Bundle-storable type.
         */
        fun actionGlobalPromo(promoGroup: WapPromoGroupEntity, region: String): NavDirections =
            Action(R.id.action_global_promo, bundleOf("promoGroup" to promoGroup, "region" to region))

        fun actionGlobalAuth(startMode: AuthenticationActivity.StartMode): NavDirections =
            Action(R.id.action_global_auth, AuthenticationArgs(startMode).toBundle())
    }
}
