package com.weldaza.fma.model

class Program {
    var id: Int? = null
}
