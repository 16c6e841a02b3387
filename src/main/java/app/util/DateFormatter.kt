/*
 * Makes the DateFormatter from the core util package reachable in app.util as an alias.
 */
package app.util

typealias DateFormatter = com.weldaza.fma.util.DateFormatter
