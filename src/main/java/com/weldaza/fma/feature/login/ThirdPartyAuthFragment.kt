/*
 * Runs a browser sign-in with an OpenID provider and reacts to how it ends. The activity-shared
 * view model holds the sign-in state. This fragment starts logIn once and maps each state to an
 * exit: success finishes the activity with RESULT_OK, cancel pops back, and an error opens the
 * error dialog with a retry.
 */
package com.weldaza.fma.feature.login

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import auth.ThirdPartyAuthState
import com.weldaza.fma.core.data.remote.exception.NoNetworkException
import com.weldaza.fma.feature.common.navigation.setNavigationClickListener
import com.weldaza.reformfittrainingclub.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/** Signs in with the provider of [ThirdPartyAuthFragmentArgs] in the browser; closes the sign-in when it succeeds. */
class ThirdPartyAuthFragment : Fragment(R.layout.fragment_third_party_auth) {

    private val args: ThirdPartyAuthFragmentArgs by navArgs()

    /**
     * Shared with the activity, so the state outlives this fragment's view and is seen again after
     * the view is recreated.
     */
    private val viewModel: ThirdPartyAuthViewModel by sharedViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Toolbar>(R.id.toolbar).apply { title = args.title }
            .setNavigationClickListener { findNavController().popBackStack() }
        viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                // Success ends the whole host activity, not just this screen.
                ThirdPartyAuthState.Success -> activity?.run {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
                ThirdPartyAuthState.Canceled -> findNavController().popBackStack()
                is ThirdPartyAuthState.Error -> showError(state.error)
                else -> Unit
            }
        }
        // once the screen shows, so that a sign-in that ends at once (no network) still reaches the observer
        if (savedInstanceState == null) {
            // launchWhenStarted holds the block until the view is started, and cancels it when the
            // view's lifecycle is destroyed.
            viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                viewModel.logIn(args.openIdProvider, requireActivity().activityResultRegistry)
            }
        }
    }

    private fun showError(error: Throwable) {
        val (title, message) = errorMessage(error)
        // The keys must match ThirdPartyAuthErrorDialogFragment's args. retryArgs is this
        // fragment's bundle, so the dialog can rebuild the provider and title.
        findNavController().navigate(
            R.id.action_thirdPartyAuthFragment_to_thirdPartyAuthErrorDialogFragment,
            bundleOf("dialogTitle" to title, "dialogMessage" to message, "retryArgs" to args.toBundle()),
        )
    }

    /**
     * Any Throwable other than NoNetworkException gets the generic pair; both values are string
     * resource ids.
     */
    companion object {
        /** The error dialog's title and message for a failed sign-in. */
        fun errorMessage(error: Throwable): Pair<Int, Int> = when (error) {
            is NoNetworkException -> R.string.third_party_auth_network_error_title to R.string.third_party_auth_network_error_message
            else -> R.string.third_party_auth_error_title to R.string.third_party_auth_error_message
        }
    }
}
