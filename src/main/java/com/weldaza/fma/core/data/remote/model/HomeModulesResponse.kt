package com.weldaza.fma.core.data.remote.model

/**
 * The modules of a gym's home screen, in display order.
 */
data class HomeModulesResponse(val homeModules: List<HomeModule>? = null) {
    data class HomeModule(val module: HomeModuleData? = null)
}
