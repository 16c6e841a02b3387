package dataservice

import com.android.volley.Request.Method
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.mindbodyonline.domain.AppointmentTypeVisit

/** The booked appointments of the signed-in user, or of the family member [userId], on the Connect API over Volley. */
class AppointmentApi(private val requestQueue: RequestQueue) {
    fun getVisit(
        siteId: String,
        visitId: Long,
        userId: String?,
        onSuccess: Response.Listener<AppointmentTypeVisit>,
        onError: Response.ErrorListener,
    ) = requestQueue.sendToConnect(
        Method.GET,
        "User/${userId?.let { "$it/" }.orEmpty()}Appointments/$visitId?siteId=$siteId",
        AppointmentTypeVisit::class.java,
        null,
        onSuccess,
        onError
    )
}
