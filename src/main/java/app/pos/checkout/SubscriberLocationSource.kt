package app.pos.checkout

import android.os.Handler
import app.location.CredentialsManager

/** The selected location as the checkout reads it from [credentialsManager]; [load] reports it to the callback, on [handler] if given. */
open class SubscriberLocationSource(private val credentialsManager: CredentialsManager, private val handler: Handler?) {
    private var callback: Callback? = null

    fun setCallback(callback: Callback?) {
        this.callback = callback
    }

    fun load() {
        val report = Runnable {
            if (credentialsManager.location != null) {
                callback?.onSuccess(credentialsManager)
            } else {
                callback?.onError(IllegalStateException("No location is selected"))
            }
        }
        handler?.post(report) ?: report.run()
    }

    interface Callback {
        fun onSuccess(credentialsManager: CredentialsManager)

        fun onError(exception: Exception)
    }
}
