/*
 * Drives the point-of-sale flow from catalog browsing through cart, payment and order submission.
 * It talks to the sales API asynchronously and sends each result or error to whichever of six
 * optional view callbacks is attached. Catalog items arrive in one of two ways: from a filtered
 * feed search that pages in steps of 50 while the stored feed has not expired, or from a feed
 * reference that a FeedPoller requests again until the server stops reporting it pending. Every
 * catalog path ends in addItemsToCart, which sorts, filters and appends into the shared
 * catalogItems list. After an order is submitted, the cart is re-read every 500 ms while it is
 * locked or has an order created, until its state leads to a client check, an authentication step
 * or an error.
 */
package app.pos.checkout;

import android.os.Handler;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.weldaza.fma.Application;
import com.weldaza.fma.core.data.remote.model.Gym;
import com.weldaza.fma.core.data.remote.model.GymSettings;
import com.weldaza.fma.core.data.remote.model.ServiceCategory;
import com.weldaza.fma.feature.book.presentation.viewmodel.POSViewModel;
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetCurrentUserId;
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId;
import com.weldaza.fma.model.Appointment;
import com.weldaza.fma.model.ClassSchedule;
import com.weldaza.fma.model.GetClientsResponse;
import com.weldaza.fma.model.enums.CatalogFeedItemPackageSortOrder;
import com.weldaza.fma.util.CartRequestBatch;
import com.weldaza.fma.util.StringUtil;
import com.weldaza.reformfittrainingclub.R;
import com.mindbodyonline.android.api.sales.model.HttpResponseMessage;
import com.mindbodyonline.android.api.sales.model.enums.CServiceCategoryType;
import com.mindbodyonline.android.api.sales.model.payments.BillingInfoItem;
import com.mindbodyonline.android.api.sales.model.payments.PaymentConfiguration;
import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod;
import com.mindbodyonline.android.api.sales.model.payments.PaymentProcessingFailure;
import com.mindbodyonline.android.api.sales.model.pos.AddPackageToCartRequest;
import com.mindbodyonline.android.api.sales.model.pos.ConsumerCheckoutRequest;
import com.mindbodyonline.android.api.sales.model.pos.ODataFilters;
import com.mindbodyonline.android.api.sales.model.pos.cart.Cart;
import com.mindbodyonline.android.api.sales.model.pos.cart.CartAbandonReason;
import com.mindbodyonline.android.api.sales.model.pos.cart.CartDiscountItem;
import com.mindbodyonline.android.api.sales.model.pos.catalog.AppointmentSearchDefinition;
import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogFeedResponse;
import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItem;
import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItemOrPackageContainer;
import com.mindbodyonline.android.api.sales.model.pos.odata.FilterGrouping;
import com.mindbodyonline.android.api.sales.model.pos.odata.FilterPair;
import com.mindbodyonline.android.api.sales.model.pos.packages.CartPackage;
import com.mindbodyonline.android.api.sales.model.pos.packages.CatalogFeedReference;
import com.mindbodyonline.android.api.sales.model.pos.packages.CatalogPackage;
import com.mindbodyonline.connect.utils.POSPaymentUtils;
import com.mindbodyonline.domain.ClassTypeObject;
import com.mindbodyonline.domain.Enrollment;
import com.mindbodyonline.domain.EnrollmentSchedule;
import com.mindbodyonline.domain.ProgramType;
import com.mindbodyonline.domain.WorldRegionCountry;
import com.mindbodyonline.domain.pos.util.CartItemUtil;

import app.client.GetClientRequest;
import app.location.CredentialsManager;
import logging.Logger;
import app.mapping.GymSettingsMappingKt;
import app.network.CancelableRequest;
import app.polling.FeedPoller;
import dataservice.MbDataService;
import app.providers.CountryProvider;
import app.sales.SalesApi;

import java.math.BigDecimal;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.Unit;

import org.koin.java.KoinJavaComponent;

public class CartCheckoutPresenter extends BasePresenter {
    /**
     * The setters set each view field and release clears it, so any of them may be null at any
     * time. Every callback below checks for null before calling its view, which means a response
     * that arrives after release is dropped silently.
     */
    private ItemsView itemsView;
    private CartView cartView;
    private CheckoutView checkoutView;
    private PaymentView paymentView;
    private PaymentMethodView paymentMethodView;
    private EnrollmentView enrollmentView;
    /**
     * Holds the pending client lookup. It is cancelled before a new one starts and is set back to
     * null by both its success and its failure callback.
     */
    private GetClientRequest clientRequest;

