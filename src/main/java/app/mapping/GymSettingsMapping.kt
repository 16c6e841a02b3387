/*
 * Maps the gym's services sort-order string onto two parallel sort enums using the same rules.
 * Each of the three known strings picks its matching value, and null or any other string falls
 * back to price ascending.
 */
package app.mapping

import com.weldaza.fma.core.data.remote.model.GymSettings
import com.weldaza.fma.model.enums.CatalogFeedItemPackageSortOrder
import com.weldaza.fma.model.enums.GetServicesSortOrder

/**
 * Comparison is exact and case-sensitive: "price_desc" gives PRICE_DESC, but "Price_Desc" matches
 * no branch and yields PRICE_ASC.
 */
fun GymSettings.toCatalogSortOrder(): CatalogFeedItemPackageSortOrder =
    when (getServicesSortOrder) {
        "alphabetically" -> CatalogFeedItemPackageSortOrder.ALPHABETICALLY
        "price_desc" -> CatalogFeedItemPackageSortOrder.PRICE_DESC
        "price_asc", null -> CatalogFeedItemPackageSortOrder.PRICE_ASC
        else -> CatalogFeedItemPackageSortOrder.PRICE_ASC // Default to ASC for unknown values
    }

/**
 * Keep these branches in step with toCatalogSortOrder so that both enums agree for the same
 * setting.
 */
fun GymSettings.toServicesSortOrder(): GetServicesSortOrder =
    when (getServicesSortOrder) {
        "alphabetically" -> GetServicesSortOrder.ALPHABETICALLY
        "price_desc" -> GetServicesSortOrder.PRICE_DESC
        "price_asc", null -> GetServicesSortOrder.PRICE_ASC
        else -> GetServicesSortOrder.PRICE_ASC // Default to ASC for unknown values
    }
