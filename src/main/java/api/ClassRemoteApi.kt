package api

import com.android.volley.Request.Method
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.google.gson.JsonObject
import com.weldaza.fma.model.AddClientsToClassesResponse
import com.mindbodyonline.android.auth.okhttp.domain.interactor.param.AuthorizationParams
import com.mindbodyonline.domain.ClassPaymentStatus
import com.mindbodyonline.domain.FavoriteClass
import dataservice.GsonRequest
import java.lang.reflect.Type
import okhttp3.HttpUrl

/** The Connect API's class calls over Volley: the schedule, a class's details and payment status, booking, waitlisting and cancelling for the user [userId]. */
class ClassRemoteApi(
    private val requestQueue: RequestQueue,
    private val connectUrl: HttpUrl,
    private val userToken: AuthorizationParams,
) {
    fun addClientToClass(siteId: String, classId: Long, userId: String, onSuccess: Response.Listener<Void>, onError: Response.ErrorListener) =
        send(Method.POST, "User/$userId/Classes/$classId?siteId=$siteId", Unit::class.java, onSuccess, onError)

    fun addClientToWaitlist(siteId: String, classId: Long, userId: String, onSuccess: Response.Listener<Void>, onError: Response.ErrorListener) =
        send(Method.POST, "User/$userId/Waitlist/$classId?siteId=$siteId", Unit::class.java, onSuccess, onError)

    fun cancelClass(siteId: String, visitId: Long, userId: String, onSuccess: Response.Listener<Void>, onError: Response.ErrorListener) =
        send(Method.DELETE, "User/$userId/Visits/$visitId?siteId=$siteId", Unit::class.java, onSuccess, onError)

    fun cancelWaitlist(waitlistId: Long, siteId: String, userId: String, onSuccess: Response.Listener<Void>, onError: Response.ErrorListener) =
        send(Method.DELETE, "User/$userId/WaitlistEntries/$waitlistId?siteId=$siteId", Unit::class.java, onSuccess, onError)

    fun getClassInformation(siteId: String, classId: Int, userId: String, onSuccess: Response.Listener<Array<FavoriteClass>>, onError: Response.ErrorListener) =
        send(Method.GET, "Classes?siteId=$siteId&classInstanceIds=$classId&userId=$userId", Array<FavoriteClass>::class.java, onSuccess, onError)

    /** The site's classes from [startDate] to [endDate] (ISO dates), of [programIds] (comma separated; all when empty), with the user's status in each. */
    fun getClasses(siteId: String, startDate: String, endDate: String, programIds: String, userId: String, onSuccess: Response.Listener<Array<FavoriteClass>>, onError: Response.ErrorListener) =
        send(Method.GET, "Classes?siteId=$siteId&startDate=$startDate&endDate=$endDate&programIds=$programIds&userId=$userId", Array<FavoriteClass>::class.java, onSuccess, onError)

    fun getPaymentStatus(siteId: String, classId: Int, userId: String, onSuccess: Response.Listener<ClassPaymentStatus>, onError: Response.ErrorListener) =
        send(Method.GET, "User/$userId/Classes/$classId/PaymentStatus?siteId=$siteId", ClassPaymentStatus::class.java, onSuccess, onError)

    /** The recurring schedule of the class [classId]: its days, first and last date and time zone. */
    fun getClassSchedule(siteId: String, classId: Int, onSuccess: Response.Listener<JsonObject>, onError: Response.ErrorListener) =
        send(Method.GET, "Classes/$classId/Schedule?siteId=$siteId", JsonObject::class.java, onSuccess, onError)

    /** Signs [userId] up for the classes of the schedule [scheduleId] on [dates] (ISO dates, comma separated). */
    fun addClientToClasses(siteId: String, scheduleId: Long, dates: String, userId: String, onSuccess: Response.Listener<AddClientsToClassesResponse>, onError: Response.ErrorListener) =
        send(Method.POST, "User/$userId/ClassSchedules/$scheduleId/Classes?siteId=$siteId&dates=$dates", AddClientsToClassesResponse::class.java, onSuccess, onError)

    private fun <T> send(method: Int, path: String, type: Type, onSuccess: Response.Listener<T>, onError: Response.ErrorListener) {
        val headers = userToken.getStoredToken()?.let { mapOf(it.bearerToken()) }.orEmpty()
        requestQueue.add(GsonRequest(method, connectUrl.toString() + path, type, null, headers, onSuccess, onError))
    }
}