    /**
     * Replaced by a one-element array holding the pricing category whenever an appointment or
     * typed cart check runs, and cleared by resetState.
     */
    private ServiceCategory[] serviceCategories;
    /**
     * Accumulates items across every feed load. addItemsToCart only appends, so the list grows
     * page by page until clearItems or resetState empties it. The appointment and typed checks
     * treat a non-empty list as already loaded.
     */
    private ArrayList<CatalogItemOrPackageContainer> catalogItems = new ArrayList<>();
    /**
     * Holds the last search-feed response. Together with catalogExpiration and catalogFeedId it
     * decides whether fetchCatalogFeed asks for the next page or starts a new search.
     */
    private CatalogFeedResponse catalogFeed;
    /**
     * Overwritten only when a response carries an expiration, so a response without one keeps the
     * earlier value. catalogFeedId follows the same rule.
     */
    private Calendar catalogExpiration;
    private String catalogFeedId;
    /**
     * Only the constructor that takes a view model sets this field. Without it the schedule-based
     * paths are skipped: loadScheduleItems does nothing, and addItemsToCheckout adds the selected
     * item directly.
     */
    private POSViewModel viewModel;
    /**
     * While this is true, refreshCart returns without requesting the cart.
     */
    private boolean checkoutInProgress;

    /**
     * Resolved through Koin on the first getValue and then shared by every presenter instance; it
     * supplies the user id sent with the sales calls.
     */
    private static final Lazy<GetCurrentUserId> accountsLazy = KoinJavaComponent.inject(GetCurrentUserId.class);

    /**
     * The report methods all follow one pattern: they forward the error to their view if one is
     * attached and otherwise drop it.
     */
    private void reportPackageError(VolleyError error) {
        if (cartView != null) {
            cartView.showError(error);
        }
    }

    private void reportDiscountLoadError(VolleyError error) {
        if (cartView != null) {
            cartView.showDiscountError(error);
        }
    }

    private void reportCartError(VolleyError error) {
        if (cartView != null) {
            cartView.showError(error);
        }
    }

    private void reportPaymentError(VolleyError error) {
        if (cartView != null) {
            cartView.showError(error);
        }
    }

    //region loadCatalogItems
    private void reportCatalogError(VolleyError error) {
        if (getItemsView() != null) {
            getItemsView().showError(error);
        }
    }

    /**
     * Handles a search-feed page. It stores the response for paging and keeps the previous
     * expiration and feed id when this response lacks them. It then turns the feed into containers
     * and appends them, keeping packages only when they carry a contract.
     */
    private void onCatalogFeedLoaded(ServiceCategory category, CatalogFeedResponse response) {
        this.catalogFeed = response;
        if (response.getExpirationDate() != null) {
            this.catalogExpiration = response.getExpirationDate();
        }
        if (response.getCatalogFeedId() != null) {
            this.catalogFeedId = response.getCatalogFeedId();
        }

        List<CatalogItemOrPackageContainer> list = CartItemUtil.getListFromCatalogFeedResponse(response);
        addItemsToCart(list, category, false);
    }

    /**
     * Returns Unit because it is passed as a Kotlin function to the subscriber-id interactor.
     */
    private Unit reportCatalogException(Exception e) {
        if (getItemsView() != null) {
            getItemsView().showError(e);
        }
        return Unit.INSTANCE;
    }
    //endregion

    //region checkAppointmentCart
    private void reportAppointmentError(VolleyError error) {
        if (getItemsView() != null) {
            getItemsView().showError(error);
        }
    }

    /**
     * Stamps the response with the id and expiry of the reference that produced it, so later
     * handling sees a feed id and expiration on it. A null response skips the stamping.
     */
    private void onReferenceFeedLoaded(CatalogFeedReference feedReference, ServiceCategory category, CatalogFeedResponse response) {
        if (response != null) {
            response.setCatalogFeedId(feedReference.getCatalogFeedId());
            response.setExpirationTime(feedReference.getExpiresIn(), 30);
        }
        List<CatalogItemOrPackageContainer> list = CartItemUtil.getListFromCatalogFeedResponse(response);
        addItemsToCart(list, category, false);
    }

    /**
     * Runs as the poller's task. Each run fetches the first page of the referenced feed, and the
     * wrapper in fetchFeed either retries through the same poller or passes the ready response on.
     */
    private void loadReferenceFeed(FeedPoller delivery, int subscriberId, CatalogFeedReference feed, ServiceCategory category, Response.ErrorListener errorListener) {
        fetchFeed(delivery, subscriberId, feed.getCatalogFeedId(),
                response -> onReferenceFeedLoaded(feed, category, response), errorListener);
    }

    /**
     * The poller is created before its task so that the task lambda can capture it and pass it
     * down for retries. setTask is called before start.
     */
    private void startReferenceFeed(int subscriberId, ServiceCategory category, Response.ErrorListener errorListener, CatalogFeedReference response) {
        FeedPoller delivery = new FeedPoller();
        delivery.setTask(() -> loadReferenceFeed(delivery, subscriberId, response, category, errorListener));
        delivery.start();
    }
    //endregion

    //region checkTypedCart
    private void reportEnrollmentError(VolleyError error) {
        if (getItemsView() != null) {
            getItemsView().showError(error);
        }
    }

    /**
     * Same as the reference handler, except that enrollment feeds are added with enrollmentsOnly
     * set. That drops every package and keeps plain items only.
     */
    private void onTypedFeedLoaded(CatalogFeedReference feedReference, ServiceCategory category, CServiceCategoryType category2, CatalogFeedResponse response) {
        if (response != null) {
            response.setCatalogFeedId(feedReference.getCatalogFeedId());
            response.setExpirationTime(feedReference.getExpiresIn(), 30);
        }
        List<CatalogItemOrPackageContainer> list = CartItemUtil.getListFromCatalogFeedResponse(response);
        addItemsToCart(list, category, category2 == CServiceCategoryType.Enrollment);
    }

