/*
 * A review left for a visit: its id, rating and text.
 */
package com.weldaza.fma.core.data.remote.model

data class VisitReviewModuleData(
    val reviewId: Long? = null,
    val rating: Int? = null,
    val body: String? = null,
)
