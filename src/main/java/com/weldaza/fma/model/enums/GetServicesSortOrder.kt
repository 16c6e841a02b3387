/*
 * Three orders for services: by name, by rising price and by falling price.
 */
package com.weldaza.fma.model.enums

enum class GetServicesSortOrder {
    ALPHABETICALLY,
    PRICE_ASC,
    PRICE_DESC
}