    private void loadTypedFeed(FeedPoller delivery, int subscriberId, CatalogFeedReference feed,
                               ServiceCategory category, CServiceCategoryType category2,
                               Response.ErrorListener errorListener) {
        fetchFeed(delivery, subscriberId, feed.getCatalogFeedId(),
                response -> onTypedFeedLoaded(feed, category, category2, response), errorListener);
    }

    private void startTypedFeed(
            int subscriberId,
            ServiceCategory category,
            CServiceCategoryType category2,
            Response.ErrorListener errorListener,
            CatalogFeedReference response
    ) {
        // A new poller is created on each call, so two overlapping checks run two pollers, and
        // both append into catalogItems.
        FeedPoller delivery = new FeedPoller();
        delivery.setTask(() -> loadTypedFeed(delivery, subscriberId, response, category, category2, errorListener));
        delivery.start();
    }
    //endregion

    private void notifyCartLoaded(Cart cart) {
        if (cartView != null) {
            cartView.showCart(cart);
        }
    }

    private void notifyPaymentMethodSelected(String orderId, PaymentMethod paymentMethod) {
        if (paymentMethodView != null) {
            paymentMethodView.onPaymentMethodSelected(paymentMethod, orderId);
        }
    }

    private void reportPaymentMethodError(VolleyError error) {
        if (paymentMethodView != null) {
            paymentMethodView.showError(error);
        }
    }

    private void reportOrderError(VolleyError error) {
        if (checkoutView != null) {
            checkoutView.showError(error);
        }
    }

    //region loadBillingConfig
    private void reportBillingError(VolleyError error) {
        if (paymentView != null) {
            paymentView.showError(error);
        }
    }
    //endregion

    private void onPackageAdded(CartPackage cartPackage) {
        if (cartView != null) {
            cartView.onCartUpdated();
        }
    }

    private void reportAddError(VolleyError error) {
        if (cartView != null) {
            cartView.showError(error);
        }
    }

    private void reportClientError(VolleyError error) {
        if (enrollmentView != null) {
            enrollmentView.showError(error);
        }
    }

    /**
     * A failed lookup still reports the client as ready, so checkout continues without a stored
     * unique id.
     */
    private void onClientFailed(VolleyError error) {
        clientRequest = null;
        if (checkoutView != null) {
            checkoutView.onClientReady();
        }
    }

    /**
     * Stores the looked-up client's unique id in the credentials manager, so the next
     * checkClientLogin goes straight to onClientReady.
     */
    private void onClientLoaded(CredentialsManager credentialsManager, GetClientsResponse response) {
        clientRequest = null;
        credentialsManager.setClientUniqueId(response.getClient().getUniqueId());

        if (checkoutView != null) {
            checkoutView.onClientReady();
        }
    }

    private void reportCheckoutError(VolleyError error) {
        if (checkoutView != null) {
            checkoutView.showError(error);
        }
    }

    /**
     * The response body is not read. The cart is re-read after 500 ms through a Handler created on
     * the calling thread, and handleCartState then decides the next step.
     */
    private void onOrderSubmitted(HttpResponseMessage response) {
        checkoutInProgress = false;
        new Handler().postDelayed(this::retryCartRefresh, 500);
    }

    private void retryCartRefresh() {
        refreshCart();
    }

    /**
     * Whatever Boolean the payment helper passes, the cart view is told that the cart changed.
     */
    private void onPaymentRefreshed(Boolean notUsed) {
        if (cartView != null) {
            cartView.onCartUpdated();
        }
    }

    /**
     * clientSubscriberId must be non-null because it is unboxed. It supplies both the int
     * subscriber id of the call, narrowed by intValue to its low 32 bits, and its string form
     * inside the request. siteId fills the request's site field.
     */
    private void submitConsumerCheckout(String siteId, String userId, Long clientSubscriberId) {
        SalesApi.consumerCheckout(
                clientSubscriberId.intValue(),
                userId,
                new ConsumerCheckoutRequest(null, Boolean.TRUE, siteId, clientSubscriberId.toString()),
                this::onOrderSubmitted,
                this::reportOrderError
        );
    }

    /**
     * Runs only after the package save succeeds, and then pays the cart with the same map and
     * subscriber id.
     */
    private void payWithPackage(final Cart cart, final Map<PaymentMethod, BigDecimal> payMap, final int subscriberId, CartPackage cartPackage) {
        POSPaymentUtils.payCart(cart, payMap, subscriberId, this::onPaymentRefreshed);
    }
    /**
     * Finds the index of the selected country in the loaded list and passes both to the enrollment
     * view. Nothing is computed when no view is attached.
     */
    private void onClassesLoaded(List<WorldRegionCountry> schedules) {
        if (enrollmentView != null) {
            int size = CountryProvider.getSelectedCountryIndex(schedules);
            enrollmentView.showEnrollments(schedules, size);
        }
    }

