/*
 * Lets service categories be ordered either by name or by type.
 */
package com.weldaza.fma.core.domain

enum class ServiceCategorySortOrderEntity {
    NAME,
    TYPE
}
