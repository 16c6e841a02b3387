/*
 * Each call builds one Volley request through send and returns at once with a CancelableRequest,
 * while the result or error reaches the listeners later. Paths nest under sites/{subscriberId},
 * and cart calls nest under that site's cart, so every call takes the site's id. setCartPayments
 * sends a list of maps shaped as paymentMethod plus consumption.amount, for example one card
 * covering 25.00. It must run before consumerCheckout, which pays with the payments set there.
 */
package app.sales

import com.android.volley.Request
import com.android.volley.Response
import com.mindbodyonline.android.api.sales.model.HttpResponseMessage
import com.mindbodyonline.android.api.sales.model.enums.CServiceCategoryType
import com.mindbodyonline.android.api.sales.model.payments.BillingInfoItem
import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod
import com.mindbodyonline.android.api.sales.model.pos.AddPackageToCartRequest
import com.mindbodyonline.android.api.sales.model.pos.ConsumerCheckoutRequest
import com.mindbodyonline.android.api.sales.model.pos.ODataFilters
import com.mindbodyonline.android.api.sales.model.pos.cart.Cart
import com.mindbodyonline.android.api.sales.model.pos.cart.CartAbandonReason
import com.mindbodyonline.android.api.sales.model.pos.cart.CartDiscountItem
import com.mindbodyonline.android.api.sales.model.pos.catalog.AppointmentSearchDefinition
import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogFeedResponse
import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItem
import com.mindbodyonline.android.api.sales.model.pos.packages.CartPackage
import com.mindbodyonline.android.api.sales.model.pos.packages.CatalogFeedReference
import com.mindbodyonline.android.auth.okhttp.domain.interactor.param.AuthInterceptorParams
import com.weldaza.fma.core.di.authenticatedTokenParamKey
import app.network.CancelableRequest
import dataservice.GsonRequest
import dataservice.MbDataService
import java.lang.reflect.Type
import java.math.BigDecimal
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.koin.core.context.GlobalContext

/**
 * The app's client of the studio's sales API (`sales/` under the server `studio.server` names), as the signed-in
 * user: the site's catalog feeds, the user's cart at a site ([subscriberId]), its payments and checkout. The cart is
 * the one of the user the token names; the maker's calls also name the user ([userId]), which the API does not need.
 */
object SalesApi {
    /**
     * Null query values are left out and the others go in through toString, so skip 20 and top 10
     * become $skip=20 and $top=10. Null listeners become no-ops, so the queue always has a
     * listener to call.
     */
    private fun <T> send(
        method: Int,
        path: String,
        type: Type,
        body: Any?,
        listener: Response.Listener<T>?,
        errorListener: Response.ErrorListener?,
        query: Map<String, Any?> = emptyMap(),
    ): CancelableRequest<T> {
        // The studio.server system property must hold an absolute http or https URL. trimEnd lets
        // it end with or without a slash, and without the property toHttpUrl throws
        // IllegalArgumentException.
        val url = (System.getProperty("studio.server").orEmpty().trimEnd('/') + "/sales/" + path).toHttpUrl().newBuilder()
            .apply { query.forEach { (name, value) -> if (value != null) addQueryParameter(name, value.toString()) } }.build()
        // Null when Koin holds no definition under that key or no token is stored; the request
        // then goes out without authorization.
        val token = GlobalContext.get().getOrNull<AuthInterceptorParams>(authenticatedTokenParamKey)?.getStoredToken()
        // The token's bearerToken pair is the only header; GsonRequest gets the response type and
        // the body as given.
        val request = GsonRequest(method, url.toString(), type, body, token?.let { mapOf(it.bearerToken()) }.orEmpty(),
            listener ?: Response.Listener {}, errorListener ?: Response.ErrorListener {})
        // Queued right away: the call itself sends the request, with no separate start step.
        MbDataService.getInstance().requestQueue.add(request)
        // The handle wraps the same request object that was queued.
        return CancelableRequest(request)
    }

    /**
     * Subscriber 42 gives sites/42/cart, the base of every cart path below.
     */
    private fun cart(subscriberId: Int) = "sites/$subscriberId/cart"

