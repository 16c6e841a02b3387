/*
 * Binds one account row of the family switch by hand. setItem stores the account and calls
 * invalidateAll, which marks the binding dirty and requests a rebind. bind then writes the
 * account's full name and shows the selection mark only for the selected account.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weldaza.fma.feature.familyaccounts.presentation.FamilyAccountEvent;
import com.weldaza.reformfittrainingclub.R;

import adapter.BindingAdapters;

/** One account in the family switch (item_user): the name, and a mark on the selected one. */
public class ItemUserBinding extends LiveDataBinding {
    @NonNull public final TextView nameText;
    @NonNull public final View selectedIcon;
    @Nullable private FamilyAccountEvent item;

    @Nullable
    public FamilyAccountEvent getItem() {
        return item;
    }

    private ItemUserBinding(View root) {
        // A live data count of zero means this row watches nothing, so only setItem makes it bind
        // again.
        super(null, root, 0);
        nameText = root.findViewById(R.id.userName);
        selectedIcon = root.findViewById(R.id.selectedIcon);
    }

    @NonNull
    public static ItemUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_user, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return new ItemUserBinding(root);
    }

    public void setItem(@Nullable FamilyAccountEvent item) {
        this.item = item;
        invalidateAll();
    }

    @Override
    protected void bind() {
        // With no item the views keep whatever text and visibility they last had.
        if (item == null) return;
        nameText.setText(item.getFullName());
        // setVisible treats a null selection as false and removes the mark from the layout.
        BindingAdapters.setVisible(selectedIcon, item.isSelected());
    }
}
