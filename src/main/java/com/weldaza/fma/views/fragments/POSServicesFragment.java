/*
 * Lists purchasable pricing items, either for the selected catalog category or for a class,
 * appointment or enrollment the screen was opened with, and adds an item to the cart when it is
 * selected. CartCheckoutPresenter (posHelper) performs the loads; results arrive through the
 * overridden onCategoryLoaded and onLoadError. POSViewModel supplies gym settings, which the
 * adapter needs for its autopay labels, and maps raw catalog items, throwing when VOD or
 * livestream pricing is blocked. onResume attaches this fragment to the presenter and, when a
 * refresh is needed, loads gym settings first if missing before calling onRefresh; onPause
 * releases the presenter. The same empty-state views show the blocked, unavailable and error
 * states, and the subheader becomes a retry link only on error.
 */
package com.weldaza.fma.views.fragments;

import app.pos.checkout.CartCheckoutPresenter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewKt;

import app.model.GymSettings2;
import app.ui.adapters.CatalogItemAdapter;
import app.ui.adapters.CatalogList;

import com.weldaza.fma.Application;
import com.weldaza.fma.core.data.remote.model.ServiceCategory;
import com.weldaza.fma.feature.book.presentation.viewmodel.POSViewModel;
import com.weldaza.fma.feature.common.navigation.ToolbarKt;
import com.weldaza.fma.model.Appointment;
import com.weldaza.fma.model.ClassSchedule;
import com.weldaza.fma.views.widgets.BookAndBuyHeader;
import com.weldaza.reformfittrainingclub.R;
import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItemOrPackageContainer;
import com.mindbodyonline.domain.ClassTypeObject;

import actions.PosAction;

import app.util.ContextUtilsKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.Unit;

import logging.Logger;

import org.koin.java.KoinJavaComponent;

