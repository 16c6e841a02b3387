package com.weldaza.fma.model.enums

enum class CatalogFeedItemPackageSortOrder {
    ALPHABETICALLY,
    PRICE_ASC,
    PRICE_DESC
}
