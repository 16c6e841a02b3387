package com.weldaza.fma.feature.performancemetrics.presentation

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.BundleCompat
import com.google.android.material.composethemeadapter.MdcTheme
import com.weldaza.fma.feature.performancemetrics.presentation.compose.PerformanceMetricsNavigation
import com.weldaza.fma.feature.performancemetrics.presentation.state.PerformanceMetricsScreenArgs

/**
 * The performance metrics screens: a class's details when opened with its args (the profile's schedule, home's last
 * visit), else the user's classes with metrics (the profile's Metrics page, the bottom bar's metrics tab).
 */
class PerformanceMetricsActivity : AppCompatActivity() {

  /** The args the activity was opened with: the profile's action names them performanceMetricsScreenArgs, home's screenArgs. */
  class MetricsState(val args: PerformanceMetricsScreenArgs?)

  fun metricsState(): MetricsState? = intent.extras?.let { extras ->
    MetricsState(listOf("performanceMetricsScreenArgs", "screenArgs").firstNotNullOfOrNull {
      BundleCompat.getParcelable(extras, it, PerformanceMetricsScreenArgs::class.java)
    })
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContent {
      MdcTheme {
        PerformanceMetricsNavigation(metricsState()?.args) { finish() }
      }
    }
  }
}
