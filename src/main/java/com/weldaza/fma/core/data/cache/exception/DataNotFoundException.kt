package com.weldaza.fma.core.data.cache.exception

/** Data the app needs is neither cached nor otherwise at hand. */
class DataNotFoundException(message: String? = null) : Exception(message)
