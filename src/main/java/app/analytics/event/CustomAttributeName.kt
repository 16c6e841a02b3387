/*
 * Inline wrapper for custom-event attribute keys, unwrapped when the event is built.
 */
package app.analytics.event

@JvmInline
value class CustomAttributeName(val value: String)
