/*
 * Shows this device's server messages in a paged list with pull-to-refresh and endless scrolling.
 * Each load first asks Firebase Messaging for the device registration token. It then sends a
 * MessagesRequest with the user token, that device token and the current page. The success
 * callback either creates the adapter or appends to it, and records the server's total. The
 * loading flag, page counter and totalCount are shared by the scroll listener, the load methods
 * and the callbacks, and they gate when the next page may be requested. Resuming clears the list
 * and reloads from page zero, and pausing cancels the pending request and resets paging.
 */
package com.weldaza.fma.views.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.navigation.Navigation;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.location.CredentialsManager;
import app.ui.adapters.GcmMessageAdapter;
import app.util.ContextUtilsKt;

import com.android.volley.VolleyError;
import com.weldaza.fma.core.data.remote.model.Contact;
import com.weldaza.fma.feature.common.navigation.ToolbarKt;
import com.weldaza.fma.model.GetAndroidMessagesResponse;
import com.weldaza.fma.util.DeviceRegistrationUtils;
import com.weldaza.reformfittrainingclub.R;
import com.google.firebase.messaging.FirebaseMessaging;

import logging.Logger;

import messagesPackage.MessagesRequest;

import com.google.android.gms.tasks.Task;

public class NotificationFragment extends FMAListFragment {
    protected SwipeRefreshLayout swipeRefresh;
    private CredentialsManager appState;

    /**
     * Total message count reported by the last response; the scroll listener stops paging once the
     * list holds this many rows.
     */
    private int totalCount = 0;
    /**
     * Set true by the scroll listener just before loadNextPage, and cleared by every outcome
     * (success, error, token failure) so the next page can be requested.
     */
    private boolean loading;
    /**
     * Zero-based page sent with each request; reset to 0 by a clearing load and by onPause, and
     * incremented by loadNextPage.
     */
    private int page;

    /**
     * Kept only so onPause can cancel a request still in flight.
     */
    private MessagesRequest messagesRequest;

    private void requestMessages(String deviceToken) {
        String userToken = appState.getUserToken();
        // A new request replaces the field on every load; results come back through
        // onMessagesLoaded or onMessagesError.
        messagesRequest = new MessagesRequest(userToken, deviceToken, page, this::onMessagesLoaded, this::onMessagesError);
        messagesRequest.send();
    }

    /*
	 * Once the FCM registration token is available, requests the messages
	 * for this device from the server
	 */
    private void onTokenReceived(Task<String> task) {
        // With no token no request is sent and neither request callback runs, so every loading
        // indicator and the loading flag must be reset here.
        if (!task.isSuccessful()) {
            Logger.d("Unable to fetch FCM Registration Token");
            loading = false;
            getDialogHelper().hideLoading();
            swipeRefresh.setRefreshing(false);
            return;
        }
        String token = (String) task.getResult();
        Logger.d("Device Token Id %1$s", token);
        requestMessages(token);
    }

    private void onMessagesLoaded(GetAndroidMessagesResponse response) {
        if (getActivity() != null) {
            DeviceRegistrationUtils.cancelNotification(getActivity());
        }

        loading = false;

        totalCount = response.getTotal();
        // A clearing load sets the adapter to null, so the first page builds a new adapter and
        // later pages append to it; e.g. page 0 with 20 messages creates it, and page 1 adds the
        // next batch below.
        if (getListAdapter() == null) {
            setListAdapter(new GcmMessageAdapter(getActivity(), response.getMessages()));
        } else {
            ((GcmMessageAdapter) getListAdapter()).addAll(response.getMessages());
        }

        getDialogHelper().hideLoading();
        swipeRefresh.setRefreshing(false);
    }

    /**
     * Resetting the flag and indicators lets a later scroll or pull retry after the error is
     * shown.
     */
    private void onMessagesError(VolleyError error) {
        loading = false;
        getDialogHelper().hideLoading();
        getDialogHelper().showVolleyError(error);
        swipeRefresh.setRefreshing(false);
    }

