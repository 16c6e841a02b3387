package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.weldaza.fma.feature.book.presentation.viewmodel.WaitlistStatusViewModel;
import com.weldaza.fma.feature.familyaccounts.presentation.UserViewModel;

/**
 * Whom a class booking is for (account_header): the selected account's picture and "Booking for …" by the class's
 * {@link WaitlistStatusViewModel}, a switch while booking is possible; {@link UserProfileBindingImpl} binds it.
 */
public abstract class AccountHeaderBinding extends ViewDataBinding {
    @NonNull public final ImageView profileImage;
    @NonNull public final TextView accountCountText;

    @Nullable
    protected UserViewModel userViewModel;
    @Nullable
    protected WaitlistStatusViewModel bookingViewModel;

    protected AccountHeaderBinding(Object bindingComponent, View root, int localFieldCount, ImageView profileImage,
            TextView accountCountText) {
        super(bindingComponent, root, localFieldCount);
        this.profileImage = profileImage;
        this.accountCountText = accountCountText;
    }

    public abstract void setUserViewModel(@Nullable UserViewModel userViewModel);

    public abstract void setBookingViewModel(@Nullable WaitlistStatusViewModel bookingViewModel);

    /** Binds an included account_header. */
    @NonNull
    public static AccountHeaderBinding bind(@NonNull View view) {
        return new UserProfileBindingImpl(null, view);
    }
}
