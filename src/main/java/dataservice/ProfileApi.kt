/*
 * Each public call builds a path relative to connectUrl and goes through send, which attaches the
 * stored token as headers and queues a GsonRequest. Results and errors come back only through the
 * given listeners. Calls typed Unit deliver null on success, because GsonRequest skips parsing for
 * Unit.
 */
package dataservice

import com.android.volley.Request.Method
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod
import com.mindbodyonline.android.auth.okhttp.domain.interactor.param.AuthorizationParams
import com.mindbodyonline.domain.UserSite
import com.mindbodyonline.domain.apiModels.AppointmentBookedResponse
import com.mindbodyonline.domain.apiModels.BookAppointmentModel
import java.lang.reflect.Type
import java.math.BigDecimal
import okhttp3.HttpUrl

/**
 * The signed-in user's Connect API calls that go over Volley: their sites, their payment methods and balance,
 * and appointment bookings. Requests carry the user's token from [userToken]; answers are read as JSON.
 */
class ProfileApi(
    private val requestQueue: RequestQueue,
    private val connectUrl: HttpUrl,
    private val userToken: AuthorizationParams,
) {
    fun fetchUserSites(onSuccess: Response.Listener<Array<UserSite>>, onError: Response.ErrorListener) =
        send(Method.GET, "User/Sites", Array<UserSite>::class.java, null, onSuccess, onError)

    /** Links the Connect user [userId] to the site [subscriberId]. */
    fun updateSubscriber(userId: Long, subscriberId: Long, onSuccess: Response.Listener<Unit?>, onError: Response.ErrorListener) =
        send(Method.PUT, "User/$userId/Sites/$subscriberId", Unit::class.java, null, onSuccess, onError)

    /**
     * siteId goes into the query; for example, 5 gives User/PaymentMethods?siteId=5.
     */
    fun getPaymentMethods(siteId: Int, onSuccess: Response.Listener<Array<PaymentMethod>>, onError: Response.ErrorListener) =
        send(Method.GET, "User/PaymentMethods?siteId=$siteId", Array<PaymentMethod>::class.java, null, onSuccess, onError)

    fun getAccountBalance(onSuccess: Response.Listener<BigDecimal>, onError: Response.ErrorListener) =
        send(Method.GET, "User/AccountBalance", BigDecimal::class.java, null, onSuccess, onError)

    fun deletePaymentMethod(id: String, onSuccess: Response.Listener<Unit?>, onError: Response.ErrorListener) =
        send(Method.DELETE, "User/PaymentMethods/$id", Unit::class.java, null, onSuccess, onError)

    /**
     * The appointments array becomes the body, written as JSON by GsonRequest's Gson. The listener
     * may get null when the answer is blank.
     */
    fun bookAppointments(
        appointments: Array<BookAppointmentModel>,
        siteId: String,
        locationId: Int,
        userId: String,
        onSuccess: Response.Listener<AppointmentBookedResponse?>,
        onError: Response.ErrorListener,
    ) = send(Method.POST, "User/$userId/Appointments?siteId=$siteId&locationId=$locationId", AppointmentBookedResponse::class.java, appointments, onSuccess, onError)

    /**
     * For example, cancel(42, "7", "100") sends DELETE to connectUrl followed by
     * User/7/Appointments/42?siteId=100.
     */
    fun cancel(appointmentId: Long, userId: String, siteId: String, onSuccess: Response.Listener<Unit?>, onError: Response.ErrorListener) =
        send(Method.DELETE, "User/$userId/Appointments/$appointmentId?siteId=$siteId", Unit::class.java, null, onSuccess, onError)

    /**
     * The path is appended to connectUrl's text with no separator added. None of the paths here
     * starts with a slash, so the base URL must end with one.
     */
    private fun <T> send(method: Int, path: String, type: Type, body: Any?, onSuccess: Response.Listener<T>, onError: Response.ErrorListener) {
        // The token is read on every call rather than once. With no stored token, the request goes
        // out without headers.
        val headers = userToken.getStoredToken()?.let { mapOf(it.bearerToken()) }.orEmpty()
        requestQueue.add(GsonRequest(method, connectUrl.toString() + path, type, body, headers, onSuccess, onError))
    }
}
