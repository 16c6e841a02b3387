/*
 * Holds the display data for one past visit: mostly preformatted strings for date, time, zone,
 * duration, class, staff and location. It also holds an optional reservation, action button and
 * rating states, a site id and optional visit metrics. Value-based equals, hashCode and toString
 * cover all seventeen fields, so two views built from the same data compare equal and print alike.
 */
package com.weldaza.fma.feature.profile.presentation

import action.ActionButtonState
import metrics.VisitMetricsEntity

class PreviousVisitView(
    val startDate: String,
    val startTime: String,
    val timeZone: String,
    val timeZoneName: String,
    val duration: String,
    val durationDescription: String,
    val className: String,
    val staffName: String,
    val locationName: String,
    val spotReservationView: ReservationInfo?,
    val actionButtonState: ActionButtonState,
    val ratingState: RatingState,
    val displayDurationInMinutes: String,
    val metricsDisplayDate: String,
    val metricsDisplayTimeWithZone: String,
    val siteId: Long,
    val visitMetricsEntity: VisitMetricsEntity?
) {
    /**
     * Compares fields in declaration order and stops at the first mismatch; nullable fields match
     * when both are null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PreviousVisitView) return false

        if (startDate != other.startDate) return false
        if (startTime != other.startTime) return false
        if (timeZone != other.timeZone) return false
        if (timeZoneName != other.timeZoneName) return false
        if (duration != other.duration) return false
        if (durationDescription != other.durationDescription) return false
        if (className != other.className) return false
        if (staffName != other.staffName) return false
        if (locationName != other.locationName) return false
        // ReservationInfo, ActionButtonState and RatingState are compared through their own
        // equals, so their definitions decide whether these checks compare by value or by
        // identity.
        if (spotReservationView != other.spotReservationView) return false
        if (actionButtonState != other.actionButtonState) return false
        if (ratingState != other.ratingState) return false
        if (displayDurationInMinutes != other.displayDurationInMinutes) return false
        if (metricsDisplayDate != other.metricsDisplayDate) return false
        if (metricsDisplayTimeWithZone != other.metricsDisplayTimeWithZone) return false
        if (siteId != other.siteId) return false
        if (visitMetricsEntity != other.visitMetricsEntity) return false

        return true
    }

    /**
     * Uses the 31-multiplier fold in the same field order as equals, so equal views always hash
     * equal.
     */
    override fun hashCode(): Int {
        var result = startDate.hashCode()
        result = 31 * result + startTime.hashCode()
        result = 31 * result + timeZone.hashCode()
        result = 31 * result + timeZoneName.hashCode()
        result = 31 * result + duration.hashCode()
        result = 31 * result + durationDescription.hashCode()
        result = 31 * result + className.hashCode()
        result = 31 * result + staffName.hashCode()
        result = 31 * result + locationName.hashCode()
        // A null reservation contributes 0, the same as a reservation whose own hash is 0; this
        // can only cause a hash collision, never a wrong equality.
        result = 31 * result + (spotReservationView?.hashCode() ?: 0)
        result = 31 * result + actionButtonState.hashCode()
        result = 31 * result + ratingState.hashCode()
        result = 31 * result + displayDurationInMinutes.hashCode()
        result = 31 * result + metricsDisplayDate.hashCode()
        result = 31 * result + metricsDisplayTimeWithZone.hashCode()
        result = 31 * result + siteId.hashCode()
        // Missing metrics also contribute 0 at this last step.
        result = 31 * result + (visitMetricsEntity?.hashCode() ?: 0)
        return result
    }

    /**
     * Lists every field by name; string templates print null for the two nullable fields.
     */
    override fun toString(): String {
        return "PreviousVisitView(startDate=$startDate, startTime=$startTime, timeZone=$timeZone, " +
            "timeZoneName=$timeZoneName, duration=$duration, durationDescription=$durationDescription, " +
            "className=$className, staffName=$staffName, locationName=$locationName, " +
            "spotReservationView=$spotReservationView, actionButtonState=$actionButtonState, " +
            "ratingState=$ratingState, displayDurationInMinutes=$displayDurationInMinutes, " +
            "metricsDisplayDate=$metricsDisplayDate, metricsDisplayTimeWithZone=$metricsDisplayTimeWithZone, " +
            "siteId=$siteId, visitMetricsEntity=$visitMetricsEntity)"
    }
}
