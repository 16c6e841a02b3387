/*
 * The fields by which a list of gender options can be sorted.
 */
package com.weldaza.fma.core.domain

enum class GenderOptionSortOrderEntity {
    ID,
    NAME
}
