// Stand-in for the studio's Connect API (not available here): the user's purchase history.
package server

import java.time.LocalDate

/** A purchase of [account] at the site [siteId], [day] days from today. */
class Purchase(val account: String = "", val siteId: Long = 0, val day: Int = 0, val name: String = "", val price: Double = 0.0)

val StudioData.purchases: MutableList<Purchase> get() = list("purchases", Purchase::class.java)

/** `connect/User/{userId}/PurchaseHistory` (the site in the `siteId` header); the payment methods and balance are in BuyRoutes. */
internal fun StudioServer.walletRoutes() {
    route("GET", "connect/User/{userId}/PurchaseHistory") { call ->
        val account = allowedAccount(call)
        Reply.ok(data.purchases.filter { it.account == account.id && it.siteId.toString() == call.header("siteId") }.sortedBy { it.day }.reversed().map {
            mapOf("name" to it.name, "price" to it.price, "sale" to mapOf("saleDateTime" to "${LocalDate.now().plusDays(it.day.toLong())}T10:00:00"))
        })
    }
}
