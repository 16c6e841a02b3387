package com.weldaza.fma.core.domain

/**
 * The states an app version can be in: active, deprecated or obsolete.
 */
enum class WapVersionStateEntity {
    VERSION_ACTIVE,
    VERSION_DEPRECATED,
    VERSION_OBSOLETE
}
