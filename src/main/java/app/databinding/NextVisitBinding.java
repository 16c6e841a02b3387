/*
 * Binds a next-visit card layout to a NextVisitViewModel: sixteen LiveData values from the view
 * model set text, visibility, images and the button icon, and three click callbacks send taps back
 * to the view model. Changes arrive through onFieldChange, setViewModel or invalidateAll, each of
 * which ORs bits into mDirtyFlags; executeBindings then snapshots and clears those bits, re-reads
 * only the LiveData whose bits are set, and writes only the views those bits touch. Bits 0x1 to
 * 0x8000 stand for local field ids 0 to 15, 0x10000 for the view model and 0x20000 for a full
 * rebind.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.weldaza.fma.feature.home.presentation.viewmodel.NextVisitViewModel;
import com.weldaza.reformfittrainingclub.R;
import com.mindbodyonline.pickaspot.ui.coil.CoilSvgKtxKt;

public class NextVisitBinding extends NextVisitModuleBinding implements callback.ClickCallback.ClickHandler {

    /**
     * Null because the layout has no included layouts for mapBindings to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lets mapBindings place the title and barrier views, found by resource id, at slots 14 and 15
     * of the bindings array.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.next_visit_title, 14);
        sViewsWithIds.put(R.id.next_visit_actions_barrier, 15);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    /**
     * Slot 1 of the bindings array; it receives the click listener with source id 1, which opens
     * the details.
     */
    @NonNull
    private final androidx.cardview.widget.CardView cardView;

    /**
     * Scans root for the bound views into a 16-slot array; that count must match the 16 passed to
     * the parent constructor and the slot indices cast below.
     */
    public NextVisitBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to its view type in the order the parent constructor takes them; a slot
     * holding a different view type would throw ClassCastException.
     */
    private NextVisitBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 16
            , (androidx.constraintlayout.widget.Barrier) bindings[15]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (com.google.android.material.button.MaterialButton) bindings[10]
            , (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[11]
            , (android.widget.Button) bindings[12]
            , (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[13]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        // Clears each view's tag after mapBindings has used it to find that view.
        this.cancelButton.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.cardView = (androidx.cardview.widget.CardView) bindings[1];
        this.cardView.setTag(null);
        this.indicatorImage.setTag(null);
        this.timeText.setTag(null);
        this.cancelProgress.setTag(null);
        this.svgIcon.setTag(null);
        this.locationText.setTag(null);
        this.staffImage.setTag(null);
        this.staffNameText.setTag(null);
        this.primaryButton.setTag(null);
        this.primaryProgress.setTag(null);
        this.numberLabel.setTag(null);
        this.numberText.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // listeners
        mCallback240 = new callback.ClickCallback(this, 2);
        // The ints are source ids that onClick switches on: 1 for the card, 2 for the primary
        // button, 3 for the cancel button. They are created before invalidateAll so the first pass
        // has listeners to attach.
        mCallback239 = new callback.ClickCallback(this, 1);
        mCallback241 = new callback.ClickCallback(this, 3);
        // Sets the full-rebind bit and schedules the first pass, which reads every LiveData and
        // attaches the listeners.
        invalidateAll();
    }

    /**
     * Replaces all pending bits with 0x20000 alone; every field mask tested in executeBindings
     * includes that bit, so the next pass refreshes every view and reattaches the click listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20000L;
        }
        requestRebind();
    }

    /**
     * True while any bit waits for executeBindings, which resets the field to zero when it starts.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Variable id 11 is the view model; any other id is rejected by returning false, and a value
     * of another type throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (11 == variableId) {
            setViewModel((com.weldaza.fma.feature.home.presentation.viewmodel.NextVisitViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x10000 is in every field mask, so the next pass fetches all sixteen LiveData from the
     * new view model and moves each observer registration to it. notifyPropertyChanged lets
     * observers of this binding see the new variable.
     */
    @Override
    public void setViewModel(@Nullable com.weldaza.fma.feature.home.presentation.viewmodel.NextVisitViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10000L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    /**
     * Called when a registered LiveData changes. localFieldId is the id that LiveData was given in
     * updateLiveDataRegistration, and the case for id N sets bit 1 << N, e.g. id 5 sets 0x20,
     * which matches mask 0x30020 and refreshes primaryProgress visibility. Ids above 15 return
     * false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onEmptyStateChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onSlotCountChanged((androidx.lifecycle.MediatorLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onVisitIdChanged((androidx.lifecycle.MediatorLiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onNextVisitChanged((androidx.lifecycle.LiveData<com.weldaza.fma.feature.home.presentation.NextVisitState>) object, fieldId);
            case 4 :
                return onTitleChanged((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onLoadingChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onLocationChanged((androidx.lifecycle.LiveData<com.weldaza.fma.feature.home.presentation.SpotReservationState.Reserved>) object, fieldId);
            case 7 :
                return onAvatarColorChanged((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 8 :
                return onButtonEnabledChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 9 :
                return onSubtitleChanged((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 10 :
                return onActionVisibleChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 11 :
                return onButtonTextChanged((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 12 :
                return onProgressVisibleChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 13 :
                return onEnrolledChanged((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 14 :
                return onFooterVisibleChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 15 :
                return onSecondaryVisibleChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, a change of the whole value, marks anything. Bit 0x1 belongs to
     * getCancelLoadingState and refreshes the cancel button text and the cancel progress view.
     */
    private boolean onEmptyStateChanged(androidx.lifecycle.LiveData<java.lang.Boolean> EmptyState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 belongs to getActionText and refreshes the primary button text.
     */
    private boolean onSlotCountChanged(androidx.lifecycle.MediatorLiveData<java.lang.Integer> SlotCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 belongs to getActionIcon and refreshes the primary button icon.
     */
    private boolean onVisitIdChanged(androidx.lifecycle.MediatorLiveData<java.lang.Integer> VisitId, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 belongs to getVisitState and refreshes the staff name and staff image together.
     */
    private boolean onNextVisitChanged(androidx.lifecycle.LiveData<com.weldaza.fma.feature.home.presentation.NextVisitState> NextVisit, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 belongs to getDateText, whose value is loaded into svgIcon.
     */
    private boolean onTitleChanged(androidx.lifecycle.LiveData<java.lang.String> Title, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 belongs to getCheckInLoadingState and drives primaryProgress visibility.
     */
    private boolean onLoadingChanged(androidx.lifecycle.LiveData<java.lang.Boolean> Loading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 belongs to getWaitlistState and sets locationText's text.
     */
    private boolean onLocationChanged(androidx.lifecycle.LiveData<com.weldaza.fma.feature.home.presentation.SpotReservationState.Reserved> Location, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 belongs to getActionTextRes and affects numberText's text and, through the number
     * check, its visibility.
     */
    private boolean onAvatarColorChanged(androidx.lifecycle.LiveData<java.lang.Integer> AvatarColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 belongs to getWaitlistVisible and drives locationText visibility.
     */
    private boolean onButtonEnabledChanged(androidx.lifecycle.LiveData<java.lang.Boolean> ButtonEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200 belongs to getTitle, one of the two inputs of timeText.
     */
    private boolean onSubtitleChanged(androidx.lifecycle.LiveData<java.lang.String> Subtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x400 belongs to getIsClass and drives staffImage visibility.
     */
    private boolean onActionVisibleChanged(androidx.lifecycle.LiveData<java.lang.Boolean> ActionVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x800 belongs to getSubtitle, the other input of timeText.
     */
    private boolean onButtonTextChanged(androidx.lifecycle.LiveData<java.lang.String> ButtonText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x1000 belongs to getIsEnrollmentVisit and drives both cancelButton and cancelProgress
     * visibility.
     */
    private boolean onProgressVisibleChanged(androidx.lifecycle.LiveData<java.lang.Boolean> ProgressVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2000 belongs to getCheckedInState and drives indicatorImage visibility.
     */
    private boolean onEnrolledChanged(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> Enrolled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4000 belongs to getIsEnrollment and drives numberLabel and numberText visibility.
     */
    private boolean onFooterVisibleChanged(androidx.lifecycle.LiveData<java.lang.Boolean> FooterVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8000 belongs to getCancelEnabled and drives svgIcon visibility.
     */
    private boolean onSecondaryVisibleChanged(androidx.lifecycle.LiveData<java.lang.Boolean> SecondaryVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs in three stages: for each field whose bit, the view-model bit or the full-rebind bit is
     * set, fetch its LiveData, re-register it under its local id and read its value; then combine
     * values, recording which way each boolean went in extra bits above 0x20000; last, write each
     * view whose mask matched. With a null view model every LiveData is null, its registration is
     * dropped and values fall back to null, false or 0.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock so a change arriving during this pass sets its bit
        // again for a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NextVisitViewModel viewModel = mViewModel;
        String staffName;
        Integer buttonIconRes;
        LiveData<Integer> numberData;
        String timeValue;
        boolean cancelVisible;
        Boolean cancelVisibleValue;
        boolean buttonTextEmpty;
        Boolean staffImageVisibleValue;
        Boolean cancelLoadingValue;
        String numberString;
        Boolean locationVisibleValue;
        Integer numberValue;
        boolean timeMissing;
        boolean hasButtonIcon;
        Boolean primaryLoadingValue;
        String timePrefix;
        boolean cancelLoading;
        Boolean numberVisibleValue;
        String staffImageUrl;
        boolean numberVisible;
        Boolean indicatorVisibleValue;
        int buttonTextRes;
        LiveData<Boolean> cancelLoadingData;
        String cancelButtonText;
        String locationString;
        String svgIconUrl;
        Boolean svgIconVisibleValue;
        // 0x3ffff covers the sixteen field bits plus the view-model and full-rebind bits; when
        // none is set, the else branch gives every value a default.
        if ((dirtyFlags & 0x3ffffL) != 0) {
            // A null loading value unboxes to false; loading picks the empty_message label for the
            // cancel button, otherwise cancel_button.
            long cancelLoadingDirty = dirtyFlags & 0x30001L;
            if (cancelLoadingDirty != 0) {
                if (viewModel != null) {
                    cancelLoadingData = viewModel.getCancelLoadingState();
                } else {
                    cancelLoadingData = null;
                }
                updateLiveDataRegistration(0, cancelLoadingData);
                if (cancelLoadingData != null) {
                    cancelLoadingValue = cancelLoadingData.getValue();
                } else {
                    cancelLoadingValue = null;
                }
                cancelLoading = ViewDataBinding.safeUnbox(cancelLoadingValue);
                if (cancelLoadingDirty != 0) {
                    if (cancelLoading) {
                        // Branch bits like this one are set only in the local dirtyFlags copy and
                        // never reach mDirtyFlags.
                        dirtyFlags |= 0x800000L;
                    } else {
                        dirtyFlags |= 0x400000L;
                    }
                }
                cancelButtonText = cancelButton.getResources().getString(cancelLoading ? R.string.empty_message : R.string.cancel_button);
            } else {
                cancelButtonText = null;
                cancelLoadingData = null;
                cancelLoadingValue = null;
                cancelLoading = false;
            }
            // A resource id of 0 counts as no text: 0x20000000 is set and the button later gets an
            // empty string, while a non-zero id sets 0x10000000 and is resolved with getString.
            long buttonTextDirty = dirtyFlags & 0x30002L;
            if (buttonTextDirty != 0) {
                MediatorLiveData<Integer> buttonTextData;
                if (viewModel != null) {
                    buttonTextData = viewModel.getActionText();
                } else {
                    buttonTextData = null;
                }
                updateLiveDataRegistration(1, buttonTextData);
                buttonTextRes = ViewDataBinding.safeUnbox(buttonTextData != null ? buttonTextData.getValue() : null);
                buttonTextEmpty = buttonTextRes == 0;
                if (buttonTextDirty != 0) {
                    if (buttonTextEmpty) {
                        dirtyFlags |= 0x20000000L;
                    } else {
                        dirtyFlags |= 0x10000000L;
                    }
                }
            } else {
                buttonTextRes = 0;
                buttonTextEmpty = false;
            }
            // A null icon id means no icon; 0x80000 marks a present one, the only case in which a
            // drawable is loaded.
            long buttonIconDirty = dirtyFlags & 0x30004L;
            if (buttonIconDirty != 0) {
                MediatorLiveData<Integer> buttonIconData;
                if (viewModel != null) {
                    buttonIconData = viewModel.getActionIcon();
                } else {
                    buttonIconData = null;
                }
                updateLiveDataRegistration(2, buttonIconData);
                if (buttonIconData != null) {
                    buttonIconRes = buttonIconData.getValue();
                } else {
                    buttonIconRes = null;
                }
                hasButtonIcon = buttonIconRes != null;
                if (buttonIconDirty != 0) {
                    if (hasButtonIcon) {
                        dirtyFlags |= 0x80000L;
                    } else {
                        dirtyFlags |= 0x40000L;
                    }
                }
            } else {
                buttonIconRes = null;
                hasButtonIcon = false;
            }
            // Staff name and image URL come from one visit-state value, so a null value clears
            // both.
            if ((dirtyFlags & 0x30008L) != 0) {
                LiveData<com.weldaza.fma.feature.home.presentation.NextVisitState> staffData;
                if (viewModel != null) {
                    staffData = viewModel.getVisitState();
                } else {
                    staffData = null;
                }
                updateLiveDataRegistration(3, staffData);
                com.weldaza.fma.feature.home.presentation.NextVisitState staff;
                if (staffData != null) {
                    staff = staffData.getValue();
                } else {
                    staff = null;
                }
                if (staff != null) {
                    staffImageUrl = staff.getStaffImageUrl();
                    staffName = staff.getName();
                } else {
                    staffName = null;
                    staffImageUrl = null;
                }
            } else {
                staffName = null;
                staffImageUrl = null;
            }
            // The string from getDateText is the source handed to loadSvg for svgIcon.
            if ((dirtyFlags & 0x30010L) != 0) {
                LiveData<String> svgIconUrlData;
                if (viewModel != null) {
                    svgIconUrlData = viewModel.getDateText();
                } else {
                    svgIconUrlData = null;
                }
                updateLiveDataRegistration(4, svgIconUrlData);
                if (svgIconUrlData != null) {
                    svgIconUrl = svgIconUrlData.getValue();
                } else {
                    svgIconUrl = null;
                }
            } else {
                svgIconUrl = null;
            }
            if ((dirtyFlags & 0x30020L) != 0) {
                LiveData<Boolean> primaryLoadingData;
                if (viewModel != null) {
                    primaryLoadingData = viewModel.getCheckInLoadingState();
                } else {
                    primaryLoadingData = null;
                }
                updateLiveDataRegistration(5, primaryLoadingData);
                if (primaryLoadingData != null) {
                    primaryLoadingValue = primaryLoadingData.getValue();
                } else {
                    primaryLoadingValue = null;
                }
            } else {
                primaryLoadingValue = null;
            }
            // getLabel needs a Context, taken from the root view.
            if ((dirtyFlags & 0x30040L) != 0) {
                LiveData<com.weldaza.fma.feature.home.presentation.SpotReservationState.Reserved> locationData;
                if (viewModel != null) {
                    locationData = viewModel.getWaitlistState();
                } else {
                    locationData = null;
                }
                updateLiveDataRegistration(6, locationData);
                com.weldaza.fma.feature.home.presentation.SpotReservationState.Reserved location;
                if (locationData != null) {
                    location = locationData.getValue();
                } else {
                    location = null;
                }
                if (location != null) {
                    locationString = location.getLabel(getRoot().getContext());
                } else {
                    locationString = null;
                }
            } else {
                locationString = null;
            }
            // The number is shown with a leading "#": a value of 3 gives "#3".
            if ((dirtyFlags & 0x30080L) != 0) {
                if (viewModel != null) {
                    numberData = viewModel.getActionTextRes();
                } else {
                    numberData = null;
                }
                updateLiveDataRegistration(7, numberData);
                if (numberData != null) {
                    numberValue = numberData.getValue();
                } else {
                    numberValue = null;
                }
                String numberValueString;
                if (numberValue != null) {
                    numberValueString = numberValue.toString();
                } else {
                    numberValueString = null;
                }
                numberString = "#" + numberValueString;
            } else {
                numberString = null;
                numberData = null;
                numberValue = null;
            }
            if ((dirtyFlags & 0x30100L) != 0) {
                LiveData<Boolean> locationVisibleData;
                if (viewModel != null) {
                    locationVisibleData = viewModel.getWaitlistVisible();
                } else {
                    locationVisibleData = null;
                }
                updateLiveDataRegistration(8, locationVisibleData);
                if (locationVisibleData != null) {
                    locationVisibleValue = locationVisibleData.getValue();
                } else {
                    locationVisibleValue = null;
                }
            } else {
                locationVisibleValue = null;
            }
            // Mask 0x30a00 combines bits 0x200 and 0x800 because timeText is built from getTitle
            // and getSubtitle; a change to either rebuilds it. The subtitle plus " | " forms the
            // prefix, and a null title selects branch bit 0x8000000.
            long timeDirty = dirtyFlags & 0x30a00L;
            if (timeDirty != 0) {
                LiveData<String> timeData;
                LiveData<String> dateData;
                if (viewModel != null) {
                    timeData = viewModel.getTitle();
                    dateData = viewModel.getSubtitle();
                } else {
                    timeData = null;
                    dateData = null;
                }
                // Both registrations are refreshed here because either field's bit leads into this
                // block.
                updateLiveDataRegistration(9, timeData);
                updateLiveDataRegistration(11, dateData);
                if (timeData != null) {
                    timeValue = timeData.getValue();
                } else {
                    timeValue = null;
                }
                String dateValue = dateData != null ? dateData.getValue() : null;
                timeMissing = timeValue == null;
                timePrefix = dateValue + " | ";
                if (timeDirty != 0) {
                    dirtyFlags |= timeMissing ? 0x8000000L : 0x4000000L;
                }
            } else {
                timeValue = null;
                timePrefix = null;
                timeMissing = false;
            }
            if ((dirtyFlags & 0x30400L) != 0) {
                LiveData<Boolean> staffImageVisibleData;
                if (viewModel != null) {
                    staffImageVisibleData = viewModel.getIsClass();
                } else {
                    staffImageVisibleData = null;
                }
                updateLiveDataRegistration(10, staffImageVisibleData);
                if (staffImageVisibleData != null) {
                    staffImageVisibleValue = staffImageVisibleData.getValue();
                } else {
                    staffImageVisibleValue = null;
                }
            } else {
                staffImageVisibleValue = null;
            }
            // Mask 0x31001 also includes bit 0x1 because cancelProgress depends on this visibility
            // and on the cancel-loading value, so a change to either re-evaluates it.
            long cancelVisibleDirty = dirtyFlags & 0x31001L;
            if (cancelVisibleDirty != 0) {
                LiveData<Boolean> cancelVisibleData;
                if (viewModel != null) {
                    cancelVisibleData = viewModel.getIsEnrollmentVisit();
                } else {
                    cancelVisibleData = null;
                }
                updateLiveDataRegistration(12, cancelVisibleData);
                if (cancelVisibleData != null) {
                    cancelVisibleValue = cancelVisibleData.getValue();
                } else {
                    cancelVisibleValue = null;
                }
                cancelVisible = ViewDataBinding.safeUnbox(cancelVisibleValue);
                if (cancelVisibleDirty != 0) {
                    if (cancelVisible) {
                        dirtyFlags |= 0x200000L;
                    } else {
                        dirtyFlags |= 0x100000L;
                    }
                }
            } else {
                cancelVisibleValue = null;
                cancelVisible = false;
            }
            if ((dirtyFlags & 0x32000L) != 0) {
                MediatorLiveData<Boolean> indicatorVisibleData;
                if (viewModel != null) {
                    indicatorVisibleData = viewModel.getCheckedInState();
                } else {
                    indicatorVisibleData = null;
                }
                updateLiveDataRegistration(13, indicatorVisibleData);
                if (indicatorVisibleData != null) {
                    indicatorVisibleValue = indicatorVisibleData.getValue();
                } else {
                    indicatorVisibleValue = null;
                }
            } else {
                indicatorVisibleValue = null;
            }
            // Mask 0x34080 also includes bit 0x80 because numberText visibility needs both this
            // flag and the number value.
            long numberVisibleDirty = dirtyFlags & 0x34080L;
            if (numberVisibleDirty != 0) {
                LiveData<Boolean> numberVisibleData;
                if (viewModel != null) {
                    numberVisibleData = viewModel.getIsEnrollment();
                } else {
                    numberVisibleData = null;
                }
                updateLiveDataRegistration(14, numberVisibleData);
                if (numberVisibleData != null) {
                    numberVisibleValue = numberVisibleData.getValue();
                } else {
                    numberVisibleValue = null;
                }
                numberVisible = ViewDataBinding.safeUnbox(numberVisibleValue);
                if (numberVisibleDirty != 0) {
                    if (numberVisible) {
                        dirtyFlags |= 0x2000000L;
                    } else {
                        dirtyFlags |= 0x1000000L;
                    }
                }
            } else {
                numberVisibleValue = null;
                numberVisible = false;
            }
            if ((dirtyFlags & 0x38000L) != 0) {
                LiveData<Boolean> svgIconVisibleData;
                if (viewModel != null) {
                    svgIconVisibleData = viewModel.getCancelEnabled();
                } else {
                    svgIconVisibleData = null;
                }
                updateLiveDataRegistration(15, svgIconVisibleData);
                if (svgIconVisibleData != null) {
                    svgIconVisibleValue = svgIconVisibleData.getValue();
                } else {
                    svgIconVisibleValue = null;
                }
            } else {
                svgIconVisibleValue = null;
            }
        } else {
            // With nothing dirty every write below is skipped too, since each is guarded by a mask
            // that is also zero here.
            svgIconVisibleValue = null;
            indicatorVisibleValue = null;
            cancelVisibleValue = null;
            locationString = null;
            primaryLoadingValue = null;
            svgIconUrl = null;
            staffName = null;
            buttonTextRes = 0;
            timePrefix = null;
            numberVisible = false;
            cancelButtonText = null;
            timeMissing = false;
            hasButtonIcon = false;
            numberString = null;
            numberVisibleValue = null;
            staffImageVisibleValue = null;
            locationVisibleValue = null;
            cancelLoadingData = null;
            numberValue = null;
            numberData = null;
            buttonIconRes = null;
            timeValue = null;
            cancelLoadingValue = null;
            cancelLoading = false;
            buttonTextEmpty = false;
            cancelVisible = false;
            staffImageUrl = null;
        }
        // Runs when cancel is visible. Example: only getIsEnrollmentVisit changed (0x1000), so the
        // cancel-loading block above was skipped and left cancelLoading false; if visible is true,
        // 0x200000 is set and the loading value is re-read and re-registered here so
        // cancelProgress gets a real value.
        if ((dirtyFlags & 0x200000L) != 0) {
            LiveData<Boolean> cancelLoadingData1 = viewModel != null ? viewModel.getCancelLoadingState() : cancelLoadingData;
            updateLiveDataRegistration(0, cancelLoadingData1);
            cancelLoading = ViewDataBinding.safeUnbox(cancelLoadingData1 != null ? cancelLoadingData1.getValue() : cancelLoadingValue);
            if ((dirtyFlags & 0x30001L) != 0) {
                if (cancelLoading) {
                    dirtyFlags |= 0x800000L;
                } else {
                    dirtyFlags |= 0x400000L;
                }
            }
        }
        Drawable buttonIcon;
        // Only a non-null icon id reaches getDrawable, via branch bit 0x80000.
        if ((dirtyFlags & 0x80000L) != 0) {
            int buttonIconResId = ViewDataBinding.safeUnbox(buttonIconRes);
            buttonIcon = getRoot().getContext().getDrawable(buttonIconResId);
        } else {
            buttonIcon = null;
        }
        // getString runs only for a non-zero id; for id 0 this stays null and the empty-string
        // rule below fills it in.
        String primaryButtonText = (dirtyFlags & 0x10000000L) != 0 ? getRoot().getContext().getString(buttonTextRes) : null;
        boolean numberTextVisible;
        // Reached only when getIsEnrollment is true; e.g. a number of 3 makes numberText visible,
        // while 0 or null keeps it hidden.
        if ((dirtyFlags & 0x2000000L) != 0) {
            LiveData<Integer> numberData1 = viewModel != null ? viewModel.getActionTextRes() : numberData;
            updateLiveDataRegistration(7, numberData1);
            if (ViewDataBinding.safeUnbox(numberData1 != null ? numberData1.getValue() : numberValue) > 0) {
                numberTextVisible = true;
            } else {
                numberTextVisible = false;
            }
        } else {
            numberTextVisible = false;
        }
        // Example: subtitle "Mon" and title "9:00" give "Mon | 9:00"; with a null title the
        // enrollment_time_tbd string takes the title's place.
        long timeDirty = dirtyFlags & 0x30a00L;
        // a missing time falls back to the "to be determined" text
        String timeString = timeDirty != 0 ? timePrefix + (timeMissing ? timeText.getResources().getString(R.string.enrollment_time_tbd) : timeValue) : null;
        long buttonIconDirty = dirtyFlags & 0x30004L;
        // The icon is kept only when its field was refreshed and is non-null; otherwise null is
        // written below, removing any earlier icon.
        if (buttonIconDirty == 0 || !hasButtonIcon) {
            buttonIcon = null;
        }
        // cancelProgress is shown only when cancel is both visible and loading: visible true and
        // loading true gives true, while visible false forces false whatever the loading value.
        long cancelProgressDirty = 0x31001L & dirtyFlags;
        if (cancelProgressDirty != 0) {
            if (!cancelVisible) {
                cancelLoading = false;
            }
        } else {
            cancelLoading = false;
        }
        // numberText is visible only when getIsEnrollment is true and the number is above 0;
        // otherwise false is written.
        long numberTextDirty = dirtyFlags & 0x34080L;
        if (numberTextDirty == 0 || !numberVisible) {
            numberTextVisible = false;
        }
        // Keeps getString from ever being called with id 0: such an id yields an empty label, and
        // a clean field leaves the text untouched.
        long buttonTextDirty = dirtyFlags & 0x30002L;
        if (buttonTextDirty != 0) {
            if (buttonTextEmpty) {
                primaryButtonText = "";
            }
        } else {
            primaryButtonText = null;
        }
        // batch finished
        if ((dirtyFlags & 0x20000L) != 0) {
            // Listeners are attached only in a full-rebind pass, which the constructor's
            // invalidateAll makes the first pass.
            this.cardView.setOnClickListener(mCallback239);
            this.primaryButton.setOnClickListener(mCallback240);
            this.cancelButton.setOnClickListener(mCallback241);
        }
        if ((dirtyFlags & 0x32000L) != 0) {
            // Each setVisible call passes the raw Boolean from its LiveData, null included, to the
            // project's binding adapter.
            adapter.BindingAdapters.setVisible(this.indicatorImage, indicatorVisibleValue);
        }
        if (timeDirty != 0) {
            TextViewBindingAdapter.setText(this.timeText, timeString);
        }
        if ((dirtyFlags & 0x30008L) != 0) {
            TextViewBindingAdapter.setText(this.staffNameText, staffName);
            ImageView staffImageView = this.staffImage;
            // Loads the staff URL, which may be null, into staffImage with the circleCrop option
            // and the default staff drawable; how null is handled is up to ImageBindings.
            com.weldaza.fma.imaging.ImageBindings.bindImage(staffImageView, staffImageUrl, null, "circleCrop",
                    AppCompatResources.getDrawable(staffImageView.getContext(), R.drawable.ic_staff_picture_default), 48);
        }
        if (buttonTextDirty != 0) {
            TextViewBindingAdapter.setText(this.primaryButton, primaryButtonText);
        }
        if (buttonIconDirty != 0) {
            // A null icon removes any icon set by an earlier pass.
            this.primaryButton.setIcon(buttonIcon);
        }
        if ((0x30020L & dirtyFlags) != 0) {
            adapter.BindingAdapters.setVisible(this.primaryProgress, primaryLoadingValue);
        }
        if ((dirtyFlags & 0x30001L) != 0) {
            // The cancel button's text follows the loading bit 0x1, while its visibility below
            // follows bit 0x1000.
            TextViewBindingAdapter.setText(this.cancelButton, cancelButtonText);
        }
        if ((0x31000L & dirtyFlags) != 0) {
            adapter.BindingAdapters.setVisible(this.cancelButton, cancelVisibleValue);
        }
        if (cancelProgressDirty != 0) {
            adapter.BindingAdapters.setVisible(this.cancelProgress, cancelLoading);
        }
        if ((0x38000L & dirtyFlags) != 0) {
            // svgIcon visibility follows getCancelEnabled, while the image below comes from
            // getDateText; the two refresh on separate bits.
            adapter.BindingAdapters.setVisible(this.svgIcon, svgIconVisibleValue);
        }
        if ((dirtyFlags & 0x30010L) != 0) {
            CoilSvgKtxKt.loadSvg(this.svgIcon, svgIconUrl, null);
        }
        if ((0x30040L & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.locationText, locationString);
        }
        if ((0x30100L & dirtyFlags) != 0) {
            adapter.BindingAdapters.setVisible(this.locationText, locationVisibleValue);
        }
        if ((0x30400L & dirtyFlags) != 0) {
            adapter.BindingAdapters.setVisible(this.staffImage, staffImageVisibleValue);
        }
        if ((0x34000L & dirtyFlags) != 0) {
            // numberLabel follows getIsEnrollment alone, while numberText below also needs a
            // number above 0.
            adapter.BindingAdapters.setVisible(this.numberLabel, numberVisibleValue);
        }
        if ((dirtyFlags & 0x30080L) != 0) {
            TextViewBindingAdapter.setText(this.numberText, numberString);
        }
        if (numberTextDirty != 0) {
            adapter.BindingAdapters.setVisible(this.numberText, numberTextVisible);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onClick(int sourceId , View callbackArg_0) {
        // sourceId is the id each ClickCallback was built with: 1 for the card, 2 for the primary
        // button, 3 for the cancel button; any other id does nothing.
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                com.weldaza.fma.feature.home.presentation.viewmodel.NextVisitViewModel viewModel = mViewModel;
                // A null view model makes the tap do nothing instead of throwing.
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.showDetails();
                }
                break;
            }
            case 2: {
                // Primary-button taps go to onActionClicked, and are dropped while no view model
                // is set.
                com.weldaza.fma.feature.home.presentation.viewmodel.NextVisitViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onActionClicked();
                }
                break;
            }
            case 3: {
                // Cancel-button taps go to onCancelClicked, with the same null check.
                com.weldaza.fma.feature.home.presentation.viewmodel.NextVisitViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onCancelClicked();
                }
                break;
            }
        }
    }
    // Listeners
    private long mDirtyFlags = -1L;
    /**
     * Source id 2, attached to primaryButton.
     */
    @Nullable
    private final View.OnClickListener mCallback240;
    /**
     * Source id 1, attached to cardView.
     */
    @Nullable
    private final View.OnClickListener mCallback239;
    /**
     * Source id 3, attached to cancelButton.
     */
    @Nullable
    private final View.OnClickListener mCallback241;
}
