package dataservice

import android.app.Activity
import android.content.Context
import app.sales.SalesApi
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.mindbodyonline.android.api.sales.model.payments.BillingInfoItem
import com.weldaza.fma.Application
import com.weldaza.fma.util.StringUtil
import com.android.volley.toolbox.Volley
import java.lang.ref.WeakReference

/** The app's Volley services; the Application makes the one instance with [create] before anything asks for it. */
class MbDataService private constructor(val requestQueue: RequestQueue) {

    fun getAppointmentService() = AppointmentApi(requestQueue)

    fun getEnrollmentService() = EnrollmentApi(requestQueue)

    /** The billing info fields the selected site asks of a new card, from the sales API. */
    fun getBillingInfoItems() = BillingInfoItems()

    class BillingInfoItems {
        fun fetch(listener: Response.Listener<Array<BillingInfoItem>>, errorListener: Response.ErrorListener) {
            val siteId = StringUtil.toInt(Application.instance.credentialsManager.getCredentials()?.siteId)
            SalesApi.getBillingInfoItems(siteId, listener, errorListener)
        }
    }

    companion object {
        private var instance: MbDataService? = null

        /** The activity in front: the app's activities set it as they start and stop. */
        var currentActivity: WeakReference<Activity>? = null
            private set

        fun setCurrentActivity(activity: Activity?) {
            currentActivity = activity?.let(::WeakReference)
        }

        fun create(context: Context): MbDataService =
            MbDataService(Volley.newRequestQueue(context.applicationContext)).also { instance = it }

        fun getInstance(): MbDataService = checkNotNull(instance) { "MbDataService.create was not called" }
    }
}
