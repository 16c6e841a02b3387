/*
 * Inline value class holding one status string, with no checks on it.
 */
package app.analytics.event

@JvmInline
value class StatusName(val value: String)
