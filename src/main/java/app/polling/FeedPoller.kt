package app.polling

import android.os.Handler
import android.os.Looper

/** Runs a task, and again a while later each time it asks to [retry] (a feed the server still prepares), up to [maxTries] runs. */
class FeedPoller(private val delayMillis: Long = 1000, private val maxTries: Int = 10) {
    private val handler = Handler(Looper.getMainLooper())
    private var task: Runnable? = null
    private var tries = 0

    fun setTask(task: Runnable) {
        this.task = task
    }

    fun start() {
        tries = 1
        task?.run()
    }

    fun retry() {
        if (tries++ < maxTries) task?.let { handler.postDelayed(it, delayMillis) }
    }
}
