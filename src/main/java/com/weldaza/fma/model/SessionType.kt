package com.weldaza.fma.model

class SessionType {
    var id: Int? = null
    var name: String? = null
    var programName: String? = null
    var description: String? = null
    var defaultTimeLength: Int? = null
}
