/*
 * Binds a row layout of eleven views to a class-detail view model, reading eleven LiveData sources
 * for its text, icons, badges and visibility. Each source sits in an observer slot from 0 to 10,
 * and a change in slot n sets bit 1<<n in dirtyFlags; a new view model sets 0x800 and
 * invalidateAll sets 0x1000. executeBindings snapshots and clears the bits, rereads only the
 * flagged sources, and derives combined values such as the subtitle and capacity visibility. It
 * then writes just the affected views. Tapping the row calls onClick, which asks the view model
 * for class details.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.weldaza.fma.feature.home.presentation.SpotReservationState;
import com.weldaza.fma.feature.home.presentation.viewmodel.ClassDetailViewModel2;
import com.weldaza.reformfittrainingclub.R;
import com.mindbodyonline.pickaspot.ui.coil.CoilSvgKtxKt;

/**
 * Implements ClickHandler so the root's click callback can reach onClick.
 */
public class UpcomingClassSpotBinding extends ClassItemBinding implements callback.ClickCallback.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // The barrier is located by its id rather than by a tag, and lands at index 10 of the
        // mapBindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.upcoming_class_spot_reservation_barrier, 10);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @Nullable
    private final android.view.View.OnClickListener clickCallback;
    /**
     * Slots map to bits 0x1 through 0x400 in this order: detailText, isFull, details, capacity,
     * hasDetails, secondaryText, scheduleText, isWaitlisted, title, isCheckedIn, hasDetailText.
     * 0x800 marks the view model and 0x1000 a full invalidate. Bits from 0x2000 up are branch
     * marks on the local copy in executeBindings.
     */
    private long dirtyFlags = -1L;

    public UpcomingClassSpotBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 11 sizes the view array at indices 0 to 10, with index 10 coming from
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private UpcomingClassSpotBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 11 matches observer slots 0 to 10 used in executeBindings.
        super(bindingComponent, root, 11
                , (android.widget.ImageView) bindings[8]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[5]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.TextView) bindings[7]
                , (androidx.constraintlayout.widget.Barrier) bindings[10]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[2]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.fullIcon.setTag(null);
        this.fullBadge.setTag(null);
        this.subtitleView.setTag(null);
        this.waitlistIcon.setTag(null);
        this.titleView.setTag(null);
        this.iconView.setTag(null);
        this.labelView.setTag(null);
        this.checkedInIcon.setTag(null);
        this.capacityView.setTag(null);
        setRootTag(root);
        clickCallback = new callback.ClickCallback(this, 1);
        // Forces the first pass to read every source and attach the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1000 is part of every source mask used in executeBindings. It is also the only bit
            // that attaches the root click listener.
            dirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 11 is accepted, matching notifyPropertyChanged(11) in setViewModel.
        if (11 == variableId) {
            setViewModel((ClassDetailViewModel2) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ClassDetailViewModel2 viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // 0x800 appears in every per-source mask, so a new view model rereads all eleven
            // sources and re-registers each slot.
            dirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot n is the LiveData registered under n in executeBindings; for example, slot 0 is
        // detailText and slot 8 is title. Each handler ORs bit 1<<n for that slot.
        switch (localFieldId) {
            case 0:
                return onChangeTitle((androidx.lifecycle.LiveData<String>) object, fieldId);
            case 1:
                return onChangeLoading((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
            case 2:
                return onChangeStatus((androidx.lifecycle.LiveData<SpotReservationState.Reserved>) object, fieldId);
            case 3:
                return onChangeCount((androidx.lifecycle.LiveData<Integer>) object, fieldId);
            case 4:
                return onChangeFull((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
            case 5:
                return onChangeLocation((androidx.lifecycle.LiveData<String>) object, fieldId);
            case 6:
                return onChangeTime((androidx.lifecycle.LiveData<String>) object, fieldId);
            case 7:
                return onChangeSelected((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
            case 8:
                return onChangeSubtitle((androidx.lifecycle.LiveData<String>) object, fieldId);
            case 9:
                return onChangeOpen((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
            case 10:
                return onChangeWaitlisted((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeTitle(androidx.lifecycle.LiveData<String> ViewModelTitle, int fieldId) {
        // Slot 0, detailText, sets 0x1, which drives the image loaded into iconView. Only fieldId
        // 0, a value change, counts; any other fieldId returns false without flagging.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLoading(androidx.lifecycle.LiveData<Boolean> ViewModelIsLoading, int fieldId) {
        // Slot 1, isFull, sets 0x2, which drives both fullIcon and fullBadge.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeStatus(androidx.lifecycle.LiveData<SpotReservationState.Reserved> ViewModelDetails, int fieldId) {
        // Slot 2, details, sets 0x4, which drives labelView's text.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCount(androidx.lifecycle.LiveData<Integer> ViewModelCapacity, int fieldId) {
        // Slot 3, capacity, sets 0x8. Through mask 0x1a08 it affects capacityView's visibility as
        // well as its text.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFull(androidx.lifecycle.LiveData<Boolean> ViewModelIsFull, int fieldId) {
        // Slot 4, hasDetails, sets 0x10, which drives labelView's visibility.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLocation(androidx.lifecycle.LiveData<String> ViewModelSecondaryText, int fieldId) {
        // Slot 5, secondaryText, sets 0x20, one half of the subtitle.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTime(androidx.lifecycle.LiveData<String> ViewModelScheduleText, int fieldId) {
        // Slot 6, scheduleText, sets 0x40, the other half of the subtitle.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSelected(androidx.lifecycle.LiveData<Boolean> ViewModelIsCheckedIn, int fieldId) {
        // Slot 7, isWaitlisted, sets 0x80 for waitlistIcon.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSubtitle(androidx.lifecycle.LiveData<String> ViewModelAvailabilityText, int fieldId) {
        // Slot 8, title, sets 0x100 for titleView.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeOpen(androidx.lifecycle.LiveData<Boolean> ViewModelIsAvailable, int fieldId) {
        // Slot 9, isCheckedIn, sets 0x200 for checkedInIcon and for capacity visibility.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeWaitlisted(androidx.lifecycle.LiveData<Boolean> ViewModelIsWaitlisted, int fieldId) {
        // Slot 10, hasDetailText, sets 0x400 for iconView's visibility.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshots and clears under the lock, so updates that arrive while binding set bits
            // for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ClassDetailViewModel2 viewModel = mViewModel;
        boolean viewModelIsCheckedIn = false;
        java.lang.Boolean viewModelIsCheckedInGetValue = null;
        LiveData<java.lang.Integer> viewModelCapacity = null;
        java.lang.Boolean viewModelIsFullGetValue = null;
        java.lang.Boolean viewModelIsWaitlistedGetValue = null;
        java.lang.Boolean viewModelHasDetailsGetValue = null;
        java.lang.Boolean viewModelHasDetailTextGetValue = null;
        java.lang.String viewModelScheduleTextGetValueRPipeSpan = null;
        boolean viewModelSecondaryTextGetValueIsNull = false;
        java.lang.String viewModelTitleGetValue = null;
        java.lang.Integer viewModelCapacityGetValue = null;
        java.lang.String labelViewAndroidStringUpcomingClassSpotReservationDetailsLabelStatusGetLabelLabelView = null;
        java.lang.String viewModelDetailTextGetValue = null;
        java.lang.String viewModelSecondaryTextGetValue = null;
        java.lang.String capacityViewJavaLangStringViewModelCapacityGetValue = null;
        java.lang.String subtitleViewText = null;
        boolean viewModelCapacityGetValueInt0 = false;

        // Mask 0x1fff covers every source, view-model and invalidate bit.
        if ((dirtyFlags & 0x1fffL) != 0) {
            if ((dirtyFlags & 0x1801L) != 0) {
                LiveData<java.lang.String> viewModelDetailText = null;
                if (viewModel != null) {
                    // read ViewModel.detailText
                    viewModelDetailText = viewModel.getDetailText();
                }
                // Re-registering each pass keeps slot 0 on the current view model's LiveData, and
                // sets it to null when there is no view model.
                updateLiveDataRegistration(0, viewModelDetailText);
                if (viewModelDetailText != null) {
                    // read ViewModel.detailText.getValue()
                    viewModelDetailTextGetValue = viewModelDetailText.getValue();
                }
            }
            if ((dirtyFlags & 0x1802L) != 0) {
                LiveData<java.lang.Boolean> viewModelIsFull = null;
                if (viewModel != null) {
                    // read ViewModel.isFull
                    viewModelIsFull = viewModel.isFull();
                }
                updateLiveDataRegistration(1, viewModelIsFull);
                if (viewModelIsFull != null) {
                    // read ViewModel.isFull.getValue()
                    viewModelIsFullGetValue = viewModelIsFull.getValue();
                }
            }
            if ((dirtyFlags & 0x1804L) != 0) {
                LiveData<SpotReservationState.Reserved> viewModelDetails = null;
                if (viewModel != null) {
                    // read ViewModel.details
                    viewModelDetails = viewModel.getDetails();
                }
                updateLiveDataRegistration(2, viewModelDetails);
                SpotReservationState viewModelDetailsGetValue = null;
                if (viewModelDetails != null) {
                    // read ViewModel.details.getValue()
                    viewModelDetailsGetValue = viewModelDetails.getValue();
                }
                // A null details value leaves the label null, and labelView's text is then set
                // with null.
                if (viewModelDetailsGetValue != null) {
                    // read ViewModel.details.getValue().label
                    labelViewAndroidStringUpcomingClassSpotReservationDetailsLabelStatusGetLabelLabelView = viewModelDetailsGetValue.getLabel(getRoot().getContext());
                }
            }
            if ((dirtyFlags & 0x1808L) != 0) {
                if (viewModel != null) {
                    // read ViewModel.capacity
                    viewModelCapacity = viewModel.getCapacity();
                }
                updateLiveDataRegistration(3, viewModelCapacity);
                if (viewModelCapacity != null) {
                    // read ViewModel.capacity.getValue()
                    viewModelCapacityGetValue = viewModelCapacity.getValue();
                }
                // Example: a capacity of 12 gives "#12". A null value gives "#null", because
                // String.valueOf prints null.
                capacityViewJavaLangStringViewModelCapacityGetValue = ("#") + (java.lang.String.valueOf(viewModelCapacityGetValue));
            }
            if ((dirtyFlags & 0x1810L) != 0) {
                LiveData<java.lang.Boolean> viewModelHasDetails = null;
                if (viewModel != null) {
                    // read ViewModel.hasDetails
                    viewModelHasDetails = viewModel.getHasDetails();
                }
                updateLiveDataRegistration(4, viewModelHasDetails);
                if (viewModelHasDetails != null) {
                    // read ViewModel.hasDetails.getValue()
                    viewModelHasDetailsGetValue = viewModelHasDetails.getValue();
                }
            }
            // Schedule and secondary text share one block because the subtitle needs both, and
            // mask 0x1860 fires on either one changing.
            if ((dirtyFlags & 0x1860L) != 0) {
                LiveData<java.lang.String> viewModelSecondaryText = null;
                LiveData<java.lang.String> viewModelScheduleText = null;
                if (viewModel != null) {
                    // read ViewModel.secondaryText
                    viewModelSecondaryText = viewModel.getSecondaryText();
                    // read ViewModel.scheduleText
                    viewModelScheduleText = viewModel.getScheduleText();
                }
                updateLiveDataRegistration(5, viewModelSecondaryText);
                updateLiveDataRegistration(6, viewModelScheduleText);
                if (viewModelSecondaryText != null) {
                    // read ViewModel.secondaryText.getValue()
                    viewModelSecondaryTextGetValue = viewModelSecondaryText.getValue();
                }
                // A null LiveData yields a null schedule text, which the concatenation below
                // renders as "null".
                java.lang.String viewModelScheduleTextGetValue = viewModelScheduleText != null ? viewModelScheduleText.getValue() : null;
                viewModelSecondaryTextGetValueIsNull = viewModelSecondaryTextGetValue == null;
                // read ViewModel.scheduleText.getValue() + " | "
                viewModelScheduleTextGetValueRPipeSpan = (viewModelScheduleTextGetValue) + (" | ");
                // Records the null test on the local copy. The substitution itself happens after
                // this block, under the same mask.
                if (viewModelSecondaryTextGetValueIsNull) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }
            if ((dirtyFlags & 0x1880L) != 0) {
                LiveData<java.lang.Boolean> viewModelIsWaitlisted = null;
                if (viewModel != null) {
                    // read ViewModel.isWaitlisted
                    viewModelIsWaitlisted = viewModel.isWaitlisted();
                }
                updateLiveDataRegistration(7, viewModelIsWaitlisted);
                if (viewModelIsWaitlisted != null) {
                    // read ViewModel.isWaitlisted.getValue()
                    viewModelIsWaitlistedGetValue = viewModelIsWaitlisted.getValue();
                }
            }
            if ((dirtyFlags & 0x1900L) != 0) {
                LiveData<java.lang.String> viewModelTitle = null;
                if (viewModel != null) {
                    // read ViewModel.title
                    viewModelTitle = viewModel.getTitle();
                }
                updateLiveDataRegistration(8, viewModelTitle);
                if (viewModelTitle != null) {
                    // read ViewModel.title.getValue()
                    viewModelTitleGetValue = viewModelTitle.getValue();
                }
            }
            // The mask includes the capacity bit 0x8 as well as 0x200, so a capacity change also
            // rereads isCheckedIn, which capacityViewVisible needs.
            if ((dirtyFlags & 0x1a08L) != 0) {
                LiveData<java.lang.Boolean> viewModelIsCheckedInLive = null;
                if (viewModel != null) {
                    // read ViewModel.isCheckedIn
                    viewModelIsCheckedInLive = viewModel.isCheckedIn();
                }
                updateLiveDataRegistration(9, viewModelIsCheckedInLive);
                if (viewModelIsCheckedInLive != null) {
                    // read ViewModel.isCheckedIn.getValue()
                    viewModelIsCheckedInGetValue = viewModelIsCheckedInLive.getValue();
                }
                // read safeUnbox(ViewModel.isCheckedIn.getValue())
                viewModelIsCheckedIn = ViewDataBinding.safeUnbox(viewModelIsCheckedInGetValue);
                // 0x10000 marks the checked-in case, which triggers the capacity reread below.
                if (viewModelIsCheckedIn) {
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x8000L;
                }
            }
            if ((dirtyFlags & 0x1c00L) != 0) {
                LiveData<java.lang.Boolean> viewModelHasDetailText = null;
                if (viewModel != null) {
                    // read ViewModel.hasDetailText
                    viewModelHasDetailText = viewModel.getHasDetailText();
                }
                updateLiveDataRegistration(10, viewModelHasDetailText);
                if (viewModelHasDetailText != null) {
                    // read ViewModel.hasDetailText.getValue()
                    viewModelHasDetailTextGetValue = viewModelHasDetailText.getValue();
                }
            }
        }
        if ((dirtyFlags & 0x1860L) != 0) {
            // Example: schedule "6:00 PM" with secondary "Studio A" gives "6:00 PM | Studio A".
            // When the secondary text is null, the enrollment_time_tbd resource string takes its
            // place.
            if (viewModelSecondaryTextGetValueIsNull) {
                // read @string/enrollment_time_tbd
                viewModelSecondaryTextGetValue = getRoot().getContext().getString(R.string.enrollment_time_tbd);
            }
            subtitleViewText = viewModelScheduleTextGetValueRPipeSpan + viewModelSecondaryTextGetValue;
        }
        // the capacity is only compared when the checked-in flag is set
        if ((dirtyFlags & 0x10000L) != 0) {
            // When only isCheckedIn (0x200) changed, the 0x1808 block was skipped and the capacity
            // is still null, so it is reread here. safeUnbox maps null to 0, so a missing capacity
            // counts as not greater than 0.
            if (viewModel != null) {
                viewModelCapacity = viewModel.getCapacity();
            }
            updateLiveDataRegistration(3, viewModelCapacity);
            if (viewModelCapacity != null) {
                viewModelCapacityGetValue = viewModelCapacity.getValue();
            }
            // read ViewModel.capacity.getValue() > 0
            viewModelCapacityGetValueInt0 = ViewDataBinding.safeUnbox(viewModelCapacityGetValue) > 0;
        }
        // Parses as (dirty and checked in) ? capacity > 0 : false. Examples: checked in with
        // capacity 3 gives true, checked in with capacity 0 gives false, and not checked in gives
        // false.
        boolean capacityViewVisible = ((dirtyFlags & 0x1a08L) != 0) && viewModelIsCheckedIn ? viewModelCapacityGetValueInt0 : false;

        if ((dirtyFlags & 0x1000L) != 0) {
            // Attached only on 0x1000. A new view model needs no reattach, because onClick reads
            // mViewModel at click time.
            this.rootLayout.setOnClickListener(clickCallback);
        }
        if ((dirtyFlags & 0x1802L) != 0) {
            // Both views share the isFull value.
            adapter.BindingAdapters.setVisible(this.fullIcon, viewModelIsFullGetValue);
            adapter.BindingAdapters.setVisible(this.fullBadge, viewModelIsFullGetValue);
        }
        if ((dirtyFlags & 0x1860L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleView, subtitleViewText);
        }
        if ((dirtyFlags & 0x1880L) != 0) {
            adapter.BindingAdapters.setVisible(this.waitlistIcon, viewModelIsWaitlistedGetValue);
        }
        if ((dirtyFlags & 0x1900L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, viewModelTitleGetValue);
        }
        // iconView's visibility and its image use separate bits, so each updates without the
        // other.
        if ((dirtyFlags & 0x1c00L) != 0) {
            adapter.BindingAdapters.setVisible(this.iconView, viewModelHasDetailTextGetValue);
        }
        if ((dirtyFlags & 0x1801L) != 0) {
            CoilSvgKtxKt.loadSvg(this.iconView, viewModelDetailTextGetValue, null);
        }
        if ((dirtyFlags & 0x1804L) != 0) {
            // labelView takes its text from details (0x4) and its visibility from hasDetails
            // (0x10), which are tested separately.
            TextViewBindingAdapter.setText(this.labelView, labelViewAndroidStringUpcomingClassSpotReservationDetailsLabelStatusGetLabelLabelView);
        }
        if ((dirtyFlags & 0x1810L) != 0) {
            adapter.BindingAdapters.setVisible(this.labelView, viewModelHasDetailsGetValue);
        }
        if ((dirtyFlags & 0x1a00L) != 0) {
            adapter.BindingAdapters.setVisible(this.checkedInIcon, viewModelIsCheckedInGetValue);
        }
        if ((dirtyFlags & 0x1808L) != 0) {
            // capacityView's text follows capacity alone, while its visibility below also depends
            // on isCheckedIn.
            TextViewBindingAdapter.setText(this.capacityView, capacityViewJavaLangStringViewModelCapacityGetValue);
        }
        if ((dirtyFlags & 0x1a08L) != 0) {
            adapter.BindingAdapters.setVisible(this.capacityView, capacityViewVisible);
        }
    }

    // callback impls
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        ClassDetailViewModel2 viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;

        // sourceId is not checked. No action is taken while no view model is bound.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.requestClassDetails();
        }
    }
}
