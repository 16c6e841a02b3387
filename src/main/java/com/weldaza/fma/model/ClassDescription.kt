package com.weldaza.fma.model

import java.io.Serializable

class ClassDescription : Serializable {
    var name: String? = null
    var description: String? = null
    var prereq: String? = null
}
