package com.weldaza.fma.feature.navigation

/** The bottom bar's tabs; those that don't fit in the bar are listed in the More tab. */
enum class BottomNavigationItem { Start, Schedule, Home, Third, Secondary, More }
