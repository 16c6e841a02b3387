package com.weldaza.fma.core.data.remote.service.params

/** Which visits a visits request keeps: all of them, or only those signed in to. */
enum class ClassVisitStatus {
    NONE,
    IS_SIGNED_IN
}
