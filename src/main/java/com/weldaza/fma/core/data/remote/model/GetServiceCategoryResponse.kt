package com.weldaza.fma.core.data.remote.model

/**
 * The service categories a gym sells, and whether it also sells autopays.
 */
data class GetServiceCategoryResponse(
    val categories: List<Category>? = null,
    val hasAutoPays: Boolean? = null,
) {
    data class Category(
        val id: Long? = null,
        val name: String? = null,
        val type: String? = null,
        val livestreamEnabled: Boolean? = null,
        val mindbodyLivestreamEnabled: Boolean? = null,
    )
}
