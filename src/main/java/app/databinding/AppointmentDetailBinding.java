/*
 * Looks up the appointment screen's views once, in the private constructor that bind calls, and
 * holds the two view models the screen sets. The toolbar is wrapped in a ToolbarBindingImpl over
 * the included toolbarLayout view. The list is found by the platform id android.R.id.list.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weldaza.fma.feature.book.presentation.viewmodel.AppointmentDetailViewModel;
import com.weldaza.fma.feature.familyaccounts.presentation.UserViewModel;
import com.weldaza.reformfittrainingclub.R;

/** An appointment's screen (fragment_appointment_detail): its toolbar, the booking's rows and the action button. */
public class AppointmentDetailBinding extends LiveDataBinding {
    @NonNull public final ToolbarBinding toolbarLayout;
    @NonNull public final ListView detailList;
    @NonNull public final Button actionButton;
    @Nullable private UserViewModel userViewModel;
    @Nullable private AppointmentDetailViewModel viewModel;

    /**
     * Passes no binding component and zero local fields to LiveDataBinding.
     */
    private AppointmentDetailBinding(View root) {
        super(null, root, 0);
        toolbarLayout = new ToolbarBindingImpl(null, root.findViewById(R.id.toolbarLayout));
        detailList = root.findViewById(android.R.id.list);
        actionButton = root.findViewById(R.id.appointment_button);
    }

    @NonNull
    public static AppointmentDetailBinding bind(@NonNull View view) {
        return new AppointmentDetailBinding(view);
    }

    public void setUserViewModel(@Nullable UserViewModel userViewModel) {
        this.userViewModel = userViewModel;
    }

    public void setViewModel(@Nullable AppointmentDetailViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    protected void bind() {
    }
}
