package com.weldaza.fma.core.domain

/**
 * The fields by which locations can be sorted: name, country or state.
 */
enum class WapLocationSortOrderEntity {
    NAME,
    COUNTRY,
    STATE
}
