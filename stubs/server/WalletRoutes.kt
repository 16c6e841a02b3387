// Stand-in for the studio's Connect API (not available here): the user's stored payment methods, account balance and purchase history.
package server

import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneOffset

/**
 * A payment method [account] keeps at the site [siteId]: a "CreditCard" ([cardType], [lastFour], [expires] as
 * yyyy-MM; [studioCard] when it is the site's card on file rather than one stored in the account), a "GiftCard"
 * ([giftCardId], [balance]) or the "Account" balance.
 */
class PaymentCard(
    val id: String = "",
    val account: String = "",
    val siteId: Long = 0,
    val type: String = "CreditCard",
    val cardType: String? = null,
    val lastFour: String = "",
    val expires: String? = null,
    val studioCard: Boolean = false,
    val giftCardId: String? = null,
    val balance: Double? = null,
)

/** A purchase of [account] at the site [siteId], [day] days from today. */
class Purchase(val account: String = "", val siteId: Long = 0, val day: Int = 0, val name: String = "", val price: Double = 0.0)

val StudioData.paymentCards: MutableList<PaymentCard> get() = list("paymentCards", PaymentCard::class.java)

val StudioData.purchases: MutableList<Purchase> get() = list("purchases", Purchase::class.java)

/**
 * `connect/User/PaymentMethods?siteId=` (the signed-in user's payment methods at a site), `DELETE
 * connect/User/PaymentMethods/{id}` (by the id the app makes of a card: last four, type and expiry instant),
 * `connect/User/AccountBalance` and `connect/User/{userId}/PurchaseHistory` (the site in the `siteId` header).
 */
internal fun StudioServer.walletRoutes() {
    route("GET", "connect/User/PaymentMethods") { call ->
        val account = call.account
        Reply.ok(data.paymentCards.filter { it.account == account.id && it.siteId.toString() == call.query("siteId") }.map { json(it) })
    }
    route("DELETE", "connect/User/PaymentMethods/{id}") { call ->
        val account = call.account
        val card = data.paymentCards.firstOrNull { it.account == account.id && it.type == "CreditCard" && appId(it) == call.path("id") }
            ?: return@route Reply.error(404, "not-found", "No payment method ${call.path("id")}")
        data.paymentCards.remove(card)
        Reply.empty()
    }
    route("GET", "connect/User/AccountBalance") { call ->
        val account = call.account
        Reply.ok(data.paymentCards.filter { it.account == account.id && it.type == "Account" }.sumOf { it.balance ?: 0.0 })
    }
    route("GET", "connect/User/{userId}/PurchaseHistory") { call ->
        val account = allowedAccount(call)
        Reply.ok(data.purchases.filter { it.account == account.id && it.siteId.toString() == call.header("siteId") }.sortedBy { it.day }.reversed().map {
            mapOf("name" to it.name, "price" to it.price, "sale" to mapOf("saleDateTime" to "${LocalDate.now().plusDays(it.day.toLong())}T10:00:00"))
        })
    }
}

private fun expiry(card: PaymentCard) = card.expires?.let { YearMonth.parse(it).atDay(1).atStartOfDay().toInstant(ZoneOffset.UTC) }

/** The app's id of a stored card: `lastFour_cardType_expiry millis`. */
private fun appId(card: PaymentCard) = "${card.lastFour}_${card.cardType}_${expiry(card)?.toEpochMilli()}"

private fun StudioServer.json(card: PaymentCard) = mapOf(
    "type" to card.type, "token" to card.id, "cardType" to card.cardType, "cardLastFour" to card.lastFour,
    "expirationDate" to expiry(card)?.toString(), "subscriberId" to card.siteId,
    "subscriberName" to data.sites.firstOrNull { it.id == card.siteId }?.name.orEmpty(),
    "externalId" to card.giftCardId, "balance" to card.balance,
    "securePaymentTemplate" to mapOf("SourceType" to if (card.studioCard) "Subscriber" else "Connect"),
)
