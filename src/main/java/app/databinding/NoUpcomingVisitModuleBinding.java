/*
 * Wraps the no-upcoming-visit layout so its book button fires a SignalViewModel's signal. Nothing
 * is drawn from the view model, so bind is empty and setViewModel only stores the reference.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weldaza.fma.feature.home.presentation.viewmodel.SignalViewModel;
import com.weldaza.reformfittrainingclub.R;

/** Home without a next visit (no_upcoming_visit_module): its book button fires the module's signal. */
public class NoUpcomingVisitModuleBinding extends LiveDataBinding {
    @NonNull public final View bookButton;
    @Nullable private SignalViewModel viewModel;

    @Nullable
    public SignalViewModel getViewModel() {
        return viewModel;
    }

    private NoUpcomingVisitModuleBinding(View root) {
        // A count of 0, since bind reads no values.
        super(null, root, 0);
        bookButton = root.findViewById(R.id.bookButton);
        // The view model is read at click time, so it may be set after inflate; a tap before then,
        // or after it is set to null, does nothing.
        bookButton.setOnClickListener(v -> { if (viewModel != null) viewModel.fire(); });
    }

    @NonNull
    public static NoUpcomingVisitModuleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.no_upcoming_visit_module, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return new NoUpcomingVisitModuleBinding(root);
    }

    public void setViewModel(@Nullable SignalViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    protected void bind() {
    }
}
