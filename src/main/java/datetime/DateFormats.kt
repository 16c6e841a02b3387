/*
 * Makes dateformat.DateFormats reachable under the datetime package as well.
 */
package datetime

typealias DateFormats = dateformat.DateFormats
