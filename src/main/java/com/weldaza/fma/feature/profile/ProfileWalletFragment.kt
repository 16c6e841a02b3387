/*
 * Each successful payment-methods result rebuilds the list with a new ProfileWalletAdapter, adding
 * an add-card header row when the list allows it. Adding goes through the view model: the add-card
 * listener asks it to check required info, and its addPaymentState then either opens
 * AddPaymentCardActivity or shows a message. A RESULT_OK from that activity forces a refetch.
 * Deleting runs confirmDelete, then a sign-in with the primary user's email and the typed
 * password, then removePaymentMethod and a refetch. A change of selected user also forces a
 * refetch.
 */
package com.weldaza.fma.feature.profile

import android.app.Activity
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.EditText
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.model.PaymentMethod2
import app.param.CredentialsParam
import app.profile.binding.hasPendingAction
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.weldaza.fma.core.functional.Result2
import com.weldaza.fma.feature.familyaccounts.presentation.UserViewModel
import com.weldaza.fma.feature.login.domain.interactor.ValidateSubmitLogin
import com.weldaza.fma.feature.profile.domain.interactor.GetPrimaryUserIdentityInfo
import com.weldaza.fma.feature.profile.presentation.AddPaymentState
import com.weldaza.fma.feature.profile.presentation.PaymentMethodItem
import com.weldaza.fma.views.AddPaymentCardActivity
import com.weldaza.reformfittrainingclub.R
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import util.ActivityMessenger

/**
 * The wallet: stored cards and gift cards, the account balance and the purchases of the last 90 days. A card is
 * deleted once the signed-in user's password checks out; a card is added once the profile has what the studio asks.
 */
class ProfileWalletFragment : Fragment(R.layout.fragment_profile_wallet) {

  private val walletViewModel: ProfileWalletViewModel by viewModel()
  private val userViewModel: UserViewModel by sharedViewModel()
  private val getPrimaryUserIdentityInfo: GetPrimaryUserIdentityInfo by inject()
  private val submitLogin: ValidateSubmitLogin by inject()
  // The adapter holds its listeners weakly: the fragment keeps them.
  private val addCardListener: () -> Unit = { walletViewModel.checkAddPaymentRequiredInfo() }
  /**
   * A var because each new adapter gets a fresh lambda bound to that adapter's getItem; holding it
   * here keeps the weakly held listener alive and lets the old one go.
   */
  private var deleteListener: (Int) -> Unit = {}
  private val cardLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
    if (it.resultCode == Activity.RESULT_OK) walletViewModel.fetchPaymentMethods(forceRefresh = true)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val swipeRefresh = view.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
    val list = view.findViewById<RecyclerView>(R.id.list)

    swipeRefresh.setOnRefreshListener { walletViewModel.fetchPaymentMethods(forceRefresh = true) }
    walletViewModel.loading.observe(viewLifecycleOwner) { swipeRefresh.isRefreshing = it }
    walletViewModel.paymentMethods.observe(viewLifecycleOwner) { result ->
      when (result) {
        is Result2.Success -> {
          val items = result.value
          // For items [card A, card B] the list becomes [AddCardButton, card A, card B]; if it
          // contains EmptyActionState or hasPendingAction is true, no button is added.
          val withAddCard = if (items.contains(PaymentMethodItem.EmptyActionState) || items.hasPendingAction()) items
          else listOf(PaymentMethodItem.HeaderState.AddCardButton) + items
          list.adapter = ProfileWalletAdapter(view.context, withAddCard).apply {
            setActionListener(addCardListener)
            // Positions count the header row too, since getItem reads the same list; any row that
            // is not a PaymentMethodState is ignored.
            deleteListener = { position -> (getItem(position) as? PaymentMethodItem.PaymentMethodState)?.let(::confirmDelete) }
            setItemClickListener(deleteListener)
          }
        }
        is Result2.Failure -> ActivityMessenger.showError(activity, result.error)
      }
    }
    walletViewModel.addPaymentState.observe(viewLifecycleOwner) { state ->
      when (state) {
        // Idle is the state that opens the add-card screen; its result comes back through
        // cardLauncher.
        AddPaymentState.Idle -> cardLauncher.launch(AddPaymentCardActivity.newIntent(requireContext(), null, true))
        is AddPaymentState.Error -> showMessage(state.message.orEmpty())
        AddPaymentState.Unavailable -> showMessage(getString(R.string.generic_error_message))
      }
    }
    // Observing also delivers the current selected user, if any, so this makes the first load as
    // well.
    userViewModel.selectedUser.observe(viewLifecycleOwner) { walletViewModel.fetchPaymentMethods(forceRefresh = true) }
  }

  /** Asks for the signed-in user's password; the card is deleted once a sign-in with it succeeds. */
  private fun confirmDelete(card: PaymentMethodItem.PaymentMethodState) {
    val password = EditText(requireContext()).apply {
      id = R.id.walletPassword
      inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
    }
    MaterialAlertDialogBuilder(requireContext())
      .setMessage(R.string.profile_wallet_delete_card_password)
      .setView(password)
      .setPositiveButton(R.string.profile_wallet_delete_card) { _, _ -> deleteAfterPasswordCheck(card, password.text.toString()) }
      .setNegativeButton(R.string.cancel_button, null)
      .show()
  }

  private fun deleteAfterPasswordCheck(card: PaymentMethodItem.PaymentMethodState, password: String) {
    // Bound to the view's lifecycle, so the check and deletion stop if the view is destroyed
    // meanwhile.
    viewLifecycleOwner.lifecycleScope.launch {
      val email = getPrimaryUserIdentityInfo()?.email.orEmpty()
      // last() collects the login flow to its final value, and runCatching turns any exception,
      // including one from an empty flow, into the wrong-password message. The final value itself
      // is not inspected.
      if (runCatching { submitLogin(CredentialsParam(email, password)).last() }.isFailure) {
        showMessage(getString(R.string.profile_wallet_wrong_password))
        return@launch
      }
      // A card kind with no id ends the flow without a message. Of the removal results, only
      // Success and Failure are acted on.
      walletViewModel.removePaymentMethod(cardId(card.paymentMethodEntity) ?: return@launch) { }.observe(viewLifecycleOwner) { result ->
        if (result is Result2.Success) walletViewModel.fetchPaymentMethods(forceRefresh = true)
        else if (result is Result2.Failure) ActivityMessenger.showError(activity, result.error)
      }
    }
  }

  /**
   * Only connect and subscriber credit cards have an id to delete by; any other kind gives null.
   */
  private fun cardId(card: PaymentMethod2) = when (card) {
    is PaymentMethod2.ConnectCreditCard -> card.uniqueIdentifier
    is PaymentMethod2.SubscriberCreditCard -> card.uniqueIdentifier
    else -> null
  }

  private fun showMessage(message: String) {
    MaterialAlertDialogBuilder(requireContext()).setMessage(message).setPositiveButton(android.R.string.ok, null).show()
  }

  companion object {
    fun newInstance() = ProfileWalletFragment()
  }
}
