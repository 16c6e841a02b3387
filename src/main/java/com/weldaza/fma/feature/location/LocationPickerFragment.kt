/*
 * Screen where the user picks a gym through chained country, state and studio spinners, then saves
 * it. Locations from the view model fill the spinners; the studio choice is stored as
 * viewModel.selectedGymId, and the save button hands it to selectGymId. The selection observer
 * then drives the progress dialog and, by InitState, moves on to the main screen, the splash
 * screen, a sign-in prompt or an error dialog. The view binding exists only between onCreateView
 * and onDestroyView.
 */
package com.weldaza.fma.feature.location

import android.app.TaskStackBuilder
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView

import androidx.annotation.Keep
import androidx.fragment.app.DialogFragment

import app.databinding.LocationPickerBinding
import app.model.LocationEntity2

import logging.Logger

import com.android.volley.VolleyError
import com.weldaza.fma.core.data.remote.exception.NoNetworkException
import com.weldaza.fma.core.functional.Result2
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import com.weldaza.fma.feature.authentication.AuthenticationArgs
import com.weldaza.fma.feature.navigation.LocationPickerViewModel
import com.weldaza.fma.feature.profile.presentation.GenericErrorDialog
import com.weldaza.fma.feature.profile.presentation.NetworkErrorDialog
import com.weldaza.fma.feature.splash.SplashActivity
import com.weldaza.fma.util.DeviceRegistrationUtils
import com.weldaza.fma.util.DialogButtonFactory
import com.weldaza.fma.util.NavigationActivityHelper
import com.weldaza.fma.views.fragments.FMAFragment
import com.weldaza.fma.views.widgets.SelectionItem
import com.weldaza.fma.views.widgets.SelectionItemMapper
import com.weldaza.reformfittrainingclub.R

import org.koin.androidx.viewmodel.ext.android.viewModel

import initialization.InitState

@Keep
class LocationPickerFragment : FMAFragment() {

    companion object {
        /**
         * Fragment tag for error dialogs; showError checks it so at most one error dialog is open
         * at a time.
         */
        private const val ERROR_DIALOG = "LocationPickerFragment.ErrorDialog"
    }

    private val viewModel: LocationPickerViewModel by viewModel()

    /**
     * Set in onCreateView and cleared in onDestroyView, so callbacks reach it through safe calls.
     */
    private var binding: LocationPickerBinding? = null

