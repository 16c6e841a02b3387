package com.weldaza.fma.core.data.remote.model

/**
 * The booking status of a class (see ClassTypeObject.status).
 */
data class Status(val id: Int, val name: String)
