/*
 * Holds status strings as plain String constants built through StatusName. Only canceled,
 * completed, failed and started have public getters, and instance returns the object itself.
 */
package app.analytics.event

@Suppress("unused")
object StatusNames {

    val instance get() = this
    private val STARTED = StatusName("started").value
    private val FAILED = StatusName("failed").value
    private val COMPLETED = StatusName("completed").value
    private val CANCELED = StatusName("canceled").value
    private val DELETED = StatusName("deleted").value
    private val SUBMITTED = StatusName("submitted").value
    private val SAVED = StatusName("saved").value

    val canceled get() = CANCELED
    val completed get() = COMPLETED
    val failed get() = FAILED
    val started get() = STARTED
}
