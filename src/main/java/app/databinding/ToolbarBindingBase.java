package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.weldaza.fma.feature.familyaccounts.presentation.UserViewModel;

/** The toolbar with the family switch (toolbar_user_switch): the toolbar and the switch's arrow, and the variables they show. */
public abstract class ToolbarBindingBase extends ViewDataBinding {
    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final ImageView switchIcon;

    @Nullable
    protected UserViewModel mViewModel;

    /** When false the switch shows whenever the user has family members; true turns it off. */
    protected boolean switchEnabled;

    protected ToolbarBindingBase(Object bindingComponent, View root, int localFieldCount, MaterialToolbar toolbar, ImageView switchIcon) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.switchIcon = switchIcon;
    }

    @Nullable
    public UserViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable UserViewModel viewModel);

    public abstract void setSwitchEnabled(boolean switchEnabled);
}
