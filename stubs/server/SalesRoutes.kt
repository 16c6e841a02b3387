// Stand-in for the maker's sales API (not available here): the catalog of a site's pricing options, the user's cart, its
// payments and checkout. Nothing is ever charged: the payment processor declines every card payment, unless a test
// approves the payments of an account (approvedPayments).
package server

import com.google.gson.JsonObject
import java.util.UUID

/** A cart of [account] at [siteId]: its lines, the payments set for it (card token and amount) and its checkout state. */
class SaleCart(
    val account: String = "",
    val siteId: Long = 0,
    val lines: MutableList<CartLine> = mutableListOf(),
    val payments: MutableList<JsonObject> = mutableListOf(),
    var state: String = "Created",
    var failures: Map<String, Any> = emptyMap(),
)

class CartLine(val option: PricingOption, val quantity: Int)

/** A catalog feed the app pages through: the filter it was asked with. */
class CatalogFeed(val id: String = "", val siteId: Long = 0, val filter: String = "")

val StudioData.carts: MutableList<SaleCart> get() = list("carts", SaleCart::class.java)

val StudioData.catalogFeeds: MutableList<CatalogFeed> get() = list("catalogFeeds", CatalogFeed::class.java)

/** The accounts whose card payments the stand-in processor approves: none, unless a test adds one. */
val StudioData.approvedPayments: MutableList<String> get() = list("approvedPayments", String::class.java)

/**
 * `sales/sites/{siteId}/`: `catalog` (the site's pricing options as a catalog feed, filtered by `$filter`:
 * `ServiceCategoryId eq n` or the contract packages `HasContract eq true`; a site's options are sold at all its
 * locations), POST `catalog/feeds` (a feed of the options of the body's `type`, Class or Enrollment, that pay for its
 * class; Appointment for an appointment's) and the pages `catalog/feeds/{id}`; `cart` (GET; DELETE drops it),
 * `cart/items` and `cart/packages` (POST a pricing option), `cart/payments` (PUT the user's payment methods and
 * amounts), `cart/checkout` (POST: an approved payment finalizes the cart and adds a pass and a purchase per line to
 * the user's; a declined one leaves the cart PaymentAuthenticationFailed), `billinginfoitems` (the fields a new card asks for).
 */
internal fun StudioServer.salesRoutes() {
    route("GET", "sales/sites/{siteId}/catalog") { call ->
        call.account
        val feed = CatalogFeed(UUID.randomUUID().toString(), site(call), call.query("\$filter").orEmpty()).also { data.catalogFeeds.add(it) }
        Reply.ok(feedPage(feed, call))
    }
    route("POST", "sales/sites/{siteId}/catalog/feeds") { call ->
        call.account
        val type = call.jsonObject().get("type")?.asString ?: "Appointment"
        val feed = CatalogFeed(UUID.randomUUID().toString(), site(call), "ProgramType eq '$type'").also { data.catalogFeeds.add(it) }
        Reply.ok(mapOf("catalogFeedId" to feed.id, "expiresIn" to FEED_SECONDS))
    }
    route("GET", "sales/sites/{siteId}/catalog/feeds/{feedId}") { call ->
        call.account
        val feed = data.catalogFeeds.firstOrNull { it.id == call.path("feedId") && it.siteId == site(call) }
            ?: return@route Reply.error(404, "not-found", "No feed ${call.path("feedId")}")
        Reply.ok(feedPage(feed, call))
    }
    route("GET", "sales/sites/{siteId}/cart") { call -> Reply.ok(cartJson(cart(call))) }
    route("DELETE", "sales/sites/{siteId}/cart") { call ->
        val site = site(call)
        data.carts.removeAll { it.account == call.account.id && it.siteId == site }
        Reply.ok(mapOf("message" to "Abandoned"))
    }
    route("POST", "sales/sites/{siteId}/cart/items") { call ->
        val body = call.jsonObject()
        addLine(call, body.get("id")?.asLong, body.get("quantity")?.asInt ?: 1)
    }
    route("POST", "sales/sites/{siteId}/cart/packages") { call ->
        addLine(call, call.jsonObject().getAsJsonObject("catalogPackage")?.get("id")?.asLong, 1)
    }
    route("PUT", "sales/sites/{siteId}/cart/payments") { call ->
        val cart = cart(call)
        val cards = data.paymentCards.filter { it.account == call.account.id && it.siteId == cart.siteId }.map { it.id }
        val payments = com.google.gson.JsonParser().parse(call.body).asJsonArray.map { it.asJsonObject }
        if (payments.any { it.getAsJsonObject("paymentMethod")?.get("token")?.asString !in cards }) {
            return@route Reply.error(400, "invalid-payment-method", "Not a payment method of the user at the site")
        }
        cart.payments.clear()
        cart.payments.addAll(payments)
        Reply.ok(cartJson(cart))
    }
    route("POST", "sales/sites/{siteId}/cart/checkout") { call ->
        val cart = cart(call)
        val paid = cart.payments.sumOf { it.getAsJsonObject("consumption")?.get("amount")?.asBigDecimal?.toDouble() ?: 0.0 }
        if (cart.lines.isEmpty() || paid < total(cart)) return@route Reply.error(400, "cart-not-payable", "The cart is empty or not paid in full")
        if (call.account.id in data.approvedPayments) {
            var id = data.passes.maxOfOrNull { it.id } ?: 0
            cart.lines.forEach { line ->
                val sessions = line.option.sessions
                data.passes.add(Pass(++id, cart.account, cart.siteId, line.option.name, expiresDay = PASS_DAYS, unlimited = sessions == null,
                    sessionsRemaining = (sessions ?: 0) * line.quantity, totalSessions = (sessions ?: 0) * line.quantity))
                data.purchases.add(Purchase(cart.account, cart.siteId, 0, line.option.name, line.option.price * line.quantity))
            }
            cart.lines.clear()
            cart.payments.clear()
            cart.state = "Finalized"
        } else {
            cart.state = "PaymentAuthenticationFailed"
            cart.failures = cart.payments.associate { it.getAsJsonObject("paymentMethod").get("token").asString to mapOf("message" to "Declined") }
        }
        Reply(202, mapOf("message" to cart.state))
    }
    route("GET", "sales/sites/{siteId}/billinginfoitems") { call ->
        call.account
        Reply.ok(listOf("Name", "Street", "City", "PostalCode").mapIndexed { i, name -> mapOf("id" to i + 1, "name" to name) })
    }
}