    /**
     * The filters object goes in through toString as $filter, and a null orderBy is left out; skip
     * and top page the results.
     */
    @JvmStatic
    fun searchCatalogFeed(
        subscriberId: Int, userId: String?, filters: ODataFilters, orderBy: String?, skip: Int, top: Int,
        listener: Response.Listener<CatalogFeedResponse>, errorListener: Response.ErrorListener,
    ) = send(Request.Method.GET, "sites/$subscriberId/catalog", CatalogFeedResponse::class.java, null, listener, errorListener,
        mapOf("\$filter" to filters.toString(), "\$orderby" to orderBy, "\$skip" to skip, "\$top" to top))

    /**
     * Pages a feed by its id; a null id is written into the path as the text null.
     */
    @JvmStatic
    fun getCatalogFeedPage(
        subscriberId: Int, userId: String?, catalogFeedId: String?, skip: Int, top: Int,
        listener: Response.Listener<CatalogFeedResponse>, errorListener: Response.ErrorListener,
    ) = send(Request.Method.GET, "sites/$subscriberId/catalog/feeds/$catalogFeedId", CatalogFeedResponse::class.java, null,
        listener, errorListener, mapOf("\$skip" to skip, "\$top" to top))

    /** A feed of the pricing options that pay for the class [classId] ([count] sessions of an enrollment). */
    @JvmStatic
    fun getClassCatalogFeed(
        subscriberId: Int, userId: String?, classId: Int, count: Int?, type: CServiceCategoryType,
        listener: Response.Listener<CatalogFeedReference>, errorListener: Response.ErrorListener,
    ) = send(Request.Method.POST, "sites/$subscriberId/catalog/feeds", CatalogFeedReference::class.java,
        mapOf("classId" to classId, "sessionCount" to count, "type" to type), listener, errorListener)

    /**
     * Same endpoint as getClassCatalogFeed; only the body differs, an appointment search under
     * appointment instead of class id, session count and type.
     */
    @JvmStatic
    fun getAppointmentCatalogFeed(
        subscriberId: Int, userId: String?, search: AppointmentSearchDefinition,
        listener: Response.Listener<CatalogFeedReference>, errorListener: Response.ErrorListener,
    ) = send(Request.Method.POST, "sites/$subscriberId/catalog/feeds", CatalogFeedReference::class.java,
        mapOf("appointment" to search), listener, errorListener)

    /**
     * Sends no query or body: the site and, through the token, the user choose the cart.
     */
    @JvmStatic
    fun getCart(subscriberId: Int, listener: Response.Listener<Cart>, errorListener: Response.ErrorListener, userId: String?) =
        send(Request.Method.GET, cart(subscriberId), Cart::class.java, null, listener, errorListener)

    /** Drops the user's cart at the site, so that a new one starts empty. */
    @JvmStatic
    fun abandonCart(
        subscriberId: Int, reason: CartAbandonReason, listener: Response.Listener<HttpResponseMessage>?,
        errorListener: Response.ErrorListener?, userId: String?,
    ) = send(Request.Method.DELETE, cart(subscriberId), HttpResponseMessage::class.java, null, listener, errorListener,
        mapOf("reason" to reason.reason))

    /**
     * Adds one unit of the item, converting its id with toInt for the items endpoint.
     */
    @JvmStatic
    fun addCatalogItemToCart(
        subscriberId: Int, userId: String?, item: CatalogItem,
        listener: Response.Listener<HttpResponseMessage>, errorListener: Response.ErrorListener,
    ) = addCatalogItemWithQuantity(subscriberId, userId, item.id.toInt(), 1, listener, errorListener)

    /**
     * Posts id and quantity to the cart's items; catalog items and pricing options both end up
     * here.
     */
    @JvmStatic
    fun addCatalogItemWithQuantity(
        subscriberId: Int, userId: String?, itemId: Int, quantity: Int,
        listener: Response.Listener<HttpResponseMessage>, errorListener: Response.ErrorListener,
    ) = send(Request.Method.POST, "${cart(subscriberId)}/items", HttpResponseMessage::class.java,
        mapOf("id" to itemId, "quantity" to quantity), listener, errorListener)

