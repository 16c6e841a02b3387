/*
 * Hands each breadcrumb to New Relic's shared recorder, which may also log it.
 */
package reporting

import breadcrumb.Breadcrumb
import telemetry.NewRelic

object EventReporter {
    fun report(event: Breadcrumb) = NewRelic.recorder.record(event)
}
