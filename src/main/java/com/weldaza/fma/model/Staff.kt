/*
 * A staff member's id, names, image URL and bio, each nullable and Serializable.
 */
package com.weldaza.fma.model

import java.io.Serializable

class Staff : Serializable {
    var id: Long? = null
    var firstName: String? = null
    var lastName: String? = null
    var name: String? = null
    var imageUrl: String? = null
    var bio: String? = null
}
