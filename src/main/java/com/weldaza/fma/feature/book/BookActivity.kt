/*
 * Shows the booking screen by inflating activity_book in both onCreate variants, and tells the
 * ApplicationStateMonitor singleton about each start and stop of this activity.
 */
package com.weldaza.fma.feature.book

import android.os.Bundle
import android.os.PersistableBundle
import androidx.appcompat.app.AppCompatActivity
import com.weldaza.reformfittrainingclub.R
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace

@Instrumented
class BookActivity : AppCompatActivity(), TraceFieldInterface {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_book)
    }

    /**
     * The platform calls this variant only for activities set to persist across reboots; it
     * inflates the same layout.
     */
    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState, persistentState)
        setContentView(R.layout.activity_book)

    }

    override fun _nr_setTrace(trace: Trace?) {
        // Traces are not stored by this activity.
    }

    override fun onStart() {
        super.onStart()
        // Runs after super.onStart, so the monitor hears of the start only once the activity has
        // started.
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }
}
