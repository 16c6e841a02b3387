/*
 * Wraps a group id, held as a String, so it can be passed as one parameter.
 */
package app.sync

class GroupIdParam(val groupId: String)
