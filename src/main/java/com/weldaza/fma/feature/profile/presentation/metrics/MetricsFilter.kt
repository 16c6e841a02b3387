package com.weldaza.fma.feature.profile.presentation.metrics

/** How the profile's metrics chart groups the classes of the last 30 days: a bar per day or per week. */
enum class MetricsFilter { Daily, Weekly }
