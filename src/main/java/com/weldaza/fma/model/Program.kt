/*
 * A Serializable program, known only by its optional id.
 */
package com.weldaza.fma.model

class Program : java.io.Serializable {
    var id: Int? = null
}
