/*
 * Subclasses load and show the catalog; this base class runs the purchase. A chosen entry goes
 * through posServicesViewModel and comes back in onItemSelected, which starts the
 * CartCheckoutPresenter. Each presenter callback here starts the next step: onCartReady loads
 * billing, showBillingInfo refreshes the cart, showCart pays, onCartUpdated looks up the
 * subscriber, and onClientReady finishes. The fields productName, paymentConfiguration and paying
 * carry state between these callbacks.
 */
package com.weldaza.fma.views.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.pos.checkout.CartCheckoutPresenter
import app.ui.adapters.CatalogList
import com.android.volley.VolleyError
import com.mindbodyonline.android.api.sales.model.payments.PaymentConfiguration
import com.mindbodyonline.android.api.sales.model.pos.cart.Cart
import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItem
import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItemOrPackageContainer
import com.mindbodyonline.android.api.sales.model.pos.packages.CatalogPackage
import com.mindbodyonline.domain.ClassTypeObject
import com.weldaza.fma.Application
import com.weldaza.fma.core.data.remote.model.ServiceCategory
import com.weldaza.fma.feature.buy.PosCheckoutViewModel
import com.weldaza.fma.feature.buy.PosServicesViewModel
import com.weldaza.fma.model.Appointment
import com.weldaza.fma.model.ClassSchedule
import com.weldaza.fma.util.CartRequestBatch
import com.weldaza.fma.util.PosConsumptionMap
import com.weldaza.fma.views.AddPaymentCardActivity
import com.weldaza.reformfittrainingclub.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import pos.CatalogItemSelection

/**
 * The point of sale's list ([POSServicesFragment]) of the category, class, appointment or enrollment its arguments name,
 * and the checkout of the entry the user chooses: it goes in a new cart, which is paid with the user's stored card and
 * placed as an order. A placed order returns to the caller with the result 555 and the product's name; a payment that
 * does not go through says so.
 */
