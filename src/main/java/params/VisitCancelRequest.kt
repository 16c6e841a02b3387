/*
 * Carries the id of the visit to cancel.
 */
package params

data class VisitCancelRequest(val visitId: Long)
