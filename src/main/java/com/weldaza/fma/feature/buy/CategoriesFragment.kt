/*
 * Shows the buy tab's category list for the selected user, switching between a logged-out prompt,
 * the list, and an empty or error panel. View model LiveData drive the screen: loading toggles the
 * swipe spinner, a successful categories result either builds the list through getAutopayLabel or
 * updates the existing adapter, and a failure fills the error panel. Pull-to-refresh, a change of
 * selected user and the error panel's refresh link all call fetchCategories(true), while onStart
 * and a location pick call it with no argument. Opening a category launches BuyActivity through
 * activityLauncher, and a completed purchase result shows a checkout success dialog. binding is
 * assigned at the end of onViewCreated and cleared in onDestroyView, so every helper that reads it
 * does nothing while it is null.
 */
package com.weldaza.fma.feature.buy

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.weldaza.fma.core.data.remote.exception.NoNetworkException
import com.weldaza.fma.core.data.remote.exception.ServerException
import com.weldaza.fma.core.data.remote.model.AutopaysLabel
import com.weldaza.fma.core.functional.Result2 as Result
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import com.weldaza.fma.feature.common.navigation.setupWithNavControllerTopDestinations
import com.weldaza.fma.feature.common.view.setOnSafeClickListener
import com.weldaza.fma.feature.familyaccounts.presentation.UserViewModel
import com.weldaza.fma.feature.familyaccounts.presentation.view.UserSelectionPopupWindow
import com.weldaza.fma.feature.location.QuickPickerDialogFragment
import com.weldaza.fma.util.CheckoutSuccessDialog
import com.weldaza.fma.util.NavigationActivityHelper
import com.weldaza.reformfittrainingclub.R
import app.model.CategoryFilter
import app.databinding.FragmentCategoriesBinding
import app.util.tintedDrawable
import logging.Logger
import service.category.toServiceCategory
import models.SubscriberClientState
import analytics2.UserSession
import tint.tintCompoundDrawables
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class CategoriesFragment
    : Fragment(R.layout.fragment_categories),
    Toolbar.OnMenuItemClickListener,
    QuickPickerDialogFragment.Listener {

    private var binding: FragmentCategoriesBinding? = null
    val buyViewModel: BuyViewModel by viewModel()
    private val userViewModel: UserViewModel by sharedViewModel()
    private var userSelectionPopup: UserSelectionPopupWindow? = null

    // Registered as a field initializer so the launcher exists before the fragment is created,
    // which registerForActivityResult requires; openCategory launches through it.
    private val activityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            // 555 is the result code of a completed purchase
            if (result.resultCode == 555) {
                // Either extra is null when missing, and the dialog then receives null for that
                // value.
                val productName = result.data?.getStringExtra("ShoppingCart.ARG_PRODUCT_NAME")
                val userFirstName = result.data?.getStringExtra("ShoppingCart.ARG_USER_FIRST_NAME")
                CheckoutSuccessDialog.newInstance(requireContext(), childFragmentManager, CHECKOUT_SUCCESS_TAG, null, productName, userFirstName).show(childFragmentManager, CHECKOUT_SUCCESS_TAG)
            }
        }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    // Only the location selector item is handled; returning false for anything else leaves the
    // click to other handlers.
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.locationSelector -> {
                // The picker reports back through onResult or onDismissRequested, since this
                // fragment is its listener.
                QuickPickerDialogFragment.newInstance(UserSession.user).also {
                    it.setListener(this)
                    it.show(childFragmentManager, CHILD_FRAGMENT_TAG)
                }
                return true
            }
        }
        return false
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the login state is rechecked after returning from the
        // authentication activity.
        updateUserState(buyViewModel.isLoggedIn())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FragmentCategoriesBinding.bind(view).also {
            it.userBar.lifecycleOwner = viewLifecycleOwner
            it.userBar.viewModel = userViewModel
            it.userBar.toolbar.setupWithNavControllerTopDestinations(findNavController())
            it.userBar.toolbar.inflateMenu(R.menu.menu_pos_categories)
            it.userBar.toolbar.setOnMenuItemClickListener(this)
            it.swipeRefreshLayout.setOnRefreshListener { refreshCategories() }
            buyViewModel.loading.observe(viewLifecycleOwner) { isLoading ->
                it.swipeRefreshLayout.isRefreshing = isLoading
            }
            buyViewModel.shouldShowLocationSelector().observe(viewLifecycleOwner) { isVisible ->
                it.userBar.toolbar.menu.findItem(R.id.locationSelector).isVisible = isVisible
            }
            buyViewModel.categories.observe(viewLifecycleOwner) { result ->
                when (result) {
                    is Result.Success -> {
                        // A null adapter means the list has not been built yet, so the result and
                        // binding go to getAutopayLabel's callback; later results reuse the
                        // existing adapter.
                        if (it.categoryList.adapter == null) {
                            buyViewModel.getAutopayLabel(CategoriesFragmentOnViewCreatedClosure1x5x1(this@CategoriesFragment, result, it))
                        } else {
                            // An empty list with no error ends in bindEmptyMessage through
                            // updateEmptyState.
                            updateEmptyState(isEmpty = result.value.isEmpty())
                            (it.categoryList.adapter as? CategoriesAdapter)?.submitItems(result.value)
                        }
                    }
                    is Result.Failure -> showError(result.error)
                    else -> Unit
                }
            }

            userViewModel.selectedUserFirstName.observe(viewLifecycleOwner) { firstName ->
                it.userBar.toolbar.title = firstName?.let {
                    getString(R.string.buy_for_user, it)
                } ?: getString(R.string.navigation_tab_buy)
            }

            // The popup is created further down, so a prompt arriving while it is still null is
            // ignored by the safe call.
            userViewModel.switchPromptLive.observe(viewLifecycleOwner) { _ ->
                userSelectionPopup?.showAsDropDown(it.userBar.toolbar)
            }

            // Every selected-user change forces a refresh, so prices follow the person being
            // bought for.
            userViewModel.selectedUser.observe(viewLifecycleOwner) {
                refreshCategories()
            }

            userSelectionPopup = UserSelectionPopupWindow(
                requireContext(), layoutInflater, viewLifecycleOwner, userViewModel, R.string.who_are_you_buying_for
            )

            binding = it
        }
    }

    // Receives the quick picker's outcome. On success it refetches categories and reloads users,
    // and an unavailable state with a reauth request is only logged. On failure it shows the error
    // panel.
    override fun onResult(result: Result<SubscriberClientState>) {
        when (result) {
            is Result.Success -> {
                buyViewModel.fetchCategories()
                result.value.let {
                    if (it is SubscriberClientState.Unavailable && it.reauthRequested) {
                        Logger.instance.debug("onQuickPickerResult: ReauthRequested.")
                    }
                }
                userViewModel.refreshUsers()
            }
            is Result.Failure -> {
                showError(result.error)
            }
            else -> Unit
        }
    }

    // Called when the picker is dismissed; a detached fragment has no context, and then nothing is
    // started.
    override fun onDismissRequested() {
        context?.let { NavigationActivityHelper.startInitLocationActivity(it) }
    }

    // Resets the panel to the plain "not available" look and undoes what bindErrorMessage may have
    // set: the refresh icon is removed and the refresh click is replaced with an empty one.
    private fun bindEmptyMessage() {
        binding?.also {
            val customIconFill = it.root.context.tintedDrawable(ContextCompat.getColor(it.root.context, R.color.aurora_neutral_2), R.drawable.ic_not_available)
            it.emptyImage.setImageDrawable(customIconFill)
            it.emptyHeader.apply { setText(R.string.pricing_isnt_available) }
            it.emptySubheader.apply {
                setText(R.string.try_again_later)
                setCompoundDrawables(null, null, null, null)
                setOnSafeClickListener { }
            }
            TextViewCompat.setTextAppearance(it.emptySubheader, R.style.Aurora_Subhead_Secondary)
        }
    }

    // Turns the subheader into a refresh link with a tinted leading icon whose click forces a
    // category reload.
    private fun bindErrorMessage(message: String) {
        binding?.also {
            val customIconFill = it.root.context.tintedDrawable(ContextCompat.getColor(it.root.context, R.color.aurora_neutral_2), R.drawable.ic_error)
            it.emptyImage.setImageDrawable(customIconFill)
            it.emptyHeader.apply { text = message }
            TextViewCompat.setTextAppearance(it.emptySubheader, R.style.Aurora_Body_BrandSecondary)
            it.emptySubheader.apply {
                text = it.root.context.getString(R.string.refresh)
                setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_refresh, 0, 0, 0)
                compoundDrawables.tintCompoundDrawables(it.root.context, R.attr.brandColorSecondary)
                setOnSafeClickListener { refreshCategories() }
            }
        }
    }

    private fun refreshCategories() {
        buyViewModel.fetchCategories(true)
    }

    // Shows either the list or the panel, never both. Example: (true, NoNetworkException) shows
    // the network message; (true, ServerException) or any other non-null error shows
    // sorry_pricing_didnt_load; (true, null) shows the empty message; (false) only toggles
    // visibility and leaves the panel text as it was.
    internal fun updateEmptyState(isEmpty: Boolean, error: Throwable? = null) {
        binding?.also {
            it.categoryList.visibility = if (!isEmpty) View.VISIBLE else View.GONE
            it.emptyLayout.visibility = if (isEmpty) View.VISIBLE else View.GONE
            if (isEmpty) {
                when (error) {
                    is NoNetworkException -> {

                        bindErrorMessage(it.emptyLayout.context.getString(R.string.generic_error_message_network_unavailable))
                    }
                    is ServerException -> {
                        bindErrorMessage(it.emptyLayout.context.getString(R.string.sorry_pricing_didnt_load))
                    }
                    else -> {
                        if (error == null) {
                            bindEmptyMessage()

                        } else {
                            bindErrorMessage(it.emptyLayout.context.getString(R.string.sorry_pricing_didnt_load))
                        }
                    }
                }
            }
        }
    }

    // The logged-out and logged-in containers always get opposite visibility.
    private fun updateLoggedOutState(isLoggedIn: Boolean) {
        binding?.also {
            it.loggedOutState.loggedOutState.visibility = if (!isLoggedIn) View.VISIBLE else View.GONE
            it.loggedInState.visibility = if (isLoggedIn) View.VISIBLE else View.GONE
        }
    }

    // When logged in, categories are fetched only if the list has no adapter or no items, so
    // returning to the tab does not refetch a filled list. When logged out, the header and both
    // auth buttons are rebound on each call.
    private fun updateUserState(isLoggedIn: Boolean) {
        binding?.also { b ->
            if (isLoggedIn) {
                updateLoggedOutState(isLoggedIn = true)
                if (b.categoryList.adapter == null || b.categoryList.adapter?.itemCount == 0) {
                    buyViewModel.fetchCategories()
                }
            } else {
                b.loggedOutState.header.setText(R.string.sign_in_to_browse_header)

                // Both buttons go to the authentication activity and differ only in the start mode
                // they pass.
                b.loggedOutState.signIn.setOnSafeClickListener {
                    findNavController().navigate(
                        CategoriesFragmentDirections.actionCategoriesFragmentToAuthenticationActivity(
                            AuthenticationActivity.StartMode.LOGIN
                        )
                    )
                }

                b.loggedOutState.createAccount.setOnSafeClickListener {
                    findNavController().navigate(
                        CategoriesFragmentDirections.actionCategoriesFragmentToAuthenticationActivity(
                            AuthenticationActivity.StartMode.CREATE_ACCOUNT
                        )
                    )
                }
                updateLoggedOutState(isLoggedIn = false)
            }
        }
    }

    // Every error forces the empty panel, even if a list was already showing.
    private fun showError(error: Throwable) {
        updateEmptyState(isEmpty = true, error = error)
    }

    // Converts the category together with its autopay label into the extra BuyActivity reads. It
    // launches through activityLauncher so a purchase result comes back here, and it does nothing
    // when the fragment has no context.
    internal fun openCategory(categoryItem: CategoryFilter, autopayLabel: AutopaysLabel) {
        context?.also {
            val intent = Intent(it, BuyActivity::class.java)
            intent.putExtra("posServicesFragment_ARG_CATEGORY", categoryItem.toServiceCategory(it, autopayLabel))
            activityLauncher.launch(intent)
        }
    }

    companion object {

        /**
         * Fragment tags used with childFragmentManager for the picker and the checkout dialog.
         */
        private const val CHILD_FRAGMENT_TAG = "CategoriesFragment.QuickPickerDialogFragment"
        private const val CHECKOUT_SUCCESS_TAG = "success dialog tag"
    }
}
