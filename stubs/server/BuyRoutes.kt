// Stand-in for the studio's sales and payment APIs (not available here): what a studio sells, and the stored payment cards. Nothing is ever charged.
package server

import java.time.YearMonth
import java.time.ZoneOffset
import java.util.UUID

/** A pricing category a site sells from; a livestream one is not sold in the app. */
class PricingCategory(val siteId: Long = 0, val id: Long = 0, val name: String = "", val type: String = "", val livestream: Boolean = false)

/** A pricing option (a pass) of a category; an [autopay] one is a contract paid by autopay. */
class PricingOption(
    val siteId: Long = 0,
    val id: Long = 0,
    val categoryId: Long = 0,
    val name: String = "",
    val price: Double = 0.0,
    val sessions: Int? = null,
    val autopay: Boolean = false,
)

/**
 * A payment method [account] keeps at the site [siteId]: a "CreditCard" ([cardType], [lastFour], [expires] as
 * yyyy-MM, its [holder]; [studioCard] when it is the site's card on file rather than one stored in the account), a
 * "GiftCard" ([giftCardId], [balance]) or the "Account" balance. Only a card's last four digits are kept.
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
    val holder: String? = null,
)

val StudioData.pricingCategories: MutableList<PricingCategory> get() = list("pricingCategories", PricingCategory::class.java)

val StudioData.pricingOptions: MutableList<PricingOption> get() = list("pricingOptions", PricingOption::class.java)

val StudioData.paymentCards: MutableList<PaymentCard> get() = list("paymentCards", PaymentCard::class.java)

/** The card brand a number belongs to, by its first digits. */
fun cardType(number: String): String = when {
    number.startsWith("4") -> "Visa"
    Regex("5[1-5].*|2[2-7].*").matches(number) -> "MasterCard"
    Regex("3[47].*").matches(number) -> "AmericanExpress"
    Regex("6011.*|65.*").matches(number) -> "Discover"
    else -> "Unknown"
}

/** Whether [number] is 13 to 19 digits that pass the Luhn check. */
fun luhn(number: String): Boolean = number.length in 13..19 && number.all(Char::isDigit) &&
    number.reversed().mapIndexed { i, c -> (c - '0').let { if (i % 2 == 1) (it * 2).let { d -> if (d > 9) d - 9 else d } else it } }.sum() % 10 == 0

/**
 * `gateway/v1/subscribers/buy/categories/{gymId}`: the pricing categories of the gym's site, and whether it sells
 * autopays. `connect/`: `User/PaymentMethods` (GET the signed-in user's payment methods at `siteId`, or a family
 * member's with `User/{userId}/PaymentMethods`; POST a card: checked, then stored; DELETE one by the id the app makes
 * of it: last four, type and expiry instant), `User/AccountBalance`, and `User/Client` (GET the signed-in user's
 * client record at `siteId`, with its card on file if `includeCreditCard`; PUT that card), `User/ClientAlerts`
 * (MISSING_BILLING_INFO while a site whose setting `RequireClientBillingInfo` is true holds no card on file of the user).
 */
