/*
 * Inflates the account selection screen and feeds all users from the view model's live data to the
 * RecyclerView's adapter. The toolbar is wrapped in its own binding built on the toolbarLayout
 * view. setViewModel stores the model and asks for a rebind. bind reads the users through value,
 * which keeps watching them, so each later change is submitted again.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.weldaza.fma.feature.familyaccounts.presentation.UserViewModel;
import com.weldaza.reformfittrainingclub.R;

/** The account switch's screen (user_selection): its toolbar and the accounts to pick from. */
public class UserSelectionBinding extends LiveDataBinding {
    @NonNull public final ToolbarBinding toolbarLayout;
    @NonNull public final RecyclerView recyclerView;
    @Nullable private UserViewModel viewModel;

    @Nullable
    public UserViewModel getViewModel() {
        return viewModel;
    }

    private UserSelectionBinding(View root) {
        // The count 1 matches the single watched value, read as slot 0 in bind.
        super(null, root, 1);
        // Built directly on the toolbarLayout view with no binding component, and exposed as
        // ToolbarBinding.
        toolbarLayout = new ToolbarBindingImpl(null, root.findViewById(R.id.toolbarLayout));
        recyclerView = root.findViewById(R.id.recyclerView);
    }

    @NonNull
    public static UserSelectionBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent and not attached; the caller sets the returned root as its
        // content.
        return new UserSelectionBinding(inflater.inflate(R.layout.user_selection, null, false));
    }

    public void setViewModel(@Nullable UserViewModel viewModel) {
        this.viewModel = viewModel;
        invalidateAll();
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void bind() {
        // The adapter is cast to ListAdapter, so one must be set before binding; with no view
        // model, nothing is watched or submitted.
        if (viewModel != null) ((ListAdapter) recyclerView.getAdapter()).submitList(value(0, viewModel.getAllUsersLive()));
    }
}
