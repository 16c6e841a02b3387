package com.weldaza.fma.feature.profile

import androidx.fragment.app.Fragment

/**
 * The profile hub's Metrics page, shown when the studio enables metrics. Its screen (ProfileMetricsLayout over
 * ProfileMetricsViewModel) comes with the performance metrics issue; until then the page is empty, as the bottom
 * bar's tabs whose screens are not in the build.
 */
class ProfileMetricsFragment : Fragment() {
  companion object {
    fun newInstance() = ProfileMetricsFragment()
  }
}
