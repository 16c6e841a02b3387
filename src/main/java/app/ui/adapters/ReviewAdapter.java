/*
 * Backs a paged RecyclerView of reviews, in which a null entry in the list stands for a loading
 * row. setLoading adds that entry at the end or removes it, and getItemViewType maps it to view
 * type 0 while real reviews get type 1. appendItems, removeItem and updateItem change the list and
 * send the matching fine-grained notifications. Lookups by visit id skip the loading entry. A
 * click on a review row passes that row's bound RatingEntity to the callback set through
 * setCallback.
 */
package app.ui.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldaza.fma.feature.profile.presentation.mapper.NameFormatter;
import com.weldaza.fma.feature.profile.presentation.mapper.StaffMapper;
import com.weldaza.fma.imaging.ImageLoader;
import com.weldaza.reformfittrainingclub.R;
import com.mindbodyonline.contracts.interfaces.TaskCallback;

import app.imaging.ImageOptions;

import app.model.RatingEntity;

import java.util.ArrayList;
import java.util.List;

import formatting.Formatters;

public class ReviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private TaskCallback<RatingEntity> callback;
    /**
     * Whether rows show the staff line; it is read on each bind.
     */
    private boolean showStaff = true;

    private boolean loading = false;

    // a null entry stands for the loading row
    private List<RatingEntity> reviews = new ArrayList<>();

    public void setLoading(boolean loading) {
        // Only a real change of state acts, so repeated calls with the same value do nothing.
        if (loading && !this.loading) {
            this.loading = true;
            reviews.add(null);
            notifyItemInserted(reviews.size() - 1);
        } else if (!loading && this.loading) {
            this.loading = false;
            // The null entry is removed only if it is still last; if items were appended after it,
            // it stays in the list.
            if (reviews.get(reviews.size() - 1) == null) {
                reviews.remove(reviews.size() - 1);
                // After removal the size equals the old last index; with 5 entries and the null at
                // index 4, this notifies index 4.
                notifyItemRemoved(reviews.size());
            }
        }
    }

    public void appendItems(List<RatingEntity> items) {
        // The start is taken before adding; 10 existing entries plus 5 new ones notify positions
        // 10 through 14.
        int startPosition = reviews.size();
        reviews.addAll(items);
        notifyItemRangeInserted(startPosition, items.size());
    }

    public void removeItem(long visitId) {
        int i = indexOfId(visitId);

        if (i >= 0) {
            reviews.remove(i);
            notifyItemRemoved(i);
        }
    }

    /**
     * Linear scan that skips the loading entry and returns the first matching visit id, or -1 when
     * none matches.
     */
    public int indexOfId(long id) {
        for (int i = 0; i < reviews.size(); i++) {
            RatingEntity review = reviews.get(i);
            if (review != null && review.getVisitId() == id) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return reviews.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the loading row and type 1 a review; onCreateViewHolder relies on these
        // values.
        return reviews.get(position) == null ? 0 : 1;
    }

    public void setCallback(TaskCallback<RatingEntity> callback) {
        this.callback = callback;
    }

    /**
     * Replaces all entries, including any loading row, and rebinds the whole list.
     */
    public void setItems(List<RatingEntity> items) {
        reviews.clear();
        reviews.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * No notification is sent, so the change shows only as rows are next bound.
     */
    public void setShowStaff(boolean showStaff) {
        this.showStaff = showStaff;
    }

    /**
     * An item whose visit id is not in the list is ignored.
     */
    public void updateItem(RatingEntity item) {
        int index = indexOfId(item.getVisitId());
        if (index >= 0) {
            reviews.set(index, item);
            notifyItemChanged(index);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Review holders get their entity, and any other holder is the loading row's spinner.
        if (holder instanceof ReviewViewHolder) {
            RatingEntity review = reviews.get(position);
            ((ReviewViewHolder) holder).bind(review, showStaff);
        } else {
            ((ProgressViewHolder) holder).setProgressIndeterminate(true);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than 1 creates the progress row.
        if (viewType == 1) {
            return new ReviewViewHolder(
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.view_review_row, parent, false),
                    callback);
        }
        return new ProgressViewHolder(LayoutInflater
                .from(parent.getContext()).inflate(R.layout.view_progress_item, parent, false));
    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {

        private ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.progressbar);
        }

        public void setProgressIndeterminate(boolean indeterminate) {
            progressBar.setIndeterminate(indeterminate);
        }
    }

    public static class ReviewViewHolder extends RecyclerView.ViewHolder {

        private TextView raterNameView;
        private TextView visitNameView;
        private TextView staffView;
        private TextView dateView;
        private TextView reviewTextView;
        private RatingBar ratingBar;
        private ImageView userImage;
        /**
         * The review last bound, so a click reports the row's current entity rather than the one
         * it was created for.
         */
        private RatingEntity review;

        public ReviewViewHolder(View itemView, final TaskCallback<RatingEntity> callback) {
            super(itemView);
            userImage = itemView.findViewById(R.id.rating_row_user_image);
            ratingBar = itemView.findViewById(R.id.rating_row_rating_bar);
            raterNameView = itemView.findViewById(R.id.rating_row_rater_name);
            visitNameView = itemView.findViewById(R.id.rating_row_visit_name);
            staffView = itemView.findViewById(R.id.rating_row_visit_staff);
            reviewTextView = itemView.findViewById(R.id.rating_row_review_text);
            dateView = itemView.findViewById(R.id.rating_row_visit_date);

            reviewTextView.setVisibility(View.VISIBLE);
            dateView.setVisibility(View.VISIBLE);

            // The callback is captured at creation, so a callback set later applies only to rows
            // created afterwards.
            itemView.setOnClickListener(v -> onReviewClicked(callback, v));
        }

        private void onReviewClicked(TaskCallback<RatingEntity> callback, View v) {
            callback.onTaskComplete(review);
        }

        public void bind(RatingEntity review, boolean showStaff) {
            this.review = review;
            ratingBar.setRating(review.getRating());

            raterNameView.setText(raterNameView.getContext().getString(R.string.rating_by, NameFormatter.formatNormalizedName(review.getConnectUserInfo())));
            visitNameView.setText(review.getVisitName());
            String visitStaffName = StaffMapper.fullName(review.getStaffInfo());
            // The staff line is filled only when a name exists and showStaff is true; otherwise it
            // is cleared so a recycled row keeps no old name.
            if (!TextUtils.isEmpty(visitStaffName) && showStaff) {
                staffView.setText(staffView.getContext().getString(R.string.visit_with, visitStaffName));
            } else {
                staffView.setText(null);
            }

            // The review text is trimmed, and it is cleared when empty so no text carries over
            // from a recycled row.
            if (!TextUtils.isEmpty(review.getText())) {
                reviewTextView.setText(review.getText().trim());
            } else {
                reviewTextView.setText(null);
            }

            // Loads the rater's profile image, with an initials placeholder built from the same
            // formatted name.
            ImageLoader.with(userImage.getContext())
                    .load(review.getConnectUserInfo().getProfileImageUrl())
                    .applyInitialsPlaceholder(userImage.getContext(), NameFormatter.formatNormalizedName(review.getConnectUserInfo()))
                    .apply(ImageOptions.defaultOptions())
                    .into(userImage);
            dateView.setText(Formatters.INSTANCE.getDate().format(review.getCreatedDate()));
        }
    }
}
