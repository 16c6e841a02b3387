/*
 * Review kinds with numeric ids; fromId maps an id back, and an unknown id such as 7 gives CLASS.
 */
package com.weldaza.fma.core.domain

enum class ReviewTypeEntity(val value: Int) {
    CLASS(1),
    APPOINTMENT(2),
    ENROLLMENT(3);

    companion object {
        fun fromId(id: Int): ReviewTypeEntity = values().firstOrNull { it.value == id } ?: CLASS
    }
}
