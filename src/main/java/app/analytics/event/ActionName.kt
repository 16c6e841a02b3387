/*
 * Inline value class holding one action string, with no checks on it.
 */
package app.analytics.event

@JvmInline
value class ActionName(val value: String)
