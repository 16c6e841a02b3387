/*
 * Tells an upcoming visit apart from a previous one.
 */
package com.weldaza.fma.feature.profile.domain

enum class VisitEntityDirection {
    UPCOMING,
    PREVIOUS
}
