package storage

typealias WapPromoGroupSource = cacheentry.WapPromoGroupSource
