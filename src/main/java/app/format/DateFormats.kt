/*
 * Lets app.format code name dateformat.DateFormats simply as DateFormats.
 */
package app.format

typealias DateFormats = dateformat.DateFormats
