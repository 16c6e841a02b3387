package com.weldaza.fma.core.data.cache.entities

import cacheentry.DaoResult

/** Base of the cached rows: the time the row was stored, in milliseconds. */
abstract class BaseEntity : DaoResult {
    override var timestamp: Long = System.currentTimeMillis()
}
