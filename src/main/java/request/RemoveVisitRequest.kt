/*
 * Holds the numeric id of the one visit a removal names.
 */
package request

data class RemoveVisitRequest(val visitId: Long)