public class POSServicesFragment extends POSServicesFragmentParentKt
        implements CartCheckoutPresenter.ItemsView, CatalogList.CatalogListener<PosAction> {

    private BookAndBuyHeader itemHeader;
    private ImageView emptyIcon;
    private TextView emptyHeader;
    private TextView emptySubheader;
    private View loadingOverlay;
    /**
     * Created in onViewCreated only when still null, so one presenter serves every view this
     * fragment instance creates.
     */
    private CartCheckoutPresenter posHelper;

    /**
     * Resolved from Koin on the first getValue call and shared by the adapter setup, item mapping
     * and presenter.
     */
    private Lazy<POSViewModel> posViewModel = KoinJavaComponent.inject(POSViewModel.class);

    // Class Object selected
    private ClassTypeObject classType;
    private Appointment appointment;
    private ClassSchedule schedule;


    private void readSelection() {
        classType = getClassType();
        appointment = getAppointment();
        schedule = getSchedule();
    }

    /**
     * True when a class, appointment, or enrollment is active
     */
    private boolean hasSelection() {
        // Any one of the three being non-null counts as a selection.
        return getClassType() != null
                || getAppointment() != null
                || getSchedule() != null;
    }

    /**
     * Wraps onRefresh in a Unit-returning function so loadGymSettings can call it once the
     * settings arrive.
     */
    private Unit onRefreshUnit() {
        onRefresh();
        return Unit.INSTANCE;
    }

    private void onCloseClick(View l) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    private void onRetryClick(View v) {
        onRefresh();
    }

    /**
     * Passing fetch=true shows the loading content state; the swipe indicator is always stopped,
     * because the content state now shows progress or a result.
     */
    private void updateState(boolean fetch, boolean vodBlockedCategory, boolean livestreamBlockedCategory) {
        updateContentState(fetch, vodBlockedCategory, livestreamBlockedCategory);
        setFetching(fetch);
        setSwipeRefreshing(false);
    }

    /**
     * The header is visible only when a selection exists. The dispatch order (class, then
     * appointment, then schedule) matches initHeader, so the header and the cart check describe
     * the same object.
     */
    private void showSelection() {
        itemHeader.setVisibility(hasSelection() ? View.VISIBLE : View.GONE);
        itemHeader.inflate();
        initHeader();
        getCatalogAdapter().setSelectionEnabled(false);
        if (classType != null) {
            posHelper.checkClassCart(classType);
        } else if (appointment != null) {
            posHelper.checkAppointmentCart(appointment);
        } else if (schedule != null) {
            posHelper.loadScheduleItems(schedule);
        }
    }

    /**
     * Only the first non-null of class, appointment and schedule initializes the header.
     */
    private void initHeader() {
        ClassTypeObject classType = getClassType();
        Appointment appointment = getAppointment();
        ClassSchedule schedule = getSchedule();

        if (classType != null) {
            itemHeader.initWithClass(classType);
        } else if (appointment != null) {
            itemHeader.initWithAppointment(appointment);
        } else if (schedule != null) {
            itemHeader.initWithEnrollment(schedule);
        }
    }

    /**
     * Returns the current adapter, creating one only when none exists and gym settings are loaded;
     * without settings and without an adapter it returns null. A new adapter starts empty, takes
     * its autopay labels from the gym settings, and reports item actions back to onAction.
     */
    public CatalogItemAdapter getCatalogAdapter() {
        CatalogItemAdapter adapter = (CatalogItemAdapter) getListAdapter();
        GymSettings2 gymSettings = posViewModel.getValue().gymSettings;

        if (adapter == null && gymSettings != null) {
            adapter = new CatalogItemAdapter(getActivity(),
                    Application.getInstance().getCredentialsManager(), new ArrayList<>(),
                    gymSettings.getAutopayLabel(),
                    gymSettings.getNonAutopayLabel(),
                    gymSettings.getAutopaySubheader(),
                    gymSettings.getNonAutopaySubheader()
            );
            setListAdapter(adapter);
            adapter.setCatalogListener(this);
        }

        return adapter;
    }


    @Override
    public void onAction(PosAction action) {
        // Only item selection is acted on; any other action type is ignored.
        if (action instanceof PosAction.ItemSelected) {
            addItem(((PosAction.ItemSelected) action).item);
        }
    }

    @Override
    protected void loadCatalog() {
        posHelper.loadCatalogItems(getSelectedCategory());
    }

    @Override
    protected boolean isSearchEnabled() {
        return false;
    }

    @Override
    protected void showBlockedState(boolean isLivestream) {
        // Uses the parent's unavailable state, not this class's override, then replaces its
        // wording with the blocked message.
        super.showUnavailableState();
        View view = getRootView();
        if (view != null) {
            emptyIcon.setImageDrawable(ContextCompat.getDrawable(view.getContext(), R.drawable.ic_not_available));
            // Livestream and VOD blocking each get their own message, chosen by the flag.
            emptyHeader.setText(isLivestream ? R.string.livestream_pricing_is_blocked : R.string.vod_pricing_is_blocked);
            emptySubheader.setText("");
            emptySubheader.setTextColor(view.getContext().getResources().getColor(R.color.secondaryTextColor));
            // The subheader is emptied, unlinked, stripped of its icon and disabled so it no
            // longer works as the retry link set by onLoadError.
            emptySubheader.setOnClickListener(null);
            emptySubheader.setCompoundDrawables(null, null, null, null);
            emptySubheader.setEnabled(false);
        }
    }

    @Override
    protected void showUnavailableState() {
        super.showUnavailableState();
        View view = getRootView();
        if (view != null) {
            emptyIcon.setImageDrawable(ContextCompat.getDrawable(view.getContext(), R.drawable.ic_not_available));
            emptyHeader.setText(R.string.pricing_isnt_available);
            emptySubheader.setText(R.string.try_a_different_category);
            emptySubheader.setTextColor(view.getContext().getResources().getColor(R.color.secondaryTextColor));
            emptySubheader.setOnClickListener(null);
            emptySubheader.setCompoundDrawables(null, null, null, null);
            emptySubheader.setEnabled(false);
        }
    }

    @Override
    public boolean onQueryChange(String newText) {
        return false;
    }

    @Override
    public void onCategoryLoaded(ServiceCategory category, List<CatalogItemOrPackageContainer> items) {
        Logger.d("Finished call for category (%1$s), with list item of %2$d", category.getName(), items.size());
        CatalogItemAdapter adapter = getCatalogAdapter();
        // The previous category's items are cleared first; if mapping throws, the list stays empty
        // and only the matching blocked flag is set.
        adapter.clear();
        boolean isVodBlocked = false;
        boolean isLivestreamBlocked = false;
        try {
            // mapCatalogItems throws VODBlocked or LivestreamBlocked when that pricing is blocked,
            // so at most one flag ends up true.
            adapter.setItems(posViewModel.getValue().mapCatalogItems(items));
        } catch (POSViewModel.VODBlocked | POSViewModel.LivestreamBlocked e) {
            if (e instanceof POSViewModel.VODBlocked) {
                isVodBlocked = true;
            } else {
                isLivestreamBlocked = true;
            }
        }
        // Ends the fetch and passes the blocked flags on so the content state can pick the blocked
        // view.
        updateState(false, isVodBlocked, isLivestreamBlocked);
        onItemsLoaded();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pos_services, container, false);

        // Find views
        itemHeader = view.findViewById(R.id.item_header_info);
        emptyIcon = view.findViewById(R.id.empty_icon);
        emptyHeader = view.findViewById(R.id.empty_header);
        emptySubheader = view.findViewById(R.id.empty_subheader);
        loadingOverlay = view.findViewById(R.id.loading_overlay);

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Counterpart of setItemsView in onResume.
        posHelper.release();
    }

    @Override
    public void onRefresh() {
        // Find the object selected
        readSelection();

        // Called for its side effect: the adapter is created now if gym settings allow it, before
        // any results arrive.
        getCatalogAdapter();
        updateState(true, false, false);
        // Clears the presenter's previous state before the new load starts.
        posHelper.resetState();

        // A class, appointment or enrollment selection loads items for that object; otherwise the
        // selected category's catalog is loaded.
        if (hasSelection()) {
            showSelection();
        } else {
            posHelper.loadCatalogItems(getSelectedCategory());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        posHelper.setItemsView(this);
        // A pending enrollment forces a refresh even when needsRefresh() is false.
        boolean is2ItemCheckout = isEnrollmentPending();
        if (needsRefresh() || is2ItemCheckout) {
            posHelper.resetState();
            // Gym settings are needed to build the adapter; when they are missing they are loaded
            // first and onRefresh runs from the callback.
            if (posViewModel.getValue().gymSettings != null) {
                onRefresh();
            } else {
                posViewModel.getValue().loadGymSettings(this::onRefreshUnit);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Toolbar toolbar = view.findViewById(R.id.appToolbar);
        toolbar.setTitle(R.string.buy);
        toolbar.setNavigationContentDescription(getString(R.string.close));

        ToolbarKt.setCloseNavigation(toolbar, this::onCloseClick);

        if (posHelper == null) {
            posHelper = new CartCheckoutPresenter(posViewModel.getValue());
        }
    }


    @Override
    protected void showError(Throwable e) {
        // Wraps the Throwable in a RuntimeException so it fits the Exception parameter of
        // onLoadError.
        onLoadError(new RuntimeException(e));
    }

    @Override
    public void onLoadError(Exception e) {
        // Ends fetching and the swipe indicator, then shows the non-blocked content state that
        // hosts the error views below.
        updateState(false, false, false);
        updateContentState(false, false, false);

        emptyIcon.setImageDrawable(ContextCompat.getDrawable(emptyIcon.getContext(), R.drawable.ic_error));
        emptyHeader.setText(R.string.sorry_pricing_didnt_load);
        emptySubheader.setText(R.string.refresh);
        emptySubheader.setTextColor(emptySubheader.getContext().getResources().getColor(R.color.brandSecondaryColor));

        Drawable refreshIcon = ContextCompat.getDrawable(emptySubheader.getContext(), R.drawable.ic_refresh);
        // getDrawable can return null; the subheader then keeps no leading icon.
        if (refreshIcon != null) {
            refreshIcon.setTint(ContextUtilsKt.resolveColorAttr(emptySubheader.getContext(), R.attr.brandColorSecondary));
            emptySubheader.setCompoundDrawablesWithIntrinsicBounds(refreshIcon, null, null, null);
        }
        emptySubheader.setEnabled(true);
        // Turns the subheader into a retry link that runs onRefresh.
        emptySubheader.setOnClickListener(this::onRetryClick);
    }

    @Override
    protected void setLoadingVisible(boolean isVisible) {
        ViewKt.setVisible(loadingOverlay, isVisible);
    }
}
