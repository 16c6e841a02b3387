/*
 * Binds one spot-selection row. It shows the icon and label of the current SpotReservationState
 * from the view model's LiveData and turns a tap on the row into a call on the view model. The
 * binding observes that LiveData, so each new state re-runs executeBindings. A missing state or
 * label falls back to a default string. Taps go through a single ClickCallback into onClick, which
 * reads the view model at tap time rather than at bind time.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.weldaza.reformfittrainingclub.R;
import callback.ClickCallback;

public class SpotSelectBindingImpl extends SpotSelectBinding implements ClickCallback.ClickHandler {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no includes and no id-mapped views. The three slots (root 0, icon 1, name 2)
        // are filled by mapBindings from the layout itself.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public SpotSelectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SpotSelectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One locally observed field, local id 0, the view model's state LiveData.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.spotIcon.setTag(null);
        this.spotName.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickCallback(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This bit alone also makes executeBindings attach the click listener.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 11 is accepted; any other id returns false.
        if (11 == variableId) {
            setViewModel((com.weldaza.fma.feature.book.presentation.viewmodel.SpotReservationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.weldaza.fma.feature.book.presentation.viewmodel.SpotReservationViewModel ViewModel) {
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
                return onChangeSpotData((androidx.lifecycle.MutableLiveData<com.weldaza.fma.feature.home.presentation.SpotReservationState>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSpotData(androidx.lifecycle.MutableLiveData<com.weldaza.fma.feature.home.presentation.SpotReservationState> SpotData, int fieldId) {
        // Only field id 0 counts, and returning true reports the new LiveData value as relevant,
        // so bit 0x1 leads to a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String spotDataGetIconUrl = null;
        com.weldaza.fma.feature.home.presentation.SpotReservationState spotData = null;
        com.weldaza.fma.feature.book.presentation.viewmodel.SpotReservationViewModel viewModel = mViewModel;
        java.lang.String spotDataGetLabelGetRootContext = null;
        boolean spotDataGetLabelNull = false;
        androidx.lifecycle.LiveData<com.weldaza.fma.feature.home.presentation.SpotReservationState> viewModelGetStateLiveData = null;

        // Any of the three low bits re-reads the whole chain of view model, LiveData, state, icon
        // URL and label, because each step depends on the one before.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.stateLiveData
                    viewModelGetStateLiveData = viewModel.getStateLiveData();
                }
                // Observes the current LiveData under local id 0, or drops the observation when
                // the view model is null, so emissions from an old LiveData no longer rebind this
                // row.
                updateLiveDataRegistration(0, viewModelGetStateLiveData);


                if (viewModelGetStateLiveData != null) {
                    // read viewModel.stateLiveData.getValue()
                    spotData = viewModelGetStateLiveData.getValue();
                }


                // With no state, both the icon URL and the label stay null.
                if (spotData != null) {
                    // read viewModel.stateLiveData.getValue().iconUrl
                    spotDataGetIconUrl = spotData.getSpotIconUrl();

                    // read viewModel.stateLiveData.getValue().getLabel(getRoot().getContext())
                    spotDataGetLabelGetRootContext = spotData.getLabel(getRoot().getContext());
                }


                    // read viewModel.stateLiveData.getValue().getLabel(getRoot().getContext()) == null
                    spotDataGetLabelNull = (spotDataGetLabelGetRootContext) == (null);
            if((dirtyFlags & 0x7L) != 0) {
                if(spotDataGetLabelNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // Example: a state whose getLabel returns null, or no state at all, makes
                // spotDataGetLabelNull true, so the row shows R.string.label_select_your_spot
                // instead.
                if(spotDataGetLabelNull) {
                    spotDataGetLabelGetRootContext = getRoot().getContext().getString(R.string.label_select_your_spot);
                }

        }

        if ((dirtyFlags & 0x7L) != 0) {

            // The icon URL may be null. loadSvg also receives the ic_select_a_spot drawable
            // resolved from the root's context.
            com.mindbodyonline.pickaspot.ui.coil.CoilSvgKtxKt.loadSvg(this.spotIcon, spotDataGetIconUrl, getRoot().getContext().getDrawable(R.drawable.ic_select_a_spot));
            TextViewBindingAdapter.setText(this.spotName, spotDataGetLabelGetRootContext);
        }
        // Only the invalidation bit attaches the listener, so it is set once after construction. A
        // new view model needs no re-attach because onClick reads mViewModel itself.
        if ((dirtyFlags & 0x4L) != 0) {

            this.rootLayout.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        com.weldaza.fma.feature.book.presentation.viewmodel.SpotReservationViewModel viewModel = mViewModel;



        // sourceId is not checked because mCallback1 is the only callback. With no view model set,
        // the tap does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {





            viewModel.emitPendingAction();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.stateLiveData
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): label != null
        flag 4 (0x10L): label == null
    flag mapping end*/
}
