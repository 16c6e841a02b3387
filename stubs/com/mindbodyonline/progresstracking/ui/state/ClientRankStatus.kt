// Stand-in for the maker's library com.mindbodyonline.progresstracking.ui.state (not available here).
package com.mindbodyonline.progresstracking.ui.state

/** Where a client stands in a progress program, from the rank status the API gives. */
enum class ClientRankStatus(val value: String) {
    ACTIVE("Active"),
    GRACE_PERIOD("GracePeriod"),
    INACTIVE("Inactive"),
    UNKNOWN("");

    companion object {
        fun fromValue(value: String): ClientRankStatus = entries.firstOrNull { it.value.equals(value, ignoreCase = true) } ?: UNKNOWN
    }
}
