/*
 * A session type's id, names, description and default length, each nullable and Serializable.
 */
package com.weldaza.fma.model

import java.io.Serializable

class SessionType : Serializable {
    var id: Int? = null
    var name: String? = null
    var programName: String? = null
    var description: String? = null
    var defaultTimeLength: Int? = null
}
