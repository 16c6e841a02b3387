/*
 * A site's location: ids, name and two address lines, all optional and mutable.
 */
package com.weldaza.fma.model

import java.io.Serializable

class Location(
    var siteId: Int? = null,
    var id: Int? = null,
    var name: String? = null,
    var address: String? = null,
    var address2: String? = null
) : Serializable
