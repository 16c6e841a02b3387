/*
 * Shows the profile wallet as a sectioned list on top of CatalogList, with rows for account
 * balance, payment methods, purchases, and header or empty-state actions. The base list reports a
 * generic item view type, and getItemViewType refines it by the item's sealed subtype.
 * getLayoutResId and createViewHolder turn that type into a layout and a matching holder, and
 * onBindViewHolder maps the item through presentation mappers into a row state that the holder
 * renders. Section titles come from a provider built in the companion. Button clicks in action
 * rows reach the listener given to setActionListener, which is held only weakly.
 */
package com.weldaza.fma.feature.profile

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.databinding.FragmentProfileEmptyActionRowBinding
import app.databinding.FragmentProfileWalletAccountBalanceRowBinding
import app.databinding.FragmentProfileWalletPaymentMethodRowBinding
import app.databinding.FragmentProfileWalletPurchaseBinding
import app.model.PaymentMethod2 as PaymentMethodEntity
import app.util.resolveColorAttr
import app.ui.adapters.CatalogList
import com.weldaza.fma.feature.common.view.setOnSafeClickListener
import com.weldaza.fma.feature.profile.presentation.AccountBalanceItemState
import com.weldaza.fma.feature.profile.presentation.EmptyActionItemState
import com.weldaza.fma.feature.profile.presentation.EmptyStateActionState
import com.weldaza.fma.feature.profile.presentation.PaymentMethodItemState
import com.weldaza.fma.feature.profile.presentation.PaymentMethodItem as ProfilePaymentMethodItemState
import com.weldaza.fma.feature.profile.presentation.PurchaseItemState
import com.weldaza.fma.feature.profile.presentation.mapper.toActionItem
import com.weldaza.fma.feature.profile.presentation.mapper.toCardItem
import com.weldaza.fma.feature.profile.presentation.mapper.toCreditCardItem
import com.weldaza.fma.feature.profile.presentation.mapper.toEmptyWalletState
import com.weldaza.fma.feature.profile.presentation.mapper.toGiftCardItem
import com.weldaza.fma.feature.profile.presentation.mapper.toWalletCard
import com.weldaza.reformfittrainingclub.R
import java.lang.ref.WeakReference

/**
 * The layout and id given to the base list are fixed, and only the section-title provider depends
 * on the context. It is built in the companion because instance members cannot be used inside a
 * superclass constructor call.
 */