    /**
     * A pricing option is added as one item whose id is the option's id.
     */
    @JvmStatic
    fun addPricingOptionToCart(
        subscriberId: Int, userId: String?, pricingOptionId: Int,
        listener: Response.Listener<HttpResponseMessage>, errorListener: Response.ErrorListener,
    ) = addCatalogItemWithQuantity(subscriberId, userId, pricingOptionId, 1, listener, errorListener)

    /**
     * The request object is the body of a POST to the cart's packages.
     */
    @JvmStatic
    fun addPackageToCart(
        subscriberId: Int, userId: String?, request: AddPackageToCartRequest,
        listener: Response.Listener<HttpResponseMessage>, errorListener: Response.ErrorListener,
    ) = send(Request.Method.POST, "${cart(subscriberId)}/packages", HttpResponseMessage::class.java, request, listener, errorListener)

    /**
     * Saving updates the package under its own id.
     */
    @JvmStatic
    fun saveCartPackage(
        subscriberId: Int, cartPackage: CartPackage, listener: Response.Listener<CartPackage>, errorListener: Response.ErrorListener,
    ) = updateCartPackage(subscriberId, cartPackage, cartPackage.id, listener, errorListener)

    /**
     * PUT replaces the package at packageId with cartPackage; the listener gets the response read
     * as a CartPackage.
     */
    @JvmStatic
    fun updateCartPackage(
        subscriberId: Int, cartPackage: CartPackage, packageId: String?,
        listener: Response.Listener<CartPackage>, errorListener: Response.ErrorListener,
    ) = send(Request.Method.PUT, "${cart(subscriberId)}/packages/$packageId", CartPackage::class.java, cartPackage,
        listener, errorListener)

    /**
     * Posts the code under the key code; the response is read as a CartDiscountItem.
     */
    @JvmStatic
    fun addPromoCode(
        subscriberId: Int, userId: String?, code: String?,
        listener: Response.Listener<CartDiscountItem>, errorListener: Response.ErrorListener,
    ) = send(Request.Method.POST, "${cart(subscriberId)}/discounts", CartDiscountItem::class.java, mapOf("code" to code),
        listener, errorListener)

    /**
     * Deletes the discount with that id from the cart.
     */
    @JvmStatic
    fun removeDiscount(
        subscriberId: Int, userId: String?, discountId: String?,
        listener: Response.Listener<Void>, errorListener: Response.ErrorListener,
    ) = send(Request.Method.DELETE, "${cart(subscriberId)}/discounts/$discountId", Unit::class.java, null, listener, errorListener)

    /** Sets how the cart is paid: each payment method with the amount it covers. */
    @JvmStatic
    fun setCartPayments(
        subscriberId: Int, amounts: Map<PaymentMethod, BigDecimal>,
        listener: Response.Listener<Cart>, errorListener: Response.ErrorListener,
    ) = send(Request.Method.PUT, "${cart(subscriberId)}/payments", Cart::class.java,
        amounts.map { (method, amount) -> mapOf("paymentMethod" to method, "consumption" to mapOf("amount" to amount)) },
        listener, errorListener)

    /** Places the cart as an order, paid with the cart's payments. */
    @JvmStatic
    fun consumerCheckout(
        subscriberId: Int, userId: String?, request: ConsumerCheckoutRequest,
        listener: Response.Listener<HttpResponseMessage>, errorListener: Response.ErrorListener,
    ) = send(Request.Method.POST, "${cart(subscriberId)}/checkout", HttpResponseMessage::class.java, request, listener, errorListener)

    /**
     * Reads an order's payment method by order id, under the site's orders rather than the cart.
     */
    @JvmStatic
    fun getPaymentMethod(
        orderId: String, subscriberId: Int, listener: Response.Listener<PaymentMethod>, errorListener: Response.ErrorListener,
    ) = send(Request.Method.GET, "sites/$subscriberId/orders/$orderId/paymentmethod", PaymentMethod::class.java, null,
        listener, errorListener)

    /** The billing info fields the site asks of a new card. */
    @JvmStatic
    fun getBillingInfoItems(
        subscriberId: Int, listener: Response.Listener<Array<BillingInfoItem>>, errorListener: Response.ErrorListener,
    ) = send(Request.Method.GET, "sites/$subscriberId/billinginfoitems", Array<BillingInfoItem>::class.java, null,
        listener, errorListener)
}
