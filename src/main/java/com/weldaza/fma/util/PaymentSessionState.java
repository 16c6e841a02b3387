/*
 * Holds a payment session's payment methods, configuration, consumption map and cart, and saves
 * them to a Bundle or rebuilds them from one. The configuration and cart are stored as JSON
 * strings, the method list as a Serializable, and the consumption map as a nested bundle. toBundle
 * produces the inner bundle. restoreFromBundle expects it nested under a key in an outer bundle,
 * and fromBundle uses posCacheKey for that key. A saved state is restored only if the caller
 * stored toBundle() under the same key the reader uses.
 */
package com.weldaza.fma.util;

import android.os.Bundle;

import com.mindbodyonline.android.api.sales.model.payments.PaymentConfiguration;
import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod;
import com.mindbodyonline.android.api.sales.model.pos.cart.Cart;

import json.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Model encapsulating the state of a payment session
 */
public class PaymentSessionState {
    /**
     * Keys are prefixed with the class's simple name to keep them distinct within a shared
     * saved-state bundle.
     */
    private static final String allPaymentMethodsKey = PaymentSessionState.class.getSimpleName() + ".SAVED_INSTANCE_STATE_ALL_PAYMENT_METHODS";
    private static final String paymentConfigurationKey = PaymentSessionState.class.getSimpleName() + ".SAVED_INSTANCE_STATE_PAYMENT_CONFIGURATION";
    private static final String consumptionMapKey = PaymentSessionState.class.getSimpleName() + ".SAVED_INSTANCE_STATE_CONSUMPTION_MAP";
    private static final String cartKey = PaymentSessionState.class.getSimpleName() + ".SAVED_INSTANCE_STATE_CART";

    /**
     * Public so callers can nest toBundle() under the key that fromBundle reads.
     */
    public static final String posCacheKey = PaymentSessionState.class.getSimpleName() + ".SAVED_INSTANCE_STATE_POS_CACHE";

    private ArrayList<PaymentMethod> paymentMethods;
    private PaymentConfiguration paymentConfiguration;
    private PosConsumptionMap consumptionMap;
    private Cart cart;

    public PaymentSessionState(){
    }

    /**
     * A null bundle leaves every field null. Otherwise the consumption map is always created,
     * empty with a zero total if its nested bundle is missing. The restored method list is copied,
     * then handed to the configuration when both exist.
     */
    public PaymentSessionState(Bundle bundle){
        if (bundle != null) {
            consumptionMap = new PosConsumptionMap(bundle.getBundle(consumptionMapKey));
            paymentConfiguration = JsonUtils.fromJson(bundle.getString(paymentConfigurationKey), PaymentConfiguration.class);
            final List<PaymentMethod> listMethods = (List<PaymentMethod>) bundle.getSerializable(allPaymentMethodsKey);
            if (listMethods != null) {
                paymentMethods = new ArrayList<>(listMethods);
            }
            if (paymentMethods != null && paymentConfiguration != null) {
                paymentConfiguration.setPaymentMethods(paymentMethods);
            }
            cart = JsonUtils.fromJson(bundle.getString(cartKey), Cart.class);
        }
    }

    public static PaymentSessionState fromBundle(Bundle bundle){
        return restoreFromBundle(posCacheKey, bundle);
    }

    public static PaymentSessionState restoreFromBundle(String key, Bundle bundle){
        // The constructor never returns null, so the fallback on the next line applies only when
        // the outer bundle is null. A missing inner bundle yields a state whose fields are all
        // null.
        PaymentSessionState state =  bundle != null ? new PaymentSessionState(bundle.getBundle(key)) : null;
        return state == null ? new PaymentSessionState() : state;
    }

    /**
     * Adds new payment method if it's not duplicate and returns true. Otherwise returns false;
     * @param newPaymentMethod the payment method to add
     * @return true if new payment method is added to the mutable collection, false otherwise
     */
    public boolean addPaymentMethod(PaymentMethod newPaymentMethod) {
        // Requires both paymentMethods and paymentConfiguration to be non-null. Duplicates are
        // judged by PaymentMethod.equals. After a successful add, the configuration is given the
        // same list instance.
        boolean isAdded = false;
        if(!paymentMethods.contains(newPaymentMethod)) {
            isAdded = paymentMethods.add(newPaymentMethod);
            paymentConfiguration.setPaymentMethods(paymentMethods);
        }
        return isAdded;
    }

    public ArrayList<PaymentMethod> getPaymentMethods() {
        return paymentMethods;
    }

    public Cart getCart() {
        return cart;
    }

    public PosConsumptionMap getConsumptionMap() {
        return consumptionMap;
    }

    public PaymentConfiguration getPaymentConfiguration() {
        return paymentConfiguration;
    }

    public Bundle toBundle(){
        final Bundle bundle = new Bundle();
        // A null list is stored as a null entry, and the constructor then leaves paymentMethods
        // null.
        bundle.putSerializable(allPaymentMethodsKey, paymentMethods);
        bundle.putString(paymentConfigurationKey, JsonUtils.toJson(paymentConfiguration));
        // Without a consumption map no nested bundle is written, and restoring later produces an
        // empty map with a zero total.
        if (consumptionMap != null){
            bundle.putBundle(consumptionMapKey, consumptionMap.toBundle());
        }
        bundle.putString(cartKey, JsonUtils.toJson(cart));
        return bundle;
    }

    public void setPaymentMethods(ArrayList<PaymentMethod> paymentMethods) {
        this.paymentMethods = paymentMethods;
    }

    public void setCart(Cart cart) {
        this.cart = cart;
    }

    public void setConsumptionMap(PosConsumptionMap consumptionMap) {
        this.consumptionMap = consumptionMap;
    }

    public void setPaymentConfiguration(PaymentConfiguration paymentConfiguration) {
        this.paymentConfiguration = paymentConfiguration;
    }
}
