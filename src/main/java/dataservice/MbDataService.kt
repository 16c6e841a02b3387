package dataservice

import android.app.Activity
import android.content.Context
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley
import java.lang.ref.WeakReference

/** The app's Volley services; the Application makes the one instance with [create] before anything asks for it. */
class MbDataService private constructor(val requestQueue: RequestQueue) {

    fun getAppointmentService() = AppointmentApi(requestQueue)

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
