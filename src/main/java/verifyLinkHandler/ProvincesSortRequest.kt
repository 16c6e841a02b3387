package verifyLinkHandler

import com.weldaza.fma.core.data.cache.entities.CountryEntity

/** Query for the cached provinces of a country. */
data class ProvincesSortRequest(val countryEntity: CountryEntity, val sortBy: List<Pair<String, Boolean>>)