class ProfileWalletAdapter(context: Context, items: List<ProfilePaymentMethodItemState>) :
    CatalogList<ProfilePaymentMethodItemState>(
        context,
        R.layout.profile_schedule_header_row,
        android.R.id.text1,
        items,
        createHeaderProvider(context)
    ) {

    override fun getEmptyText(): String {
        return ""
    }

    /**
     * Both listeners sit inside a WeakReference, so the adapter does not keep the lambdas alive.
     * The caller must hold its own reference, or a click finds nothing to invoke.
     */
    internal var itemClickListener: WeakReference<((Int) -> Unit)?>? = null
    internal var actionListener: WeakReference<(() -> Unit)?>? = null

    /**
     * Replaces any earlier action listener. The action row reads it when clicked, not when bound,
     * so a listener set after binding still takes effect.
     */
    fun setActionListener(listener: () -> Unit) {
        actionListener = WeakReference(listener)
    }

    fun setItemClickListener(listener: ((Int) -> Unit)) {
        itemClickListener = WeakReference(listener)
    }


    /**
     * Only rows that the base list reports as TYPE_ITEM are refined by the item's subtype, and any
     * other type is returned unchanged. For example, a Purchase item gives TYPE_PURCHASE, an
     * Account payment method gives TYPE_ACCOUNT_BALANCE and a GiftCard gives TYPE_PAYMENT_METHOD.
     */
    override fun getItemViewType(position: Int): Int {
        val viewType = super.getItemViewType(position)
        if (viewType != TYPE_ITEM) return viewType

        // These when expressions have no else, so they must cover every subtype. A new subtype
        // will not compile here until it is given a view type, and HeaderState and
        // EmptyActionState share one row type.
        return when (val item = getItem(position) as ProfilePaymentMethodItemState) {
            is ProfilePaymentMethodItemState.PaymentMethodState -> when (item.paymentMethodEntity) {
                is PaymentMethodEntity.Account -> TYPE_ACCOUNT_BALANCE
                is PaymentMethodEntity.ConnectCreditCard,
                is PaymentMethodEntity.SubscriberCreditCard,
                is PaymentMethodEntity.GiftCard,
                is PaymentMethodEntity.Unknown,
                    -> TYPE_PAYMENT_METHOD
            }
            is ProfilePaymentMethodItemState.Purchase -> TYPE_PURCHASE
            is ProfilePaymentMethodItemState.HeaderState,
            is ProfilePaymentMethodItemState.EmptyActionState -> TYPE_WALLET_ACTION

        }
    }

    /**
     * Each branch casts the holder and the item to the types that viewType implies.
     * getItemViewType, createViewHolder and this method must agree, or a ClassCastException is
     * thrown.
     */
    override fun onBindViewHolder(
        position: Int, viewHolder: RecyclerView.ViewHolder, viewType: Int
    ) {
        when (viewType) {
            TYPE_ACCOUNT_BALANCE -> {
                (viewHolder as AccountBalanceViewHolder).bind((getItem(position) as ProfilePaymentMethodItemState.PaymentMethodState).paymentMethodEntity.let { it as PaymentMethodEntity.Account }
                    .let { it.toCardItem(context) })
            }
            TYPE_PURCHASE -> {
                (viewHolder as PurchaseViewHolder).bind((getItem(position) as ProfilePaymentMethodItemState.Purchase).let { it.toWalletCard() })
            }
            TYPE_PAYMENT_METHOD -> {
                (viewHolder as PaymentMethodViewHolder).bind((getItem(position) as ProfilePaymentMethodItemState.PaymentMethodState).paymentMethodEntity.let {
                    // Both credit card kinds go through the credit card mapper, while GiftCard and
                    // Unknown both fall to the gift card mapper.
                    when (it) {
                        is PaymentMethodEntity.SubscriberCreditCard, is PaymentMethodEntity.ConnectCreditCard -> it.toCreditCardItem(
                            context
                        )
                        else -> it.toGiftCardItem(context)
                    }
                })
            }
            TYPE_WALLET_ACTION -> {
                (viewHolder as EmptyActionPaymentMethodViewHolder).run {
                    // Header and empty-action items share a holder but go through different
                    // mappers, and any other item reaching this branch is left unbound.
                    when (val item = getItem(position)) {
                        is ProfilePaymentMethodItemState.EmptyActionState -> bind(item.toEmptyWalletState(context))
                        is ProfilePaymentMethodItemState.HeaderState -> bind(item.toActionItem(context))
                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * Holders are chosen by the same cases as getLayoutResId, so each binding's bind gets the view
     * of its own layout. Both methods fall back to the payment method row for unknown types; if
     * they drifted apart, bind would fail on missing views.
     */
    override fun createViewHolder(viewType: Int, view: View): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_ACCOUNT_BALANCE -> AccountBalanceViewHolder(
                FragmentProfileWalletAccountBalanceRowBinding.bind(
                    view
                )
            )
            TYPE_PAYMENT_METHOD -> PaymentMethodViewHolder(
                FragmentProfileWalletPaymentMethodRowBinding.bind(
                    view
                )
            )
            TYPE_PURCHASE -> PurchaseViewHolder(
                FragmentProfileWalletPurchaseBinding.bind(
                    view
                )
            )
            TYPE_WALLET_ACTION -> EmptyActionPaymentMethodViewHolder(
                FragmentProfileEmptyActionRowBinding.bind(view)
            )
            else -> PaymentMethodViewHolder(
                FragmentProfileWalletPaymentMethodRowBinding.bind(
                    view
                )
            )
        }
    }

    override fun getLayoutResId(viewType: Int): Int = when (viewType) {
        TYPE_ACCOUNT_BALANCE -> R.layout.fragment_profile_wallet_account_balance_row
        TYPE_PAYMENT_METHOD -> R.layout.fragment_profile_wallet_payment_method_row
        TYPE_PURCHASE -> R.layout.fragment_profile_wallet_purchase
        TYPE_WALLET_ACTION -> R.layout.fragment_profile_empty_action_row
        else -> R.layout.fragment_profile_wallet_payment_method_row
    }

    /**
     * Renders one card or gift card row, and optional parts hide when their text is blank. Holders
     * are reused, so each visibility is set on both branches of its check.
     */
    inner class PaymentMethodViewHolder(private val binding: FragmentProfileWalletPaymentMethodRowBinding) :
        ItemViewHolder(binding.root) {

        fun bind(item: PaymentMethodItemState) {
            // Only a positive drawable resource id is loaded into the icon view.
            if (item.iconRes > 0) {
                val icon = ContextCompat.getDrawable(context, item.iconRes)
                binding.itemCardIconImageView.setImageDrawable(icon)
            }

            binding.itemCardTypeTextView.text = item.title

            // The detail value and its title label are shown or hidden together.
            if (item.detail.isNotBlank()) {
                binding.itemCardMemberTextView.text = item.detail
                binding.itemCardMemberTextView.visibility = View.VISIBLE
                binding.itemCardMemberTitleTextView.visibility = View.VISIBLE
            } else {
                binding.itemCardMemberTextView.visibility = View.GONE
                binding.itemCardMemberTitleTextView.visibility = View.GONE
            }

            // A status message takes the place of the trash can. Without one, the trash can's
            // visibility follows canDelete and its click handler is attached.
            if (item.statusText.isNotBlank()) {
                binding.itemCardStatusTextView.text = item.statusText
                binding.itemCardStatusTextView.visibility = View.VISIBLE
                binding.trashCanImage.visibility = View.GONE
            } else {
                binding.itemCardStatusTextView.visibility = View.GONE
                binding.trashCanImage.visibility = if (item.canDelete) View.GONE else View.VISIBLE
                binding.trashCanImage.setOnSafeClickListener(ProfileWalletAdapterPaymentMethodViewHolderBindClosure1x1(this@ProfileWalletAdapter, this))
            }

            binding.itemCardValueTextView.text = item.footer
            binding.itemCardValueTextView.visibility = if (item.footer.isBlank()) View.GONE else View.VISIBLE


            if (item.subtitle.isNotBlank()) {
                binding.itemCardIdTextView.text = item.subtitle
                binding.itemCardIdTextView.visibility = View.VISIBLE
            } else {
                binding.itemCardIdTextView.visibility = View.GONE
            }

            // An error recolors only the subtitle, picking one of two theme color attributes
            // resolved against the context.
            val typeColorRes =
                if (item.hasError) R.attr.errorTextColor else R.attr.secondaryTextColor
            binding.itemCardIdTextView.setTextColor(
                context.resolveColorAttr(typeColorRes)
            )
        }
    }


    /**
     * balanceColor goes straight to setTextColor, so it must be a resolved color int, not a
     * resource id.
     */
    private inner class AccountBalanceViewHolder(private val binding: FragmentProfileWalletAccountBalanceRowBinding) :
        ItemViewHolder(binding.root) {
        fun bind(item: AccountBalanceItemState) {
            binding.itemCardStatusTextView.text = item.label
            binding.itemCardAmountTextView.text = item.balance
            binding.itemCardAmountTextView.setTextColor(item.balanceColor)
        }
    }

    /**
     * Serves both section-header and empty-state rows. The title and subtitle collapse when blank,
     * and the button shows only for an Action state.
     */
    private inner class EmptyActionPaymentMethodViewHolder(
        private val binding: FragmentProfileEmptyActionRowBinding
    ) : ItemViewHolder(binding.root) {
        fun bind(item: EmptyActionItemState) {
            binding.title.text = item.title
            binding.title.isGone = item.title.isBlank()

            binding.subtitle.text = item.subtitle
            binding.subtitle.isGone = item.subtitle.isBlank()

            when (val action = item.action) {
                is EmptyStateActionState.Action -> {
                    binding.actionButton.isVisible = true
                    binding.actionButton.text = action.label
                    // The method reference looks up actionListener only when clicked. Setting the
                    // click listener again on rebind replaces the one set before.
                    binding.actionButton.setOnClickListener(::onEmptyActionClick)
                }
                else -> {
                    binding.actionButton.isVisible = false
                }
            }
        }

        private fun onEmptyActionClick(view: View?) {
            // Does nothing when no listener was set or when the weakly held lambda has been
            // collected.
            actionListener?.get()?.invoke()
        }
    }

    private inner class PurchaseViewHolder(private val binding: FragmentProfileWalletPurchaseBinding) :
        ItemViewHolder(binding.root) {
        /**
         * The amount is formatted into the purchased string resource, while the title and date are
         * shown as given.
         */
        fun bind(item: PurchaseItemState) {
            binding.itemCardTypeTextView.text = item.title
            binding.itemCardMemberTextView.text =
                context.getString(R.string.profile_wallet_item_purchased, item.amount)
            binding.itemCardIdTextView.text = item.date
        }
    }

    companion object {

        // view type the base list reports for rows that this adapter resolves itself
        private const val TYPE_ITEM = -59

        /**
         * Shared by header and empty-action items, which both render through the empty action row
         * layout and holder.
         */
        private const val TYPE_WALLET_ACTION = -589

        /**
         * These three and TYPE_WALLET_ACTION must differ from each other and from TYPE_ITEM.
         * getItemViewType refines only TYPE_ITEM, so a clash would hand the wrong row type
         * through.
         */
        private const val TYPE_ACCOUNT_BALANCE = -789
        private const val TYPE_PAYMENT_METHOD = -790
        private const val TYPE_PURCHASE = -791

        /**
         * Builds the title provider passed to the base constructor. It captures the context and
         * resolves each item's title through getSectionHeader.
         */
        fun createHeaderProvider(context: Context): CatalogList.SectionTitleProvider<ProfilePaymentMethodItemState> {
            return CatalogList.SectionTitleProvider<ProfilePaymentMethodItemState> { item ->
                getSectionHeader(context, item)
            }
        }

        private fun getSectionHeader(
            context: Context,
            item: ProfilePaymentMethodItemState
        ): String {
            // Account balances and purchases each get their own title. Cards, gift cards, unknown
            // methods, header items and empty-action items all share the payment methods title.
            // Like getItemViewType, this when has no else, so new subtypes must be added here too.
            val titleRes = when (item) {
                is ProfilePaymentMethodItemState.PaymentMethodState -> {
                    when (item.paymentMethodEntity) {
                        is PaymentMethodEntity.Account -> R.string.profile_wallet_account_balance_section_header_label
                        is PaymentMethodEntity.ConnectCreditCard,
                        is PaymentMethodEntity.SubscriberCreditCard,
                        is PaymentMethodEntity.GiftCard,
                        is PaymentMethodEntity.Unknown -> R.string.profile_wallet_payment_methods_section_header_label
                    }
                }
                is ProfilePaymentMethodItemState.Purchase -> R.string.profile_wallet_purchase_history_section_header_label
                is ProfilePaymentMethodItemState.EmptyActionState,
                is ProfilePaymentMethodItemState.HeaderState -> R.string.profile_wallet_payment_methods_section_header_label
            }

            return context.getString(titleRes)
        }
    }
}
