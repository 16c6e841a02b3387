package com.weldaza.fma.model

class Location(
    var siteId: Int? = null,
    var id: Int? = null,
    var name: String? = null
)
