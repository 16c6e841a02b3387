package com.weldaza.fma.model

class ClassDescription {
    var name: String? = null
}
