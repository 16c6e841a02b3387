/*
 * Fills the enrollment detail binding's view fields by looking them up under the root and hands
 * them to the parent constructor. The class row is wrapped in its own EnrollmentBinding. The data
 * binding hooks are all empty, so setting the view model only stores it, and no call here changes
 * a view.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weldaza.fma.feature.familyaccounts.presentation.UserViewModel;
import com.weldaza.reformfittrainingclub.R;

/** fragment_schedule_enrollment_detail bound by hand (no binding compiler here): its views found by id. */
public class FragmentScheduleEnrollmentDetailBindingImpl extends FragmentScheduleEnrollmentDetailBinding {

    public FragmentScheduleEnrollmentDetailBindingImpl(@Nullable Object bindingComponent, @NonNull View root) {
        // The 0 declares no watched values. The class_row view is handed to
        // EnrollmentBinding.bind, so its header views are reached through that nested binding.
        super(bindingComponent, root, 0, root.findViewById(R.id.class_button), root.findViewById(R.id.class_detail),
                root.findViewById(R.id.button_layout), EnrollmentBinding.bind(root.findViewById(R.id.class_row)));
        // Tags the root with this binding so it can be looked up from the view later.
        setRootTag(root);
    }

    @Override
    public void setUserViewModel(@Nullable UserViewModel userViewModel) {
        // Only stores the model; no rebind is requested, and executeBindings does nothing.
        this.userViewModel = userViewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable id is accepted; false tells the caller the variable was not set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false, so pending-binding runs find nothing to do.
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
