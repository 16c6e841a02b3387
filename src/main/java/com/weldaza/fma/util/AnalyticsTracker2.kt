package com.weldaza.fma.util

import com.newrelic.agent.android.NewRelic

/**
 * Sends the app's usage events to New Relic.
 */
class AnalyticsTracker2 private constructor() {

    fun logEvent(name: String, attributes: Map<String, Any> = emptyMap()) {
        // New Relic adds the event name to the map it is given
        NewRelic.recordCustomEvent(EVENT_TYPE, name, attributes.toMutableMap())
    }

    @JvmOverloads
    fun trackEvent(name: String, attributes: Map<String, Any> = emptyMap()) = logEvent(name, attributes)

    companion object {
        private const val EVENT_TYPE = "MobileUserAction"

        private val INSTANCE = AnalyticsTracker2()

        @JvmStatic
        fun getInstance(): AnalyticsTracker2 = INSTANCE
    }
}
