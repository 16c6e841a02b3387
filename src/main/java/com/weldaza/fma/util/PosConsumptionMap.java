/*
 * Splits a payment total across payment methods and keeps each method's share in an
 * insertion-ordered map. It can be built from a bare total, from a cart's total and existing
 * consumption amounts, or from a bundle written by toBundle. Assigning, resetting or removing
 * methods triggers a redistribution. Non-credit-card methods, sorted by priority with any assigned
 * method first, each take up to their balance. The chosen credit card then takes whatever is left,
 * and methods reached after the total is used up are dropped from the map. isFullyCovered checks
 * the shares against the total, allowing an overpayment only when a credit card is present.
 */
package com.weldaza.fma.util;

import android.os.Bundle;

import com.mindbodyonline.android.api.sales.model.payments.CartPaymentItem;
import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod;
import com.mindbodyonline.android.api.sales.model.pos.cart.Cart;
import com.mindbodyonline.connect.utils.POSPaymentUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Class for payment consumption map
 */
public class PosConsumptionMap {

    /**
     * Bundle keys are prefixed with the class's simple name so they stay distinct within a shared
     * bundle.
     */
    private static final String amountsMapKey = PosConsumptionMap.class.getSimpleName() + ".SAVED_INSTANCE_STATE_AMOUNTS_MAP";
    private static final String totalKey = PosConsumptionMap.class.getSimpleName() + ".SAVED_INSTANCE_STATE_TOTAL";

    /**
     * Iteration order is insertion order. getCreditCards reads the keys from here, so the order
     * decides which card distributeAmounts picks by default.
     */
    private LinkedHashMap<PaymentMethod, BigDecimal> amounts = new LinkedHashMap<>();
    private BigDecimal total;

    public PosConsumptionMap(BigDecimal total) {
        this.total = total;
    }

    public PosConsumptionMap(Cart cart) {

        // Starts at zero. A null cart, or one without totals, leaves the total at zero and the map
        // empty.
        this(BigDecimal.ZERO);

        if (cart != null && cart.getTotals() != null) {
            total = cart.getTotals().getTotal();
            if (cart.getPayments() != null) {
                for (CartPaymentItem cartPaymentItem : cart.getPayments()) {
                    if (cartPaymentItem != null && cartPaymentItem.getConsumption() != null) {
                        // A payment method that appears in several cart items keeps the amount of
                        // the last one.
                        amounts.put(cartPaymentItem.getPaymentMethod(), cartPaymentItem.getConsumption().getAmount());
                    }
                }
            }
        }
    }

    public PosConsumptionMap(Bundle savedInstanceState) {
        this(BigDecimal.ZERO);

        if (savedInstanceState != null){
            HashMap<PaymentMethod, BigDecimal> savedMap = (HashMap<PaymentMethod, BigDecimal>) savedInstanceState.getSerializable(amountsMapKey);
            if (savedMap == null){
                savedMap = new HashMap<>();
            }
            // Copying into a LinkedHashMap keeps the restored map's iteration order. A missing
            // entry gives an empty map.
            amounts = new LinkedHashMap<>(savedMap);
            String savedTotalValue = savedInstanceState.getString(totalKey);
            if (savedTotalValue != null){
                // The total is restored from its string form, so BigDecimal keeps its exact value
                // and scale.
                total = new BigDecimal(savedTotalValue);
            }
        }
    }

    /**
     * A method with no balance is asked for the whole total. A method with a balance is asked for
     * that balance, and assignAmount then caps it at the same value.
     */
    public void assignBalance(PaymentMethod paymentMethod) {
        BigDecimal balance = paymentMethod.getBalance();
        assignAmount(paymentMethod, balance == null ? total: balance);
    }