/** The days a new pass runs. */
private const val PASS_DAYS = 30

private fun site(call: Call): Long = call.path("siteId").toLongOrNull() ?: throw ReplyException(Reply.error(400, "invalid-parameter", "siteId"))

private fun StudioServer.cart(call: Call): SaleCart {
    val account = call.account.id
    val site = site(call)
    return data.carts.firstOrNull { it.account == account && it.siteId == site } ?: SaleCart(account, site).also { data.carts.add(it) }
}

private fun StudioServer.addLine(call: Call, optionId: Long?, quantity: Int): Reply {
    val cart = cart(call)
    val option = data.pricingOptions.firstOrNull { it.id == optionId && it.siteId == cart.siteId }
        ?: return Reply.error(404, "not-found", "No pricing option $optionId")
    cart.lines.add(CartLine(option, quantity))
    cart.state = "Created"
    return Reply.ok(mapOf("message" to "Added"))
}

private fun total(cart: SaleCart) = cart.lines.sumOf { it.option.price * it.quantity }

private fun cartJson(cart: SaleCart) = mapOf(
    "items" to cart.lines.map { mapOf("id" to it.option.id.toString(), "name" to it.option.name, "quantity" to it.quantity, "price" to it.option.price) },
    "totals" to total(cart).let { mapOf("subTotal" to it, "taxes" to 0, "total" to it) },
    "payments" to cart.payments,
    "state" to cart.state,
    "paymentProcessingFailures" to cart.failures,
)

/** The page `$skip`, `$top` of the options the feed's filter names, as catalog entries (an autopay is a contract package). */
private fun StudioServer.feedPage(feed: CatalogFeed, call: Call): Map<String, Any?> {
    val category = Regex("ServiceCategoryId eq (\\d+)").find(feed.filter)?.groupValues?.get(1)?.toLong()
    val contracts = feed.filter.contains("HasContract eq true")
    val type = Regex("ProgramType eq '(\\w+)'").find(feed.filter)?.groupValues?.get(1)
    val options = data.pricingOptions.filter { option ->
        option.siteId == feed.siteId && when {
            contracts -> option.autopay
            type != null -> data.pricingCategories.firstOrNull { it.id == option.categoryId }?.type == type
            else -> option.categoryId == category
        }
    }
    val skip = call.query("\$skip")?.toIntOrNull() ?: 0
    val top = call.query("\$top")?.toIntOrNull() ?: 50
    return mapOf(
        "catalogFeedId" to feed.id, "skip" to skip, "status" to "Ready", "expiresIn" to FEED_SECONDS,
        "items" to options.drop(skip).take(top).map { option ->
            if (option.autopay) {
                mapOf("package" to mapOf("id" to option.id, "name" to option.name, "isContract" to true, "pricing" to mapOf("autopayPrice" to option.price)))
            } else {
                val type = data.pricingCategories.firstOrNull { it.id == option.categoryId }?.type
                mapOf("item" to mapOf("id" to option.id.toString(), "name" to option.name, "salePrice" to option.price,
                    "seriesType" to if (option.sessions != null) "Count" else "Time", "programType" to type, "sessionCount" to (option.sessions ?: 0)))
            }
        },
    )
}

/** The seconds a catalog feed lives. */
private const val FEED_SECONDS = 600