    /**
     * Runs after the old cart has been abandoned. Every add request goes into one batch built on
     * the caller's callback, so the batch's shared listener and error listener see all of them.
     * With both a view model and a schedule, the selected item is added from the schedules
     * callback rather than here, and a schedule failure is reported as an add error.
     */
    private void addItemsToCheckout(
            CartRequestBatch.Callback cartType,
            CatalogItem selected,
            ClassSchedule schedule,
            int subscriberId,
            String userId,
            Long packageId,
            CatalogPackage catalogPackage,
            HttpResponseMessage response
    ) {
        CartRequestBatch rb = new CartRequestBatch(cartType);
        if (selected != null) {
            if (viewModel != null && schedule != null) {
                viewModel.getEnrollmentSchedules(
                        schedule,
                        schedules -> addSessionCountItem(selected, rb, subscriberId, userId, schedules),
                        response2 -> {
                            reportAddError(new VolleyError(response2));
                            return Unit.INSTANCE;
                        }
                );
            }
            else {
                rb.add(SalesApi.addCatalogItemToCart(subscriberId, userId, selected, rb.getListener(), rb.getErrorListener()));
            }
        }
        // packageId is narrowed with intValue, so only its low 32 bits reach the request.
        if (packageId != null) {
            rb.add(SalesApi.addPricingOptionToCart(subscriberId, userId, packageId.intValue(), rb.getListener(), rb.getErrorListener()));
        }
        if (catalogPackage != null) {
            AddPackageToCartRequest request = new AddPackageToCartRequest();
            request.setCatalogPackage(catalogPackage);
            rb.add(SalesApi.addPackageToCart(subscriberId, userId, request, rb.getListener(), rb.getErrorListener()));
        }
    }

    /**
     * The quantity is the number of schedules divided by the item's session count, rounded up. For
     * 10 schedules and a session count of 4, it is ceil(2.5) = 3. The item id string must parse as
     * an int, or parseInt throws.
     */
    private Unit addSessionCountItem(
            CatalogItem selected,
            CartRequestBatch rb,
            int subscriberId,
            String userId,
            List<EnrollmentSchedule> schedules
    ) {
        int sessionCount = countSessions(schedules.size(), selected.getSessionCount());
        rb.add(SalesApi.addCatalogItemWithQuantity(subscriberId, userId, Integer.parseInt(selected.getId()), sessionCount, rb.getListener(), rb.getErrorListener()));
        return Unit.INSTANCE;
    }

    public void setCartView(CartView view) {
        this.cartView = view;
    }
    
    public void setCheckoutView(CheckoutView view) {
        this.checkoutView = view;
    }

    public void setPaymentView(PaymentView paymentView) {
        this.paymentView = paymentView;
    }
    
    public void setEnrollmentView(EnrollmentView enrollmentView) {
        this.enrollmentView = enrollmentView;
    }
    
    private void onPaymentUpdated(Boolean notUsed) {
        if (cartView != null) {
            cartView.onCartUpdated();
        }
    }
    
    public void setPaymentMethodView(PaymentMethodView view) {
        this.paymentMethodView = view;
    }
    
    //region Views
    public interface ItemsView extends ErrorView {
        void showItems(ServiceCategory category, List<CatalogItemOrPackageContainer> items);
    }
    
    public interface PaymentMethodView {
        void showError(Exception error);
        void onPaymentMethodSelected(PaymentMethod paymentMethod, String orderId);
    }
    
    public interface CartView {
        void showCart(Cart cart);
        void showError(Exception error);
        void showDiscountError(Exception error);
        void onCartUpdated();
    }
    
    public interface CheckoutView {
        void showError(Exception error);
        void onAuthenticationFailed();
        void onClientReady();
        void showAuthenticationRedirect(String redirectUrl);
    }
    
    public interface PaymentView {
        void showError(Exception error);
        void showBillingInfo(PaymentConfiguration config);
    }
    
    public interface EnrollmentView {
        void showError(Exception error);
        void showEnrollments(List<WorldRegionCountry> schedules, int count);
    }
    
    public interface ErrorView {
        void showError(Exception error);
    }
    //endregion

    public CartCheckoutPresenter() {}

