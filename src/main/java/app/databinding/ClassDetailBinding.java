/*
 * Connects a class-detail screen layout to a ClassDetailViewModel and a UserViewModel. The
 * constructor maps the inflated view tree into twenty slots, ten of which hold nested layout
 * bindings, and hands them to FragmentClassDetailBinding. Setters and LiveData change handlers
 * only OR bits into the shared mDirtyFlags word and ask for a rebind. executeBindings later
 * snapshots and clears that word, reads just the LiveData whose bits are set, writes text, icons,
 * visibility and sub-view-models into the views, and then runs the nested layouts' pending
 * bindings. Button clicks come back through _internalCallbackOnClick and go to whichever
 * ClassDetailViewModel is set at click time; the lock on this object guards only mDirtyFlags.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import adapters.ViewBindingAdapters;
import com.weldaza.fma.feature.book.presentation.viewmodel.ClassCheckedInViewModel;
import com.weldaza.fma.feature.book.presentation.viewmodel.ClassDescriptionViewModel;
import com.weldaza.fma.feature.book.presentation.viewmodel.ClassDetailViewModel;
import com.weldaza.fma.feature.book.presentation.viewmodel.ClassHeaderViewModel;
import com.weldaza.fma.feature.book.presentation.viewmodel.ClassLocationViewModel;
import com.weldaza.fma.feature.book.presentation.viewmodel.ClassSpotReservationViewModel;
import com.weldaza.fma.feature.book.presentation.viewmodel.ClassStaffViewModel;
import com.weldaza.fma.feature.book.presentation.viewmodel.ClassUserViewModel;
import com.weldaza.fma.feature.familyaccounts.presentation.UserViewModel;
import com.google.android.material.button.MaterialButton;
import emptyscreen.EmptyScreenViewModel;

/**
 * Implements ClickHandler so the two ClickCallback listeners built in the constructor can route
 * clicks, by their numeric source id, into _internalCallbackOnClick on this instance.
 */
public class ClassDetailBinding extends FragmentClassDetailBinding implements app.generated.callback.ClickCallback.ClickHandler {

    /**
     * Tells mapBindings which of the twenty slots are filled by nested layouts. Each setIncludes
     * call names the parent slot, the layout names, the slots those layouts occupy and their
     * layout resources, so a child binding is created for each included view instead of storing a
     * plain View.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(20);
        // The root, slot 0, directly includes the toolbar in slot 8, the loading overlay in slot
        // 16 and the empty-screen layout in slot 17.
        sIncludes.setIncludes(0, 
            new String[] {"app_toolbar_data", "loading_overlay_data", "empty_screen_layout"},
            new int[] {8, 16, 17},
            new int[] {com.weldaza.reformfittrainingclub.R.layout.app_toolbar_data,
                com.weldaza.reformfittrainingclub.R.layout.loading_overlay_data,
                com.weldaza.reformfittrainingclub.R.layout.empty_screen_layout});
        // Slot 2 holds the header layout in slot 9. Slot 2 itself has no field in the parent class
        // and is kept below as mboundView2.
        sIncludes.setIncludes(2, 
            new String[] {"view_class_header"},
            new int[] {9},
            new int[] {com.weldaza.reformfittrainingclub.R.layout.view_class_header});
        // Slot 3, the LinearLayout of class sections, includes six section layouts in slots 10 to
        // 15. This order fixes which binding type each slot is cast to in the private constructor.
        sIncludes.setIncludes(3, 
            new String[] {"view_class_user", "view_class_staff", "view_class_location", "view_class_spot_reservation", "view_class_checked_in", "view_class_description"},
            new int[] {10, 11, 12, 13, 14, 15},
            new int[] {com.weldaza.reformfittrainingclub.R.layout.view_class_user,
                com.weldaza.reformfittrainingclub.R.layout.view_class_staff,
                com.weldaza.reformfittrainingclub.R.layout.view_class_location,
                com.weldaza.reformfittrainingclub.R.layout.view_class_spot_reservation,
                com.weldaza.reformfittrainingclub.R.layout.view_class_checked_in,
                com.weldaza.reformfittrainingclub.R.layout.view_class_description});
        // Views that have an id but no binding expression still get a slot so the parent class can
        // expose them: the actions container at 18 and the snackbar anchor at 19. Together with
        // the includes this fills indices 0 to 19, matching the size 20 passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(sdk.pendo.io.R.id.actions, 18);
        sViewsWithIds.put(com.weldaza.reformfittrainingclub.R.id.snackbar_anchor, 19);
    }
    /**
     * Listeners with source ids 1 and 2. They are attached only on a full rebind and look up the
     * view model only when clicked.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Container of the header include. It is tagged once in the constructor and has no expression
     * of its own.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView2;
    /**
     * Message text view. It is shown exactly when the action layout is hidden, and its text is a
     * string resource id taken from messageTextRes.
     */
    @NonNull
    private final android.widget.TextView mboundView4;

