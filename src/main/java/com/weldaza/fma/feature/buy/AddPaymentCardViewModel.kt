/*
 * Adds a payment card for the selected location, matches saved payment methods against a card, and
 * refreshes cached payment methods. Callback-based requests from ConnectPaymentsApi and
 * AddOrUpdateClientRequest are turned into suspending calls with suspendCancellableCoroutine, and
 * each registers its request with a cancellation handler. The site id and user identity come from
 * the injected interactors. Most suspending results are wrapped in Result2 by
 * SuspendComposeResult.suspendCostFunctions, and uploadCard exposes them to the UI as LiveData.
 */
package com.weldaza.fma.feature.buy

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.weldaza.fma.core.data.cache.exception.DataNotFoundException
import com.weldaza.fma.core.functional.Result2
import com.weldaza.fma.core.functional.SuspendComposeResult
import com.weldaza.fma.feature.familyaccounts.domain.GetSelectedSubscriberClientId
import com.weldaza.fma.feature.location.domain.interactor.GetLocationInteractor
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import com.weldaza.fma.feature.profile.domain.UserIdentityInfo
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedSubscriberClientCheckInId
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedUserIdentityInfo
import com.weldaza.fma.feature.profile.domain.interactor.GetSortedPaymentMethods
import com.weldaza.fma.feature.profile.domain.interactor.GetSubscriberCreditCard
import com.weldaza.fma.feature.profile.domain.interactor.PurgePaymentMethods
import com.weldaza.fma.model.Client
import com.weldaza.fma.model.ClientCreditCard
import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod
import com.mindbodyonline.android.api.sales.model.pos.ConnectCreditCardPaymentAddRequest
import app.model.GlobalSettings
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.Logger as AppLog
import payments.ConnectPaymentsApi
import requests.AddOrUpdateClientRequest
import java.util.Locale
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * All collaborators are injected through the constructor, and the only state the class holds of
 * its own is the supportedCountries list.
 */
