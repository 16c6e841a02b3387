/*
 * Binds home's upcoming classes. setViewModel stores an UpcomingClassesViewModel and invalidates,
 * and bind submits its class items to the recycler view's adapter and hands its has-classes value
 * to BindingAdapters.setVisible for the schedule button. A tap on that button calls the view
 * model's requestRefresh; the heading is not bound here.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.weldaza.fma.feature.home.presentation.viewmodel.UpcomingClassesViewModel;
import com.weldaza.reformfittrainingclub.R;

import adapter.BindingAdapters;

/** Home's upcoming classes (upcoming_classes_module), and the way to the schedule when there are more than it shows. */
public class UpcomingClassesModuleBinding extends LiveDataBinding {
    @NonNull public final TextView headingView;
    @NonNull public final RecyclerView recyclerView;
    @NonNull public final View viewScheduleButton;
    @Nullable private UpcomingClassesViewModel viewModel;

    @Nullable
    public UpcomingClassesViewModel getViewModel() {
        return viewModel;
    }

    private UpcomingClassesModuleBinding(View root) {
        // Two value slots, for indexes 0 (class items) and 1 (has classes) read in bind.
        super(null, root, 2);
        headingView = root.findViewById(R.id.headingView);
        recyclerView = root.findViewById(R.id.recyclerView);
        viewScheduleButton = root.findViewById(R.id.viewScheduleButton);
        // Checked at click time, so taps before a view model is set are ignored.
        viewScheduleButton.setOnClickListener(v -> { if (viewModel != null) viewModel.requestRefresh(); });
    }

    @NonNull
    public static UpcomingClassesModuleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.upcoming_classes_module, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return new UpcomingClassesModuleBinding(root);
    }

    public void setViewModel(@Nullable UpcomingClassesViewModel viewModel) {
        this.viewModel = viewModel;
        invalidateAll();
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void bind() {
        if (viewModel == null) return;
        ((ListAdapter) recyclerView.getAdapter()).submitList(value(0, viewModel.getClassItems()));
        BindingAdapters.setVisible(viewScheduleButton, value(1, viewModel.getHasClasses()));
    }
}
