/*
 * Binds the performance metrics screen. It maps the inflated tree into seven slots, keeps an
 * included empty-screen layout, binds the toolbar and loading overlay through their own bind
 * methods, and exposes three FrameLayouts. Its single variable, a PerformanceMetricsViewModel,
 * supplies an EmptyViewModelState. That state is pushed into the empty-screen include whenever the
 * view model is set or everything is invalidated. Setters and change callbacks only set dirty bits
 * and request a rebind; executeBindings applies them later and then runs the include's own
 * bindings.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weldaza.reformfittrainingclub.R;
import state.EmptyViewModelState;

public class PerformanceMetricsBindingImpl extends PerformanceMetricsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, whose include of the empty-screen layout goes to slot 3. The
        // id-mapped views take slots 1, 2, 4, 5 and 6.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"empty_screen_layout"},
            new int[] {3},
            new int[] {R.layout.empty_screen_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.metricsToolbar, 1);
        sViewsWithIds.put(R.id.loadingOverlay, 2);
        sViewsWithIds.put(R.id.summaryLayout, 4);
        sViewsWithIds.put(R.id.barChartLayout, 5);
        sViewsWithIds.put(R.id.lineChartLayout, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public PerformanceMetricsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private PerformanceMetricsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One locally observed field, local id 0, which onFieldChange maps to the empty-screen
        // include. The toolbar and overlay bindings are created only if their views exist,
        // otherwise they are null.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[5]
            , (EmptyScreenLayoutBinding) bindings[3]
            , (android.widget.FrameLayout) bindings[6]
            , bindings[2] != null ? LoadingOverlayBinding.bind((View) bindings[2]) : null
            , bindings[1] != null ? MetricsToolbarBinding.bind((View) bindings[1]) : null
            , (android.widget.FrameLayout) bindings[4]
            );
        setContainedBinding(this.includedLayout);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bits: 0x1 include change, 0x2 view model, 0x4 full invalidation. 0x4 is also the
                // state the constructor leaves for the first pass.
                mDirtyFlags = 0x4L;
        }
        includedLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includedLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 11 is accepted; other ids return false and leave the binding unchanged.
        if (11 == variableId) {
            setViewModel((com.weldaza.fma.feature.performancemetrics.presentation.PerformanceMetricsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.weldaza.fma.feature.performancemetrics.presentation.PerformanceMetricsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeEmptyScreen((EmptyScreenLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEmptyScreen(EmptyScreenLayoutBinding EmptyScreen, int fieldId) {
        // Bit 0x1 lies outside the mask 0x6, so an include change alone leads only to
        // executeBindingsOn for the include.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includedLayout.setLifecycleOwner(lifecycleOwner);

    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.weldaza.fma.feature.performancemetrics.presentation.PerformanceMetricsViewModel viewModel = mViewModel;
        EmptyViewModelState viewModelGetSnackbarController = null;

        // Mask 0x6 matches a new view model (0x2) or invalidation (0x4). With a null view model,
        // the include receives a null state.
        if ((dirtyFlags & 0x6L) != 0) {



                if (viewModel != null) {
                    // read viewModel.snackbarController
                    viewModelGetSnackbarController = viewModel.getSnackbarController();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.includedLayout.setEmptyState(viewModelGetSnackbarController);
        }
        // Runs on every pass, whatever bits were set, so the include applies its own pending
        // changes.
        executeBindingsOn(includedLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
