/*
 * Not a data class, so equality is identity, and arrays compare by reference.
 */
package app.request

class FindPassesRequest(
    val userId: String,
    val useActive: Boolean,
    val subscriberIds: IntArray
)
