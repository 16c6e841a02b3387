/*
 * newInstance builds the message once and keeps it in the fragment arguments, and onCreateDialog
 * reads it back into a one-button alert with a fixed title. A dismiss listener given by the caller
 * is kept in a field and runs after the fragment's own dismiss handling.
 */
package com.weldaza.fma.util

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.weldaza.reformfittrainingclub.R

/** Tells the user their purchase went through: what they bought, and for whom. */
class CheckoutSuccessDialog : DialogFragment() {

  /**
   * Set only by newInstance. Null means no callback runs on dismiss.
   */
  private var onDismiss: DialogInterface.OnDismissListener? = null

  /**
   * requireArguments throws if the arguments are missing, so the dialog must come from
   * newInstance. The OK button has no handler, so pressing it just closes the dialog and leads to
   * onDismiss.
   */
  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
    MaterialAlertDialogBuilder(requireContext())
      .setTitle(R.string.checkout_success_title)
      .setMessage(requireArguments().getString(ARG_MESSAGE))
      .setPositiveButton(android.R.string.ok, null)
      .create()

  override fun onDismiss(dialog: DialogInterface) {
    super.onDismiss(dialog)
    // Runs after super, so the fragment's own dismiss work is already done.
    onDismiss?.onDismiss(dialog)
  }

  companion object {
    private const val ARG_MESSAGE = "CheckoutSuccessDialog.ARG_MESSAGE"

    /** The dialog for [productName] bought for [userFirstName] (the buyer when null); the caller shows it under [tag]. */
    @JvmStatic
    fun newInstance(
      context: Context,
      fragmentManager: FragmentManager,
      tag: String,
      onDismiss: DialogInterface.OnDismissListener?,
      productName: String?,
      userFirstName: String?,
    ): DialogFragment = CheckoutSuccessDialog().apply {
      this.onDismiss = onDismiss
      // With no product name, a generic item string is used in the message.
      val product = productName ?: context.getString(R.string.checkout_success_item)
      // Example: with a product name and a null first name, the buyer's message is used; with a
      // first name, the for-user string is used, filled with the product first and then the name.
      arguments = bundleOf(
        ARG_MESSAGE to (userFirstName?.let { context.getString(R.string.checkout_success_for_user, product, it) }
          ?: context.getString(R.string.checkout_success_message, product))
      )
    }
  }
}
