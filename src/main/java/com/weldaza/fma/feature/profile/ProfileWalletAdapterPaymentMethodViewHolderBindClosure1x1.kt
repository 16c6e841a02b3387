package com.weldaza.fma.feature.profile

import android.view.View

/** A payment method's delete button: reports the row to the wallet's item click listener. */
internal class ProfileWalletAdapterPaymentMethodViewHolderBindClosure1x1(
  private val adapter: ProfileWalletAdapter,
  private val holder: ProfileWalletAdapter.PaymentMethodViewHolder,
) : (View) -> Unit {
  override fun invoke(view: View) {
    adapter.itemClickListener?.get()?.invoke(holder.layoutPosition)
  }
}
