package com.weldaza.fma.core.data.cache

import com.weldaza.fma.core.data.cache.entities.CountryEntity
import com.weldaza.fma.core.data.cache.entities.ProvinceEntity

// The cached rows under the names the repositories read them by

typealias CacheLocation = CountryEntity

typealias CacheItem = ProvinceEntity

typealias CachedSiteSetting = SiteSetting2
