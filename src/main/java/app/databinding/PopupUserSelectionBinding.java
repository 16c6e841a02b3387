/*
 * Inflates the user selection popup and feeds the list of all users from the view model's live
 * data to the popup's list adapter. setUserViewModel stores the model and asks for a rebind. bind
 * then reads the users through value, which keeps watching them, so later changes are submitted
 * again. The adapter must be set on userList before any bind runs.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.weldaza.fma.feature.familyaccounts.presentation.UserViewModel;
import com.weldaza.reformfittrainingclub.R;

/** The family switch's popup (popup_user_selection): its title and the accounts to pick from. */
public class PopupUserSelectionBinding extends LiveDataBinding {
    @NonNull public final TextView title;
    @NonNull public final RecyclerView userList;
    @Nullable private UserViewModel userViewModel;

    @Nullable
    public UserViewModel getUserViewModel() {
        return userViewModel;
    }

    private PopupUserSelectionBinding(View root) {
        // The count 1 matches the single watched value, read as slot 0 in bind.
        super(null, root, 1);
        title = root.findViewById(R.id.title);
        userList = root.findViewById(R.id.userList);
    }

    @NonNull
    public static PopupUserSelectionBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent and not attached; the caller places the root, for example in a
        // popup window.
        return new PopupUserSelectionBinding(inflater.inflate(R.layout.popup_user_selection, null, false));
    }

    public void setUserViewModel(@Nullable UserViewModel userViewModel) {
        this.userViewModel = userViewModel;
        // invalidateAll marks the binding dirty and requests a rebind, so the new model's users
        // reach the list.
        invalidateAll();
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void bind() {
        // The adapter is cast to ListAdapter, so one must already be set; with no view model,
        // nothing is watched or submitted and the list keeps what it had.
        if (userViewModel != null) ((ListAdapter) userList.getAdapter()).submitList(value(0, userViewModel.getAllUsersLive()));
    }
}
