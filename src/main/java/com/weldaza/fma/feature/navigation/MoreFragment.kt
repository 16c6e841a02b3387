/*
 * Shows the "More" screen: a toolbar with a location picker and a list of menu entries, topped by
 * a signed-in user header. Overflow items from the shared BottomNavigationViewModel are passed
 * into MoreViewModel. Its menuItems, subscription and locationSelectorVisible LiveData then drive
 * the adapter, the user header and the toolbar item. Taps on list entries go through one listener
 * that either navigates, shows a snackbar or asks to confirm sign out. Results from the quick
 * picker dialog come back through onResult, which refreshes the data or shows an error dialog.
 */
package com.weldaza.fma.feature.navigation

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.volley.VolleyError
import com.weldaza.fma.core.functional.Result2
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import com.weldaza.fma.feature.common.navigation.setupWithNavControllerTopDestinations
import com.weldaza.fma.feature.familyaccounts.presentation.UserViewModel
import com.weldaza.fma.feature.location.QuickPickerDialogFragment
import com.weldaza.fma.feature.profile.presentation.GenericErrorDialog
import com.weldaza.fma.feature.profile.presentation.NetworkErrorDialog
import com.weldaza.fma.feature.profile.presentation.ProfileImageLoader
import com.weldaza.fma.util.NavigationActivityHelper
import com.weldaza.reformfittrainingclub.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import analytics2.Analytics
import analytics.AnalyticsScreen
import analytics.AnalyticsSection
import analytics.trackScreen
import analytics2.UserSession
import app.analytics.event.ActionNames
import app.analytics.event.BreadcrumbName
import app.analytics.event.ViewName
import databinding.FragmentMoreBinding
import menu.LoginState
import menu.MenuItem2
import menu.mapping.toMenuItem
import menu.mapping.toProfileMenuItem
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import menu.model.CachedResult
import menu.model.MenuEntry
import models.SubscriberClientState
import timber.log.Timber
import kotlinx.coroutines.launch

