// Stand-in for the maker's library com.mindbodyonline.android.api.sales.model.pos.catalog (not available here).
package com.mindbodyonline.android.api.sales.model.pos.catalog

import com.mindbodyonline.android.util.api.model.ProgramType
import java.math.BigDecimal
import java.util.Calendar

/** A pricing option on sale: a series of [sessionCount] visits ([SeriesType.Count]) or a time span ([SeriesType.Time]). */
class CatalogItem(
    val id: String = "",
    val name: String = "",
    val salePrice: BigDecimal = BigDecimal.ZERO,
    val isDeal: Boolean = false,
    val seriesType: SeriesType? = null,
    val programType: String? = null,
    val sessionCount: Int = 0,
) {
    enum class SeriesType { Time, Count }

    val programTypeEnum: ProgramType? get() = ProgramType.values().firstOrNull { it.name.equals(programType, ignoreCase = true) }
}

/**
 * A page of a catalog feed ([skip], up to `top` entries). A feed the server still prepares answers [status] "Pending";
 * a feed lives [expiresIn] seconds from when it was read.
 */
class CatalogFeedResponse(
    var catalogFeedId: String? = null,
    val skip: Int = 0,
    val items: List<CatalogItemOrPackageContainer> = emptyList(),
    val status: String? = null,
    var expiresIn: Int? = null,
) {
    @Transient
    private var expiration: Calendar? = null

    val expirationDate: Calendar?
        get() = expiration ?: expiresIn?.let { seconds -> Calendar.getInstance().apply { add(Calendar.SECOND, seconds) } }?.also { expiration = it }

    /** The feed lives [expiresIn] seconds less [margin] from now. */
    fun setExpirationTime(expiresIn: Int, margin: Int) {
        expiration = Calendar.getInstance().apply { add(Calendar.SECOND, expiresIn - margin) }
    }

    fun requestPending(): Boolean = status == "Pending"
}

/** The appointment a catalog feed of the pricing options that pay for it is asked for. */
class AppointmentSearchDefinition(
    var start: String? = null,
    var end: String? = null,
    var staffId: Int? = null,
    var locationId: Int? = null,
    var sessionTypeId: Int? = null,
)
