/*
 * A mutable, Serializable class description: id, name, description and prerequisites.
 */
package com.weldaza.fma.model

import java.io.Serializable

class ClassDescription : Serializable {
    var id: Int? = null
    var name: String? = null
    var description: String? = null
    var prereq: String? = null
}
