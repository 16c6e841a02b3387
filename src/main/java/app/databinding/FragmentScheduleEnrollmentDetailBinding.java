/*
 * Typed handle for a layout with an action button, a detail text, a button row and an included
 * enrollment section, plus one bindable user view model. The bind methods wrap a view hierarchy
 * that already exists and hand it straight to FragmentScheduleEnrollmentDetailBindingImpl, instead
 * of inflating.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.weldaza.fma.feature.familyaccounts.presentation.UserViewModel;
import com.weldaza.reformfittrainingclub.R;

public abstract class FragmentScheduleEnrollmentDetailBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button actionButton;
    @NonNull
    public final android.widget.TextView detailText;
    @NonNull
    public final android.widget.LinearLayout buttonLayout;
    @NonNull
    public final EnrollmentBinding enrollmentBinding;
    @Bindable
    protected UserViewModel userViewModel;

    protected FragmentScheduleEnrollmentDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.Button actionButton, android.widget.TextView detailText, android.widget.LinearLayout buttonLayout, EnrollmentBinding enrollmentBinding) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.detailText = detailText;
        this.buttonLayout = buttonLayout;
        this.enrollmentBinding = enrollmentBinding;
    }

    public static FragmentScheduleEnrollmentDetailBinding bind(@NonNull View view) {
        // Passes a null component, so no custom DataBindingComponent takes part in this binding.
        return new FragmentScheduleEnrollmentDetailBindingImpl(null, view);
    }

    @Deprecated
    public static FragmentScheduleEnrollmentDetailBinding bind(@NonNull View view, @Nullable Object component) {
        // Same as the one-argument bind, but forwards the given component to the implementation.
        return new FragmentScheduleEnrollmentDetailBindingImpl(component, view);
    }

    public abstract void setUserViewModel(@Nullable UserViewModel UserViewModel);

}
