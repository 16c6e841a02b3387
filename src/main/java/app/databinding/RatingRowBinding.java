package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.weldaza.fma.feature.reviews.presentation.ReviewsViewModel;

/**
 * A review row (view_review_row's rating_row_* views); {@link RatingRowBindingImpl} binds it to a {@link ReviewsViewModel}.
 * The studio's reviews list binds the same row in ReviewAdapter's view holder, which also shows the review's text and date.
 */
public abstract class RatingRowBinding extends ViewDataBinding {
    @NonNull public final TextView authorName;
    @NonNull public final RatingBar ratingBar;
    @NonNull public final TextView reviewText;
    @NonNull public final ImageView authorAvatar;
    @NonNull public final TextView visitDate;
    @NonNull public final TextView reviewDate;
    @NonNull public final TextView reviewTitle;

    @Nullable
    protected ReviewsViewModel reviewViewModel;

    protected RatingRowBinding(Object bindingComponent, View root, int localFieldCount, TextView authorName,
            RatingBar ratingBar, TextView reviewText, ImageView authorAvatar, TextView visitDate, TextView reviewDate,
            TextView reviewTitle) {
        super(bindingComponent, root, localFieldCount);
        this.authorName = authorName;
        this.ratingBar = ratingBar;
        this.reviewText = reviewText;
        this.authorAvatar = authorAvatar;
        this.visitDate = visitDate;
        this.reviewDate = reviewDate;
        this.reviewTitle = reviewTitle;
    }

    public abstract void setReviewViewModel(@Nullable ReviewsViewModel reviewViewModel);
}
