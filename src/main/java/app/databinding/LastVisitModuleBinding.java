/*
 * Binds home's last-visit card by hand to a LastVisitViewModel. The constructor finds the views
 * and wires the review and metrics buttons to the view model. Each click reads the field at that
 * moment, so clicks before setViewModel do nothing. setViewModel triggers bind. bind reads five
 * live data values under ids 0 to 4, so each is watched and any change rebinds the whole card.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weldaza.fma.feature.home.presentation.LastVisitItem;
import com.weldaza.fma.feature.home.presentation.viewmodel.LastVisitViewModel;
import com.weldaza.reformfittrainingclub.R;

import adapter.BindingAdapters;

/** Home's last visit (last_visit_module): the visit, the user's rating and comment, rate or edit, and its metrics when it has them. */
public class LastVisitModuleBinding extends LiveDataBinding {
    @NonNull public final TextView headingView;
    @NonNull public final TextView nameText;
    @NonNull public final TextView timeText;
    @NonNull public final TextView staffText;
    @NonNull public final RatingBar ratingBar;
    @NonNull public final TextView commentText;
    @NonNull public final Button reviewButton;
    @NonNull public final View metricsButton;
    @Nullable private LastVisitViewModel viewModel;

    @Nullable
    public LastVisitViewModel getViewModel() {
        return viewModel;
    }

    private LastVisitModuleBinding(View root) {
        // Five slots match the ids 0 to 4 that bind passes to value. A new watched value needs
        // both a new id and a larger count.
        super(null, root, 5);
        headingView = root.findViewById(R.id.headingView);
        nameText = root.findViewById(R.id.lastVisitName);
        timeText = root.findViewById(R.id.lastVisitTime);
        staffText = root.findViewById(R.id.lastVisitStaff);
        ratingBar = root.findViewById(R.id.lastVisitRating);
        commentText = root.findViewById(R.id.lastVisitComment);
        reviewButton = root.findViewById(R.id.reviewButton);
        metricsButton = root.findViewById(R.id.view_metrics_action_button);
        reviewButton.setOnClickListener(v -> { if (viewModel != null) viewModel.onReviewClick(); });
        metricsButton.setOnClickListener(v -> { if (viewModel != null) viewModel.updateLastVisitWithMetrics(); });
    }

    @NonNull
    public static LastVisitModuleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.last_visit_module, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return new LastVisitModuleBinding(root);
    }

    public void setViewModel(@Nullable LastVisitViewModel viewModel) {
        this.viewModel = viewModel;
        invalidateAll();
    }

    @Override
    protected void bind() {
        if (viewModel == null) return;
        // Without a last visit the name, time, staff, rating and comment keep their previous
        // contents. The visibility of the comment and buttons below is still set.
        LastVisitItem visit = value(0, viewModel.getLastVisit());
        if (visit != null) {
            nameText.setText(visit.getDescription());
            timeText.setText(visit.getDate() + " " + visit.getTime());
            staffText.setText(visit.getStaffName());
            // A missing rating shows zero stars and the next line hides the bar. A rating of 4
            // shows four stars and keeps the bar visible.
            ratingBar.setRating(visit.getRating() == null ? 0 : visit.getRating());
            BindingAdapters.setVisible(ratingBar, visit.getRating() != null);
            commentText.setText(visit.getComment());
        }
        // The comment is shown only when hasComment is true; null removes it from the layout.
        BindingAdapters.setVisible(commentText, value(1, viewModel.getHasComment()));
        Integer buttons = value(2, viewModel.getButtonsVisibility());
        // buttonsVisibility holds a View visibility constant that is applied as is, and null means
        // GONE.
        reviewButton.setVisibility(buttons == null ? View.GONE : buttons);
        // The label reads edit review only when canEditReview is true; false or null gives rate
        // visit.
        reviewButton.setText(isTrue(value(3, viewModel.getCanEditReview())) ? R.string.edit_review : R.string.rate_visit);
        BindingAdapters.setVisible(metricsButton, value(4, viewModel.getHasMetrics()));
    }
}