internal fun StudioServer.buyRoutes() {
    route("GET", "gateway/v1/subscribers/buy/categories/{gymId}") { call ->
        call.account
        val site = data.locations.firstOrNull { it.id.toString() == call.path("gymId") }?.siteId
            ?: return@route Reply.error(404, "not-found", "No gym ${call.path("gymId")}")
        Reply.ok(mapOf(
            "categories" to data.pricingCategories.filter { it.siteId == site }
                .map { mapOf("id" to it.id, "name" to it.name, "type" to it.type, "livestreamEnabled" to it.livestream) },
            "hasAutoPays" to data.pricingOptions.any { it.siteId == site && it.autopay },
        ))
    }
    route("GET", "connect/User/PaymentMethods") { call -> Reply.ok(paymentMethods(call.account, siteId(call))) }
    route("GET", "connect/User/{userId}/PaymentMethods") { call -> Reply.ok(paymentMethods(allowedAccount(call), siteId(call))) }
    route("POST", "connect/User/PaymentMethods") { call ->
        val account = call.account
        val body = call.jsonObject()
        val number = body.get("cardNumber")?.takeUnless { it.isJsonNull }?.asString.orEmpty()
        val expires = runCatching { YearMonth.of(body.get("expirationYear").asInt, body.get("expirationMonth").asInt) }.getOrNull()
        when {
            !luhn(number) -> return@route Reply.error(400, "invalid-parameter", "The card number is not valid.")
            expires == null || expires < YearMonth.now(ZoneOffset.UTC) -> return@route Reply.error(400, "invalid-parameter", "The card has expired.")
        }
        val holder = body.getAsJsonObject("billingInfo")?.get("name")?.takeUnless { it.isJsonNull }?.asString
        val card = PaymentCard("pm-" + UUID.randomUUID().toString().take(8), account.id, siteId(call), cardType = cardType(number),
            lastFour = number.takeLast(4), expires = expires.toString(), holder = holder)
        data.paymentCards += card
        Reply.ok(json(card))
    }
    route("DELETE", "connect/User/PaymentMethods/{id}") { call ->
        val account = call.account
        if (data.paymentCards.removeIf { it.account == account.id && it.type == "CreditCard" && appId(it) == call.path("id") }) Reply.empty()
        else Reply.error(404, "not-found", "No payment method ${call.path("id")}")
    }
    route("GET", "connect/User/AccountBalance") { call ->
        val account = call.account
        Reply.ok(data.paymentCards.filter { it.account == account.id && it.type == "Account" }.sumOf { it.balance ?: 0.0 })
    }
    route("GET", "connect/User/ClientAlerts") { call ->
        val account = call.account
        val missing = data.siteClients.filter { it.account == account.id }.any { client ->
            data.sites.firstOrNull { it.id == client.siteId }?.settings.orEmpty().any { it["name"] == "RequireClientBillingInfo" && it["value"] == "true" } &&
                data.paymentCards.none { it.account == account.id && it.siteId == client.siteId && it.studioCard }
        }
        Reply.ok(mapOf("clientAlerts" to if (missing) listOf(mapOf("type" to "MISSING_BILLING_INFO")) else emptyList()))
    }
    route("GET", "connect/User/Client") { call ->
        val client = clientRecord(call)
        val card = data.paymentCards.firstOrNull { it.account == client.account && it.siteId == client.siteId && it.studioCard }
            ?.takeIf { call.query("includeCreditCard") == "true" }
        Reply.ok(mapOf("uniqueId" to client.clientId, "id" to (client.checkInId ?: client.clientId), "clientCreditCard" to card?.let {
            val expires = it.expires?.let(YearMonth::parse)
            mapOf("cardType" to it.cardType, "lastFour" to it.lastFour, "cardHolder" to it.holder,
                "expMonth" to expires?.monthValue?.let { month -> "%02d".format(month) }, "expYear" to expires?.year?.toString())
        }))
    }
    route("PUT", "connect/User/Client") { call ->
        val client = clientRecord(call)
        val card = call.jsonObject().getAsJsonObject("clientCreditCard") ?: return@route Reply.ok(mapOf("isSuccess" to true))
        fun field(name: String) = card.get(name)?.takeUnless { it.isJsonNull }?.asString
        val number = field("lastFour").orEmpty()
        val expires = runCatching { YearMonth.of(field("expYear")!!.toInt(), field("expMonth")!!.toInt()) }.getOrNull()
        if (!luhn(number) || expires == null) {
            return@route Reply.ok(mapOf("isSuccess" to false, "errorCode" to "InvalidCard", "message" to "The card is not valid."))
        }
        data.paymentCards.removeIf { it.account == client.account && it.siteId == client.siteId && it.studioCard }
        data.paymentCards += PaymentCard("sc-" + UUID.randomUUID().toString().take(8), client.account, client.siteId,
            cardType = cardType(number), lastFour = number.takeLast(4), expires = expires.toString(), studioCard = true, holder = field("cardHolder"))
        Reply.ok(mapOf("isSuccess" to true))
    }
}

private fun siteId(call: Call): Long = call.query("siteId")?.toLongOrNull() ?: throw ReplyException(Reply.error(400, "invalid-parameter", "siteId"))

private fun StudioServer.paymentMethods(account: Account, siteId: Long) =
    data.paymentCards.filter { it.account == account.id && it.siteId == siteId }.map { json(it) }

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

/** The signed-in user's client record at the request's site; 404 without one. */
private fun StudioServer.clientRecord(call: Call): SiteClient {
    val account = call.account
    val site = siteId(call)
    return data.siteClients.firstOrNull { it.account == account.id && it.siteId == site }
        ?: throw ReplyException(Reply.error(404, "not-found", "No client record at site $site"))
}
