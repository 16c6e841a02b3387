/*
 * Declares the typed handle for the class-detail screen layout. After inflation, each public final
 * field points either at one view or at the binding of an included sub-layout, and the two
 * protected fields hold the view models that the layout's expressions read. The static inflate
 * methods build an instance from R.layout.fragment_class_detail through the data-binding runtime,
 * which supplies the concrete subclass. That subclass implements the two abstract setters, and the
 * setters are the only way to change the bound view models. Callers inflate first, then set the
 * view models, then attach the returned root themselves.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.weldaza.fma.feature.book.presentation.viewmodel.ClassDetailViewModel;
import com.weldaza.fma.feature.familyaccounts.presentation.UserViewModel;
import com.weldaza.reformfittrainingclub.R;
import com.google.android.material.button.MaterialButton;

public abstract class FragmentClassDetailBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout container;
    /**
     * Included sub-layouts appear as their own binding objects rather than plain views, so their
     * inner views take a second field access, such as toolbarBinding.toolbar.
     */
    @NonNull
    public final ToolbarBinding toolbarBinding;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
    @NonNull
    public final ClassDetailHeaderBinding headerBinding;
    @NonNull
    public final ClassDetailFooterBinding footerBinding;
    @NonNull
    public final android.widget.LinearLayout detailsLayout;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final ClassDetailInfoBinding infoBinding;
    @NonNull
    public final ClassDetailScheduleBinding scheduleBinding;
    @NonNull
    public final ClassDetailSpotSelectBinding spotSelectBinding;
    @NonNull
    public final ClassDetailWaitlistBinding waitlistBinding;
    @NonNull
    public final AccountHeaderBinding accountHeaderBinding;
    @NonNull
    public final EmptyScreenBinding emptyScreenBinding;
    @NonNull
    public final ClassDetailNotesBinding notesBinding;
    @NonNull
    public final MaterialButton actionButton;
    @NonNull
    public final android.widget.ScrollView scrollView;
    @NonNull
    public final android.widget.Button footerButton;
    @NonNull
    public final View dividerView;
    @Bindable
    protected UserViewModel userViewModel;
    @Bindable
    protected ClassDetailViewModel classDetailViewModel;

    protected FragmentClassDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout container, ToolbarBinding toolbarBinding, androidx.constraintlayout.widget.ConstraintLayout contentLayout, ClassDetailHeaderBinding headerBinding, ClassDetailFooterBinding footerBinding, android.widget.LinearLayout detailsLayout, androidx.constraintlayout.widget.ConstraintLayout rootLayout, ClassDetailInfoBinding infoBinding, ClassDetailScheduleBinding scheduleBinding, ClassDetailSpotSelectBinding spotSelectBinding, ClassDetailWaitlistBinding waitlistBinding, AccountHeaderBinding accountHeaderBinding, EmptyScreenBinding emptyScreenBinding, ClassDetailNotesBinding notesBinding, MaterialButton actionButton, android.widget.ScrollView scrollView, android.widget.Button footerButton, View dividerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.toolbarBinding = toolbarBinding;
        this.contentLayout = contentLayout;
        this.headerBinding = headerBinding;
        this.footerBinding = footerBinding;
        this.detailsLayout = detailsLayout;
        this.rootLayout = rootLayout;
        this.infoBinding = infoBinding;
        this.scheduleBinding = scheduleBinding;
        this.spotSelectBinding = spotSelectBinding;
        this.waitlistBinding = waitlistBinding;
        this.accountHeaderBinding = accountHeaderBinding;
        this.emptyScreenBinding = emptyScreenBinding;
        this.notesBinding = notesBinding;
        this.actionButton = actionButton;
        this.scrollView = scrollView;
        this.footerButton = footerButton;
        this.dividerView = dividerView;
    }

    @NonNull
    public static FragmentClassDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default DataBindingComponent set through DataBindingUtil, so binding adapters
        // registered there apply.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentClassDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and attachToParent false, so the returned root is detached and
        // its layout_ attributes are not resolved against a parent. The cast relies on the runtime
        // mapping this layout id to a FragmentClassDetailBinding subclass.
        return (FragmentClassDetailBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_class_detail, null, false, component);
    }

    /**
     * Implemented by the concrete subclass; the annotation allows null to be passed.
     */
    public abstract void setUserViewModel(@Nullable UserViewModel UserViewModel);

    public abstract void setClassDetailViewModel(@Nullable ClassDetailViewModel ClassDetailViewModel);

}
