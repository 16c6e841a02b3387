/*
 * Inline value class wrapping a type name string, with no checks.
 */
package app.analytics.event

@JvmInline
value class TypeName(val value: String)