@StabilityInferred(parameters = 0)
class AddPaymentCardViewModel(
    internal val purgePaymentMethods: PurgePaymentMethods,
    internal val getWapGlobalSettings: GetLocationInteractor,
    internal val getSelectedLocationSubscriberId: GetSelectedLocationSubscriberId,
    internal val getSelectedUserIdentityInfo: GetSelectedUserIdentityInfo,
    internal val getSelectedSubscriberClientId: GetSelectedSubscriberClientId,
    internal val getSelectedSubscriberClientCheckInId: GetSelectedSubscriberClientCheckInId,
    internal val getSubscriberCreditCard: GetSubscriberCreditCard,
    internal val getPaymentMethods: GetSortedPaymentMethods
) : ViewModel() {

    /**
     * Returns null when cardNumber is null, and returns the whole number if it has fewer than four
     * characters.
     */
    fun getLastFour(newCC: ConnectCreditCardPaymentAddRequest) = newCC.cardNumber?.takeLast(4)

    /**
     * Blocks the calling thread until the closure finishes, so it must not be called from the main
     * thread.
     */
    fun getSyncCard() : Boolean {
        val settings = AtomicReference<GlobalSettings?>()
        runBlocking(block = AddPaymentCardViewModelGetSyncCardClosure(settings, this))
        // The closure is expected to have filled the reference; if it is still null, the !! throws
        // NullPointerException.
        return settings.get()!!.syncCreditCardWithProfile
    }

    /**
     * Country codes for which toClientCreditCard keeps the billing state code.
     */
    private val supportedCountries: List<String> = listOf("US", "CA")

    /**
     * The upload resumes with the created PaymentMethod or resumes with the request's exception.
     * The cancellation handler receives the request object so that a cancelled coroutine can act
     * on it.
     */
    internal suspend fun uploadConnectCard(newCC: ConnectCreditCardPaymentAddRequest): Result2<PaymentMethod> = SuspendComposeResult.suspendCostFunctions {

        val siteId = getSelectedLocationSubscriberId.asSuspending()
        suspendCancellableCoroutine<PaymentMethod> { continuation ->
            val request = ConnectPaymentsApi.addPaymentMethod(
                siteId.toInt(),
                newCC,
                continuation::resume,
                continuation::resumeWithException
            )
            continuation.invokeOnCancellation(AddPaymentCardViewModelUploadConnectCardClosure2x1x1(request))
        }
    }

    /**
     * Mutates the passed client by attaching the card before the request is built, so the request
     * sends the new card.
     */
    internal suspend fun executeAddOrUpdateSubscriberCard(client: Client, card: ClientCreditCard): ClientCreditCard {
        client.clientCreditCard = card
        return suspendCancellableCoroutine<ClientCreditCard> { continuation ->
            val cate = mapOf("ClientCreditCard" to "")
            val request = AddOrUpdateClientRequest(
                client,
                cate,
                SaveCardErrorListener(continuation),
                AddOrUpdateCardListener(continuation, card))
            // The handler is registered before execute() runs, so a cancellation that happens
            // during execution still reaches this request.
            continuation.invokeOnCancellation(
                AddPaymentCardViewModelExecuteAddOrUpdateSubscriberCardClosure2x1(request)
            )
            request.execute()
        }
    }

    internal suspend fun fetchConnectPayments(): Array<PaymentMethod> {
        val siteId = getSelectedLocationSubscriberId.asSuspending()

        // Only a RelatedUserIdentityInfo supplies an identity user id; for any other selected
        // user, null is sent to fetchPaymentMethods.
        val userIdentityId = getSelectedUserIdentityInfo().let {
            (it as? UserIdentityInfo.RelatedUserIdentityInfo)
        }?.identityUserId

        return suspendCancellableCoroutine { continuation ->
            val request = ConnectPaymentsApi.fetchPaymentMethods(
                siteId.toInt(),
                userIdentityId?.value,
                continuation::resume,
                FetchPaymentsErrorListener(continuation)
            )

            continuation.invokeOnCancellation(AddPaymentCardViewModelFetchConnectPaymentsClosure2x1(request))
        }
    }

    /**
     * Returns the first credit card whose last four digits, zero-padded month and year all equal
     * the card info, or null if the array is null or nothing matches.
     */
    internal fun findMatchingPayment(paymentMethods: Array<PaymentMethod>?, ccInfo: ClientCreditCard): PaymentMethod? {
        // Trims to four characters because toClientCreditCard stores the full card number in
        // lastFour, e.g. "4111111111111111" becomes "1111".
        val last4 = ccInfo.lastFour?.takeLast(4)

        fun safeExpirationMonth(pm: PaymentMethod): String? {
            val expirationMonth = pm.expirationMonth ?: return null
            return try {
                // Pads the month to two digits, e.g. "7" becomes "07", so it matches expMonth as
                // produced by toClientCreditCard. A non-numeric month is logged and becomes null.
                String.format("%02d", Integer.parseInt(expirationMonth))
            } catch (t: Throwable) {
                AppLog.error(t, "Couldn't get expiration month for payment method")
                null
            }
        }

        paymentMethods ?: return null

        return paymentMethods.find {
            val type = it.type
            val typeEquals = type == "CreditCard"
            val lastFour = last4 == it.cardLastFour
            // Kotlin == treats two nulls as equal, so a card with no expMonth matches a method
            // whose month is missing or unparsable.
            val expMonth = ccInfo.expMonth == safeExpirationMonth(it)
            val expYear = ccInfo.expYear == it.expirationYear
            typeEquals && lastFour && expMonth && expYear
        }
    }

    internal suspend fun findMatchingConnectPayment(ccInfo: ClientCreditCard): Result2<PaymentMethod> =
        SuspendComposeResult.suspendCostFunctions {
            // A fetch failure propagates as an exception. A successful fetch with no match throws
            // DataNotFoundException instead.
            fetchConnectPayments().run {
                findMatchingPayment(this, ccInfo)
            } ?: throw DataNotFoundException(
                "No matching connect payment was found"
            )
        }

    internal suspend fun refreshPaymentMethods() = coroutineScope {
        // The purge finishes before either refresh starts, so the refreshes never run against
        // stale cached methods.
        purgePaymentMethods()
        val connectPaymentsRefresh = async(
            block = AddPaymentCardViewModelRefreshPaymentMethodsConnectPaymentsRefreshClosure2x1(this@AddPaymentCardViewModel)
        )
        val subscriberCardRefresh = async(
            block = AddPaymentCardViewModelRefreshPaymentMethodsSubscriberCardRefreshClosure2x1(this@AddPaymentCardViewModel)
        )
        // coroutineScope waits for both refreshes. If either fails, the other is cancelled and the
        // failure is rethrown.
        awaitAll(connectPaymentsRefresh, subscriberCardRefresh)
    }

    internal fun ConnectCreditCardPaymentAddRequest.toClientCreditCard() = ClientCreditCard().apply {
        // Formats the numeric month with two digits, e.g. 3 becomes "03", using Locale.US so the
        // digits stay ASCII.
        expMonth = String.format(Locale.US, "%02d", expirationMonth)
        expYear = String.format(Locale.US, "%d", expirationYear)
        lastFour = cardNumber
        cardHolder = billingInfo?.name
        // Multiple street lines are joined with commas and no spaces.
        address = billingInfo?.address?.street?.joinToString(",")
        city = billingInfo?.address?.city
        val countryCode = billingInfo?.address?.countryCode
        // A missing state code becomes "00".
        val stateCode = billingInfo?.address?.stateCode ?: "00"

        // State code is set to OU if the country code is not supported.
        state = if (supportedCountries.any { it.equals(countryCode, ignoreCase = true) }) stateCode else "OU"

        postalCode = billingInfo?.address?.postalCode
    }

    internal suspend fun updateSubscriberCardInternal(newCC: ConnectCreditCardPaymentAddRequest): Result2<ClientCreditCard> =
        SuspendComposeResult.suspendCostFunctions {
            val info = getSelectedUserIdentityInfo.invoke()

            // Rejects every selected user that is not a primary user before any client is built or
            // any request is sent.
            if (!(info is UserIdentityInfo.PrimaryUserIdentityInfo)) {
                throw IllegalStateException("The selected user is not a primary user, and cannot add a subscriber card.")
            }

            // The Client carries only the subscriber check-in id and client id;
            // executeAddOrUpdateSubscriberCard then attaches the card to it.
            val client = Client(
                clientCheckInId = getSelectedSubscriberClientCheckInId(),
                clientId = getSelectedSubscriberClientId()
            )

            val clientCreditCard = newCC.toClientCreditCard()

            executeAddOrUpdateSubscriberCard(client, clientCreditCard)
        }

    /**
     * The liveData block starts only once the returned LiveData is observed. uploadToSubscriber is
     * handed to the closure together with the card request.
     */
    fun uploadCard(newCC: ConnectCreditCardPaymentAddRequest, uploadToSubscriber: Boolean): LiveData<Result2<PaymentMethod>> =
        liveData(block = AddPaymentCardViewModelUploadCardClosure(uploadToSubscriber, this, newCC))
}
