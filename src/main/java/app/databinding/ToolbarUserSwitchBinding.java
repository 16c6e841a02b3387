/*
 * Keeps a toolbar and its switch icon in step with a user view model's related-users LiveData and
 * a switchEnabled flag. Each setter, and the LiveData observer, ORs a bit into dirtyFlags and
 * requests a rebind. executeBindings later snapshots and clears those bits, rereads only the
 * sources whose bits are set, and pushes the results to the views. The toolbar becomes focusable
 * and clickable, and the icon visible, only when switchEnabled is false and the related-users
 * value is true. A toolbar click reaches onClick, which asks the view model for the switch prompt.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.weldaza.fma.feature.familyaccounts.presentation.UserViewModel;
import com.weldaza.reformfittrainingclub.R;

/**
 * Implements ClickHandler so the click callback built in the constructor, with this binding as its
 * handler, can reach onClick.
 */
public class ToolbarUserSwitchBinding extends ToolbarBindingBase implements callback.ClickCallback.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Both are null: there are no included layouts, and neither view is located by id, so
        // mapBindings finds both views through their binding tags.
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Built once in the constructor and handed to the toolbar in executeBindings.
     */
    @Nullable
    private final android.view.View.OnClickListener clickCallback;
    /**
     * Bits: 0x1 means the related-users LiveData changed, 0x2 the view model was set, 0x4
     * switchEnabled was set, and 0x8 a full invalidate. Higher bits are set only on the local copy
     * inside executeBindings. The field starts at -1, with every bit set, until the constructor's
     * invalidateAll narrows it to 0x8.
     */
    private long dirtyFlags = -1L;

    public ToolbarUserSwitchBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 2 sizes the array of tagged views at indices 0 and 1, which the private
        // constructor casts to the toolbar and the icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ToolbarUserSwitchBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 1 matches the single LiveData observer slot, 0, that executeBindings
        // registers.
        super(bindingComponent, root, 1
                , (com.google.android.material.appbar.MaterialToolbar) bindings[0]
                , (android.widget.ImageView) bindings[1]
        );
        // Resets the tags that mapBindings used to locate these views.
        this.toolbar.setTag(null);
        this.switchIcon.setTag(null);
        setRootTag(root);
        clickCallback = new callback.ClickCallback(this, 1);
        // Marks everything dirty so the first executeBindings reads every source.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. Both masks tested in executeBindings (0xb and 0xf) contain
            // 0x8, so this one bit reruns every block.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means a rebind is still due. Only executeBindings zeroes the field.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 6 and 10 match the ids sent by notifyPropertyChanged in the two setters. Any other
        // id returns false. A null value for id 6 throws when it is unboxed to boolean.
        if (6 == variableId) {
            setSwitchEnabled((boolean) variable);
        } else if (10 == variableId) {
            setViewModel((UserViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSwitchEnabled(boolean switchEnabled) {
        // Bit 0x4 lies outside mask 0xb, so a change here skips the first LiveData read in
        // executeBindings and relies on the 0x80 branch to fetch the related-users value.
        this.switchEnabled = switchEnabled;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable UserViewModel viewModel) {
        // Bit 0x2 lies in both masks, so a new view model rereads its LiveData and moves observer
        // slot 0 onto it.
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the related-users LiveData registered under slot 0 in executeBindings.
        // Other ids are not observed, so they return false.
        switch (localFieldId) {
            case 0:
                return onChangeLoading((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeLoading(androidx.lifecycle.LiveData<Boolean> ViewModelHasRelatedUsers, int fieldId) {
        // fieldId 0 signals a change in the LiveData's value. Returning true asks for a rebind,
        // and any other fieldId is ignored.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshots and clears under the lock, so a change that arrives during binding sets fresh
        // bits for the next pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        UserViewModel viewModel = mViewModel;
        boolean switchEnabled = this.switchEnabled;
        boolean switchEnabledNonNullViewModelHasRelatedUsers = false;
        boolean switchEnabledViewModelHasRelatedUsers = false;
        java.lang.String toolbarAndroidStringRoleDescriptionDropdownButtonToolbar = null;
        java.lang.String toolbarAndroidStringActionLabelSwitchUserToolbar = null;
        LiveData<java.lang.Boolean> viewModelHasRelatedUsers = null;
        java.lang.Boolean viewModelHasRelatedUsersGetValue = null;
        boolean switchEnabledNonNull = false;

        // Mask 0xb is LiveData (0x1), view model (0x2) and invalidate (0x8). A switchEnabled
        // change alone does not enter this block.
        if ((dirtyFlags & 0xbL) != 0) {
            if (viewModel != null) {
                // read ViewModel.hasRelatedUsers
                viewModelHasRelatedUsers = viewModel.getHasRelatedUsersLive();
            }
            // Re-registering on each pass keeps slot 0 on the current view model's LiveData. With
            // no view model the slot gets null.
            updateLiveDataRegistration(0, viewModelHasRelatedUsers);
            if (viewModelHasRelatedUsers != null) {
                // read ViewModel.hasRelatedUsers.getValue()
                viewModelHasRelatedUsersGetValue = viewModelHasRelatedUsers.getValue();
            }
            // read safeUnbox(ViewModel.hasRelatedUsers.getValue())
            switchEnabledViewModelHasRelatedUsers = ViewDataBinding.safeUnbox(viewModelHasRelatedUsersGetValue);
            // safeUnbox maps a null value to false, so both accessibility strings stay null unless
            // the value is true. The branch bits go only into the local copy.
            if (switchEnabledViewModelHasRelatedUsers) {
                dirtyFlags |= 0x20L;
                dirtyFlags |= 0x200L;
            } else {
                dirtyFlags |= 0x10L;
                dirtyFlags |= 0x100L;
            }
            // read @string/role_description_dropdown_button
            toolbarAndroidStringRoleDescriptionDropdownButtonToolbar = switchEnabledViewModelHasRelatedUsers ? toolbar.getResources().getString(R.string.role_description_dropdown_button) : null;
            // read @string/action_label_switch_user
            toolbarAndroidStringActionLabelSwitchUserToolbar = switchEnabledViewModelHasRelatedUsers ? toolbar.getResources().getString(R.string.action_label_switch_user) : null;
        }

        // Runs on any of the four bits. switchEnabledNonNull holds the negation, so it is true
        // when the switch is disabled.
        if ((dirtyFlags & 0xfL) != 0) {
            // read !switchEnabled
            switchEnabledNonNull = !switchEnabled;

            if (switchEnabledNonNull) {
                dirtyFlags |= 0x80L;
            } else {
                dirtyFlags |= 0x40L;
            }
        }

        // Example: setSwitchEnabled(false) alone leaves only 0x4, so the 0xb block is skipped. The
        // negation is true and sets 0x80, so this block reads the related-users value that the
        // combined flag needs.
        if ((dirtyFlags & 0x80L) != 0) {
            if (viewModel != null) {
                // read ViewModel.hasRelatedUsers
                viewModelHasRelatedUsers = viewModel.getHasRelatedUsersLive();
            }
            updateLiveDataRegistration(0, viewModelHasRelatedUsers);
            if (viewModelHasRelatedUsers != null) {
                viewModelHasRelatedUsersGetValue = viewModelHasRelatedUsers.getValue();
            }
            switchEnabledViewModelHasRelatedUsers = ViewDataBinding.safeUnbox(viewModelHasRelatedUsersGetValue);
            // In that 0x4-only case the 0xb test fails, so no branch bits are added.
            if ((dirtyFlags & 0xbL) != 0) {
                if (switchEnabledViewModelHasRelatedUsers) {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x100L;
                }
            }
        }

        // Copies the related-users value only when the switch is disabled; otherwise the flag
        // stays false. Example: switchEnabled false with value true gives true, while
        // switchEnabled true gives false whatever the value.
        if ((dirtyFlags & 0xfL) != 0 && switchEnabledNonNull) {
            switchEnabledNonNullViewModelHasRelatedUsers = switchEnabledViewModelHasRelatedUsers;
        }

        if ((dirtyFlags & 0xfL) != 0) {
            this.toolbar.setFocusable(switchEnabledNonNullViewModelHasRelatedUsers);
            // setOnClick attaches clickCallback and sets clickability from the same flag, so
            // focus, clicks and icon visibility always change together.
            ViewBindingAdapter.setOnClick(this.toolbar, clickCallback, switchEnabledNonNullViewModelHasRelatedUsers);
            adapter.BindingAdapters.setVisible(this.switchIcon, switchEnabledNonNullViewModelHasRelatedUsers);
        }
        // Only the 0xb bits refresh accessibility, so a switchEnabled change alone leaves it as it
        // was. The raw Boolean is passed, so a null value arrives as null.
        if ((dirtyFlags & 0xbL) != 0) {
            adapter.BindingAdapters.setSwitchAccessibility(this.toolbar, toolbarAndroidStringRoleDescriptionDropdownButtonToolbar, toolbarAndroidStringActionLabelSwitchUserToolbar, viewModelHasRelatedUsersGetValue);
        }
    }

    // callback impls
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        UserViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;

        // sourceId is not checked. The single action is skipped when no view model is bound.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.requestSwitchPrompt();
        }
    }
}