class MoreFragment :
    Fragment(R.layout.fragment_more),
    Toolbar.OnMenuItemClickListener,
    QuickPickerDialogFragment.Listener {

    private val moreViewModel: MoreViewModel by viewModel()

    // region - BottomNavigationViewModel

    private val bottomNavigationViewModel: BottomNavigationViewModel by sharedViewModel()

    // endregion

    private val userViewModel: UserViewModel by sharedViewModel()

    /**
     * Kept so bindState can reach the views outside onViewCreated. It is null before the view
     * exists and after onDestroyView, and bindState returns early in those cases.
     */
    private var binding: FragmentMoreBinding? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Logged once each time a view is created, not on each return to the screen.
        trackScreen(AnalyticsScreen.more, UserSession.user)

        val binding = FragmentMoreBinding.bind(view)

        binding.toolbar.setupWithNavControllerTopDestinations(findNavController())

        // The menu must be inflated before updateLocationSelectorVisibility looks up the
        // locationSelector item in it.
        binding.toolbar.inflateMenu(R.menu.menu_more)
        binding.toolbar.setOnMenuItemClickListener(this)

        val moreAdapter = MoreAdapter()
        moreAdapter.setListener(moreItemSelectedListener)
        binding.moreRecyclerView.adapter = moreAdapter

        (binding.moreRecyclerView.layoutManager as? LinearLayoutManager)
            ?.also { layoutManager ->
                val dividerItemDecoration = DividerItemDecoration(context, layoutManager.orientation)
                // A divider follows the layout manager's orientation. It is added only when the
                // layout manager is a LinearLayoutManager.
                binding.moreRecyclerView.addItemDecoration(dividerItemDecoration)
            }
        // Null emissions are skipped, so MoreViewModel keeps its last overflow items until a real
        // list arrives.
        lifecycleScope.launch {
            bottomNavigationViewModel.overflowItems.collect { menuItems ->
                if (menuItems != null) {
                    moreViewModel.setOverflowItems(menuItems)
                }
            }
        }

        // The observers use viewLifecycleOwner, so they stop when the view is destroyed and are
        // added again when it is recreated.
        moreViewModel.menuItems.observe(viewLifecycleOwner) {
            submitMoreItems(moreAdapter, it)
        }

        moreViewModel.subscription.observe(viewLifecycleOwner) {
            onSubscriptionChanged(it)
        }

        moreViewModel.locationSelectorVisible.observe(viewLifecycleOwner) { visible ->
            updateLocationSelectorVisibility(binding, visible)
        }

        // A QuickPickerDialogFragment restored by the child fragment manager under this tag is
        // given this fragment as its listener again. Without this, its results would not reach
        // onResult.
        val dialogFragment =
            childFragmentManager.findFragmentByTag(QUICK_PICKER_DIALOG_TAG) as? QuickPickerDialogFragment
        dialogFragment?.setListener(this)

        // Stored last, after all observers are set up. Until then, bindState sees a null binding
        // and does nothing.
        this.binding = binding
    }

    override fun onStart() {
        super.onStart()

        // Runs on every start, so the menu and subscription reload each time the user comes back
        // to this screen.
        moreViewModel.refresh()
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        // Returning true marks the click as handled. Any other item id, or a null item, returns
        // false.
        return when (item?.itemId) {
            R.id.locationSelector -> {
                QuickPickerDialogFragment.newInstance(UserSession.user)
                    .apply {
                        setListener(this@MoreFragment)
                        // The tag used here is the one onViewCreated searches for, so the dialog's
                        // listener can be reattached after recreation.
                        show(this@MoreFragment.childFragmentManager, QUICK_PICKER_DIALOG_TAG)
                    }
                true
            }
            else -> false
        }
    }

    /**
     * On success, the screen data and the shared user list are both reloaded. A re-auth request on
     * an Unavailable state is only logged here. On failure, the error goes to showError.
     */
    override fun onResult(result: Result2<SubscriberClientState>) {
        when (result) {
            is Result2.Success -> {
                moreViewModel.refresh()
                val quickPickerResult = result.value
                if (quickPickerResult is SubscriberClientState.Unavailable && quickPickerResult.reauthRequested) {
                    Timber.d("onQuickPickerResult: ReauthRequested.")
                }
                userViewModel.refreshUsers()
            }
            is Result2.Failure -> {
                showError(result.error)
            }
        }
    }

    /**
     * Opens the location setup activity, but only while the fragment is attached to a context.
     */
    override fun onDismissRequested() {
        val context = context
        if (context != null) {
            NavigationActivityHelper.startInitLocationActivity(context)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // release binding
        binding = null
    }

    // region - Methods

    private fun submitMoreItems(moreAdapter: MoreAdapter, items: List<MenuEntry>) {
        // With no context the update is dropped, because toMenuItem needs one to build each item.
        val context = context ?: return
        moreAdapter.setItems(
            items.map {
                it.toMenuItem(context)
            }
        )
    }

    private fun onSubscriptionChanged(it: CachedResult) {
        bindState(it.toProfileMenuItem())
    }

    /**
     * Maps each MenuItem2 variant to one action. Empty opens login in LOGIN mode, and GiftCards
     * only shows a "coming soon" snackbar.
     */
    private val moreItemSelectedListener: (MenuItem2) -> Unit = { destination ->
        when (destination) {
            is MenuItem2.Empty -> findNavController().navigate(
                MoreFragmentDirections.toLogin(AuthenticationActivity.StartMode.LOGIN)
            )
            is MenuItem2.Barcode -> findNavController().navigate(MoreFragmentDirections.toBarcode())
            is MenuItem2.Buy -> findNavController().navigate(MoreFragmentDirections.toBuy())
            is MenuItem2.GiftCards -> Snackbar.make(requireView(), R.string.coming_soon, Snackbar.LENGTH_SHORT).show()
            is MenuItem2.Perkville -> findNavController().navigate(MoreFragmentDirections.toPerkville())
            is MenuItem2.Reviews -> findNavController().navigate(MoreFragmentDirections.toReviews())
            is MenuItem2.WhatsHotItem -> {
                // The Promos breadcrumb click is logged before the screen navigates to the promo
                // group.
                val screenName = BreadcrumbName.requireValue("Promos")
                Analytics.logEvent(
                    screenName,
                    UserSession.user,
                    AnalyticsSection.Breadcrumb,
                    ActionNames.click,
                    ViewName.requireValue("promo")
                )
                findNavController().navigate(
                    MoreFragmentDirections.toPromo(destination.promosGroup, UserSession.user)
                )
            }
            is MenuItem2.LocationInfo -> findNavController().navigate(MoreFragmentDirections.toLocationInfo())
            is MenuItem2.Notifications -> findNavController().navigate(MoreFragmentDirections.toNotifications())
            is MenuItem2.Settings -> findNavController().navigate(MoreFragmentDirections.toSettings())
            is MenuItem2.SignOut -> showSignOutConfirmationDialog()
        }
    }

    /**
     * Shows or hides the toolbar's location picker to match MoreViewModel.locationSelectorVisible.
     */
    private fun updateLocationSelectorVisibility(binding: FragmentMoreBinding, visible: Boolean) {
        binding.toolbar.menu
            .findItem(R.id.locationSelector)
            .isVisible = visible
    }

    /**
     * Sign out happens only after the positive button is pressed. Its callback refreshes the
     * screen so the logged-out state appears. Cancel has no listener and simply closes the dialog.
     */
    private fun showSignOutConfirmationDialog() {
        MaterialAlertDialogBuilder(requireContext())
            .setMessage(getString(R.string.sign_out_confirmation_message))
            .setPositiveButton(R.string.sign_out) { _, _ ->
                moreViewModel.signOut {
                    moreViewModel.refresh()
                }
            }
            .setNegativeButton(R.string.cancel_button, null)
            .create()
            .show()
    }

    /**
     * A LoggedOut state hides the whole header. A LoggedIn state fills in the name, the check-in
     * id and the avatar.
     */
    private fun bindState(loginState: LoginState) {
        val binding = this.binding ?: return
        when (loginState) {
            is LoginState.LoggedOut -> {
                binding.loggedInContainer.visibility = View.GONE
            }
            is LoginState.LoggedIn -> {
                // this should be visible
                binding.loggedInContainer.visibility = View.VISIBLE

                // update the user name
                binding.moreUserName.text = loginState.userState.fullName

                // For an id value such as "AB12", the regex matches each character and appends a
                // space, giving "A B 1 2 ". trim then removes the final space, so a screen reader
                // reads the id one character at a time.
                val formattedId = loginState.subscriberClientCheckInId?.let { checkInId ->
                    // The content description puts a space after every character of the id
                    binding.moreClientCheckInId.contentDescription =
                        getString(R.string.client_id_label, checkInId.value.replace(".".toRegex(), "$0 ").trim())

                    getString(R.string.client_id_label, checkInId)
                }.orEmpty()

                binding.moreClientCheckInId.text = formattedId
                // With no check-in id, the text is set to an empty string and the view is hidden.
                binding.moreClientCheckInId.visibility = if (loginState.subscriberClientCheckInId == null) {
                    View.GONE
                } else {
                    View.VISIBLE
                }

                // update user icon
                ProfileImageLoader.load(
                    loginState.userState,
                    binding.moreUserIcon
                )
            }
        }
    }

    private fun showError(error: Throwable) {
        // Only diplay a new dialog if one isn't already visible
        val visibleDialog =
            activity?.supportFragmentManager?.findFragmentByTag(VISIBLE_ERROR_DIALOG_TAG) as DialogFragment?
        if (visibleDialog == null) {
            // A VolleyError gets the network error dialog, and any other Throwable gets the
            // generic one.
            val errorDialogFragment = if (error is VolleyError) {
                NetworkErrorDialog()
            } else {
                GenericErrorDialog()
            }

            showError(errorDialogFragment)
        }
    }

    private fun showError(errorDialogFragment: DialogFragment) {
        // Shown in this fragment's child fragment manager under DIALOG_TAG.
        errorDialogFragment.show(childFragmentManager, DIALOG_TAG)
    }

    // endregion

    companion object {

        private const val QUICK_PICKER_DIALOG_TAG = "MoreFragment.QuickPickerDialogFragment"

        private const val VISIBLE_ERROR_DIALOG_TAG = "error dialog tag"

        private const val DIALOG_TAG = "error_dialog_tag"
    }
}
