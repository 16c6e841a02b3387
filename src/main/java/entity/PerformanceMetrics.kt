package entity

import metrics.MetricsSummary

/** A class visit's metric totals ([data]) and the readings taken during class. */
data class PerformanceMetrics(val data: MetricsSummary, val samples: List<MetricSample>)

/** The cadence (RPM) and heart rate (BPM) read [seconds] into the class, where recorded. */
data class MetricSample(val seconds: Int, val rpm: Double?, val bpm: Int?)
