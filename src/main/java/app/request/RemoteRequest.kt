/*
 * Holds only the id of the site that a remote request applies to.
 */
package app.request

data class RemoteRequest(val siteId: Int)