    /**
     * For example, with a balance of 20, asking for 50 stores 20. The later redistribution puts
     * this method first among non-card methods, or makes it the remainder card if it is a credit
     * card.
     */
    public void assignAmount(PaymentMethod paymentMethod, BigDecimal amount) {
        BigDecimal balance = paymentMethod.getBalance();
        if (balance != null) {
            // When there is a balance, that particular method's amount is capped at that balance.
            putAmount(paymentMethod, amount.min(balance));
        }
        else {
            putAmount(paymentMethod, amount);
        }
        redistributeFrom(paymentMethod);
    }

    /**
     * Resets amounts for a list of payment methods to zero and redistributes the total.
     */
    public void resetAmounts(Collection<PaymentMethod> paymentMethods){
        // A null collection changes nothing and skips redistribution.
        if(paymentMethods != null){
            for (PaymentMethod method : paymentMethods){
                putAmount(method, BigDecimal.ZERO);
            }
            redistribute();
        }
    }

    /**
     * Writes without redistributing, so shares may not add up to the total until redistribute is
     * called.
     */
    public void putAmount(PaymentMethod paymentMethod, BigDecimal amount) {
        amounts.put(paymentMethod, amount);
    }

    public void redistribute(){
        redistributeFrom(null);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PosConsumptionMap that = (PosConsumptionMap) o;

        if (amounts != null ? !amounts.equals(that.amounts) : that.amounts != null) return false;
        return total != null ? total.equals(that.total) : that.total == null;

    }

    public void redistributeFrom(PaymentMethod paymentMethod){
        amounts = distributeAmounts(amounts, paymentMethod);
    }

    public BigDecimal getAmount(PaymentMethod paymentMethod) {
        return amounts.get(paymentMethod);
    }

    @Override
    public int hashCode() {
        int result = amounts != null ? amounts.hashCode() : 0;
        result = 31 * result + (total != null ? total.hashCode() : 0);
        return result;
    }

    /**
     * Only the keys of map are read. Each share comes from a method's balance and what remains of
     * the total. For example, with total 100, a gift card with balance 30 and an account with
     * balance 50 (in priority order), and one credit card, the shares are 30, 50 and 20 for the
     * card. With total 60, the gift card gets 30 and the account 30, the loop stops, and the card
     * gets 0.
     */
    private LinkedHashMap<PaymentMethod, BigDecimal> distributeAmounts(LinkedHashMap<PaymentMethod, BigDecimal> map,
                                                                       PaymentMethod assignedMethod) {

        LinkedHashMap<PaymentMethod, BigDecimal> resultMap = new LinkedHashMap<>();
        // whether the assigned method is a credit card
        boolean isAssignedCc = assignedMethod != null && assignedMethod.isCreditCard() && !assignedMethod.isExchangeCard();

        // select the credit card to receive overpayment or take underpayment
        List<PaymentMethod> creditCards = getCreditCards();
        PaymentMethod creditCard = creditCards.isEmpty() ? null : creditCards.get(0);
        if (assignedMethod != null) {
            if (isAssignedCc) creditCard = assignedMethod;
        }

        // start distribution with non-credit card methods
        List<PaymentMethod> paymentMethodList = new ArrayList<>(map.keySet());
        paymentMethodList.removeAll(creditCards);

        Collections.sort(paymentMethodList, POSPaymentUtils.Comparison.PRIORITY);
        if (assignedMethod != null && !isAssignedCc) {
            paymentMethodList.remove(assignedMethod);
            paymentMethodList.add(0, assignedMethod); // assigned methods have priority
        }

        BigDecimal remaining = total;
        for (Iterator<PaymentMethod> iterator = paymentMethodList.iterator(); iterator.hasNext() &&
                remaining.compareTo(BigDecimal.ZERO) > 0; ) {
            PaymentMethod paymentMethod = iterator.next();
            // Every non-credit-card method is expected to carry a non-null balance. The min keeps
            // remaining at zero or above as long as the balances are not negative.
            BigDecimal paymentMethodAmount = paymentMethod.getBalance().min(remaining);
            remaining = remaining.subtract(paymentMethodAmount);
            resultMap.put(paymentMethod, paymentMethodAmount);
        }

        // now insert amounts for credit cards
        if (creditCard != null) {
            // The card always gets an entry, even when remaining is zero.
            resultMap.put(creditCard, remaining);
        }

        // Applies when an assigned card is not reported as a credit card in the result. Entries
        // with balances are then dropped, the card is added back at zero, and distribution reruns
        // with no assigned method.
        if (assignedMethod != null && isAssignedCc && getCreditCardMethods(resultMap.keySet()).isEmpty()) {
            map = removeEntriesWithBalance(resultMap);
            map.put(creditCard, BigDecimal.ZERO); //set it back to zero when no credit card in resultMap
            resultMap = distributeAmounts(map, null);
        }
        return resultMap;
    }

