/*
 * Inline value class wrapping a status reason string, with no checks.
 */
package app.analytics.event

@JvmInline
value class StatusReason(val value: String)