    private void onRefreshRequested() {
        loadNotifications(true);
    }

    private void initViews(View view) {
        swipeRefresh = view.findViewById(R.id.swipe_container);
        swipeRefresh.setColorSchemeResources(
                R.color.primaryAction,
                R.color.navigationBarBackground,
                R.color.neutralAction,
                R.color.contactAction
        );
        swipeRefresh.setOnRefreshListener(this::onRefreshRequested);

        ListView listView = view.findViewById(android.R.id.list);

        // Loading footer for endless scrolling
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Inflated against the list for its layout params but not attached; addFooterView below
        // attaches it as a non-selectable row.
        final View loadingFooter = inflater.inflate(R.layout.listview_footer_loading, listView, false);
        listView.addFooterView(loadingFooter, null, false);

        // Set a scroll listener
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Leave empty
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Make a new fetch when the amount of missing data is small enough
                int remainingToFetchOffset = (int) (totalItemCount * 0.7);
                boolean remainingScrollMet = (firstVisibleItem + visibleItemCount) >= remainingToFetchOffset;

                // An empty list, a running swipe refresh or a running page load blocks the fetch,
                // and so does a list that already holds the server total.
                boolean validToFetch = totalItemCount > 0
                        && !swipeRefresh.isRefreshing()
                        && !loading
                        // There are still more items to fetch
                        && totalItemCount < totalCount;

                if (remainingScrollMet && validToFetch) {
                    loadingFooter.setVisibility(View.VISIBLE);
                    loading = true;
                    loadNextPage();
                } else {
                    // The footer is hidden whenever no fetch starts on this scroll event,
                    // including while a page load is still running.
                    loadingFooter.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * With clear set, the adapter and page are reset for a full reload. The blocking dialog
     * appears only when neither the swipe indicator nor a page load (which shows the footer) is
     * already showing progress.
     */
    protected void loadNotifications(boolean clear) {
        if (clear) {
            setListAdapter(null);
            page = 0;
        }

        // Set the dialog visible if the swipe is not already in progress
        if (!swipeRefresh.isRefreshing() && !loading) {
            getDialogHelper().showLoading();
        }
        // Token retrieval is asynchronous; the load continues in onTokenReceived.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(this::onTokenReceived);
    }

    protected void loadNextPage() {
        page++;
        loadNotifications(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate so requestMessages and the title lookup in onCreateView can use it.
        appState = getFMAApplication().getCredentialsManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notifications, container, false);

        // Set title
        Contact contact = appState != null && appState.getAccount() != null ? appState.getAccount().getContact() : null;
        if (contact != null) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.setTitle(contact.getTitle());
            }
        }

        initViews(view);

        TextView textView = view.findViewById(android.R.id.empty);
        // Puts a tinted error icon in the top drawable slot of the empty-list text.
        textView.setCompoundDrawablesWithIntrinsicBounds(null,
                ContextUtilsKt.tintedDrawable(view.getContext(),
                        ContextCompat.getColor(view.getContext(), R.color.menuPrimaryText),
                        R.drawable.ic_error),
                null, null);

        return view;
    }

    @Override
    public void onListItemClick(@NonNull ListView l, @NonNull View v, int position, long id) {
    }

    @Override
    public void onPause() {
        super.onPause();
        if (messagesRequest != null) {
            messagesRequest.cancel();
            messagesRequest = null;
        }
        swipeRefresh.setRefreshing(false);
        getDialogHelper().hideLoading();
        // Dropping the adapter and zeroing page and totalCount makes the next onResume start a
        // fresh first-page load.
        setListAdapter(null);
        page = 0;
        totalCount = 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from page zero with a cleared list.
        loadNotifications(true);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Toolbar toolbar = view.findViewById(R.id.appToolbar);
        ToolbarKt.setupWithNavControllerTopDestinations(toolbar, Navigation.findNavController(view));
    }
}
