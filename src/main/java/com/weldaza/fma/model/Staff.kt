package com.weldaza.fma.model

class Staff {
    var id: Long? = null
    var firstName: String? = null
    var lastName: String? = null
    var name: String? = null
    var imageUrl: String? = null
    var bio: String? = null
}
