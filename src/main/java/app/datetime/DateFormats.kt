/*
 * Lets app.datetime code name dateformat.DateFormats without importing that package.
 */
package app.datetime

typealias DateFormats = dateformat.DateFormats
