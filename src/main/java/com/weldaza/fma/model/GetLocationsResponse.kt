package com.weldaza.fma.model

class GetLocationsResponse(val isSuccess: Boolean = false, val locations: List<Location>? = null)
