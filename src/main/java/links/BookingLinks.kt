package links

import android.net.Uri

/**
 * Links into the booking screens of the app.
 */
interface BookingLinks {
    fun getCategoriesUri(): Uri

    fun getClassUri(classInstanceId: Long, siteId: String, region: String): Uri

    fun getAppointmentUri(siteVisitId: Long, siteId: String): Uri

    /**
     * Only this link takes a nullable id; callers may pass none.
     */
    fun getScheduleUri(visitId: Long?): Uri
}