    /**
     * Public entry point. mapBindings walks root once and fills the 20-slot array described by
     * sIncludes and sViewsWithIds, which the private constructor then unpacks.
     */
    public ClassDetailBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ClassDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 28 is the number of local field ids this binding can observe, matching cases 0 to 27 of
        // onFieldChange. Each slot is cast to the type the layout places there, so a view of
        // another type in a slot throws ClassCastException here.
        super(bindingComponent, root, 28
            , (FrameLayout) bindings[18]
            , (AppToolbarDataBinding) bindings[8]
            , (ConstraintLayout) bindings[5]
            , (ViewClassCheckedInBinding) bindings[14]
            , (ViewClassDescriptionBinding) bindings[15]
            , (LinearLayout) bindings[3]
            , (ConstraintLayout) bindings[0]
            , (ViewClassHeaderBinding) bindings[9]
            , (ViewClassLocationBinding) bindings[12]
            , (ViewClassSpotReservationBinding) bindings[13]
            , (ViewClassStaffBinding) bindings[11]
            , (ViewClassUserBinding) bindings[10]
            , (EmptyScreenLayoutDataBinding) bindings[17]
            , (LoadingOverlayDataBinding) bindings[16]
            , (MaterialButton) bindings[6]
            , (ScrollView) bindings[1]
            , (Button) bindings[7]
            , (View) bindings[19]
            );
        // Registering a child as contained makes its own rebind requests go through this binding,
        // so a change inside a nested layout schedules a rebind of the whole screen.
        setContainedBinding(this.toolbar);
        // Clearing the tag that marked this view for mapBindings frees it for other uses. The same
        // is done for the other tagged plain views below.
        this.actionLayout.setTag(null);
        setContainedBinding(this.classCheckedIn);
        setContainedBinding(this.classDescription);
        this.classInfoLayout.setTag(null);
        this.classDetailLayout.setTag(null);
        setContainedBinding(this.classHeader);
        setContainedBinding(this.classLocation);
        setContainedBinding(this.classSpotReservation);
        setContainedBinding(this.classStaff);
        setContainedBinding(this.classUser);
        setContainedBinding(this.emptyContentLayout);
        setContainedBinding(this.loadingOverlay);
        // Slots 2 and 4 are not passed to the parent class, so they are cast and kept here.
        this.mboundView2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.primaryButton.setTag(null);
        this.scrollView.setTag(null);
        this.secondaryButton.setTag(null);
        // Tags the root with this binding so the binding can later be looked up from its view.
        setRootTag(root);
        // Ids 2 and 1 are the sourceId values _internalCallbackOnClick switches on. Swapping them
        // would swap the two buttons' actions.
        mCallback2 = new app.generated.callback.ClickCallback(this, 2);
        mCallback1 = new app.generated.callback.ClickCallback(this, 1);
        // Schedules the first bind. It also replaces the all-ones start value of mDirtyFlags with
        // only the full-rebind bit. That bit is part of each top-level mask in executeBindings, so
        // the first pass reads and applies every value and sets the branch bits that drive the
        // rest.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR. A full rebind supersedes any pending field
                // bits, because every field mask also contains this bit and so every section is
                // recomputed anyway.
                mDirtyFlags = 0x40000000L;
        }
        toolbar.invalidateAll();
        classHeader.invalidateAll();
        classUser.invalidateAll();
        classStaff.invalidateAll();
        classLocation.invalidateAll();
        classSpotReservation.invalidateAll();
        classCheckedIn.invalidateAll();
        classDescription.invalidateAll();
        loadingOverlay.invalidateAll();
        emptyContentLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flags are read under the lock so bits written by a setter or change handler are
            // seen. The children are queried outside the lock, and each guards its own flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if (classHeader.hasPendingBindings()) {
            return true;
        }
        if (classUser.hasPendingBindings()) {
            return true;
        }
        if (classStaff.hasPendingBindings()) {
            return true;
        }
        if (classLocation.hasPendingBindings()) {
            return true;
        }
        if (classSpotReservation.hasPendingBindings()) {
            return true;
        }
        if (classCheckedIn.hasPendingBindings()) {
            return true;
        }
        if (classDescription.hasPendingBindings()) {
            return true;
        }
        if (loadingOverlay.hasPendingBindings()) {
            return true;
        }
        if (emptyContentLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeClassCheckedIn((ViewClassCheckedInBinding) object, fieldId);
            case 1 :
                return onChangeMessageTextRes((androidx.lifecycle.MediatorLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeShowStaff((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangePrimaryButtonIconRes((androidx.lifecycle.MediatorLiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeClassStaff((ViewClassStaffBinding) object, fieldId);
            case 5 :
                return onChangeShowEmptyScreen((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeClassHeader((ViewClassHeaderBinding) object, fieldId);
            case 7 :
                return onChangeShowLocation((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onChangeShowActionLayout((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 9 :
                return onChangeEmptyContentLayout((EmptyScreenLayoutDataBinding) object, fieldId);
            case 10 :
                return onChangeClassLocation((ViewClassLocationBinding) object, fieldId);
            case 11 :
                return onChangeShowCheckedIn((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 12 :
                return onChangeClassUser((ViewClassUserBinding) object, fieldId);
            case 13 :
                return onChangeShowLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 14 :
                return onChangeHasPrimaryButtonText((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 15 :
                return onChangeShowSpotReservation((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 16 :
                return onChangePrimaryButtonText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 17 :
                return onChangeShowUser((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 18 :
                return onChangeClassSpotReservation((ViewClassSpotReservationBinding) object, fieldId);
            case 19 :
                return onChangeShowContent((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 20 :
                return onChangeSecondaryButtonTextRes((androidx.lifecycle.MediatorLiveData<java.lang.Integer>) object, fieldId);
            case 21 :
                return onChangeClassDescription((ViewClassDescriptionBinding) object, fieldId);
            case 22 :
                return onChangeToolbar((AppToolbarDataBinding) object, fieldId);
            case 23 :
                return onChangeShowDescription((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 24 :
                return onChangeShowPrimaryButton((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 25 :
                return onChangePrimaryButtonTextRes((androidx.lifecycle.MediatorLiveData<java.lang.Integer>) object, fieldId);
            case 26 :
                return onChangeShowSecondaryButton((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 27 :
                return onChangeLoadingOverlay((LoadingOverlayDataBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler reacts only to fieldId 0 and then sets the bit equal to 1 shifted left by its
     * local field id; here id 0 sets 0x1. A true result makes the base class request a rebind. No
     * mask in executeBindings tests the nested-binding bits, so for these ids the rebind only
     * matters through executeBindingsOn on the children.
     */
    private boolean onChangeClassCheckedIn(ViewClassCheckedInBinding ClassCheckedIn, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 1 sets 0x2, and only mask 0x60000002 reads the message text again, so a new resource id
     * changes just the message view.
     */
    private boolean onChangeMessageTextRes(androidx.lifecycle.MediatorLiveData<java.lang.Integer> MessageTextRes, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 2 sets 0x4, which re-reads showStaff and rewrites only the staff section's visibility.
     */
    private boolean onChangeShowStaff(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> ShowStaff, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 3 sets 0x8. Besides re-reading the icon id, this re-selects branch bit 31 or 32 in
     * executeBindings, so the icon is loaded or cleared.
     */
    private boolean onChangePrimaryButtonIconRes(androidx.lifecycle.MediatorLiveData<java.lang.Integer> PrimaryButtonIconRes, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeClassStaff(ViewClassStaffBinding ClassStaff, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 5 sets 0x20. It belongs to two masks: the empty screen's own visibility, 0x60000020, and
     * the scroll view's, 0x60080020, because the scroll view is hidden while the empty screen
     * shows.
     */
    private boolean onChangeShowEmptyScreen(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ShowEmptyScreen, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeClassHeader(ViewClassHeaderBinding ClassHeader, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 7 sets 0x80, refreshing only the location section's visibility.
     */
    private boolean onChangeShowLocation(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ShowLocation, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 8 sets 0x100. One value drives two views: the action layout and, inverted, the message
     * text view.
     */
    private boolean onChangeShowActionLayout(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> ShowActionLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEmptyContentLayout(EmptyScreenLayoutDataBinding EmptyContentLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeClassLocation(ViewClassLocationBinding ClassLocation, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 11 sets 0x800, refreshing only the checked-in section's visibility.
     */
    private boolean onChangeShowCheckedIn(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> ShowCheckedIn, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeClassUser(ViewClassUserBinding ClassUser, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 13 sets 0x2000, refreshing only the loading overlay's visibility.
     */
    private boolean onChangeShowLoading(androidx.lifecycle.LiveData<java.lang.Boolean> ShowLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 14 sets 0x4000. Mask 0x62014000 then re-decides whether the primary label comes from a
     * string or from a resource.
     */
    private boolean onChangeHasPrimaryButtonText(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> HasPrimaryButtonText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 15 sets 0x8000, refreshing only the spot-reservation section's visibility.
     */
    private boolean onChangeShowSpotReservation(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> ShowSpotReservation, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 16 sets 0x10000. This bit is inside mask 0x62014000, so a new text re-evaluates
     * hasPrimaryButtonText first. The text is then read only if branch bit 36 is chosen.
     */
    private boolean onChangePrimaryButtonText(androidx.lifecycle.LiveData<java.lang.String> PrimaryButtonText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 17 sets 0x20000. Unlike the other LiveData ids, this one is observed on the
     * UserViewModel, and mask 0x50020000 handles it.
     */
    private boolean onChangeShowUser(androidx.lifecycle.LiveData<java.lang.Boolean> ShowUser, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeClassSpotReservation(ViewClassSpotReservationBinding ClassSpotReservation, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 19 sets 0x80000. It re-selects branch bit 33 or 34 and with them the scroll view's
     * visibility.
     */
    private boolean onChangeShowContent(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> ShowContent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 20 sets 0x100000, which resolves the secondary button's string resource again.
     */
    private boolean onChangeSecondaryButtonTextRes(androidx.lifecycle.MediatorLiveData<java.lang.Integer> SecondaryButtonTextRes, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeClassDescription(ViewClassDescriptionBinding ClassDescription, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbar(AppToolbarDataBinding Toolbar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 23 sets 0x800000, refreshing only the description section's visibility.
     */
    private boolean onChangeShowDescription(androidx.lifecycle.LiveData<java.lang.Boolean> ShowDescription, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeShowPrimaryButton(androidx.lifecycle.LiveData<java.lang.Boolean> ShowPrimaryButton, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 25 sets 0x2000000. Like id 16, it is part of mask 0x62014000, so the label source is
     * decided again before the resource is resolved in branch 35.
     */
    private boolean onChangePrimaryButtonTextRes(androidx.lifecycle.MediatorLiveData<java.lang.Integer> PrimaryButtonTextRes, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 26 sets 0x4000000, refreshing only the secondary button's visibility.
     */
    private boolean onChangeShowSecondaryButton(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> ShowSecondaryButton, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoadingOverlay(LoadingOverlayDataBinding LoadingOverlay, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000000L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
        classHeader.setLifecycleOwner(lifecycleOwner);
        classUser.setLifecycleOwner(lifecycleOwner);
        classStaff.setLifecycleOwner(lifecycleOwner);
        classLocation.setLifecycleOwner(lifecycleOwner);
        classSpotReservation.setLifecycleOwner(lifecycleOwner);
        classCheckedIn.setLifecycleOwner(lifecycleOwner);
        classDescription.setLifecycleOwner(lifecycleOwner);
        loadingOverlay.setLifecycleOwner(lifecycleOwner);
        emptyContentLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (10 == variableId) {
            setUserViewModel((com.weldaza.fma.feature.familyaccounts.presentation.UserViewModel) variable);
        }
        else if (11 == variableId) {
            setClassDetailViewModel((com.weldaza.fma.feature.book.presentation.viewmodel.ClassDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUserViewModel(@Nullable com.weldaza.fma.feature.familyaccounts.presentation.UserViewModel UserViewModel) {
        this.mUserViewModel = UserViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10000000L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setClassDetailViewModel(@Nullable com.weldaza.fma.feature.book.presentation.viewmodel.ClassDetailViewModel ClassDetailViewModel) {
        this.mClassDetailViewModel = ClassDetailViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20000000L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The flags are copied and cleared under the lock. A change that arrives while this
            // pass runs sets a fresh bit in mDirtyFlags and requests another pass, so it is not
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Both variables are copied once, so a setter called during this pass cannot mix two
        // models within one pass.
        UserViewModel userViewModel = mUserViewModel;
        ClassDetailViewModel classDetailViewModel = mClassDetailViewModel;
        // Locals start at null, false or 0. A value whose block does not run keeps that default,
        // but most writes below test the same mask as the matching read, so such a default is not
        // written to a view.
        Boolean showUserValue = null;
        LiveData<Boolean> showEmptyScreen = null;
        Boolean showSpotReservationValue = null;
        boolean hasPrimaryButtonText = false;
        boolean showContent = false;
        int messageTextRes = 0;
        EmptyScreenViewModel emptyScreenViewModel = null;
        ClassUserViewModel classUserViewModel = null;
        boolean hasPrimaryButtonIcon = false;
        ClassCheckedInViewModel classCheckedInViewModel = null;
        Boolean showActionLayoutValue = null;
        ClassDescriptionViewModel classDescriptionViewModel = null;
        String secondaryButtonText = null;
        Boolean showCheckedInValue = null;
        ClassStaffViewModel classStaffViewModel = null;
        Integer primaryButtonIconRes = null;
        ClassLocationViewModel classLocationViewModel = null;
        Boolean showPrimaryButtonValue = null;
        ClassSpotReservationViewModel classSpotReservationViewModel = null;
        boolean showMessage = false;
        ClassHeaderViewModel classHeaderViewModel = null;
        Boolean showSecondaryButtonValue = null;
        Boolean showStaffValue = null;
        Boolean showLoadingValue = null;
        Boolean showLocationValue = null;
        Boolean showDescriptionValue = null;
        Boolean showEmptyScreenValue = null;

        // Mask 0x50020000 covers a full rebind (bit 30), a new UserViewModel (bit 28) and a change
        // of showUser itself (bit 17).
        if ((dirtyFlags & 0x50020000L) != 0) {
            LiveData<Boolean> showUser = null;
            if (userViewModel != null) {
                showUser = userViewModel.getShowUser();
            }
            // Registration is repeated even for the same LiveData so field 17 always follows the
            // current model's LiveData. With a null model the null argument drops the old
            // observer.
            updateLiveDataRegistration(17, showUser);
            if (showUser != null) {
                showUserValue = showUser.getValue();
            }
        }
        // Outer gate. 0x6799e9ae is the union of bits 29 and 30 and every ClassDetailViewModel
        // LiveData bit, so the inner checks are skipped entirely when only nested bindings or the
        // user model changed.
        if ((dirtyFlags & 0x6799e9aeL) != 0) {
            if ((dirtyFlags & 0x60000002L) != 0) {
                LiveData<Integer> messageTextResData = null;
                if (classDetailViewModel != null) {
                    messageTextResData = classDetailViewModel.getMessageTextRes();
                }
                updateLiveDataRegistration(1, messageTextResData);
                // safeUnbox turns a missing LiveData or a null value into 0.
                messageTextRes = ViewDataBinding.safeUnbox(messageTextResData != null ? messageTextResData.getValue() : null);
            }
            if ((dirtyFlags & 0x60000004L) != 0) {
                LiveData<Boolean> showStaff = null;
                if (classDetailViewModel != null) {
                    showStaff = classDetailViewModel.getShowStaff();
                }
                updateLiveDataRegistration(2, showStaff);
                if (showStaff != null) {
                    showStaffValue = showStaff.getValue();
                }
            }
            if ((dirtyFlags & 0x60000008L) != 0) {
                LiveData<Integer> primaryButtonIconResData = null;
                if (classDetailViewModel != null) {
                    primaryButtonIconResData = classDetailViewModel.getPrimaryButtonIconRes();
                }
                updateLiveDataRegistration(3, primaryButtonIconResData);
                if (primaryButtonIconResData != null) {
                    primaryButtonIconRes = primaryButtonIconResData.getValue();
                }
                // Only the presence of an icon id is decided here. A present id sets branch bit 32
                // and the drawable is loaded below; a null id sets bit 31 and no drawable lookup
                // happens.
                hasPrimaryButtonIcon = primaryButtonIconRes != null;
                if (hasPrimaryButtonIcon) {
                    dirtyFlags |= 0x100000000L;
                } else {
                    dirtyFlags |= 0x80000000L;
                }
            }
            // These sub-view-models are not observed here, so they are fetched only when the view
            // model is replaced or everything is rebound, not when a LiveData value changes.
            if ((dirtyFlags & 0x60000000L) != 0 && classDetailViewModel != null) {
                classCheckedInViewModel = classDetailViewModel.getClassCheckedInViewModel();
                emptyScreenViewModel = classDetailViewModel.getEmptyScreenViewModel();
                classSpotReservationViewModel = classDetailViewModel.getClassSpotReservationViewModel();
                classHeaderViewModel = classDetailViewModel.getClassHeaderViewModel();
                classDescriptionViewModel = classDetailViewModel.getClassDescriptionViewModel();
                classStaffViewModel = classDetailViewModel.getClassStaffViewModel();
                classUserViewModel = classDetailViewModel.getClassUserViewModel();
                classLocationViewModel = classDetailViewModel.getClassLocationViewModel();
            }
            if ((dirtyFlags & 0x60000020L) != 0) {
                if (classDetailViewModel != null) {
                    // The LiveData object is kept in the outer local showEmptyScreen, not only its
                    // value, because the showContent branch below falls back to it.
                    showEmptyScreen = classDetailViewModel.getShowEmptyScreen();
                }
                updateLiveDataRegistration(5, showEmptyScreen);
                if (showEmptyScreen != null) {
                    showEmptyScreenValue = showEmptyScreen.getValue();
                }
            }
            if ((dirtyFlags & 0x60000080L) != 0) {
                LiveData<Boolean> showLocation = null;
                if (classDetailViewModel != null) {
                    showLocation = classDetailViewModel.getShowLocation();
                }
                updateLiveDataRegistration(7, showLocation);
                if (showLocation != null) {
                    showLocationValue = showLocation.getValue();
                }
            }
            if ((dirtyFlags & 0x60000100L) != 0) {
                LiveData<Boolean> showActionLayout = null;
                if (classDetailViewModel != null) {
                    showActionLayout = classDetailViewModel.getShowActionLayout();
                }
                updateLiveDataRegistration(8, showActionLayout);
                if (showActionLayout != null) {
                    showActionLayoutValue = showActionLayout.getValue();
                }
                // The message is the inverse of the action layout. showActionLayout true hides the
                // message, while false or null (safeUnbox gives false) shows it.
                showMessage = !ViewDataBinding.safeUnbox(showActionLayoutValue);
            }
            if ((dirtyFlags & 0x60000800L) != 0) {
                LiveData<Boolean> showCheckedIn = null;
                if (classDetailViewModel != null) {
                    showCheckedIn = classDetailViewModel.getShowCheckedIn();
                }
                updateLiveDataRegistration(11, showCheckedIn);
                if (showCheckedIn != null) {
                    showCheckedInValue = showCheckedIn.getValue();
                }
            }
            if ((dirtyFlags & 0x60002000L) != 0) {
                LiveData<Boolean> showLoading = null;
                if (classDetailViewModel != null) {
                    showLoading = classDetailViewModel.getShowLoading();
                }
                updateLiveDataRegistration(13, showLoading);
                if (showLoading != null) {
                    showLoadingValue = showLoading.getValue();
                }
            }
            // Mask 0x62014000 also holds bits 16 and 25. A change to the text or to the text
            // resource therefore re-evaluates this flag and re-selects branch 35 or 36 before the
            // label is read.
            if ((dirtyFlags & 0x62014000L) != 0) {
                LiveData<Boolean> hasPrimaryButtonTextData = null;
                if (classDetailViewModel != null) {
                    hasPrimaryButtonTextData = classDetailViewModel.getHasPrimaryButtonText();
                }
                updateLiveDataRegistration(14, hasPrimaryButtonTextData);
                // Example: a null flag unboxes to false, so branch bit 35 is set and the label
                // comes from primaryButtonTextRes.
                hasPrimaryButtonText = ViewDataBinding.safeUnbox(hasPrimaryButtonTextData != null ? hasPrimaryButtonTextData.getValue() : null);
                if (hasPrimaryButtonText) {
                    dirtyFlags |= 0x1000000000L;
                } else {
                    dirtyFlags |= 0x800000000L;
                }
            }
            if ((dirtyFlags & 0x60008000L) != 0) {
                LiveData<Boolean> showSpotReservation = null;
                if (classDetailViewModel != null) {
                    showSpotReservation = classDetailViewModel.getShowSpotReservation();
                }
                updateLiveDataRegistration(15, showSpotReservation);
                if (showSpotReservation != null) {
                    showSpotReservationValue = showSpotReservation.getValue();
                }
            }
            // showContent is recomputed on bit 5 as well as bit 19, because the scroll view's
            // visibility depends on both. true selects branch bit 34, and false selects bit 33.
            if ((dirtyFlags & 0x60080020L) != 0) {
                LiveData<Boolean> showContentData = null;
                if (classDetailViewModel != null) {
                    showContentData = classDetailViewModel.getShowContent();
                }
                updateLiveDataRegistration(19, showContentData);
                showContent = ViewDataBinding.safeUnbox(showContentData != null ? showContentData.getValue() : null);
                if (showContent) {
                    dirtyFlags |= 0x400000000L;
                } else {
                    dirtyFlags |= 0x200000000L;
                }
            }
            if ((dirtyFlags & 0x60100000L) != 0) {
                LiveData<Integer> secondaryButtonTextRes = null;
                if (classDetailViewModel != null) {
                    secondaryButtonTextRes = classDetailViewModel.getSecondaryButtonTextRes();
                }
                updateLiveDataRegistration(20, secondaryButtonTextRes);
                int secondaryButtonTextResValue = ViewDataBinding.safeUnbox(secondaryButtonTextRes != null ? secondaryButtonTextRes.getValue() : null);
                // The secondary label is always a string resource, resolved with the root view's
                // context.
                secondaryButtonText = getRoot().getContext().getString(secondaryButtonTextResValue);
            }
            if ((dirtyFlags & 0x60800000L) != 0) {
                LiveData<Boolean> showDescription = null;
                if (classDetailViewModel != null) {
                    showDescription = classDetailViewModel.getShowDescription();
                }
                updateLiveDataRegistration(23, showDescription);
                if (showDescription != null) {
                    showDescriptionValue = showDescription.getValue();
                }
            }
            if ((dirtyFlags & 0x61000000L) != 0) {
                LiveData<Boolean> showPrimaryButton = null;
                if (classDetailViewModel != null) {
                    showPrimaryButton = classDetailViewModel.getShowPrimaryButton();
                }
                updateLiveDataRegistration(24, showPrimaryButton);
                if (showPrimaryButton != null) {
                    showPrimaryButtonValue = showPrimaryButton.getValue();
                }
            }
            if ((dirtyFlags & 0x64000000L) != 0) {
                LiveData<Boolean> showSecondaryButton = null;
                if (classDetailViewModel != null) {
                    showSecondaryButton = classDetailViewModel.getShowSecondaryButton();
                }
                updateLiveDataRegistration(26, showSecondaryButton);
                if (showSecondaryButton != null) {
                    showSecondaryButtonValue = showSecondaryButton.getValue();
                }
            }
        }
        Drawable primaryButtonIcon = null;
        // Bit 32 exists only in this local copy and is set only in the icon block above, so
        // getDrawable runs only for a present id.
        if ((dirtyFlags & 0x100000000L) != 0) {
            int primaryButtonIconResValue = ViewDataBinding.safeUnbox(primaryButtonIconRes);
            primaryButtonIcon = getRoot().getContext().getDrawable(primaryButtonIconResValue);
        }
        boolean hideEmptyScreen = false;
        // This block is reached only when showContent is true. The empty-screen value is fetched
        // again because its own block above runs only under mask 0x60000020; when showContent
        // alone changed (bit 19), showEmptyScreenValue would still be null there. Example:
        // showContent true and showEmptyScreen false give hideEmptyScreen true.
        if ((dirtyFlags & 0x400000000L) != 0) {
            LiveData<Boolean> showEmptyScreenData = classDetailViewModel != null ? classDetailViewModel.getShowEmptyScreen() : showEmptyScreen;
            updateLiveDataRegistration(5, showEmptyScreenData);
            if (showEmptyScreenData != null) {
                showEmptyScreenValue = showEmptyScreenData.getValue();
            }
            hideEmptyScreen = !ViewDataBinding.safeUnbox(showEmptyScreenValue);
        }
        String primaryButtonTextValue = null;
        // In branch 36 the text LiveData is read and field 16 observed. In branch 35 this block is
        // skipped and field 16 is not registered in this pass.
        if ((dirtyFlags & 0x1000000000L) != 0) {
            LiveData<String> primaryButtonTextData = null;
            if (classDetailViewModel != null) {
                primaryButtonTextData = classDetailViewModel.getPrimaryButtonText();
            }
            updateLiveDataRegistration(16, primaryButtonTextData);
            if (primaryButtonTextData != null) {
                primaryButtonTextValue = primaryButtonTextData.getValue();
            }
        }
        String primaryButtonTextResString = null;
        // In branch 35 the fallback label is resolved from the resource id observed as field 25.
        if ((dirtyFlags & 0x800000000L) != 0) {
            LiveData<Integer> primaryButtonTextRes = null;
            if (classDetailViewModel != null) {
                primaryButtonTextRes = classDetailViewModel.getPrimaryButtonTextRes();
            }
            updateLiveDataRegistration(25, primaryButtonTextRes);
            int primaryButtonTextResValue = ViewDataBinding.safeUnbox(primaryButtonTextRes != null ? primaryButtonTextRes.getValue() : null);
            primaryButtonTextResString = getRoot().getContext().getString(primaryButtonTextResValue);
        }
        // The mask is kept in a local because the same test guards both the derived value here and
        // the icon write further down.
        long primaryButtonIconFlags = dirtyFlags & 0x60000008L;
        Drawable primaryButtonIconValue = null;
        if (primaryButtonIconFlags != 0) {
            // Example: when the icon id becomes null, hasPrimaryButtonIcon is false, so the value
            // is null and the write below removes the icon.
            primaryButtonIconValue = hasPrimaryButtonIcon ? primaryButtonIcon : null;
        }
        long scrollViewFlags = dirtyFlags & 0x60080020L;
        // This parses as (mask dirty && showContent) ? hideEmptyScreen : false. Example:
        // showContent true with showEmptyScreen null gives true, so the scroll view shows;
        // showContent false gives false without the empty screen being read.
        boolean showScrollView = scrollViewFlags != 0 && showContent ? hideEmptyScreen : false;
        long primaryButtonTextFlags = dirtyFlags & 0x62014000L;
        // Text wins over the resource: hasPrimaryButtonText true uses the string LiveData,
        // otherwise the resolved resource string. The label is null when the mask is clear, but
        // then the label is not written either.
        String primaryButtonLabel = primaryButtonTextFlags != 0 ? (hasPrimaryButtonText ? primaryButtonTextValue : primaryButtonTextResString) : null;

        // The writes below only apply values already computed above; each is guarded by the mask
        // of the inputs it depends on.
        if ((dirtyFlags & 0x60000100L) != 0) {
            ViewBindingAdapters.setVisible(this.actionLayout, showActionLayoutValue);
            ViewBindingAdapters.setVisible(this.mboundView4, showMessage);
        }
        if ((dirtyFlags & 0x60000800L) != 0) {
            ViewBindingAdapters.setVisible(this.classCheckedIn.getRoot(), showCheckedInValue);
        }
        // Pushes the sub-view-models into the nested layouts. With a null ClassDetailViewModel
        // each of them receives null.
        if ((dirtyFlags & 0x60000000L) != 0) {
            this.classCheckedIn.setViewModel(classCheckedInViewModel);
            this.classDescription.setViewModel(classDescriptionViewModel);
            this.classHeader.setViewModel(classHeaderViewModel);
            this.classLocation.setViewModel(classLocationViewModel);
            this.classSpotReservation.setViewModel(classSpotReservationViewModel);
            this.classStaff.setViewModel(classStaffViewModel);
            this.classUser.setViewModel(classUserViewModel);
            this.emptyContentLayout.setViewModel(emptyScreenViewModel);
        }
        if ((dirtyFlags & 0x60800000L) != 0) {
            ViewBindingAdapters.setVisible(this.classDescription.getRoot(), showDescriptionValue);
        }
        if ((dirtyFlags & 0x60000080L) != 0) {
            ViewBindingAdapters.setVisible(this.classLocation.getRoot(), showLocationValue);
        }
        if ((dirtyFlags & 0x60008000L) != 0) {
            ViewBindingAdapters.setVisible(this.classSpotReservation.getRoot(), showSpotReservationValue);
        }
        if ((dirtyFlags & 0x60000004L) != 0) {
            ViewBindingAdapters.setVisible(this.classStaff.getRoot(), showStaffValue);
        }
        if ((dirtyFlags & 0x50020000L) != 0) {
            ViewBindingAdapters.setVisible(this.classUser.getRoot(), showUserValue);
        }
        // Only the user section also receives the UserViewModel, on bit 28 or a full rebind.
        if ((dirtyFlags & 0x50000000L) != 0) {
            this.classUser.setUserViewModel(userViewModel);
        }
        if ((dirtyFlags & 0x60000020L) != 0) {
            // This write uses showEmptyScreenValue, which the showContent branch may also have
            // refreshed in the same pass.
            ViewBindingAdapters.setVisible(this.emptyContentLayout.getRoot(), showEmptyScreenValue);
        }
        if ((dirtyFlags & 0x60002000L) != 0) {
            ViewBindingAdapters.setVisible(this.loadingOverlay.getRoot(), showLoadingValue);
        }
        if ((dirtyFlags & 0x60000002L) != 0) {
            this.mboundView4.setText(messageTextRes);
        }
        // Listeners are attached only on a full rebind. They read mClassDetailViewModel at click
        // time, so replacing the view model needs no new listeners.
        if ((dirtyFlags & 0x40000000L) != 0) {
            this.primaryButton.setOnClickListener(mCallback1);
            this.secondaryButton.setOnClickListener(mCallback2);
        }
        if (primaryButtonTextFlags != 0) {
            // TextViewBindingAdapter.setText leaves the view alone when the new text equals the
            // current one.
            TextViewBindingAdapter.setText(this.primaryButton, primaryButtonLabel);
        }
        if (primaryButtonIconFlags != 0) {
            // A null drawable here removes any icon, which is how a null icon id (branch 31) shows
            // on screen.
            this.primaryButton.setIcon(primaryButtonIconValue);
        }
        if ((dirtyFlags & 0x61000000L) != 0) {
            ViewBindingAdapters.setVisible(this.primaryButton, showPrimaryButtonValue);
        }
        if (scrollViewFlags != 0) {
            // Uses the result combined from showContent and showEmptyScreen, under their shared
            // mask 0x60080020.
            ViewBindingAdapters.setVisible(this.scrollView, showScrollView);
        }
        if ((dirtyFlags & 0x60100000L) != 0) {
            TextViewBindingAdapter.setText(this.secondaryButton, secondaryButtonText);
        }
        if ((dirtyFlags & 0x64000000L) != 0) {
            ViewBindingAdapters.setVisible(this.secondaryButton, showSecondaryButtonValue);
        }
        // Nested layouts run their own pending bindings after the parent's writes, so the
        // sub-view-models and UserViewModel set above are bound within this same pass. A child
        // with no pending work returns at once.
        executeBindingsOn(toolbar);
        executeBindingsOn(classHeader);
        executeBindingsOn(classUser);
        executeBindingsOn(classStaff);
        executeBindingsOn(classLocation);
        executeBindingsOn(classSpotReservation);
        executeBindingsOn(classCheckedIn);
        executeBindingsOn(classDescription);
        executeBindingsOn(loadingOverlay);
        executeBindingsOn(emptyContentLayout);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // classDetailViewModel != null
                boolean classDetailViewModelJavaLangObjectNull = false;
                // classDetailViewModel
                com.weldaza.fma.feature.book.presentation.viewmodel.ClassDetailViewModel classDetailViewModel = mClassDetailViewModel;



                // The check runs on each click because the view model may be unset or replaced
                // after the listener was attached. With no model the click is dropped.
                classDetailViewModelJavaLangObjectNull = (classDetailViewModel) != (null);
                if (classDetailViewModelJavaLangObjectNull) {


                    classDetailViewModel.onPrimaryButtonClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // classDetailViewModel != null
                boolean classDetailViewModelJavaLangObjectNull = false;
                // classDetailViewModel
                com.weldaza.fma.feature.book.presentation.viewmodel.ClassDetailViewModel classDetailViewModel = mClassDetailViewModel;



                // Same per-click null check for the secondary button. A click with no view model
                // set is ignored.
                classDetailViewModelJavaLangObjectNull = (classDetailViewModel) != (null);
                if (classDetailViewModelJavaLangObjectNull) {


                    classDetailViewModel.onSecondaryButtonClick();
                }
                break;
            }
        }
    }
    // dirty flag bits: 0-27 observed fields, 28-29 variables, 30 full rebind, 31-36 conditional branches
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
