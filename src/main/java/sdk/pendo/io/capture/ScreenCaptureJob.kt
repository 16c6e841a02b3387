/*
 * Captures the current screen in the background and hands the result to a listener. executeTask
 * launches a coroutine on the main dispatcher. The coroutine switches to IO, prepares
 * ScreenManager, serializes the given root views into captureResult and asks ScreenshotTaker for a
 * screenshot, passing this object as the callback. When onBitmapCaptured fires, the bitmap is
 * encoded into the stored result and the listener is told. captureResult is shared between the
 * coroutine and that callback, so each callback works on whatever the latest capture wrote.
 */
package sdk.pendo.io.capture

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import sdk.pendo.io.callbacks.ScreenCaptureCallback
import sdk.pendo.io.focus.ScreenManager
import sdk.pendo.io.imaging.BitmapEncoder
import sdk.pendo.io.logging.PendoLogger
import sdk.pendo.io.utils.ScreenshotTaker
import sdk.pendo.io.utils.ViewHierarchySerializer

internal class ScreenCaptureJob(
    private var listener: CaptureListener
) : CoroutineScope, ScreenCaptureCallback {

    interface CaptureListener {
        fun onCaptureFinished()
    }

    private var captureResult: JSONArray? = null

    /**
     * A SupervisorJob keeps one failed capture from cancelling the scope, so later executeTask
     * calls can still launch.
     */
    private var job: Job = SupervisorJob()

    // Failures in capture coroutines are logged from within this scope
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        launch { PendoLogger.e(throwable) }
    }

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job + exceptionHandler

    fun executeTask(
        activity: Activity,
        rootViews: HashSet<View>,
    ): Job {
        return launch { captureScreen(activity, rootViews) }
    }

    private suspend fun captureScreen(
        activity: Activity,
        rootViews: HashSet<View>,
    ) {
        withContext(Dispatchers.IO) {
            try {
                ScreenManager.prepareForCapture()
                // A null serialization becomes an empty array, so encode gets a real array once
                // this line has run.
                captureResult = ViewHierarchySerializer.serialize(rootViews, true) ?: JSONArray()
                ScreenshotTaker.takeScreenshot(activity, this@ScreenCaptureJob)
            } catch (ex: Exception) {
                // Failures are logged and swallowed here, so the job completes normally instead of
                // reaching exceptionHandler.
                PendoLogger.e(ex, "Screen capture background operation")
            }
        }
    }

    override fun onBitmapCaptured(bitmap: Bitmap) {
        encodeBitmap(bitmap)
        notifyListener()
    }

    private fun encodeBitmap(bitmap: Bitmap) {
        BitmapEncoder.encode(captureResult, bitmap)
    }

    private fun notifyListener() {
        listener.onCaptureFinished()
    }
}
