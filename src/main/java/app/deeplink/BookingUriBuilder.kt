/*
 * Supplies the booking deep-link URIs declared by BookingLinks. Categories, class and appointment
 * links are fixed strings with ids and query values filled in by string templates, while the
 * schedule link goes through Uri.Builder.
 */
package app.deeplink

import android.net.Uri
import links.BookingLinks

class BookingUriBuilder : BookingLinks {
    override fun getCategoriesUri() = Uri.parse("buy://categories")

    override fun getClassUri(classInstanceId: Long, siteId: String, region: String) = Uri.parse("book://class/$classInstanceId?siteId=${siteId}&region=${region}")

    override fun getAppointmentUri(siteVisitId: Long, siteId: String) = Uri.parse("book://appointment/$siteVisitId?siteId=${siteId}")

    override fun getScheduleUri(visitId: Long?): Uri {
        val builder = Uri.parse("bma28950://mindbody.bma/profile/schedule").run {
            buildUpon()
                .apply {
                    // A null visit id leaves the schedule URI with no query string at all.
                    if (visitId != null) {
                        appendQueryParameter("objectId", visitId.toString())
                    }
                }
        }
        return builder.build()
    }
}
