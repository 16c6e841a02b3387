package com.weldaza.fma.feature.performancemetrics.presentation

/** The reading a class's chart shows: cadence (RPM) or heart rate (BPM). */
enum class GraphFilter { RPM, BPM }
