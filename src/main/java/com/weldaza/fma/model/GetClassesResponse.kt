package com.weldaza.fma.model

/** The classes a request answered with. */
object GetClassesResponse {
    /** Orders classes by their start, the undated last. */
    @JvmStatic
    fun getClassDataComparatorByDate(): Comparator<ClassData> = compareBy(nullsLast()) { it.startDateTime }
}
