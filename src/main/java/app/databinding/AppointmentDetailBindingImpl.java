/*
 * Binds an appointment detail screen. It maps the inflated view tree into slots, wires two
 * included layouts (a toolbar and an appointment-user view) plus an optional summary, and pushes a
 * user and an appointment detail view model into the appointment-user include. Setters,
 * invalidateAll and change callbacks only set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes those bits and refreshes only the bindings whose masks they hit. A
 * LiveData<Boolean> read from the user drives the include's visibility, and the lifecycle owner
 * and invalidation are forwarded to both includes.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weldaza.reformfittrainingclub.R;
import adapters.BindingAdapters;

public class AppointmentDetailBindingImpl extends AppointmentDetailBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven binding slots: the root is slot 0 and its include of the toolbar layout lands in
        // slot 3, while the view in slot 1 includes the appointment-user layout into slot 4.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"app_toolbar_data"},
            new int[] {3},
            new int[] {R.layout.app_toolbar_data});
        sIncludes.setIncludes(1, 
            new String[] {"view_appointment_user"},
            new int[] {4},
            new int[] {R.layout.view_appointment_user});
        // These views are found by resource id: the summary box goes to slot 2, the list to slot 5
        // and the appointment button to slot 6.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.staff_date_box, 2);
        sViewsWithIds.put(android.R.id.list, 5);
        sViewsWithIds.put(R.id.appointment_button, 6);
    }

    public AppointmentDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private AppointmentDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of locally observed fields, matching local ids 0 to 2 in
        // onFieldChange. Slot 2 is optional, so the summary binding is null when that view is
        // absent.
        super(bindingComponent, root, 3
            , (ToolbarBinding) bindings[3]
            , (android.widget.Button) bindings[6]
            , (ViewAppointmentUserBinding) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ListView) bindings[5]
            , bindings[2] != null ? AppointmentSummaryBinding.bind((View) bindings[2]) : null
            );
        setContainedBinding(this.appToolbarData);
        setContainedBinding(this.viewAppointmentUser);
        this.appointmentUserContainer.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Field initialisers have already set mDirtyFlags to all ones; this call replaces that
        // with only the invalidate bit 0x20 and schedules the first full bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bits: 0x1 appointment-user include, 0x2 toolbar include, 0x4 the user's
                // LiveData, 0x8 user variable, 0x10 appointment detail, 0x20 full invalidation.
                // 0x20 lies inside every mask executeBindings tests, so it refreshes everything.
                mDirtyFlags = 0x20L;
        }
        appToolbarData.invalidateAll();
        viewAppointmentUser.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if this binding has unapplied bits or either include reports pending work.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (appToolbarData.hasPendingBindings()) {
            return true;
        }
        if (viewAppointmentUser.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only ids 10 and 11 are accepted; any other id leaves state untouched and returns false.
        if (10 == variableId) {
            setUser((com.weldaza.fma.feature.familyaccounts.presentation.UserViewModel) variable);
        }
        else if (11 == variableId) {
            setAppointmentDetail((com.weldaza.fma.feature.book.presentation.viewmodel.AppointmentDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUser(@Nullable com.weldaza.fma.feature.familyaccounts.presentation.UserViewModel User) {
        // The field is assigned before the bit is set and the rebind requested, so the pass that
        // sees 0x8 reads the new user.
        this.user = User;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setAppointmentDetail(@Nullable com.weldaza.fma.feature.book.presentation.viewmodel.AppointmentDetailViewModel AppointmentDetail) {
        this.appointmentDetail = AppointmentDetail;
        synchronized(this) {
            // 0x10 only hits masks 0x3c and 0x30, so only the appointment user is re-read and
            // pushed to the include.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids: 0 is the appointment-user include, 1 the toolbar include and 2 the user's
        // LiveData. Any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeAppointmentUser((ViewAppointmentUserBinding) object, fieldId);
            case 1 :
                return onChangeAppToolbarData((ToolbarBinding) object, fieldId);
            case 2 :
                return onChangeUserLiveData((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAppointmentUser(ViewAppointmentUserBinding AppointmentUser, int fieldId) {
        // Bits 0x1 and 0x2 match none of the masks in executeBindings, so such a change only leads
        // to the includes' own bindings being run at the end.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAppToolbarData(ToolbarBinding AppToolbarData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUserLiveData(androidx.lifecycle.LiveData<java.lang.Boolean> UserLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwarded to both includes so that their LiveData observers follow the same lifecycle as
        // this binding.
        super.setLifecycleOwner(lifecycleOwner);
        appToolbarData.setLifecycleOwner(lifecycleOwner);
        viewAppointmentUser.setLifecycleOwner(lifecycleOwner);

    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a change made while this pass runs sets
        // fresh bits and is applied by a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean userLiveData = null;
        com.weldaza.fma.feature.familyaccounts.presentation.UserViewModel user = this.user;
        com.weldaza.fma.feature.book.AppointmentUserViewModel appointmentDetailAppointmentUser = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> userLiveDataRead = null;
        com.weldaza.fma.feature.book.presentation.viewmodel.AppointmentDetailViewModel appointmentDetail = this.appointmentDetail;

        if ((dirtyFlags & 0x3cL) != 0) {


            if ((dirtyFlags & 0x2cL) != 0) {

                    if (user != null) {
                        // read user.hasRelatedUsersLive
                        userLiveDataRead = user.hasRelatedUsersLive();
                    }

                    // Points observer slot 2 at the current LiveData. With a null user it is given
                    // null, so the old LiveData no longer triggers rebinds.
                    updateLiveDataRegistration(2, userLiveDataRead);


                // With no user or no LiveData, userLiveData stays null, and null is what
                // setVisibility receives.
                if (userLiveDataRead != null) {
                    // read user.hasRelatedUsersLive.getValue()
                    userLiveData = userLiveDataRead.getValue();
                }
            }

            if ((dirtyFlags & 0x30L) != 0) {




                    if (appointmentDetail != null) {
                        // read appointmentDetail.appointmentUser
                        appointmentDetailAppointmentUser = appointmentDetail.getAppointmentUser();
                    }
        }
        }
        // Example: setUser alone leaves 0x8. Both 0x8 & 0x2c and 0x8 & 0x28 are non-zero, but 0x8
        // & 0x30 is zero, so visibility and the include's user update while the appointment user
        // does not.
        if ((dirtyFlags & 0x2cL) != 0) {

            BindingAdapters.setVisibility(this.viewAppointmentUser.getRoot(), userLiveData);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            this.viewAppointmentUser.setAppointmentUser(appointmentDetailAppointmentUser);
        }
        if ((dirtyFlags & 0x28L) != 0) {

            this.viewAppointmentUser.setUser(user);
        }
        // Included layouts are bound last, after they have received the values set above.
        executeBindingsOn(appToolbarData);
        executeBindingsOn(viewAppointmentUser);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
