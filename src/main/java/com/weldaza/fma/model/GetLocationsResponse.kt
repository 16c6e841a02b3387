package com.weldaza.fma.model

/** The legacy API's answer with the selected site's locations. */
class GetLocationsResponse(val isSuccess: Boolean = false, val locations: List<Location>? = null)
