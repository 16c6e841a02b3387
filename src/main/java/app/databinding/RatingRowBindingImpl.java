/*
 * Binds one review row by reading six LiveData properties of a ReviewsViewModel and pushing them
 * into an author-name text, an avatar image, a rating bar, a date text and a title text. Setting
 * the view model, or an emission from one of the LiveData, only sets bits in mDirtyFlags and
 * requests a rebind. executeBindings later snapshots those bits and reruns just the blocks whose
 * masks match. Each block re-registers an observer on the LiveData it read, so swapping the view
 * model moves observation to the new instance's LiveData. The constructor ends with invalidateAll
 * so that the first pass fills every view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.weldaza.fma.feature.reviews.presentation.ReviewsViewModel;
import com.weldaza.fma.imaging.ImageBindings;
import com.weldaza.reformfittrainingclub.R;

public class RatingRowBindingImpl extends RatingRowBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that carry an id but no binding expression are found through this map; 6 and 7 are
     * their slots in the bindings array, after slots 0 to 5 used for the tagged views.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.rating_row_review_text, 6);
        sViewsWithIds.put(R.id.rating_row_visit_date, 7);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    // constructor
    public RatingRowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for 8 slots, covering indexes 0 to 7 across tagged and id-only views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private RatingRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of LiveData fields this binding may observe, matching local field
        // ids 0 to 5 in onFieldChange and updateLiveDataRegistration.
        super(bindingComponent, root, 6
            , (android.widget.TextView) bindings[3]
            , (android.widget.RatingBar) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
        );
        // Clears the layout tags that mapBindings used to find these views; the id-only views in
        // slots 6 and 7 are left alone.
        this.authorName.setTag(null);
        this.ratingBar.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.authorAvatar.setTag(null);
        this.reviewDate.setTag(null);
        this.reviewTitle.setTag(null);
        // Tags the root with this binding so the runtime can later find the binding from the view.
        setRootTag(root);

        // Replaces the all-ones initial value of mDirtyFlags with the full-refresh bit and
        // schedules the first pass.
        invalidateAll();

    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x80 is the full-refresh bit, and every mask in executeBindings contains 128
                // (196, 195, 200, 208 and 224), so the next pass rewrites every view. Assigning
                // instead of ORing drops earlier bits, which this one already covers.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Only this binding's own flags are checked, since it has no included bindings to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 11 is the variable id handled here. Any other id returns false so the caller knows the
        // variable does not belong to this layout. Passing id 11 with a value of another class
        // throws ClassCastException.
        if (11 == variableId) {
            setReviewViewModel((ReviewsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setReviewViewModel(@Nullable ReviewsViewModel reviewViewModel) {
        // Storing the field alone changes nothing on screen. Bit 0x40 is in every mask (each
        // contains 64), so the next pass rereads all six LiveData properties from the new view
        // model and moves the observers onto them.
        this.reviewViewModel = reviewViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        // Notifies listeners of this binding's own observable property; requestRebind then
        // schedules the pass.
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by the local field id given at registration, where ids 0 to 5 match the
        // updateLiveDataRegistration calls in executeBindings. An unknown id returns false, so no
        // rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeReviewViewModelAuthorId((LiveData<String>) object, fieldId);
            case 1 :
                return onChangeReviewViewModelAuthorAvatar((LiveData<String>) object, fieldId);
            case 2 :
                return onChangeReviewViewModelAuthorName((LiveData<String>) object, fieldId);
            case 3 :
                return onChangeReviewViewModelReviewText((LiveData<String>) object, fieldId);
            case 4 :
                return onChangeReviewViewModelDate((LiveData<String>) object, fieldId);
            case 5 :
                return onChangeReviewViewModelStars((LiveData<Integer>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeReviewViewModelAuthorId(LiveData<String> reviewViewModelAuthorId, int fieldId) {
        // A LiveData change arrives with fieldId 0. Only that case sets the bit and returns true,
        // which tells the base class to schedule a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeReviewViewModelAuthorAvatar(LiveData<String> reviewViewModelAuthorAvatar, int fieldId) {
        // Bit 0x2 is read by mask 195 together with the author id, since the avatar image uses
        // both.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeReviewViewModelAuthorName(LiveData<String> reviewViewModelAuthorName, int fieldId) {
        // Bit 0x4 is read only by mask 196, the author-name text.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeReviewViewModelReviewText(LiveData<String> reviewViewModelReviewText, int fieldId) {
        // Bit 0x8 is read only by mask 200, the title text.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeReviewViewModelDate(LiveData<String> reviewViewModelReviewDate, int fieldId) {
        // Bit 0x10 is read only by mask 208, the date text.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeReviewViewModelStars(LiveData<Integer> reviewViewModelVisitCount, int fieldId) {
        // Bit 0x20 is read only by mask 224, so a stars change touches just the rating bar.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies and clears under the lock. A change that lands while binding runs then sets
            // fresh bits and schedules another pass, instead of being wiped by a reset at the end.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        com.weldaza.fma.feature.reviews.presentation.ReviewsViewModel castReviewViewModel = reviewViewModel;
        java.lang.String reviewViewModelAuthorNameGetValue = null;
        java.lang.String reviewViewModelReviewDateGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Integer> reviewViewModelVisitCount = null;
        java.lang.String reviewViewModelAuthorIdGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> reviewViewModelReviewDate = null;
        java.lang.String reviewViewModelReviewTextGetValue = null;
        java.lang.Integer reviewViewModelVisitCountGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> reviewViewModelAuthorName = null;
        androidx.lifecycle.LiveData<java.lang.String> reviewViewModelAuthorAvatar = null;
        java.lang.String reviewViewModelAuthorAvatarGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> reviewViewModelAuthorId = null;
        androidx.lifecycle.LiveData<java.lang.String> reviewViewModelReviewText = null;
        int reviewViewModelVisitCountGetValueSafeUnbox = 0;
        java.lang.String reviewViewModelReviewTextConcatReviewViewModelReviewText = null;
        boolean reviewViewModelReviewTextJavaLangObjectNull = false;
        java.lang.String javaLangStringAuthorName = null;
        android.content.res.Resources reviewTitleResources = null;
        java.lang.String javaLangStringReviewTitle = null;

        // 196 is 0x80|0x40|0x4, meaning full refresh, a new view model or an authorName emission.
        // For example, if only the date emitted, dirtyFlags is 0x10, this test fails and the
        // author text keeps its value.
        if ((dirtyFlags & 196l) != 0) {



                if (castReviewViewModel != null) {
                    // read reviewViewModel.getAuthorName()
                    reviewViewModelAuthorName = castReviewViewModel.getAuthorName();
                }
                // Runs even when the LiveData is null, so a cleared view model also stops
                // observation under id 2.
                updateLiveDataRegistration(2, reviewViewModelAuthorName);


                if (reviewViewModelAuthorName != null) {
                    // read reviewViewModel.getAuthorName().getValue()
                    reviewViewModelAuthorNameGetValue = reviewViewModelAuthorName.getValue();
                }


                // read authorName.getResources().getString(R.string.rating_by, reviewViewModel.getAuthorName().getValue())
                javaLangStringAuthorName = authorName.getResources().getString(R.string.rating_by, reviewViewModelAuthorNameGetValue);
        }
        // 195 is 0x80|0x40|0x2|0x1. The avatar depends on both authorId and authorAvatar, so a
        // change to either rereads both values.
        if ((dirtyFlags & 195l) != 0) {

                if (castReviewViewModel != null) {
                    // read reviewViewModel.getAuthorId()
                    reviewViewModelAuthorId = castReviewViewModel.getAuthorId();
                }
                updateLiveDataRegistration(0, reviewViewModelAuthorId);
                if (castReviewViewModel != null) {
                    // read reviewViewModel.getAuthorAvatar()
                    reviewViewModelAuthorAvatar = castReviewViewModel.getAuthorAvatar();
                }
                updateLiveDataRegistration(1, reviewViewModelAuthorAvatar);


                if (reviewViewModelAuthorId != null) {
                    // read reviewViewModel.getAuthorId().getValue()
                    reviewViewModelAuthorIdGetValue = reviewViewModelAuthorId.getValue();
                }
                if (reviewViewModelAuthorAvatar != null) {
                    // read reviewViewModel.getAuthorAvatar().getValue()
                    reviewViewModelAuthorAvatarGetValue = reviewViewModelAuthorAvatar.getValue();
                }
        }
        // 200 is 0x80|0x40|0x8, which is the reviewText bit plus the two refresh bits.
        if ((dirtyFlags & 200l) != 0) {



                if (castReviewViewModel != null) {
                    // read reviewViewModel.getReviewText()
                    reviewViewModelReviewText = castReviewViewModel.getReviewText();
                }
                updateLiveDataRegistration(3, reviewViewModelReviewText);


                if (reviewViewModelReviewText != null) {
                    // read reviewViewModel.getReviewText().getValue()
                    reviewViewModelReviewTextGetValue = reviewViewModelReviewText.getValue();
                }


                // read reviewViewModel.getReviewText().getValue() != null
                reviewViewModelReviewTextJavaLangObjectNull = (reviewViewModelReviewTextGetValue) != (null);
            if((dirtyFlags & 200l) != 0) {
                if(reviewViewModelReviewTextJavaLangObjectNull) {
                        dirtyFlags |= 512l;
                }
                else {
                        dirtyFlags |= 256l;
                }
            }
                // The format call is skipped for a null value, so visit_with is never formatted
                // with a null argument.
                if (reviewViewModelReviewTextJavaLangObjectNull) {
                    // read reviewTitle.getResources().getString(R.string.visit_with, reviewViewModel.getReviewText().getValue())
                    reviewTitleResources = reviewTitle.getResources();
                    reviewViewModelReviewTextConcatReviewViewModelReviewText = reviewTitleResources.getString(R.string.visit_with, reviewViewModelReviewTextGetValue);
                }
                // the title stays empty when there is no review text
                javaLangStringReviewTitle = reviewViewModelReviewTextJavaLangObjectNull ? reviewViewModelReviewTextConcatReviewViewModelReviewText : "";
        }
        // 208 is 0x80|0x40|0x10. The date value is shown exactly as the LiveData holds it, with no
        // formatting.
        if ((dirtyFlags & 208l) != 0) {

                if (castReviewViewModel != null) {
                    // read reviewViewModel.getDate()
                    reviewViewModelReviewDate = castReviewViewModel.getDate();
                }
                updateLiveDataRegistration(4, reviewViewModelReviewDate);


                if (reviewViewModelReviewDate != null) {
                    // read reviewViewModel.getDate().getValue()
                    reviewViewModelReviewDateGetValue = reviewViewModelReviewDate.getValue();
                }
        }
        // 224 is 0x80|0x40|0x20. safeUnbox below turns a null Integer into 0, so a missing view
        // model or unset stars gives an empty rating bar instead of an exception.
        if ((dirtyFlags & 224l) != 0) {



                if (castReviewViewModel != null) {
                    // read reviewViewModel.getStars()
                    reviewViewModelVisitCount = castReviewViewModel.getStars();
                }
                updateLiveDataRegistration(5, reviewViewModelVisitCount);


                if (reviewViewModelVisitCount != null) {
                    // read reviewViewModel.getStars().getValue()
                    reviewViewModelVisitCountGetValue = reviewViewModelVisitCount.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(reviewViewModel.getStars().getValue())
                reviewViewModelVisitCountGetValueSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(reviewViewModelVisitCountGetValue);
        }

        // The writing phase repeats the masks of the reading phase, so each view is written only
        // in a pass where its inputs were read.
        if ((dirtyFlags & 224l) != 0) {

            // setRating takes a float, so the count is widened; for example, 4 stars becomes 4.0f.
            this.ratingBar.setRating(reviewViewModelVisitCountGetValueSafeUnbox);
        }
        if ((dirtyFlags & 195l) != 0) {

            // With a null view model, both the id and the avatar arguments are null.
            ImageBindings.bindImage(this.authorAvatar, reviewViewModelAuthorIdGetValue, reviewViewModelAuthorAvatarGetValue, "profileInitials", null, null);
        }
        if ((dirtyFlags & 196l) != 0) {

            // TextViewBindingAdapter.setText returns early when the text has not changed, so full
            // refreshes do not reset identical text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.authorName, javaLangStringAuthorName);
        }
        if ((dirtyFlags & 208l) != 0) {

            // A null date empties the text view.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.reviewDate, reviewViewModelReviewDateGetValue);
        }
        if ((dirtyFlags & 200l) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.reviewTitle, javaLangStringReviewTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): reviewViewModel.authorId
        flag 1 (0x2L): reviewViewModel.authorAvatar
        flag 2 (0x4L): reviewViewModel.authorName
        flag 3 (0x8L): reviewViewModel.reviewText
        flag 4 (0x10L): reviewViewModel.date
        flag 5 (0x20L): reviewViewModel.stars
        flag 6 (0x40L): reviewViewModel
        flag 7 (0x80L): null
        flag 8 (0x100L): reviewViewModel.reviewText != null false
        flag 9 (0x200L): reviewViewModel.reviewText != null true
    flag mapping end*/
}
