/*
 * The fields by which a list of countries can be sorted.
 */
package com.weldaza.fma.core.domain

enum class CountriesSortOrderEntity {
    ID,
    NAME
}
