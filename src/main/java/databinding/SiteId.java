/*
 * Binds Home's views by hand to a HomeViewModel and a UserViewModel. The constructor looks up the
 * views and wires the clicks once. Each setter stores its model and calls invalidateAll. bind
 * reads the models' LiveData through value, giving each source its own index from 0 to 7, and
 * pushes the title, the module list, the visibility flags and the selected user's name into the
 * views. Either model may be absent, in which case its part of bind is skipped and its clicks do
 * nothing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.weldaza.fma.feature.familyaccounts.presentation.UserViewModel;
import com.weldaza.fma.feature.home.presentation.viewmodel.HomeViewModel;
import com.weldaza.reformfittrainingclub.R;

import adapter.BindingAdapters;
import app.databinding.LiveDataBinding;

/**
 * Home's layout (fragment_home): the toolbar (the studio's name, the family switch when the user has family, the
 * studio picker when there are several studios), a guest's sign-in choices, the modules, the shimmer while they load,
 * the messenger button when the studio offers it.
 */
public class SiteId extends LiveDataBinding {
    @NonNull public final MaterialToolbar toolbar;
    @NonNull public final TextView userSwitch;
    @NonNull public final View locationPicker;
    @NonNull public final View guestActions;
    @NonNull public final Button signInButton;
    @NonNull public final Button createAccountButton;
    @NonNull public final FrameLayout contentLayout;
    @NonNull public final SwipeRefreshLayout swipeRefreshLayout;
    @NonNull public final RecyclerView recyclerView;
    @NonNull public final ShimmerLayoutBinding shimmerLayout;
    @NonNull public final FloatingActionButton messengerAiButton;
    @NonNull public final View snackbarAnchor;
    @NonNull public final View popupAnchor;

    /**
     * Both models start null and are set only through the setters. The click lambdas read these
     * fields when a click happens, so replacing a model needs no new listeners.
     */
    @Nullable private HomeViewModel viewModel;
    @Nullable private UserViewModel userViewModel;

    private SiteId(View root) {
        super(null, root, 9);
        toolbar = root.findViewById(R.id.toolbar);
        userSwitch = root.findViewById(R.id.userSwitch);
        locationPicker = root.findViewById(R.id.locationPicker);
        guestActions = root.findViewById(R.id.guestActions);
        signInButton = root.findViewById(R.id.signInButton);
        createAccountButton = root.findViewById(R.id.createAccountButton);
        contentLayout = root.findViewById(R.id.contentLayout);
        swipeRefreshLayout = root.findViewById(R.id.swipeRefreshLayout);
        recyclerView = root.findViewById(R.id.recyclerView);
        shimmerLayout = ShimmerLayoutBinding.bind(root.findViewById(R.id.shimmerLayout));
        messengerAiButton = root.findViewById(R.id.messengerAiButton);
        snackbarAnchor = root.findViewById(R.id.snackbarAnchor);
        popupAnchor = root.findViewById(R.id.popupAnchor);
        // Each listener checks its model for null first, so clicks made before the matching setter
        // runs, or after it is given null, are ignored.
        locationPicker.setOnClickListener(v -> { if (viewModel != null) viewModel.signalRefresh(); });
        signInButton.setOnClickListener(v -> { if (viewModel != null) viewModel.signalRetry(); });
        createAccountButton.setOnClickListener(v -> { if (viewModel != null) viewModel.signalEmptyState(); });
        userSwitch.setOnClickListener(v -> { if (userViewModel != null) userViewModel.requestSwitchPrompt(); });
    }

    @NonNull
    public static SiteId inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the returned binding's views are not
        // yet in any hierarchy.
        return new SiteId(inflater.inflate(R.layout.fragment_home, null, false));
    }

    public void setViewModel(@Nullable HomeViewModel viewModel) {
        this.viewModel = viewModel;
        invalidateAll();
    }

    public void setUserViewModel(@Nullable UserViewModel userViewModel) {
        this.userViewModel = userViewModel;
        invalidateAll();
    }

    /**
     * Views whose model is null keep whatever they last showed; nothing is reset.
     */
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void bind() {
        HomeViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            toolbar.setTitle(value(0, viewModel.getTitle()));
            boolean loading = isTrue(value(1, viewModel.getLoading()));
            // The shimmer and the pull-to-refresh list get opposite flags, so loading true shows
            // only the shimmer and false shows only the list. The next line hands the modules to
            // recyclerView's adapter, which must already be a ListAdapter; with no adapter set, or
            // one of another type, it throws.
            BindingAdapters.setVisible(shimmerLayout.getRoot(), loading);
            BindingAdapters.setVisible(swipeRefreshLayout, !loading);
            ((ListAdapter) recyclerView.getAdapter()).submitList(value(2, viewModel.getModules()));
            BindingAdapters.setVisible(locationPicker, value(3, viewModel.getShowLocationPickerIcon()));
            // The sign-in choices show only when isAuthenticated is not true.
            BindingAdapters.setVisible(guestActions, !isTrue(value(4, viewModel.isAuthenticated())));
            BindingAdapters.setVisible(messengerAiButton, value(5, viewModel.isSignedIn()));
        }
        UserViewModel userViewModel = this.userViewModel;
        if (userViewModel != null) {
            String firstName = value(6, userViewModel.getSelectedUserFirstName());
            userSwitch.setText(firstName);
            // The switch needs both conditions: related users true and a non-null name. If related
            // users is true but the name is null, the switch stays hidden.
            BindingAdapters.setVisible(userSwitch, isTrue(value(7, userViewModel.getHasRelatedUsersLive())) && firstName != null);
        }
    }
}
