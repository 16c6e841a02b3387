/*
 * Makes dateformat.DateFormats reachable from app.util under the same name, as an alias.
 */
package app.util

typealias DateFormats = dateformat.DateFormats
