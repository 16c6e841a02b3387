// Stand-in for the maker's library com.mindbodyonline.contracts.interfaces (not available here).
package com.mindbodyonline.contracts.interfaces

/** Told the result of a task when it completes (null when it gave none). */
interface TaskCallback<T> {
    fun onTaskComplete(result: T?)
}
