/*
 * DateTimeFormats is a second name for dateformat.DateFormats, not a separate type.
 */
package app.format

typealias DateTimeFormats = dateformat.DateFormats