    public CartCheckoutPresenter(POSViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public void setItemsView(ItemsView view) {
        itemsView = view;
    }

    public ItemsView getItemsView() {
        return itemsView;
    }

    /**
     * The site id must be a numeric string, because parseInt throws otherwise. The current cart is
     * always abandoned first, and the add requests start only from the abandon callback. A failed
     * abandon therefore reaches reportAddError, and nothing is added.
     */
    public void addToCart(
            CatalogItem selected,
            Long packageId,
            CatalogPackage catalogPackage,
            ClassSchedule schedule,
            CartRequestBatch.Callback cartType
    ) {
        int subscriberId = Integer.parseInt(Application.getInstance().getCredentialsManager().getCredentials().getSiteId());
        String userId = accountsLazy.getValue().getUserId();

        SalesApi.abandonCart(subscriberId, new CartAbandonReason(), response ->
                addItemsToCheckout(cartType, selected, schedule, subscriberId, userId, packageId, catalogPackage, response),
                this::reportAddError, userId
        );
    }

    /**
     * Sends the updated package and, on success, tells the cart view that the cart changed.
     */
    public void removePackage(CartPackage cartPackage, String packageId) {
        SalesApi.updateCartPackage(
                Integer.parseInt(Application.getInstance().getCredentialsManager().getCredentials().getSiteId()),
                cartPackage, packageId, this::onPackageAdded, this::reportPackageError
        );
    }

    /**
     * A cart that holds a package saves that package first and is paid only after the save
     * succeeds. A cart without a package is paid at once.
     */
    public void payCart(Cart readyCart, Map<PaymentMethod, BigDecimal> payMap) {
        int subscriberId = Integer.parseInt(Application.getInstance().getCredentialsManager().getCredentials().getSiteId());
        CartPackage cartPackage = POSPaymentUtils.getCartPackage(readyCart);
        if (cartPackage != null) {
            SalesApi.saveCartPackage(subscriberId, cartPackage, response -> payWithPackage(readyCart, payMap, subscriberId, response), this::reportPaymentError);
        } else {
            POSPaymentUtils.payCart(readyCart, payMap, subscriberId, this::onPaymentUpdated);
        }
    }

    /**
     * Nulls every view after the base release, so responses still in flight find no view and do
     * nothing.
     */
    @Override
    public void release() {
        super.release();
        setItemsView(null);
        setCheckoutView(null);
        setEnrollmentView(null);
        setPaymentMethodView(null);
        setPaymentView(null);
        setCartView(null);
    }

    public void removeItem(String itemId) {
        SalesApi.addPromoCode(Integer.parseInt(Application.getInstance().getCredentialsManager().getCredentials().getSiteId()), accountsLazy.getValue().getUserId(), itemId, this::onDiscountApplied, this::reportDiscountLoadError);
    }

    /**
     * Resolves the subscriber id of the selected location and submits the consumer checkout with
     * it. A failure is logged and shown on the checkout view.
     */
    public void loadLocationSubscriber(String siteId) {
        String userId = accountsLazy.getValue().getUserId();
        GetSelectedLocationSubscriberId getSelectedLocationSubscriberId = KoinJavaComponent.get(GetSelectedLocationSubscriberId.class);
        getSelectedLocationSubscriberId.forJava(subscriberId -> {
            submitConsumerCheckout(siteId, userId, subscriberId);
            return Unit.INSTANCE;
        }, exception -> {
            Logger.error(exception);
            if (checkoutView != null) {
                checkoutView.showError(exception);
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * Both listeners are null, so neither success nor failure of the abandon is reported anywhere.
     */
    public void abandonCart() {
        SalesApi.abandonCart(Integer.parseInt(Application.getInstance().getCredentialsManager().getCredentials().getSiteId()), new CartAbandonReason(), null, null, accountsLazy.getValue().getUserId());
    }

    public void loadEnrollments() {
        CountryProvider.getInstance().loadCountries(this::onClassesLoaded, this::reportClientError);
    }
    
    /**
     * Looks up the payment method for the order and hands it, together with the same order id, to
     * the payment-method view.
     */
    public void payWithMethod(String orderId) {
        SalesApi.getPaymentMethod(orderId, Integer.parseInt(Application.getInstance().getCredentialsManager().getCredentials().getSiteId()),
                paymentMethod -> notifyPaymentMethodSelected(orderId, paymentMethod),
                this::reportPaymentMethodError);
    }

    /**
     * Fetches the current cart and shows it. Unlike refreshCart, it ignores checkoutInProgress and
     * does not inspect the cart state.
     */
    public void refreshCartItems() {
        int subscriberId = Integer.parseInt(Application.getInstance().getCredentialsManager().getCredentials().getSiteId());
        String userId = accountsLazy.getValue().getUserId();
        SalesApi.getCart(subscriberId, this::notifyCartLoaded, this::reportCartError, userId);
    }
    
    /**
     * Builds a local category with id 0 and the localized pricing-options label. The appointment
     * and typed checks file all their items under it.
     */
    public ServiceCategory createPricingCategory() {
        return new ServiceCategory(0, Application.getInstance().getString(R.string.profile_myaccount_pricing_options), ProgramType.OTHER.name(), Boolean.TRUE, Boolean.FALSE, Boolean.FALSE);
    }
    
    public void applyDiscount(CartDiscountItem discountItem) {
        if (discountItem != null) {
            SalesApi.removeDiscount(Integer.parseInt(Application.getInstance().getCredentialsManager().getCredentials().getSiteId()), accountsLazy.getValue().getUserId(), discountItem.getId(), this::notifyDiscountRemoved, this::reportDiscountError);
        } else if (cartView != null) {
            cartView.onCartUpdated();
        }
    }
    
    /**
     * Makes two chained calls: the payment configuration is fetched first, then the billing info
     * items. An error at either step goes to the payment view, and the config is shown only after
     * both succeed.
     */
    public void loadBillingConfig() {
        POSPaymentUtils.getPaymentConfiguration(Integer.parseInt(Application.getInstance().getCredentialsManager().getCredentials().getSiteId()),
                this::loadBillingInfo,
                this::reportBillingError);
    }
    
    public void clearItems() {
        this.catalogItems.clear();
    }
    
    /**
     * Clears the paging state as well, so the next loadCatalogItems starts a fresh search instead
     * of asking for a further page.
     */
    public void resetState() {
        serviceCategories = null;
        catalogFeed = null;
        catalogExpiration = null;
        catalogFeedId = null;
        clearItems();
    }

    /**
     * Builds the OData filter, then resolves the selected location's subscriber id before
     * fetching. The feed itself is requested in fetchCatalogFeed.
     */
    public void loadCatalogItems(ServiceCategory selectedCategory) {
        ODataFilters filters = new ODataFilters();
        Integer categoryType = selectedCategory.getId();
        // This category id lists packages that carry a contract instead of a service category
        boolean isContractCategory = categoryType != null && categoryType == 42096;
        if (isContractCategory) {
            FilterPair filterItem = new FilterPair("ItemType", ODataFilters.FilterType.EQ, "Package");
            FilterPair filterContract = new FilterPair("HasContract", ODataFilters.FilterType.EQ, true);
            FilterGrouping grouping = new FilterGrouping(ODataFilters.Operator.AND).add(filterItem).add(filterContract);
            filters.addOrSet(grouping);
        } else {
            filters.addOrSet(new FilterPair("ServiceCategoryId", ODataFilters.FilterType.EQ, categoryType));
        }
        // The location filter is added only when the gym exists and its location id is neither
        // null nor 0.
        Gym gym = Application.getInstance().getGym();
        Integer currentLocationId = gym != null ? gym.getLocationId() : null;
        if (currentLocationId != null && currentLocationId != 0) {
            filters.addOrSet(new FilterPair("UsedAtLocationId", ODataFilters.FilterType.EQ, currentLocationId));
        }
        String userId = accountsLazy.getValue().getUserId();
        GetSelectedLocationSubscriberId getSelectedLocationSubscriberId = KoinJavaComponent.get(GetSelectedLocationSubscriberId.class);
        getSelectedLocationSubscriberId.forJava(
                subscriberId -> fetchCatalogFeed(selectedCategory, userId, filters, subscriberId),
                this::reportCatalogException
        );
    }

    /**
     * Returns Unit so that it can serve as the interactor's Kotlin success callback. Every request
     * asks for 50 items.
     */
    private Unit fetchCatalogFeed(ServiceCategory category, String userId, ODataFilters filters, Long subscriberId) {
        Response.Listener<CatalogFeedResponse> listener = response -> onCatalogFeedLoaded(category, response);
        Response.ErrorListener errorListener = this::reportCatalogError;
        // While the previous feed is still valid, load its next page instead of starting a new feed
        if (catalogFeed != null && catalogExpiration != null && catalogExpiration.after(Calendar.getInstance())) {
            // For example, a stored feed whose skip is 0 requests skip 50, take 50. The new
            // filters are not sent on this path, so a category change without resetState continues
            // the stored feed until it expires.
            SalesApi.getCatalogFeedPage(subscriberId.intValue(), userId, catalogFeedId, catalogFeed.getSkip() + 50, 50, listener, errorListener);
            return Unit.INSTANCE;
        }
        // With no valid stored feed, a new search starts from offset 0 with the given filters.
        SalesApi.searchCatalogFeed(
                subscriberId.intValue(), userId, filters,
                null, 0, 50, listener, errorListener
        );
        return Unit.INSTANCE;
    }

    /**
     * Returns true when items are already loaded, and nothing is requested. Otherwise it starts
     * the appointment feed lookup and returns false; the items reach the items view later through
     * the reference poller.
     */
    public boolean checkAppointmentCart(Appointment appointment) {
        ServiceCategory category = createPricingCategory();
        serviceCategories = new ServiceCategory[1];
        serviceCategories[0] = category;
        if (catalogItems.size() == 0) {
            Response.ErrorListener errorListener = this::reportAppointmentError;
            int subscriberId = StringUtil.toInt(Application.getInstance().getCredentialsManager().getCredentials().getSiteId());
            // Built from the appointment before the request. The start time and session type must
            // be present, while the end, staff and location are optional.
            AppointmentSearchDefinition searchDefinition = buildAppointmentSearch(appointment);
            SalesApi.getAppointmentCatalogFeed(
                    subscriberId, null, searchDefinition,
                    response -> startReferenceFeed(subscriberId, category, errorListener, response), errorListener
            );
            return false;
        }
        return true;
    }

    public boolean checkClassCart(ClassTypeObject classTypeObject) {
        return checkTypedCart(classTypeObject, null);
    }

    /**
     * checkClassCart passes a null scheduleCount, and onEnrollmentsLoaded passes the number of
     * schedules. An Enrollment object marks the feed as enrollment-only, and any other type is
     * treated as a class.
     */
    public boolean checkTypedCart(ClassTypeObject classTypeObject, Integer scheduleCount) {
        CServiceCategoryType category2 = classTypeObject instanceof Enrollment
                ? CServiceCategoryType.Enrollment
                : CServiceCategoryType.Class;
        ServiceCategory category = createPricingCategory();
        serviceCategories = new ServiceCategory[1];
        serviceCategories[0] = category;
        // Uses the same early return as the appointment check: a non-empty list means true and no
        // request is sent.
        if (catalogItems.size() == 0) {
            Response.ErrorListener errorListener = this::reportEnrollmentError;
            int subscriberId = StringUtil.toInt(Application.getInstance().getCredentialsManager().getCredentials().getSiteId());
            String useUserId = accountsLazy.getValue().getUserId();
            SalesApi.getClassCatalogFeed(
                    subscriberId, useUserId, classTypeObject.getId(), scheduleCount,
                    category2, response -> startTypedFeed(subscriberId, category, category2, errorListener, response),
                    errorListener
            );
            return false;
        }
        return true;
    }

    /**
     * Does nothing without a view model. Failure messages are discarded by ignoreMessage, so the
     * items view receives no error.
     */
    public void loadScheduleItems(ClassSchedule classSchedule) {
        if (viewModel != null) {
            viewModel.getEnrollmentSchedules(
                    classSchedule, this::onEnrollmentsLoaded, CartCheckoutPresenter::ignoreMessage
            );
        }
    }

    /**
     * An empty schedule list starts no request. Otherwise a new Enrollment carries the first
     * schedule's class instance id, and the schedule count becomes scheduleCount; for three
     * schedules, the typed feed is requested with 3.
     */
    private Unit onEnrollmentsLoaded(List<EnrollmentSchedule> schedules) {
        if (!schedules.isEmpty()) {
            ClassTypeObject enrollment = new Enrollment();
            enrollment.setId(StringUtil.toInt(schedules.get(0).getClassInstanceId()));
            checkTypedCart(enrollment, schedules.size());
        }
        return Unit.INSTANCE;
    }

    /**
     * The division goes through double so that the result rounds up; 7 over 3 gives 3. A zero
     * divisor with a positive count gives positive infinity, which the int cast turns into
     * Integer.MAX_VALUE.
     */
    private int countSessions(int clientCount, int clientsPerSession) {
        return (int) Math.ceil((double) clientCount / clientsPerSession);
    }

    /**
     * Times are sent as ISO local date-time strings with no zone.
     */
    private AppointmentSearchDefinition buildAppointmentSearch(Appointment appointment) {
        AppointmentSearchDefinition searchDefinition = new AppointmentSearchDefinition();
        searchDefinition.setStart(appointment.getLocalStartDateTime().format(DateTimeFormatter.ISO_LOCAL_DATE_TIME));
        if (appointment.getLocalEndDateTime() != null)
            searchDefinition.setEnd(appointment.getLocalEndDateTime().format(DateTimeFormatter.ISO_LOCAL_DATE_TIME));
        if (appointment.getStaff() != null)
            searchDefinition.setStaffId(appointment.getStaff().getId().intValue());
        if (appointment.getLocation() != null)
            searchDefinition.setLocationId(appointment.getLocation().getId());
        searchDefinition.setSessionTypeId(appointment.getSessionType().getId());
        return searchDefinition;
    }

    /**
     * Static, so it depends only on its arguments and the shared user id. It always asks for the
     * first 50 items of the feed and routes the reply through checkoutFeedReady before the
     * caller's listener.
     */
    private static CancelableRequest<CatalogFeedResponse> fetchFeed(
            FeedPoller delivery,
            int subscriberId,
            String feedId,
            Response.Listener<CatalogFeedResponse> resultListener,
            Response.ErrorListener errorListener
    ) {
        return SalesApi.getCatalogFeedPage(
                subscriberId, accountsLazy.getValue().getUserId(), feedId, 0, 50, response -> checkoutFeedReady(delivery, resultListener, response), errorListener
        );
    }

    // A feed that is still being prepared on the server is requested again
    private static void checkoutFeedReady(FeedPoller delivery, Response.Listener<CatalogFeedResponse> resultListener, CatalogFeedResponse response) {
        // A pending response is not delivered. The poller is asked to retry, and the listener
        // fires only on a later response that is ready.
        if (response.requestPending()) {
            delivery.retry();
            return;
        }
        resultListener.onResponse(response);
    }

    private void addItemsToCart(List<CatalogItemOrPackageContainer> itemList,
            ServiceCategory itemCategory,
            boolean enrollmentsOnly
    ) {
        // The sort order comes from the gym settings and defaults to ascending price when none are
        // stored. The DEALS_FIRST comparator wraps that order.
        CredentialsManager credentialsManager = Application.getInstance().getCredentialsManager();
        GymSettings settings = credentialsManager.getGymSettings();
        CatalogFeedItemPackageSortOrder sortOrder = settings == null ?
                CatalogFeedItemPackageSortOrder.PRICE_ASC :
                GymSettingsMappingKt.toCatalogSortOrder(settings);
        // Sorting covers only this batch, before it is appended. Across pages, the accumulated
        // list is therefore ordered page by page rather than as a whole.
        Collections.sort(itemList, CatalogFeedItemPackageSortOrder.DEALS_FIRST.getComparator(sortOrder.getComparator()));

        // Plain items are always kept; packages only when they have a contract and enrollments are not requested
        for (CatalogItemOrPackageContainer container : itemList) {
            // For example, with enrollmentsOnly false a contract package is kept and a
            // non-contract package is dropped; with enrollmentsOnly true every package is dropped.
            if (container.getPackage() == null || (!enrollmentsOnly && container.getPackage().isContract())) {
                catalogItems.add(container);
            }
        }

        // The view always receives the whole accumulated list, not just this batch.
        if (getItemsView() != null) {
            getItemsView().showItems(itemCategory, catalogItems);
        }
    }

    private static Unit ignoreMessage(String s) {
        return Unit.INSTANCE;
    }

    /**
     * Ids from the info items are assigned onto the config before display, so the view receives
     * the updated configuration.
     */
    private void onBillingInfoLoaded(PaymentConfiguration config, BillingInfoItem[] infoItems) {
        config.assignBillingInfoItemIds(infoItems);
        if (paymentView != null) {
            paymentView.showBillingInfo(config);
        }
    }

    private void reportDiscountError(VolleyError error) {
        if (cartView != null) {
            cartView.showError(error);
        }
    }

    private void onDiscountApplied(CartDiscountItem discountItem) {
        if (cartView != null) {
            cartView.onCartUpdated();
        }
    }

    private void notifyDiscountRemoved(Void aVoid) {
        if (cartView != null) {
            cartView.onCartUpdated();
        }
    }

    private void loadBillingInfo(PaymentConfiguration config) {
        MbDataService.Companion.getInstance().getBillingInfoItems().fetch(
                infoItems -> onBillingInfoLoaded(config, infoItems),
                this::reportBillingInfoError
        );
    }

    private void reportBillingInfoError(VolleyError error) {
        if (paymentView != null) {
            paymentView.showError(error);
        }
    }

    /**
     * Skipped while checkoutInProgress is set. Otherwise the cart is fetched and its state is
     * handled, and errors are shown on the checkout view.
     */
    private void refreshCart() {
        if (checkoutInProgress) {
            return;
        }
        int subscriberId = Integer.parseInt(Application.getInstance().getCredentialsManager().getCredentials().getSiteId());
        String userId = accountsLazy.getValue().getUserId();
        SalesApi.getCart(subscriberId, this::handleCartState, this::reportCheckoutError, userId);
    }

    /**
     * Any earlier lookup is cancelled first, so only the latest one can call back. Without a
     * stored client unique id the client is fetched, and both outcomes end in onClientReady; with
     * a stored id, the view is told at once.
     */
    private void checkClientLogin() {
        CredentialsManager credentialsManager = Application.getInstance().getCredentialsManager();
        if (clientRequest != null) {
            clientRequest.cancel();
        }
        if (credentialsManager.getClientUniqueId() == null) {
            clientRequest = new GetClientRequest(this::onClientFailed, response -> onClientLoaded(credentialsManager, response), false);
            clientRequest.execute();
        } else if (checkoutView != null) {
            checkoutView.onClientReady();
        }
    }

    /**
     * Acts on the cart state read after checkout. Locked and OrderCreated poll again every 500 ms
     * through retryCheckout. PaymentAuthenticationRequired shows a redirect,
     * PaymentAuthenticationFailed and unlisted states go to the checkout view, and Finalized,
     * Created and Creating move on to the client check.
     */
    private void handleCartState(Cart cart) {
        if (cart != null) {
            if (cart.getState() != null) {
                Logger.debug("State of cart: %s (%d)", cart.getState().name(), cart.getState().ordinal());
                switch (cart.getState()) {
                    case Locked:
                    case OrderCreated: {
                        new Handler().postDelayed(this::retryCheckout, 500);
                        break;
                    }
                    case PaymentAuthenticationRequired: {
                        // The inner break leaves only the loop, so at most one redirect is shown.
                        // Failures without a URL are skipped, and with no checkout view nothing is
                        // shown.
                        for (PaymentProcessingFailure failure : cart.getPaymentProcessingFailures().values()) {
                            if (checkoutView != null && failure.getAuthenticationRedirectUrl() != null) {
                                checkoutView.showAuthenticationRedirect(failure.getAuthenticationRedirectUrl());
                                break;
                            }
                        }
                        break;
                    }
                    case PaymentAuthenticationFailed: {
                        if (checkoutView != null) {
                            checkoutView.onAuthenticationFailed();
                        }
                        break;
                    }
                    // Java matches case labels regardless of where default sits, so the three
                    // labels after it are still handled by checkClientLogin and not by default.
                    default: {
                        if (checkoutView != null) {
                            // The error message carries the name of the state, since that state
                            // has no case of its own.
                            checkoutView.showError(new VolleyError("Cart state: " + cart.getState().toString()));
                        }
                        break;
                    }
                    case Finalized:
                    case Created:
                    case Creating:
                        checkClientLogin();
                        break;
                }
            } else if (checkoutView != null) {
                checkoutView.showError(new VolleyError("Cart State is [null]"));
            }
        } else if (checkoutView != null) {
            checkoutView.showError(new VolleyError("Null cart returned"));
        }
    }

    /**
     * Goes through refreshCart so that the checkoutInProgress guard applies to every retry.
     */
    private void retryCheckout() {
        refreshCart();
    }
}
