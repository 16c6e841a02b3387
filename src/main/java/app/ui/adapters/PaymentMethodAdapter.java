/*
 * Shows a RecyclerView list of credit-card payment methods in which at most one card is selected,
 * and keeps that choice in the session's consumption map. load reads the map and payment
 * configuration from the PaymentSessionState, keeps only methods of type "CreditCard", sorts them,
 * and restores the selection from the first card already in the map. Each row binds its radio
 * button from the amount the map holds for that card. A change of the radio button goes through
 * the holder's ItemSelectionListener to onItemSelected. That method updates the map and the
 * selected position, rebinds the affected rows, and then notifies the caller's
 * PaymentSelectionListener. The map is therefore shared between selection handling and what rows
 * display.
 */
package app.ui.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.weldaza.fma.util.PaymentSessionState;
import com.weldaza.fma.util.PosConsumptionMap;
import com.weldaza.reformfittrainingclub.R;
import com.mindbodyonline.android.api.sales.model.payments.PaymentConfiguration;
import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod;
import com.mindbodyonline.connect.utils.POSPaymentUtils;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Collections;
import java.util.List;

public class PaymentMethodAdapter extends RecyclerView.Adapter<PaymentMethodAdapter.PaymentMethodViewHolder> {

    private List<PaymentMethod> methods;
    private PaymentConfiguration configuration;
    /**
     * Card chosen most recently, or null after a deselect.
     */
    private PaymentMethod selectedMethod;
    private PaymentMethodViewHolder.ItemSelectionListener selectionListener;
    /**
     * Consumption map from the session; rows read each card's applied amount from it on every
     * bind.
     */
    private PosConsumptionMap cardManager;
    /**
     * Amount assigned to a card when it is selected; null is treated as zero.
     */
    private BigDecimal amount;
    /**
     * Adapter position of the selected card, or -1 when none.
     */
    private int selectedPosition;

    public PaymentMethodAdapter(PaymentSessionState state, BigDecimal currentAmount, PaymentSelectionListener paymentSelectionListener) {
        this.amount = currentAmount;
        // Set before load, which may overwrite it with the position of a card already applied in
        // the session.
        selectedPosition = -1;
        load(state);
        // Wraps the caller's listener so every row change first updates this adapter's state.
        selectionListener = (paymentMethod, position, selected)
                -> onItemSelected(paymentSelectionListener, paymentMethod, position, selected);
    }

    private void onItemSelected(PaymentSelectionListener paymentSelectionListener,
                                PaymentMethod paymentMethod, int position, boolean isSelected) {
        // Selecting assigns the amount to the card in the map and rebinds both the old and the new
        // row. If row 0 was selected and row 2 is picked, rows 0 and 2 are notified and
        // selectedPosition becomes 2.
        if (isSelected) {
            selectedMethod = paymentMethod;

            final BigDecimal amountOrZero = amount == null ? BigDecimal.ZERO : amount;
            cardManager.assignAmount(paymentMethod, amountOrZero);
            if (selectedPosition >= 0) {
                notifyItemChanged(selectedPosition);
            }
            selectedPosition = position;
            notifyItemChanged(position);
        } else {
            // Deselecting removes the card from the map and clears the selection.
            selectedMethod = null;
            cardManager.removePaymentMethod(paymentMethod);
            notifyItemChanged(position);
            selectedPosition = -1;
        }

        // Called after the adapter state is updated; the selection flag is passed as the
        // fullyApplied argument.
        paymentSelectionListener.onSelected(isSelected, paymentMethod);
    }

    @Override
    public void onBindViewHolder(PaymentMethodViewHolder holder, int position) {
        final PaymentMethod paymentMethod = methods.get(position);
        // A null amount here binds the row unchecked; a non-null amount checks it.
        final BigDecimal amntApplied = cardManager.getAmount(paymentMethod);
        final int cardStatus = POSPaymentUtils.getCardStatus(configuration, paymentMethod);
        holder.bind(paymentMethod, amntApplied, cardStatus, selectionListener);
    }

