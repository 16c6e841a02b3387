package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

/** The enrollment header included in fragment_schedule_enrollment_detail (enrollment_row), bound by hand; ClassDetailBinder sets its views. */
public class EnrollmentBinding extends LiveDataBinding {

    private EnrollmentBinding(View root) {
        super(null, root, 0);
    }

    @NonNull
    public static EnrollmentBinding bind(@NonNull View view) {
        return new EnrollmentBinding(view);
    }

    @Override
    protected void bind() {
    }
}
