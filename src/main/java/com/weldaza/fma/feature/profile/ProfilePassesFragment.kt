/*
 * Shows the member's passes in a swipe-to-refresh list driven by two view models: a
 * fragment-scoped passes model and a user model shared with the activity. onViewCreated binds the
 * layout and then wires the observers. The loading flag swaps the list for the refresh spinner. A
 * Ready state installs a fresh adapter, and an Error is reported through ActivityMessenger. A
 * change of selected user forces a refetch, and the view config is requested last.
 */
package com.weldaza.fma.feature.profile

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.weldaza.fma.feature.familyaccounts.presentation.UserViewModel
import com.weldaza.fma.feature.profile.presentation.EmptyStateActionState
import com.weldaza.fma.feature.profile.presentation.PassesState
import com.weldaza.reformfittrainingclub.R
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import app.databinding.ProfilePassesBinding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import util.ActivityMessenger

@Instrumented
class ProfilePassesFragment : Fragment(R.layout.fragment_profile_passes), TraceFieldInterface {

    private val passesListViewModel: PassesListViewModel by viewModel()
    private val userViewModel: UserViewModel by sharedViewModel()
    /**
     * Only the Action variant leads anywhere; every other empty-state value is ignored.
     */
    private val emptyStateActionListener: (EmptyStateActionState) -> Unit = { actionState ->
        if (actionState is EmptyStateActionState.Action) navigateToPasses()
    }

    private fun navigateToPasses() {
        // A null deep link makes the tap do nothing.
        passesListViewModel.getDeepLinkUri()?.let { findNavController().navigate(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = ProfilePassesBinding.bind(view)

        binding.swipeRefresh.setOnRefreshListener {
            passesListViewModel.fetchPasses(forceRefresh = true)
        }

        // Observers are tied to viewLifecycleOwner, so they stop with the view whose binding they
        // capture.
        passesListViewModel.loading.observe(viewLifecycleOwner) { isLoading ->
            binding.list.isVisible = !isLoading
            binding.swipeRefresh.isRefreshing = isLoading
        }

        passesListViewModel.passesState.observe(viewLifecycleOwner) { passesState ->
            when (passesState) {
                is PassesState.Error -> ActivityMessenger.showError(activity, passesState.e)
                is PassesState.Ready -> {
                    // Each Ready emission builds a new adapter, so the empty-state listener must
                    // be attached again every time.
                    val passesAdapter =
                        PassesListAdapter(passesState.passesViewConfig.shouldShowBuyButton, view.context, passesState.passes)
                    passesAdapter.setActionListener(emptyStateActionListener)
                    binding.list.adapter = passesAdapter
                }
                else -> { }
            }
        }

        // The emitted user is not read; any change simply reloads passes for whoever is now
        // selected.
        userViewModel.selectedUser.observe(viewLifecycleOwner) {
            passesListViewModel.fetchPasses(forceRefresh = true)
        }

        passesListViewModel.fetchViewConfig()
    }

    override fun _nr_setTrace(trace: Trace?) {
        // Traces are not stored by this fragment.
    }

    companion object {
        fun createInstance() = ProfilePassesFragment()
    }
}
