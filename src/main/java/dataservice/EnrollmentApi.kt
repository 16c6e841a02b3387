package dataservice

import com.android.volley.Request.Method
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.weldaza.fma.model.ClassSchedule

/** The site's enrollments on the Connect API over Volley (the request of SoapMessageBuilder.getEnrollments: a start date, program ids, a year on). */
class EnrollmentApi(private val requestQueue: RequestQueue) {
    /** The site's enrollments of [programIds] (comma separated) running from [startDate] to [endDate] (ISO dates). */
    fun getEnrollments(
        siteId: String,
        programIds: String,
        startDate: String,
        endDate: String,
        onSuccess: Response.Listener<Array<ClassSchedule>>,
        onError: Response.ErrorListener,
    ) = requestQueue.sendToConnect(
        Method.GET,
        "Enrollments?siteId=$siteId&programIds=$programIds&startDate=$startDate&endDate=$endDate",
        Array<ClassSchedule>::class.java,
        null,
        onSuccess,
        onError
    )
}
