package com.weldaza.fma.core.data.cache.exception

/** Thrown when data asked for is neither cached nor could be loaded. */
class DataNotFoundException(message: String? = null) : Exception(message)