    /**
     * @return methods that are credit card
     */
    private List<PaymentMethod> getCreditCardMethods(Collection<PaymentMethod> paymentMethods) {
        return POSPaymentUtils.getMethodsOfType(paymentMethods, "CreditCard");
    }

    /** Remove all the payment methods with non-null balance. This method mutates the
     * original map.
     */
    private LinkedHashMap<PaymentMethod, BigDecimal> removeEntriesWithBalance(
            LinkedHashMap<PaymentMethod, BigDecimal> originalMap) {
        // Removes entries through the iterator, so the caller's map is changed in place and also
        // returned.
        for (Iterator<Map.Entry<PaymentMethod, BigDecimal>> it = originalMap.entrySet().iterator();
             it.hasNext(); ) {
            Map.Entry<PaymentMethod, BigDecimal> entry = it.next();
            if (entry.getKey().getBalance() != null) {
                it.remove();
            }
        }
        return originalMap;
    }

    public boolean isFullyCovered() {
        // For example, with total 50, a sum of 50 is covered, 55 is covered only if a credit card
        // is present, and 45 is not covered.
        BigDecimal sum = POSPaymentUtils.sumAmounts(amounts, null /*all*/, false);
        List<PaymentMethod> creditCards = getCreditCards(); // it is possible that payments have overpaid if the last payment is CC.

        return sum.compareTo(total) == 0 ||
                (sum.compareTo(total) > 0 && !creditCards.isEmpty());
    }

    public List<PaymentMethod> getCreditCards() {
        return getCreditCardMethods(amounts.keySet());
    }

    public Map<PaymentMethod, BigDecimal> getAmounts() {
        // Returns a copy, so changes to it do not affect this map.
        return new LinkedHashMap<>(amounts);
    }

    public BigDecimal getTotal() {
        return total;
    }

    public boolean isEmpty() {
        return amounts.isEmpty();
    }

    public Set<PaymentMethod> getPaymentMethods() {
        // Returns the live key view, so removing from it removes the entry here without
        // redistributing.
        return amounts.keySet();
    }

    public void removePaymentMethod(PaymentMethod paymentMethod) {
        amounts.remove(paymentMethod);
        redistribute();
    }

    public void removePaymentsOfType(String paymentMethodType) {
        for (Iterator<Map.Entry<PaymentMethod, BigDecimal>> it = amounts.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<PaymentMethod, BigDecimal> entry = it.next();

            // The type is compared ignoring case. Removal goes through the iterator so the map can
            // change while it is being walked.
            if (entry.getKey().getType().equalsIgnoreCase(paymentMethodType)) {
                it.remove();
            }
        }
        redistribute();
    }

    public Bundle toBundle(){
        Bundle bundle = new Bundle();
        if (amounts != null){
            bundle.putSerializable(amountsMapKey, amounts);
        }
        if (total != null){
            bundle.putString(totalKey, total.toString());
        }
        return bundle;
    }

    @Override
    public String toString() {
        return "POSConsumptionMap{" +
                "consumptionMap=" + amounts +
                ", total=" + total +
                '}';
    }
}