    @Override
    public PaymentMethodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View view = inflater.inflate(R.layout.view_select_cc_row, parent, false);
        return new PaymentMethodViewHolder(view);
    }

    public void load(PaymentSessionState state) {
        this.cardManager = state.getConsumptionMap();
        this.configuration = state.getPaymentConfiguration();
        // Only methods of type "CreditCard" are listed, ordered by the configuration's card
        // comparator.
        methods = POSPaymentUtils.getMethodsOfType(state.getPaymentMethods(), "CreditCard");
        Collections.sort(methods, POSPaymentUtils.getCardComparator(state.getPaymentConfiguration()));

        final List<PaymentMethod> appliedCards = POSPaymentUtils.getMethodsOfType(
                state.getConsumptionMap().getPaymentMethods(), "CreditCard");
        if (!appliedCards.isEmpty()) {
            // indexOf gives -1 when the applied card is not in the filtered list, leaving no row
            // marked as selected.
            selectedPosition = methods.indexOf(appliedCards.get(0));
            selectedMethod = appliedCards.get(0);
        }
    }

    /**
     * Stores the amount for later selections and rebinds the selected row.
     */
    public void setAmount(BigDecimal amount) {
        this.amount = amount;
        notifyItemChanged(selectedPosition);
    }

    @Override
    public int getItemCount() {
        return methods.size();
    }

    /**
     * The caller's callback, fired after each selection or deselection.
     */
    public interface PaymentSelectionListener {
        void onSelected(boolean fullyApplied, PaymentMethod paymentMethod);
    }

    public static class PaymentMethodViewHolder extends RecyclerView.ViewHolder {

        static NumberFormat currencyFormat = POSPaymentUtils.getCurrencyFormat();

        RadioButton radioButton;
        TextView amountView;
        TextView cardNameView;
        private final View expiredView;

        public PaymentMethodViewHolder(View itemView) {
            super(itemView);
            currencyFormat = POSPaymentUtils.getCurrencyFormat();
            radioButton = (RadioButton) itemView.findViewById(R.id.radiobutton);
            cardNameView = (TextView) itemView.findViewById(R.id.text_credit_card);
            amountView = (TextView) itemView.findViewById(R.id.text_card_amount);
            expiredView = itemView.findViewById(R.id.text_expired);
        }

        private void bind(PaymentMethod paymentMethod,
                          BigDecimal amountApplied,
                          int cardStatus,
                          ItemSelectionListener listener) {
            // Only status 0 makes the card selectable; any other status disables the row.
            final boolean isUsable = cardStatus == 0;
            setEnabledState(isUsable);

            // The radio button is checked exactly when the map holds an amount for this card.
            bindRadioButton(amountApplied != null,
                    cardStatus,
                    paymentMethod,
                    amountApplied,
                    listener);
            bindCardName(paymentMethod, isUsable);
            expiredView.setVisibility(paymentMethod.isExpired() ? View.VISIBLE : View.GONE);
        }

        /**
         * Refreshes the amount text immediately, then reports the change with the row's current
         * adapter position.
         */
        private void onCheckedChanged(int cardStatus, BigDecimal amountApplied,
                                      ItemSelectionListener listener, PaymentMethod paymentMethod,
                                      CompoundButton compoundButton, boolean isChecked) {
            updateAmountText(isChecked, cardStatus, amountApplied);
            if (listener != null) {
                listener.onSelected(paymentMethod, getAdapterPosition(), isChecked);
            }
        }

        /**
         * Clicking anywhere on an enabled row toggles the radio button, which fires
         * onCheckedChanged.
         */
        private void toggleSelection(View view) {
            radioButton.toggle();
        }

        private void updateAmountText(boolean selected, int cardStatus, BigDecimal amountApplied) {
            final Context context = amountView.getContext();
            // status 3 shows the "card not accepted" message instead of an amount
            final int messageId = cardStatus == 3
                    ? R.string.pos_card_not_accepted
                    : 0;

            int textSizeId = messageId != 0 ? R.dimen.subtext_font_size : R.dimen.header_font_size;
            final int textSize = amountView.getContext().getResources()
                    .getDimensionPixelSize(textSizeId);
            amountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            if (messageId != 0) {
                amountView.setText(context.getString(messageId));
            } else if (amountApplied != null) {
                amountView.setText(currencyFormat.format(amountApplied));
            } else {
                amountView.setText("");
            }
            // The text is visible when the row is selected or a status message exists. Status 3
            // while unselected shows the message; status 0 while unselected hides the view.
            amountView.setVisibility(selected || (messageId != 0) ? View.VISIBLE : View.GONE);
        }

        private void bindRadioButton(boolean selected,
                                     int cardStatus,
                                     PaymentMethod paymentMethod,
                                     BigDecimal amountApplied,
                                     ItemSelectionListener listener) {
            // The old listener is detached before setChecked so that binding a recycled row does
            // not report a selection the user never made.
            radioButton.setOnCheckedChangeListener(null);
            radioButton.setChecked(selected);
            radioButton.setOnCheckedChangeListener((compoundButton, checked) ->
                    onCheckedChanged(cardStatus, amountApplied, listener, paymentMethod, compoundButton, checked));
            updateAmountText(selected, cardStatus, amountApplied);
        }

        private void bindCardName(PaymentMethod paymentMethod, boolean isUsable) {
            // The icon is chosen from the card type, and the unusable flag is passed along.
            final Drawable icon = POSPaymentUtils.getCardIcon(
                    POSPaymentUtils.getCardType(paymentMethod),
                    cardNameView.getContext(),
                    !isUsable, false);

            TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(cardNameView, icon, null, null, null);
            // Fills pos_card_format with the card's last four digits.
            final String name = cardNameView.getContext().getString(R.string.pos_card_format,
                    paymentMethod.getCardLastFour());
            cardNameView.setText(name);
        }

        /**
         * Controls whether the card row can be selected.
         */
        private void setEnabledState(boolean enabled) {
            // Disables both the radio button and the row, and removes the row's click handler when
            // disabled.
            radioButton.setEnabled(enabled);
            itemView.setEnabled(enabled);
            itemView.setOnClickListener(enabled ? this::toggleSelection : null);
        }

        /**
         * Internal callback from a row to the adapter, carrying the card, its position and the new
         * checked state.
         */
        public interface ItemSelectionListener {
            void onSelected(PaymentMethod paymentMethod, int position, boolean selected);
        }
    }
}