abstract class POSServicesFragmentParentKt : Fragment(), CartRequestBatch.Callback, CartCheckoutPresenter.CartView,
    CartCheckoutPresenter.PaymentView, CartCheckoutPresenter.CheckoutView {

    private val posServicesViewModel: PosServicesViewModel by viewModel()
    private val posCheckoutViewModel: PosCheckoutViewModel by viewModel()
    /**
     * One presenter for the fragment's life. Its views are set on every checkout and it is
     * released in onDestroyView.
     */
    private val checkout = CartCheckoutPresenter()
    private var list: RecyclerView? = null
    private var swipeRefresh: SwipeRefreshLayout? = null
    private var emptyState: View? = null
    /**
     * Set only by onItemsLoaded and never cleared, so needsRefresh is true only until the first
     * load.
     */
    private var loaded = false
    /**
     * Name of the entry being bought. It is set when checkout starts and returned in the result
     * extra.
     */
    private var productName: String? = null
    /**
     * Kept from showBillingInfo so showCart can pick the card. It is not cleared between
     * checkouts.
     */
    private var paymentConfiguration: PaymentConfiguration? = null
    /**
     * True only from payCart until the next onCartUpdated, so cart updates that come before
     * payment do nothing.
     */
    private var paying = false

    /**
     * Registered while the fragment is constructed, as the result API requires. Only RESULT_OK
     * acts; a canceled card screen leaves the user on the list.
     */
    private val cardLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) posServicesViewModel.reselectLastItem()
    }

    protected abstract fun loadCatalog()

    protected abstract fun isSearchEnabled(): Boolean

    abstract fun onQueryChange(newText: String): Boolean

    abstract fun onRefresh()

    abstract fun onCategoryLoaded(category: ServiceCategory, items: List<@JvmSuppressWildcards CatalogItemOrPackageContainer>)

    abstract fun onLoadError(e: Exception)

    protected abstract fun setLoadingVisible(isVisible: Boolean)

    /**
     * Every error, whatever its type, shows the same generic checkout failure unless a subclass
     * overrides this.
     */
    protected open fun showError(e: Throwable) {
        showCheckoutFailure(R.string.pos_checkout_failed)
    }

    /** The presenter's error views' form of [showError]. */
    override fun showError(error: Exception) = showError(error as Throwable)

    /**
     * Public entry that forwards to the subclass's onCategoryLoaded.
     */
    fun showItems(category: ServiceCategory, items: List<@JvmSuppressWildcards CatalogItemOrPackageContainer>) = onCategoryLoaded(category, items)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout must hold list, swipe_refresh and empty_state. A swipe calls the subclass's
        // onRefresh.
        list = view.findViewById<RecyclerView>(R.id.list).apply { layoutManager = LinearLayoutManager(context) }
        swipeRefresh = view.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).apply { setOnRefreshListener { onRefresh() } }
        emptyState = view.findViewById(R.id.empty_state)
        // Observed on the view lifecycle, so selections are handled only while the view exists.
        posServicesViewModel.itemSelectedEvent.observe(viewLifecycleOwner, ::onItemSelected)
    }

    override fun onDestroyView() {
        // Releases the presenter before the view goes. startCheckout registers this fragment again
        // the next time.
        checkout.release()
        super.onDestroyView()
    }

    fun getRootView(): View? = view

    fun getListAdapter(): RecyclerView.Adapter<*>? = list?.adapter

    fun setListAdapter(adapter: RecyclerView.Adapter<*>?) {
        list?.adapter = adapter
    }

    /**
     * Each getter reads its own argument. A missing argument, or one of another type, gives null
     * through the safe cast.
     */
    fun getSelectedCategory(): ServiceCategory? = arguments?.getSerializable(ARG_CATEGORY) as? ServiceCategory

    fun getClassType(): ClassTypeObject? = arguments?.getSerializable(ARG_CLASS) as? ClassTypeObject

    fun getAppointment(): Appointment? = arguments?.getSerializable(ARG_APPOINTMENT) as? Appointment

    /**
     * The enrollment is read as a Parcelable and the others as Serializable, so the caller must
     * store them the same way.
     */
    fun getSchedule(): ClassSchedule? = arguments?.getParcelable(ARG_ENROLLMENT) as? ClassSchedule

    /** Whether the list is still to be loaded. */
    protected fun needsRefresh(): Boolean = !loaded

    /** Whether the list sells for an enrollment, whose sessions are counted each time. */
    protected fun isEnrollmentPending(): Boolean = getSchedule() != null

    /**
     * Subclasses call this after a load so that needsRefresh turns false.
     */
    protected fun onItemsLoaded() {
        loaded = true
    }

    protected fun setFetching(fetching: Boolean) = setLoadingVisible(fetching)

    protected fun setSwipeRefreshing(refreshing: Boolean) {
        swipeRefresh?.isRefreshing = refreshing
    }

    /** The list, or (once loaded) the blocked or empty state in its place. */
    protected fun updateContentState(fetching: Boolean, vodBlocked: Boolean, livestreamBlocked: Boolean) {
        // Only a CatalogList adapter is inspected; any other adapter counts as missing.
        val adapter = list?.adapter as? CatalogList<*>
        // Order matters: while fetching, only the empty state is hidden and the list is left as
        // is. A block wins over content, and then an adapter with no non-null items counts as
        // empty. Example: a CatalogList of three null entries shows the unavailable state.
        when {
            fetching -> emptyState?.isVisible = false
            vodBlocked || livestreamBlocked -> showBlockedState(livestreamBlocked)
            adapter == null || (0 until adapter.itemCount).none { adapter.getItem(it) != null } -> showUnavailableState()
            else -> {
                list?.isVisible = true
                emptyState?.isVisible = false
            }
        }
    }

    /**
     * By default, a blocked list looks the same as an empty one; the livestream flag is there for
     * overrides.
     */
    protected open fun showBlockedState(isLivestream: Boolean) = showUnavailableState()

    protected open fun showUnavailableState() {
        list?.isVisible = false
        emptyState?.isVisible = true
    }

    /**
     * The selection is not handled here; it comes back through itemSelectedEvent to
     * onItemSelected.
     */
    protected fun addItem(item: CatalogItemOrPackageContainer) = posServicesViewModel.itemSelected(item)

    /**
     * Items and packages, including contract packages, start checkout under their own name.
     * BillingRequired opens the card screen with client-record upload on. Any other selection
     * shows the information-required failure.
     */
    private fun onItemSelected(selection: CatalogItemSelection) {
        when (selection) {
            is CatalogItemSelection.ItemSelected -> startCheckout(selection.item.name, selection.item, null)
            is CatalogItemSelection.PackageSelected -> startCheckout(selection.catalogPackage.name, null, selection.catalogPackage)
            is CatalogItemSelection.ContractPackage -> startCheckout(selection.catalogPackage.name, null, selection.catalogPackage)
            is CatalogItemSelection.BillingRequired -> cardLauncher.launch(AddPaymentCardActivity.newIntent(requireContext(), null, true))
            else -> showCheckoutFailure(R.string.pos_checkout_info_required)
        }
    }

    /**
     * Clears paying, shows loading and registers this fragment as all three presenter views before
     * adding to the cart. The enrollment schedule goes along when there is one, and this fragment
     * is passed as the batch callback, so onCartReady or onCartError follows.
     */
    private fun startCheckout(name: String, item: CatalogItem?, catalogPackage: CatalogPackage?) {
        productName = name
        paying = false
        setLoadingVisible(true)
        checkout.setCartView(this)
        checkout.setPaymentView(this)
        checkout.setCheckoutView(this)
        checkout.addToCart(item, null, catalogPackage, getSchedule(), this)
    }

    /**
     * Once the cart is filled, this loads the payment configuration, which arrives in
     * showBillingInfo.
     */
    override fun onCartReady() = checkout.loadBillingConfig()

    override fun onCartError(error: VolleyError) = showError(error)

    override fun showBillingInfo(config: PaymentConfiguration) {
        paymentConfiguration = config
        // The refreshed cart arrives in showCart, which then has the configuration it needs.
        checkout.refreshCartItems()
    }

    /** Pays the whole cart with the user's stored card. */
    override fun showCart(cart: Cart) {
        // Only the first credit-card method is used. If there is none, or no configuration yet,
        // the card screen opens instead of paying.
        val card = paymentConfiguration?.paymentMethods?.firstOrNull { it.isCreditCard() }
            ?: return cardLauncher.launch(AddPaymentCardActivity.newIntent(requireContext(), null, true))
        // The cart balance is assigned to that card, and the resulting amounts are what payCart
        // sends.
        val payments = PosConsumptionMap(cart).apply { assignBalance(card) }
        // Set before paying so that the onCartUpdated that follows counts as the payment's result.
        paying = true
        checkout.payCart(cart, payments.amounts)
    }

    override fun onCartUpdated() {
        if (paying) {
            // Cleared first so a later cart update does not repeat the lookup.
            paying = false
            // The site id is null when there are no credentials.
            checkout.loadLocationSubscriber(Application.instance.credentialsManager.getCredentials()?.siteId)
        }
    }

    override fun showDiscountError(error: Exception) = showError(error)

    override fun onClientReady() {
        // Cached passes are purged before the screen closes.
        posCheckoutViewModel.purgeCachedPasses()
        // Runs only while attached. The activity closes with RESULT_PURCHASED and the name of the
        // entry bought.
        activity?.run {
            setResult(RESULT_PURCHASED, Intent().putExtra(EXTRA_PRODUCT_NAME, productName))
            finish()
        }
    }

    /**
     * A failed card authentication ends checkout with the payment-failed message.
     */
    override fun onAuthenticationFailed() = showCheckoutFailure(R.string.pos_payment_failed)

    /**
     * The redirect URL is not opened; the same payment-failed message is shown.
     */
    override fun showAuthenticationRedirect(redirectUrl: String) = showCheckoutFailure(R.string.pos_payment_failed)

    private fun showCheckoutFailure(message: Int) {
        // Hides loading first. If the fragment is detached, no dialog is shown.
        setLoadingVisible(false)
        val context = context ?: return
        AlertDialog.Builder(context).setTitle(R.string.pos_checkout_failed_title).setMessage(message)
            .setPositiveButton(android.R.string.ok, null).show()
    }

    companion object {
        /**
         * Argument keys a caller fills, read back through the getters above.
         */
        const val ARG_CATEGORY = "posServicesFragment_ARG_CATEGORY"
        const val ARG_CLASS = "posServicesFragment_ARG_CLASS"
        const val ARG_ENROLLMENT = "posServicesFragment_ARG_ENROLLMENT"
        const val ARG_APPOINTMENT = "posServicesFragment_ARG_APPOINTMENT"

        /** The result of a placed order, as the callers read it. */
        const val RESULT_PURCHASED = 555
        /**
         * Key of the product name in the result intent.
         */
        const val EXTRA_PRODUCT_NAME = "ShoppingCart.ARG_PRODUCT_NAME"
    }
}
