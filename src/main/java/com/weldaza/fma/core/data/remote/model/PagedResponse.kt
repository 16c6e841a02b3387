package com.weldaza.fma.core.data.remote.model

/**
 * One page of [results] out of [resultCount] in all.
 */
data class PagedResponse<T>(val results: List<T> = emptyList(), val resultCount: Int = 0)
