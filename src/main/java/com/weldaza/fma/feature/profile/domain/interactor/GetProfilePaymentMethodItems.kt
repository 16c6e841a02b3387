/*
 * Builds the profile screen's list as a flow that joins payment methods for the selected gym with
 * the purchase history. Each half restarts from the selected gym info through flatMapLatest, so
 * when the gym changes, the previous loader flow is cancelled. combine emits only after both
 * halves have produced a value, then again whenever either one changes. The request's forceRefresh
 * is passed to both loaders.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.mapping3.toProfilePresentation
import mapping.toPurchaseHistoryItem
import app.mapping3.withName
import model.ModelLoader
import app.model.PaymentMethod2 as PaymentMethod
import request.PaymentMethodRequest
import profile.ProfileRequest
import com.weldaza.fma.core.functional.isNullOrZero
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymInfo
import com.weldaza.fma.feature.profile.presentation.PaymentMethodItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

class GetProfilePaymentMethodItems(
    private val getSelectedGymInfo: GetSelectedGymInfo,
    private val getPaymentMethods: GetSortedPaymentMethods,
    private val getPurchaseHistory: GetPurchaseHistory
) : ModelLoader<ProfileRequest, List<PaymentMethodItem>> {
    override operator fun invoke(param: ProfileRequest?): Flow<List<PaymentMethodItem>> {
        // A null request fails at once, before any flow is created.
        if (param == null) throw IllegalArgumentException()
        return buildPaymentMethodItems(param).combine(
            buildPurchaseHistoryEntries(param)
        ) { items, purchaseHistory ->
            // Append purchase history entries after payment method items
            items + purchaseHistory
        }
    }

    private fun buildPaymentMethodItems(param: ProfileRequest): Flow<List<PaymentMethodItem>> {
        return getSelectedGymInfo().flatMapLatest { locationInfo ->
            val name = locationInfo.contactInfo.name
            // The negated visibility setting is read once per gym emission and decides whether the
            // trailing notice is added.
            val hideDetails = !locationInfo.settings.membershipProfileInfoVisible
            getPaymentMethods(
                PaymentMethodRequest(
                    locationInfo.siteId,
                    param.forceRefresh,
                )
            ).map { newValue ->
                newValue.filter { model: PaymentMethod ->
                    // Accounts whose balance is null or zero are left out
                    model !is PaymentMethod.Account || !isNullOrZero(model.balance)
                }.map { model ->
                    model.withName(name).toProfilePresentation()
                }.let { items ->
                    when {
                        // This check runs after the zero-balance filter, so a gym whose only
                        // methods are empty accounts also gets the empty state, and the notice is
                        // then never added.
                        items.isEmpty() -> {
                            // Show the empty state item when there are no payment methods
                            listOf(PaymentMethodItem.EmptyActionState)
                        }

                        hideDetails -> {
                            // Append a notice item when the location setting is on
                            items + PaymentMethodItem.HeaderState.Notice
                        }

                        else -> {
                            // With details visible and at least one method, the mapped items pass
                            // through unchanged.
                            items
                        }
                    }
                }
            }
        }
    }

    private fun buildPurchaseHistoryEntries(param: ProfileRequest): Flow<List<PaymentMethodItem>> {
        // The gym value is ignored here and serves only to reload the history, cancelling the
        // earlier flow, each time the selected gym emits.
        return getSelectedGymInfo().flatMapLatest {
            getPurchaseHistory(
                param.forceRefresh
            )
        }.map { transactions ->
            transactions.map {
                it.toPurchaseHistoryItem()
            }
        }
    }
}