    /**
     * Save becomes enabled only when the chosen item's value is a LocationEntity2; any other value
     * falls through to onNothingSelected, which disables save but leaves the earlier selectedGymId
     * in place.
     */
    private fun createOnGymItemSelectedListener(): AdapterView.OnItemSelectedListener {
        return object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, pos: Int, id: Long) {
                binding?.saveButton?.isEnabled = true
                // Assumes every adapter item is a SelectionItem; any other type throws here.
                val item = parent.getItemAtPosition(pos) as SelectionItem
                val gyms = item.value as? LocationEntity2
                if (gyms != null) {
                    viewModel.selectedGymId = gyms.id
                } else {
                    onNothingSelected(parent)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                binding?.saveButton?.isEnabled = false
            }
        }
    }

    /**
     * If the fragment is detached, activity is null and only the progress dialog is hidden.
     */
    private fun goNextStep() {
        dialogHelper.hideProgressDialog()
        activity?.let {
            NavigationActivityHelper.startBottomNavigationActivity(it)
        }
    }

    /**
     * The progress dialog stays up after selectGymId; the selection observer hides it once the
     * state leaves Loading. A null id just closes it again.
     */
    private fun onSaveGymSelected(selectedGymId: Long?) {
        dialogHelper.showProgressDialog()
        if (selectedGymId == null) {
            dialogHelper.hideProgressDialog()
        } else {
            viewModel.selectGymId(selectedGymId)
        }
    }

    private fun onServerRequestError(throwable: Throwable) {
        dialogHelper.hideProgressDialog()
        showError(throwable)
    }

    /**
     * If a dialog with ERROR_DIALOG is already attached, this error is dropped. Network failures,
     * either NoNetworkException or a VolleyError such as a timeout, get NetworkErrorDialog;
     * everything else gets GenericErrorDialog.
     */
    private fun showError(throwable: Throwable) {
        val fragment = childFragmentManager.findFragmentByTag(ERROR_DIALOG)
        if ((fragment as? DialogFragment) == null) {
            if (throwable is NoNetworkException || throwable is VolleyError) {
                showError(NetworkErrorDialog())
            } else {
                showError(GenericErrorDialog())
            }
        }
    }

    private fun showError(errorDialog: DialogFragment) {
        errorDialog.show(childFragmentManager, ERROR_DIALOG)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without a parent container; the binding is kept for use in onViewCreated.
        return LocationPickerBinding.inflate(inflater).also { binding = it }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps the destroyed view from being held while the fragment
        // instance lives on.
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // Keeps a progress dialog from a pending save from staying visible while the fragment is
        // paused.
        dialogHelper.hideProgressDialog()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            // Bound to viewLifecycleOwner, so the observer goes away with the view.
            viewModel.selection.observe(viewLifecycleOwner) { state ->
                Logger.instance.tag("LocationPickerFragment").log("onViewCreated: InitState = $state")
                // Progress visibility is set before the state dispatch: Loading shows it and every
                // other state hides it, so the Loading branch below needs no action.
                if (state is InitState.Loading) {
                    dialogHelper.showProgressDialog()
                } else {
                    dialogHelper.hideProgressDialog()
                }

                when (state) {
                    // Redirect, Reset, Stopped, Suspended and Terminated all restart at the splash
                    // screen.
                    InitState.Redirect -> NavigationActivityHelper.startSplashActivity(view.context)

                    is InitState.Error -> onServerRequestError(state.error)

                    is InitState.Ready -> {
                        // Registers the device (second argument true) before moving on to the
                        // bottom-navigation screen.
                        DeviceRegistrationUtils.registerDevice(activity, true)
                        goNextStep()
                    }

                    InitState.SignInRequired -> {
                        // Shows a single sign-in button. Its click starts the splash screen with
                        // the login screen on top, so going back from login lands on splash.
                        dialogHelper.showAlertDialog(
                            getString(R.string.sorry),
                            getString(R.string.generic_error_message_header),
                            DialogButtonFactory.createButtons(getString(R.string.sign_in), null, null)
                        ) { _, _ ->
                            val signInIntent = Intent(requireContext(), AuthenticationActivity::class.java)
                            val signInBundle = AuthenticationArgs(AuthenticationActivity.StartMode.LOGIN).toBundle()
                            signInIntent.putExtras(signInBundle)
                            // The sign-in intent adds CLEAR_TOP and NEW_TASK on top of what
                            // TaskStackBuilder sets for the stack.
                            signInIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                            TaskStackBuilder.create(requireContext())
                                .addNextIntent(Intent(requireContext(), SplashActivity::class.java))
                                .addNextIntent(signInIntent)
                                .startActivities()
                        }
                    }

                    InitState.Reset -> NavigationActivityHelper.startSplashActivity(view.context)

                    InitState.Stopped -> NavigationActivityHelper.startSplashActivity(view.context)

                    InitState.Suspended -> NavigationActivityHelper.startSplashActivity(view.context)

                    InitState.Terminated -> NavigationActivityHelper.startSplashActivity(view.context)

                    InitState.Loading -> {
                        // Do nothing
                    }
                }
            }

            // Stays disabled until the studio listener sees a gym.
            saveButton.isEnabled = false
            saveButton.setOnClickListener {
                // A click with no selectedGymId does nothing.
                viewModel.selectedGymId?.let {
                    onSaveGymSelected(it)
                }
            }

            // Only the country spinner gets items directly; setNextSmartSpinner links country to
            // state and state to studio.
            countrySpinner.setNextSmartSpinner(stateSpinner)
            countrySpinner.setVisibleOnlyWithMultipleItems(true)
            countrySpinner.setHint(R.string.spinner_country_hint)
            stateSpinner.setNextSmartSpinner(studioSpinner)
            stateSpinner.setVisibleOnlyWithMultipleItems(true)
            stateSpinner.setHint(R.string.spinner_state_hint)
            studioSpinner.setHint(R.string.spinner_studio_hint)
            studioSpinner.setOnItemSelectedListener(createOnGymItemSelectedListener())

            // A failure opens an error dialog. A success fills the country spinner. With exactly
            // one location, its id is stored at once; with more, the studio listener sets it.
            viewModel.locations.observe(viewLifecycleOwner) { locations ->
                when (locations) {
                    is Result2.Failure -> {
                        showError(locations.error)
                    }

                    is Result2.Success -> {
                        val items = SelectionItemMapper.toSelectionItems(locations.data)
                        countrySpinner.setSelectionItems(items)
                        if (locations.data.size == 1) {
                            viewModel.selectedGymId = locations.data.first().id
                        }
                    }
                }
            }
        }
    }
}
