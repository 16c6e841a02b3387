/*
 * The kinds of visit a LastVisitItem's type can name: class, appointment or enrollment.
 */
package com.weldaza.fma.feature.home.presentation

enum class VisitType {
    CLASS,
    APPOINTMENT,
    ENROLLMENT
}
