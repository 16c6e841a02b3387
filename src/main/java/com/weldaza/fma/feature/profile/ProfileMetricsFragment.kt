/*
 * Hosts the metrics screen as a ComposeView whose content is ProfileMetricsLayout in the Material
 * theme. Fetches come from two places. One is every selected user delivered by the activity-wide
 * UserViewModel. The other is each refresh request from the metrics view model's message handler,
 * which refetches with swipeForcedRefresh for the user the view model already holds.
 */
package com.weldaza.fma.feature.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.google.android.material.composethemeadapter.MdcTheme
import com.weldaza.fma.feature.familyaccounts.presentation.UserViewModel
import com.weldaza.fma.feature.profile.presentation.metrics.compose.ProfileMetricsLayout
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The profile hub's Metrics page, shown when the studio enables metrics: the selected user's metrics of their classes
 * (ProfileMetricsLayout); "Your activity" opens the classes with metrics. A refresh of its empty screen fetches again.
 */
class ProfileMetricsFragment : Fragment() {

  private val metricsViewModel: ProfileMetricsViewModel by viewModel()
  /**
   * sharedViewModel scopes this to the activity, so the selected user is the one shared by the
   * hub's pages.
   */
  private val userViewModel: UserViewModel by sharedViewModel()

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
    ComposeView(requireContext()).apply {
      setContent {
        MdcTheme {
          ProfileMetricsLayout(metricsViewModel) {
            findNavController().navigate(ProfileFragmentDirections.toPerformanceMetricsClassesActivity(null))
          }
        }
      }
    }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Observing delivers the current user at once if one is set, so this also makes the first
    // fetch.
    userViewModel.selectedUser.observe(viewLifecycleOwner) { metricsViewModel.fetchMetrics(selectedUser = it) }
    metricsViewModel.messageHandler.refreshRequested.observe(viewLifecycleOwner) {
      metricsViewModel.fetchMetrics(swipeForcedRefresh = true, selectedUser = metricsViewModel.getSelectedUser())
    }
  }

  companion object {
    fun newInstance() = ProfileMetricsFragment()
  }
}
