// Stand-in for the studio's sales and payment APIs (not available here): what a studio sells, and the stored payment cards. Nothing is ever charged.
package server

import com.google.gson.JsonObject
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
    val price: java.math.BigDecimal = java.math.BigDecimal.ZERO,
    val sessions: Int? = null,
    val autopay: Boolean = false,
)

/** A card the user stored at a site (a Connect payment method); only its last four digits are kept. */
class PaymentCard(
    val account: String = "",
    val siteId: Long = 0,
    val id: String = "",
    val cardType: String = "",
    val lastFour: String = "",
    val expiration: String = "",
    val holder: String? = null,
)

/** What a user has on account (their credit with the studio). */
class AccountBalance(val account: String = "", val balance: java.math.BigDecimal = java.math.BigDecimal.ZERO)

/** The card on a user's client record at a site (the business's own copy); only its last four digits are kept. */
class ClientCard(val account: String = "", val siteId: Long = 0, val card: JsonObject = JsonObject())

val StudioData.pricingCategories: MutableList<PricingCategory> get() = list("pricingCategories", PricingCategory::class.java)

val StudioData.pricingOptions: MutableList<PricingOption> get() = list("pricingOptions", PricingOption::class.java)

val StudioData.paymentCards: MutableList<PaymentCard> get() = list("paymentCards", PaymentCard::class.java)

val StudioData.accountBalances: MutableList<AccountBalance> get() = list("accountBalances", AccountBalance::class.java)

val StudioData.clientCards: MutableList<ClientCard> get() = list("clientCards", ClientCard::class.java)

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
 * `gateway/v1/subscribers/buy/categories/{gymId}`: the pricing categories of the gym's site, and whether it sells autopays;
 * `connect/`: `User/AccountBalance` (the signed-in user's credit, 0 without an entry), `User/PaymentMethods` (GET the signed-in user's stored cards at `siteId`, or a family member's with
 * `User/{userId}/PaymentMethods`; POST a card: checked, then stored; DELETE one) and `User/Client` (GET the signed-in
 * user's client record at `siteId`, with its card if `includeCreditCard`; PUT its card).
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
    route("GET", "connect/User/AccountBalance") { call ->
        val account = call.account
        Reply.ok(data.accountBalances.firstOrNull { it.account == account.id }?.balance ?: java.math.BigDecimal.ZERO)
    }
    route("GET", "connect/User/PaymentMethods") { call -> Reply.ok(paymentMethods(call.account, call)) }
    route("GET", "connect/User/{userId}/PaymentMethods") { call ->
        val user = call.account
        val account = data.account(call.path("userId"))?.takeIf { it.id == user.id || it.id in user.family }
            ?: return@route Reply.error(403, "forbidden")
        Reply.ok(paymentMethods(account, call))
    }
    route("POST", "connect/User/PaymentMethods") { call ->
        val account = call.account
        val site = siteId(call)
        val body = call.jsonObject()
        val number = body.get("cardNumber")?.takeUnless { it.isJsonNull }?.asString.orEmpty()
        val expiration = runCatching { YearMonth.of(body.get("expirationYear").asInt, body.get("expirationMonth").asInt) }.getOrNull()
        when {
            !luhn(number) -> return@route Reply.error(400, "invalid-parameter", "The card number is not valid.")
            expiration == null || expiration < YearMonth.now(ZoneOffset.UTC) -> return@route Reply.error(400, "invalid-parameter", "The card has expired.")
        }
        val holder = body.getAsJsonObject("billingInfo")?.get("name")?.takeUnless { it.isJsonNull }?.asString
        val card = PaymentCard(account.id, site, "pm-" + UUID.randomUUID().toString().take(8), cardType(number), number.takeLast(4), expiration.toString(), holder)
        data.paymentCards += card
        Reply.ok(paymentMethod(card))
    }
    route("DELETE", "connect/User/PaymentMethods/{id}") { call ->
        val account = call.account
        if (data.paymentCards.removeIf { it.account == account.id && it.id == call.path("id") }) Reply.empty() else Reply.error(404, "not-found")
    }
    route("GET", "connect/User/Client") { call ->
        val client = clientRecord(call)
        val card = data.clientCards.firstOrNull { it.account == client.account && it.siteId == client.siteId }?.card
        Reply.ok(mapOf("id" to client.clientId, "uniqueId" to client.clientId, "clientCreditCard" to card?.takeIf { call.query("includeCreditCard") == "true" }))
    }
    route("PUT", "connect/User/Client") { call ->
        val client = clientRecord(call)
        val card = call.jsonObject().getAsJsonObject("clientCreditCard") ?: return@route Reply.ok(mapOf("isSuccess" to true))
        val number = card.get("lastFour")?.takeUnless { it.isJsonNull }?.asString.orEmpty()
        if (number.length > 4 && !luhn(number)) return@route Reply.ok(mapOf("isSuccess" to false, "errorCode" to "InvalidCard", "message" to "The card number is not valid."))
        card.addProperty("cardType", cardType(number))
        card.addProperty("lastFour", number.takeLast(4))
        data.clientCards.removeIf { it.account == client.account && it.siteId == client.siteId }
        data.clientCards += ClientCard(client.account, client.siteId, card)
        Reply.ok(mapOf("isSuccess" to true))
    }
}

private fun siteId(call: Call): Long = call.query("siteId")?.toLongOrNull() ?: throw ReplyException(Reply.error(400, "invalid-parameter", "siteId"))

private fun StudioServer.paymentMethods(account: Account, call: Call): List<Map<String, Any?>> {
    val site = siteId(call)
    return data.paymentCards.filter { it.account == account.id && it.siteId == site }.map(::paymentMethod)
}

private fun StudioServer.paymentMethod(card: PaymentCard): Map<String, Any?> = mapOf(
    "type" to "CreditCard", "token" to card.id, "cardType" to card.cardType, "cardLastFour" to card.lastFour,
    // the month's last day at noon UTC: the same day in every time zone
    "expirationDate" to "${YearMonth.parse(card.expiration).atEndOfMonth()}T12:00:00Z",
    "subscriberId" to card.siteId, "subscriberName" to data.sites.firstOrNull { it.id == card.siteId }?.name.orEmpty(),
)

/** The signed-in user's client record at the request's site; 404 without one. */
private fun StudioServer.clientRecord(call: Call): SiteClient {
    val account = call.account
    val site = siteId(call)
    return data.siteClients.firstOrNull { it.account == account.id && it.siteId == site }
        ?: throw ReplyException(Reply.error(404, "not-found", "No client record at site $site"))
}
