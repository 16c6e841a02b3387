package dataservice

import com.android.volley.Request.Method
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.mindbodyonline.domain.AppointmentTypeVisit
import com.weldaza.fma.model.ScheduleItem

/** The bookable appointment slots, and the booked appointments of the signed-in user or of the family member [userId], on the Connect API over Volley. */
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

    /** The site's bookable appointment slots of [programIds] (comma separated) from [startDate] to [endDate] (ISO dates). */
    fun getBookableItems(
        siteId: String,
        programIds: String,
        startDate: String,
        endDate: String,
        onSuccess: Response.Listener<Array<ScheduleItem>>,
        onError: Response.ErrorListener,
    ) = requestQueue.sendToConnect(
        Method.GET,
        "BookableItems?siteId=$siteId&programIds=$programIds&startDate=$startDate&endDate=$endDate",
        Array<ScheduleItem>::class.java,
        null,
        onSuccess,
        onError
    )
}
