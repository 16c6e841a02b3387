package cacheentry

/** A cached row that knows when it was stored. */
interface DaoResult {
    val timestamp: Long
}
