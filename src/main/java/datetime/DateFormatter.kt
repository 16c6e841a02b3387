/*
 * Makes com.weldaza.fma.util.DateFormatter usable under the datetime package name.
 */
package datetime

typealias DateFormatter = com.weldaza.fma.util.DateFormatter
