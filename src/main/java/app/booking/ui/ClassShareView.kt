/*
 * Lets code in app.booking.ui refer to share.ClassShareView by this name.
 */
package app.booking.ui

typealias ClassShareView = share.ClassShareView
