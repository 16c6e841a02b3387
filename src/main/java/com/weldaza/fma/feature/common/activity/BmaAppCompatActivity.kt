/*
 * Base activity that applies the app language to its base context and reports start and stop to
 * the New Relic application state monitor. It also registers itself with AppSettingsProvider as
 * the current activity on start, and clears that entry on stop only while it still points at this
 * instance.
 */
package com.weldaza.fma.feature.common.activity

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.weldaza.fma.util.AnalyticsTracker
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import settings.AppSettingsProvider
import app.util.applyLanguage

@Instrumented
abstract class BmaAppCompatActivity : AppCompatActivity(), TraceFieldInterface {

    /**
     * Stores the trace handed in through TraceFieldInterface. Any exception during the assignment
     * is swallowed so it never breaks the activity.
     */
    override fun _nr_setTrace(param: Trace?) {
        try {
            this.trace = param
        } catch (e: Exception) {
            // no-op
        }
    }

    @JvmField
    var trace: Trace? = null

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase.applyLanguage())
    }

    override fun onStart() {
        ApplicationStateMonitor.getInstance().activityStarted()
        super.onStart()
        AppSettingsProvider.setCurrentActivity(this)
        // The simple class name becomes the interaction name, so each subclass is reported under
        // its own name.
        AnalyticsTracker.setNewRelicInteractionName(javaClass.simpleName)
    }

    override fun onStop() {
        ApplicationStateMonitor.getInstance().activityStopped()
        super.onStop()
        // When activity A opens B, B's onStart runs before A's onStop. The identity check keeps A
        // from clearing the entry that now points at B.
        if (AppSettingsProvider.currentActivity?.get() === this) {
            AppSettingsProvider.setCurrentActivity(null)
        }
    }
}
