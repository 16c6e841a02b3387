/*
 * Binds an account header row: a profile image and a text built from the selected user in
 * UserViewModel plus a message resource from WaitlistStatusViewModel. The root acts as a button
 * that is clickable only while booking is allowed. Setters and LiveData emissions set bits in
 * mDirtyFlags, and executeBindings snapshots them and reruns only the blocks whose masks match,
 * re-registering the three observed LiveData as it goes. A click on the root goes through a
 * ClickCallback back into onClick, which asks the user view model for a switch prompt.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import callback.ClickCallback;

import com.weldaza.fma.feature.book.presentation.viewmodel.WaitlistStatusViewModel;
import com.weldaza.fma.feature.familyaccounts.presentation.FamilyAccountEvent;
import com.weldaza.fma.feature.familyaccounts.presentation.UserViewModel;
import com.weldaza.fma.imaging.ImageBindings;
import com.weldaza.reformfittrainingclub.R;

import adapter.BindingAdapters;

/**
 * Fills the profileImage and accountCountText views and the userViewModel and bookingViewModel
 * fields inherited from AccountHeaderBinding.
 */
public class UserProfileBindingImpl extends AccountHeaderBinding implements ClickCallback.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback;

    // constructor
    public UserProfileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for 3 slots: the root at 0, the profile image at 1 and the account text at 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private UserProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 reserves local field ids 0 to 2 for selectedUser, messageResId and canBook.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.profileImage.setTag(null);
        this.accountCountText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new ClickCallback(this, 1);

        // mCallback is built above, before invalidateAll, so the first pass can attach it to the
        // root.
        invalidateAll();

    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x20 is the full-refresh bit. Masks 59, 41, 63 and 52 all contain 32, so the
                // next pass rewrites every view.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 10 selects the user view model and 11 the booking view model. Other ids return false,
        // and a value of the wrong class throws ClassCastException.
        if (10 == variableId) {
            setUserViewModel((UserViewModel) variable);
        }
        else if (11 == variableId) {
            setBookingViewModel((WaitlistStatusViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUserViewModel(@Nullable UserViewModel userViewModel) {
        // Bit 0x8 is in masks 59 and 41 but not 52, so a new user view model refreshes the text
        // and image but leaves the click state alone.
        this.userViewModel = userViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void setBookingViewModel(@Nullable WaitlistStatusViewModel bookingViewModel) {
        // Bit 0x10 is in masks 59 and 52 but not 41, so the message text and click state are
        // rebuilt while the image is not.
        this.bookingViewModel = bookingViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids 0 to 2 match the updateLiveDataRegistration calls in executeBindings; an
        // unknown id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeUserViewModelSelectedUser((LiveData<FamilyAccountEvent>) object, fieldId);
            case 1 :
                return onChangeBookingViewModelMessageResId((MediatorLiveData<Integer>) object, fieldId);
            case 2 :
                return onChangeBookingViewModelCanBook((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeUserViewModelSelectedUser(LiveData<FamilyAccountEvent> userViewModelSelectedUser, int fieldId) {
        // Only fieldId 0, the id a LiveData change carries, sets the bit. Returning true tells the
        // base class to schedule a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeBookingViewModelMessageResId(MediatorLiveData<Integer> bookingViewModelMessageResId, int fieldId) {
        // Of the inner masks, bit 0x2 feeds only 59, the account text.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeBookingViewModelCanBook(LiveData<Boolean> bookingViewModelCanBook, int fieldId) {
        // Of the inner masks, bit 0x4 feeds only 52, the click and accessibility state.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshots and clears under the lock, so bits set during this pass start another pass
            // rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        com.weldaza.fma.feature.familyaccounts.presentation.UserViewModel castValueInterface = userViewModel;
        com.weldaza.fma.feature.book.presentation.viewmodel.WaitlistStatusViewModel castBookingViewModel = bookingViewModel;
        com.weldaza.fma.feature.familyaccounts.presentation.FamilyAccountEvent userViewModelSelectedUserGetValue = null;
        java.lang.Integer bookingViewModelMessageResIdGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Integer> bookingViewModelMessageResId = null;
        java.lang.String userViewModelSelectedUserGetValueFirstName = null;
        androidx.lifecycle.LiveData<com.weldaza.fma.feature.familyaccounts.presentation.FamilyAccountEvent> userViewModelSelectedUser = null;
        int bookingViewModelMessageResIdGetValueSafeUnbox = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> bookingViewModelCanBook = null;
        boolean bookingViewModelCanBookGetValueSafeUnbox = false;
        java.lang.Boolean bookingViewModelCanBookGetValue = null;
        java.lang.String bookingViewModelMessageResIdGetValueSafeUnboxJavaLangObject = null;
        java.lang.String userViewModelSelectedUserGetValuePhotoUrl = null;
        java.lang.String userViewModelSelectedUserGetValueThumbnailUrl = null;
        java.lang.String javaLangStringAccountCountText = null;

        // 59 is 0x20|0x10|0x8|0x2|0x1. The selected user is read here not just for the image but
        // because its first name is a format argument of the message text, so a messageResId or
        // bookingViewModel change must reread it. For example, setting only bookingViewModel gives
        // 0x10: this block runs, but the inner 41 test fails and the image values are skipped.
        if ((dirtyFlags & 59l) != 0) {



				if (castValueInterface != null) {
					// read userViewModel.getSelectedUser()
					userViewModelSelectedUser = castValueInterface.getSelectedUser();
				}
				// Passing a null LiveData removes the observer registered under id 0.
				updateLiveDataRegistration(0, userViewModelSelectedUser);


				if (userViewModelSelectedUser != null) {
					// read userViewModel.getSelectedUser().getValue()
					userViewModelSelectedUserGetValue = userViewModelSelectedUser.getValue();
				}

				if (userViewModelSelectedUserGetValue != null) {
					// read userViewModel.getSelectedUser().getValue().getFirstName()
					userViewModelSelectedUserGetValueFirstName = userViewModelSelectedUserGetValue.getFirstName();
				}

            // 41 is 0x20|0x8|0x1, so the image depends only on the user side.
            if ((dirtyFlags & 41l) != 0) {

                    // The two image arguments are the selected user's getImageUrl and
                    // getCompactName results.
                    if (userViewModelSelectedUserGetValue != null) {
                        // read userViewModel.getSelectedUser().getValue().getPhotoUrl()
                        userViewModelSelectedUserGetValuePhotoUrl = userViewModelSelectedUserGetValue.getImageUrl();
                        // read userViewModel.getSelectedUser().getValue().getThumbnailUrl()
                        userViewModelSelectedUserGetValueThumbnailUrl = userViewModelSelectedUserGetValue.getCompactName();
                    }
            }
        }
        // 63 covers bits 0 to 5, so any change enters; the inner tests 59 and 52 then choose what
        // to recompute.
        if ((dirtyFlags & 63l) != 0) {

            if ((dirtyFlags & 59l) != 0) {

                if (castBookingViewModel != null) {
                    // read bookingViewModel.getMessageResId()
                    bookingViewModelMessageResId = castBookingViewModel.getMessageResId();
                }
                // Registers under id 1; a null LiveData removes the earlier observer.
                updateLiveDataRegistration(1, bookingViewModelMessageResId);


                if (bookingViewModelMessageResId != null) {
                    // read bookingViewModel.getMessageResId().getValue()
                    bookingViewModelMessageResIdGetValue = bookingViewModelMessageResId.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(bookingViewModel.getMessageResId().getValue())
                bookingViewModelMessageResIdGetValueSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(bookingViewModelMessageResIdGetValue);
                // read getRoot().getContext().getString(androidx.databinding.ViewDataBinding.safeUnbox(bookingViewModel.getMessageResId().getValue()), userViewModel.getSelectedUser().getValue().getFirstName())
                bookingViewModelMessageResIdGetValueSafeUnboxJavaLangObject = getRoot().getContext().getString(bookingViewModelMessageResIdGetValueSafeUnbox, userViewModelSelectedUserGetValueFirstName);
            }
            // 52 is 0x20|0x10|0x4, meaning full refresh, a new booking view model or a canBook
            // emission.
            if ((dirtyFlags & 52l) != 0) {

                if (castBookingViewModel != null) {
                    // read bookingViewModel.getCanBook()
                    bookingViewModelCanBook = castBookingViewModel.getCanBook();
                }
                updateLiveDataRegistration(2, bookingViewModelCanBook);


                if (bookingViewModelCanBook != null) {
                    // read bookingViewModel.getCanBook().getValue()
                    bookingViewModelCanBookGetValue = bookingViewModelCanBook.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(bookingViewModel.getCanBook().getValue())
                bookingViewModelCanBookGetValueSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(bookingViewModelCanBookGetValue);
            if((dirtyFlags & 52l) != 0) {
                if(bookingViewModelCanBookGetValueSafeUnbox) {
                        dirtyFlags |= 128l;
                }
                else {
                        dirtyFlags |= 64l;
                }
            }
                // A null canBook value unboxes to false above, so a missing booking view model
                // leaves the label null.
                if (bookingViewModelCanBookGetValueSafeUnbox) {
                    // the switch-user label is only set while booking is possible
                    javaLangStringAccountCountText = mboundView0.getResources().getString(R.string.action_label_switch_user);
                }
            }
        }

        if ((dirtyFlags & 52l) != 0) {

            // setOnClick attaches mCallback and sets clickable to the canBook value, so the
            // listener stays attached while the root stops taking clicks when booking is not
            // allowed.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.mboundView0, mCallback, bookingViewModelCanBookGetValueSafeUnbox);
            BindingAdapters.setSwitchAccessibility(this.mboundView0, null, javaLangStringAccountCountText, bookingViewModelCanBookGetValueSafeUnbox);
        }
        if ((dirtyFlags & 41l) != 0) {

            // Runs only under mask 41, so message or canBook changes do not reload the image.
            ImageBindings.bindImage(this.profileImage, userViewModelSelectedUserGetValuePhotoUrl, userViewModelSelectedUserGetValueThumbnailUrl, "profileInitials", null, null);
        }
        if ((dirtyFlags & 59l) != 0) {

            // Under mask 59, the text is rebuilt whenever either the message resource or the first
            // name it formats may have changed.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.accountCountText, bookingViewModelMessageResIdGetValueSafeUnboxJavaLangObject);
        }
    }
    // callbacks
    @Override
    public final void onClick(int callbackArg_0, android.view.View callbackArg_1) {
        // Reads the field once, so the null check and the call use the same instance. Both
        // callback arguments are ignored, and with no user view model a click does nothing.
        com.weldaza.fma.feature.familyaccounts.presentation.UserViewModel userViewModel = this.userViewModel;
        // userViewModel != null
        boolean userViewModelJavaLangObjectNull = false;



        userViewModelJavaLangObjectNull = (userViewModel) != (null);
        if (userViewModelJavaLangObjectNull) {


            userViewModel.requestSwitchPrompt();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): userViewModel.selectedUser
        flag 1 (0x2L): bookingViewModel.messageResId
        flag 2 (0x4L): bookingViewModel.canBook
        flag 3 (0x8L): userViewModel
        flag 4 (0x10L): bookingViewModel
        flag 5 (0x20L): null
        flag 6 (0x40L): bookingViewModel.canBook false
        flag 7 (0x80L): bookingViewModel.canBook true
    flag mapping end*/
}
