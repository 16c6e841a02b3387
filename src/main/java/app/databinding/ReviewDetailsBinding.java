/*
 * Keeps a review details screen in step with a ReviewDetailsViewModel. Each LiveData read from the
 * view model is observed under a small local id, and a change sets a matching bit in mDirtyFlags.
 * requestRebind then leads to executeBindings, which re-reads and updates only the views whose
 * bits are set. An included review header binding receives the view model's reviews and is rebound
 * in the same pass. Four click listeners route taps back through onClick to view model methods,
 * and bits 0x4000 (new view model) and 0x8000 (full invalidation) force every expression to be
 * re-read.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.weldaza.fma.feature.reviews.presentation.ReviewDetailsViewModel;
import com.weldaza.fma.feature.reviews.presentation.ReviewsViewModel;
import com.weldaza.reformfittrainingclub.R;

import adapters.BindingAdapters;
import callback.ClickCallback;

/**
 * The view fields used below, such as button, imageView and summaryText, are handed to
 * DataBindingBase's constructor; clicks come back to this class through
 * ClickCallback.ClickHandler.
 */
public class ReviewDetailsBinding extends DataBindingBase implements ClickCallback.ClickHandler  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS;
    static
    {
        // 16 is the number of binding slots; setIncludes records that slot 1 (contentLayout)
        // contains the review_header layout, whose binding is placed in slot 15.
        INCLUDED_LAYOUTS = new ViewDataBinding.IncludedLayouts(16);
        INCLUDED_LAYOUTS.setIncludes(1, new String[]{"review_header"},
                new int[]{15}, new int[] { R.layout.review_header});
    }
    
    /**
     * Null means no views are looked up by id alone, so every slot is found through its binding
     * tag.
     */
    @Nullable
    private static final android.util.SparseIntArray VIEWS_WITH_IDS = null;
    @NonNull
    private final android.widget.ScrollView scrollView;
    @NonNull
    private final android.widget.LinearLayout contentLayout;
    @NonNull
    private final android.widget.TextView titleText;
    /**
     * Each listener carries a number that selects an onClick case: mCallback1 uses 1, mCallback2
     * uses 3, mCallback3 uses 2 and mCallback4 uses 4.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;

    public ReviewDetailsBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and fills a 16-slot array; the private
        // constructor casts each slot to its view type.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, INCLUDED_LAYOUTS, VIEWS_WITH_IDS));
    }
    private ReviewDetailsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 14 is the count of observable local field ids, 0 through 13, matching the cases in
        // onFieldChange.
        super(bindingComponent, root, 14
            , (com.google.android.material.button.MaterialButton) bindings[11]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ProgressBar) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.LinearLayout) bindings[12]
            , (ReviewHeaderBinding) bindings[15]
            , (android.widget.TextView) bindings[2]
            , (android.widget.RelativeLayout) bindings[5]
            );
        // Clearing each tag removes the marker mapBindings used to find the view, so it does not
        // stay on the view.
        this.button.setTag(null);
        this.scrollView = (android.widget.ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.contentLayout = (android.widget.LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.titleText = (android.widget.TextView) bindings[9];
        this.titleText.setTag(null);
        this.imageView.setTag(null);
        this.imageView2.setTag(null);
        this.voteLayout.setTag(null);
        this.helpfulText.setTag(null);
        this.subtitleText.setTag(null);
        this.messageText.setTag(null);
        this.countText.setTag(null);
        this.ratingText.setTag(null);
        this.emptyLayout.setTag(null);
        // Links the included header binding to this one so it is managed together with this
        // layout.
        setContainedBinding(this.headerBinding);
        this.summaryText.setTag(null);
        this.flagLayout.setTag(null);
        // Stores this binding on the root view so it can be found from the view later.
        setRootTag(root);
        // listeners
        mCallback1 = new ClickCallback(this, 1);
        mCallback2 = new ClickCallback(this, 3);
        mCallback3 = new ClickCallback(this, 2);
        mCallback4 = new ClickCallback(this, 4);
        // Leaves only bit 0x8000 set, so the first executeBindings reads every expression and
        // attaches the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR: bit 0x8000 alone matches every mask in executeBindings
                // except the header bit, so all views refresh; the header binding is invalidated
                // separately since its flags are its own.
                mDirtyFlags = 0x8000L;
        }
        headerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True when any local bit is set; otherwise the header's pending state decides, so
            // callers see work left in either layout.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 11 is the only one accepted; any other id returns false so the caller knows
        // nothing was set. This id space is separate from the local field ids in onFieldChange,
        // where 11 stands for the error LiveData.
        if (11 == variableId) {
            setViewModel((ReviewDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ReviewDetailsViewModel ViewModel) {
        // Bit 0x4000 makes the next executeBindings re-read every LiveData from the new view model
        // and move each observer onto it; notifyPropertyChanged(11) reports the change to
        // listeners of this binding.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarding the owner lets the header's LiveData observers follow the same lifecycle as
        // this layout's.
        headerBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateLiveDataRegistration in executeBindings; each case
        // casts the changed object back and sets its own dirty bit. An unknown id falls through to
        // false, so no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitle((LiveData<String>) object, fieldId);
            case 1 :
                return onChangeViewModelActive((LiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelRating((LiveData<Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelSelected((LiveData<Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelPosition((LiveData<Integer>) object, fieldId);
            case 5 :
                return onChangeViewModelLoading((MutableLiveData<Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelSubtitle((LiveData<String>) object, fieldId);
            case 7 :
                return onChangeHeaderBinding((ReviewHeaderBinding) object, fieldId);
            case 8 :
                return onChangeViewModelMessage((LiveData<String>) object, fieldId);
            case 9 :
                return onChangeViewModelFlag((LiveData<Boolean>) object, fieldId);
            case 10 :
                return onChangeViewModelCount((LiveData<Integer>) object, fieldId);
            case 11 :
                return onChangeViewModelError((LiveData<String>) object, fieldId);
            case 12 :
                return onChangeViewModelVisible((LiveData<Boolean>) object, fieldId);
            case 13 :
                return onChangeViewModelEnabled((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTitle(LiveData<String> ViewModelTitle, int fieldId) {
        // Only a whole-value change (field id 0) sets title's bit 0x1 and returns true so a rebind
        // is requested; the other onChange methods follow this pattern with bits 0x2 through
        // 0x2000.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelActive(LiveData<Boolean> ViewModelActive, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRating(LiveData<Integer> ViewModelRating, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSelected(LiveData<Boolean> ViewModelSelected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPosition(LiveData<Integer> ViewModelPosition, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoading(MutableLiveData<Boolean> ViewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSubtitle(LiveData<String> ViewModelSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 appears in none of the view update masks below, so a header change alone refreshes
     * none of this layout's views; executeBindingsOn at the end still runs the header.
     */
    private boolean onChangeHeaderBinding(ReviewHeaderBinding HeaderBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMessage(LiveData<String> ViewModelMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFlag(LiveData<Boolean> ViewModelFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCount(LiveData<Integer> ViewModelCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelError(LiveData<String> ViewModelError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVisible(LiveData<Boolean> ViewModelVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEnabled(LiveData<Boolean> ViewModelEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock, so a change that arrives while binding sets
        // a fresh bit and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The view model is read once into a local so that a setViewModel call mid-pass cannot mix
        // values from two view models.
        ReviewDetailsViewModel viewModel = mViewModel;
        LiveData<String> viewModelTitle = null;
        String viewModelTitleGetValue = null;
        LiveData<Boolean> viewModelActive = null;
        Boolean viewModelActiveGetValue = null;
        boolean viewModelActiveGetValueJavaLangObjectNull = false;
        LiveData<Boolean> viewModelSelected = null;
        Boolean viewModelSelectedGetValue = null;
        boolean viewModelSelectedGetValueJavaLangObjectNull = false;
        LiveData<Integer> viewModelPosition = null;
        Integer viewModelPositionGetValue = null;
        boolean viewModelPositionInt0 = false;
        MutableLiveData<Boolean> viewModelLoading = null;
        Boolean viewModelLoadingGetValue = null;
        boolean viewModelLoadingGetValueJavaLangObjectNull = false;
        LiveData<String> viewModelSubtitle = null;
        String viewModelSubtitleGetValue = null;
        LiveData<String> viewModelMessage = null;
        String viewModelMessageGetValue = null;
        LiveData<Boolean> viewModelFlag = null;
        Boolean viewModelFlagGetValue = null;
        boolean viewModelFlagGetValueJavaLangObjectNull = false;
        LiveData<Integer> viewModelCount = null;
        int viewModelCountGetValue = 0;
        boolean viewModelCountInt0 = false;
        LiveData<String> viewModelError = null;
        String viewModelErrorGetValue = null;
        ReviewsViewModel viewModelReviews = null;
        LiveData<Boolean> viewModelVisible = null;
        Boolean viewModelVisibleGetValue = null;
        boolean viewModelVisibleGetValueJavaLangObjectNull = false;
        LiveData<Boolean> viewModelEnabled = null;
        Boolean viewModelEnabledGetValue = null;
        boolean viewModelEnabledGetValueJavaLangObjectNull = false;
        LiveData<Integer> viewModelRating = null;
        Integer viewModelRatingGetValue = null;

        // 0xff7f covers bits 0x1 through 0x8000 except 0x80; it is zero only when the header alone
        // changed, and then all view model reads are skipped.
        if ((dirtyFlags & 0xff7fL) != 0) {


            // Each mask pairs one LiveData bit with 0x4000 and 0x8000; 0xc001, for example,
            // re-reads title when title changed, a new view model was set or everything was
            // invalidated.
            if ((dirtyFlags & 0xc001L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                    }
                    // Re-registering under id 0 moves the observer to the current title LiveData,
                    // or drops it when the view model or its title is null.
                    updateLiveDataRegistration(0, viewModelTitle);


                    if (viewModelTitle != null) {
                        // read viewModel.title.getValue()
                        viewModelTitleGetValue = viewModelTitle.getValue();
                    }
            }
            if ((dirtyFlags & 0xc002L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.active
                        viewModelActive = viewModel.getActive();
                    }
                    updateLiveDataRegistration(1, viewModelActive);


                    if (viewModelActive != null) {
                        // read viewModel.active.getValue()
                        viewModelActiveGetValue = viewModelActive.getValue();
                    }


                    // read viewModel.active.getValue() == null
                    viewModelActiveGetValueJavaLangObjectNull = viewModelActiveGetValue == null;
                // The null test is recorded as a branch bit in the local flags only (0x20000 for
                // null, 0x10000 for a value); these high bits never reach mDirtyFlags.
                if((dirtyFlags & 0xc002L) != 0) {
                    if(viewModelActiveGetValueJavaLangObjectNull) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
            }
            if ((dirtyFlags & 0xc008L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.selected
                        viewModelSelected = viewModel.getSelected();
                    }
                    updateLiveDataRegistration(3, viewModelSelected);


                    if (viewModelSelected != null) {
                        // read viewModel.selected.getValue()
                        viewModelSelectedGetValue = viewModelSelected.getValue();
                    }


                    // read viewModel.selected.getValue() == null
                    viewModelSelectedGetValueJavaLangObjectNull = viewModelSelectedGetValue == null;
                if((dirtyFlags & 0xc008L) != 0) {
                    if(viewModelSelectedGetValueJavaLangObjectNull) {
                            dirtyFlags |= 0x20000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000000L;
                    }
                }
            }
            // Mask 0xc014 includes rating's bit 0x4 as well as position's 0x10, because the
            // summary text below depends on both.
            if ((dirtyFlags & 0xc014L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.position
                        viewModelPosition = viewModel.getPosition();
                    }
                    updateLiveDataRegistration(4, viewModelPosition);


                    if (viewModelPosition != null) {
                        // read viewModel.position.getValue()
                        viewModelPositionGetValue = viewModelPosition.getValue();
                    }


                    // read viewModel.position.getValue() > 0
                    viewModelPositionInt0 = ViewDataBinding.safeUnbox(viewModelPositionGetValue) > 0;
                // Bit 0x200000 (position above 0) later gates reading rating and building the
                // plural summary; 0x100000 marks the other case. safeUnbox turns a null position
                // into 0, so null and non-positive positions both take the no-votes path.
                if((dirtyFlags & 0xc014L) != 0) {
                    if(viewModelPositionInt0) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }
            }
            if ((dirtyFlags & 0xc020L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loading
                        viewModelLoading = viewModel.getLoading();
                    }
                    updateLiveDataRegistration(5, viewModelLoading);


                    if (viewModelLoading != null) {
                        // read viewModel.loading.getValue()
                        viewModelLoadingGetValue = viewModelLoading.getValue();
                    }


                    // read viewModel.loading.getValue() == null
                    viewModelLoadingGetValueJavaLangObjectNull = viewModelLoadingGetValue == null;
                // Bit 0x1000000 marks a loading value and 0x2000000 a null one.
                if((dirtyFlags & 0xc020L) != 0) {
                    if(viewModelLoadingGetValueJavaLangObjectNull) {
                            dirtyFlags |= 0x2000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000L;
                    }
                }
            }
            if ((dirtyFlags & 0xc040L) != 0) {

                    // The subtitle value is read here but shown in messageText further down.
                    if (viewModel != null) {
                        // read viewModel.subtitle
                        viewModelSubtitle = viewModel.getSubtitle();
                    }
                    updateLiveDataRegistration(6, viewModelSubtitle);


                    if (viewModelSubtitle != null) {
                        // read viewModel.subtitle.getValue()
                        viewModelSubtitleGetValue = viewModelSubtitle.getValue();
                    }
            }
            if ((dirtyFlags & 0xc100L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.message
                        viewModelMessage = viewModel.getMessage();
                    }
                    updateLiveDataRegistration(8, viewModelMessage);


                    if (viewModelMessage != null) {
                        // read viewModel.message.getValue()
                        viewModelMessageGetValue = viewModelMessage.getValue();
                    }
            }
            if ((dirtyFlags & 0xc200L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.flag
                        viewModelFlag = viewModel.getFlag();
                    }
                    updateLiveDataRegistration(9, viewModelFlag);


                    if (viewModelFlag != null) {
                        // read viewModel.flag.getValue()
                        viewModelFlagGetValue = viewModelFlag.getValue();
                    }


                    // read viewModel.flag.getValue() == null
                    viewModelFlagGetValueJavaLangObjectNull = viewModelFlagGetValue == null;
                if((dirtyFlags & 0xc200L) != 0) {
                    if(viewModelFlagGetValueJavaLangObjectNull) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }
            }
            // A null count LiveData or a null value both unbox to 0.
            if ((dirtyFlags & 0xc400L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.count
                        viewModelCount = viewModel.getCount();
                    }
                    updateLiveDataRegistration(10, viewModelCount);


                    // read ViewDataBinding.safeUnbox(viewModel.count.getValue())
                    viewModelCountGetValue = ViewDataBinding.safeUnbox(viewModelCount != null ? viewModelCount.getValue() : null);


                    // read ViewDataBinding.safeUnbox(viewModel.count.getValue()) != 0
                    viewModelCountInt0 = viewModelCountGetValue != 0;
                // Bit 0x8000000 (count not zero) gates the getString lookup below; 0x4000000 marks
                // zero.
                if((dirtyFlags & 0xc400L) != 0) {
                    if(viewModelCountInt0) {
                            dirtyFlags |= 0x8000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000L;
                    }
                }
            }
            if ((dirtyFlags & 0xc800L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.error
                        viewModelError = viewModel.getError();
                    }
                    updateLiveDataRegistration(11, viewModelError);


                    if (viewModelError != null) {
                        // read viewModel.error.getValue()
                        viewModelErrorGetValue = viewModelError.getValue();
                    }
            }
            // reviews is read without a LiveData registration, so only a new view model or a full
            // invalidation refreshes it before it is passed to the header.
            if ((dirtyFlags & 0xc000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.reviews
                        viewModelReviews = viewModel.getReviews();
                    }
            }
            // Mask 0xd000 is visible's bit 0x1000 plus the two global bits; enabled below uses
            // 0xe000 with bit 0x2000.
            if ((dirtyFlags & 0xd000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.visible
                        viewModelVisible = viewModel.getVisible();
                    }
                    updateLiveDataRegistration(12, viewModelVisible);


                    if (viewModelVisible != null) {
                        // read viewModel.visible.getValue()
                        viewModelVisibleGetValue = viewModelVisible.getValue();
                    }


                    // read viewModel.visible.getValue() == null
                    viewModelVisibleGetValueJavaLangObjectNull = viewModelVisibleGetValue == null;
                if((dirtyFlags & 0xd000L) != 0) {
                    if(viewModelVisibleGetValueJavaLangObjectNull) {
                            dirtyFlags |= 0x80000000L;
                    }
                    else {
                            dirtyFlags |= 0x40000000L;
                    }
                }
            }
            if ((dirtyFlags & 0xe000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.enabled
                        viewModelEnabled = viewModel.getEnabled();
                    }
                    updateLiveDataRegistration(13, viewModelEnabled);


                    if (viewModelEnabled != null) {
                        // read viewModel.enabled.getValue()
                        viewModelEnabledGetValue = viewModelEnabled.getValue();
                    }


                    // read viewModel.enabled.getValue() == null
                    viewModelEnabledGetValueJavaLangObjectNull = viewModelEnabledGetValue == null;
                if((dirtyFlags & 0xe000L) != 0) {
                    if(viewModelEnabledGetValueJavaLangObjectNull) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
            }
        }

        // read viewModel.active.getValue() == null ? false : viewModel.active.getValue()
        boolean viewModelActiveBoolean = (dirtyFlags & 0xc002L) != 0 && !viewModelActiveGetValueJavaLangObjectNull ? viewModelActiveGetValue : false;

        // the count value is a string resource id
        String viewModelCountString = null;
        // A count of 0 skips the lookup and helpfulText gets an empty string; any non-zero count
        // is passed to getString.
        if ((dirtyFlags & 0x8000000L) != 0) {
            viewModelCountString = getRoot().getContext().getString(viewModelCountGetValue);
        }

        boolean viewModelEnabledBoolean = false;
        boolean viewModelEnabledBooleanNot = false;
        // A null enabled value counts as false, so button gets false and titleText true; exactly
        // one of the two is passed true.
        if ((dirtyFlags & 0xe000L) != 0) {
            // read viewModel.enabled.getValue() == null ? false : viewModel.enabled.getValue()
            viewModelEnabledBoolean = viewModelEnabledGetValueJavaLangObjectNull ? false : viewModelEnabledGetValue;
            viewModelEnabledBooleanNot = !viewModelEnabledBoolean;
        }

        String summaryTextValue = null;
        // Rating is read and observed under id 2 only when position is above 0, so
        // viewModelPositionGetValue is not null here. With position 3 and rating 2, quantity 3
        // selects the plural form and the format arguments are 2 then 3.
        if ((dirtyFlags & 0x200000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.rating
                    viewModelRating = viewModel.getRating();
                }
                updateLiveDataRegistration(2, viewModelRating);


                // read viewModel.rating.getValue()
                viewModelRatingGetValue = viewModelRating != null ? viewModelRating.getValue() : null;
                summaryTextValue = this.summaryText.getResources().getQuantityString(R.plurals.people_found_review_helpful_message,
                        viewModelPositionGetValue.intValue(), viewModelRatingGetValue, viewModelPositionGetValue);
        }

        // read viewModel.flag.getValue() == null ? false : viewModel.flag.getValue()
        boolean viewModelFlagBoolean = (dirtyFlags & 0xc200L) != 0 && !viewModelFlagGetValueJavaLangObjectNull ? viewModelFlagGetValue : false;
        // read viewModel.loading.getValue() == null ? false : viewModel.loading.getValue()
        boolean viewModelLoadingBoolean = (dirtyFlags & 0xc020L) != 0 && !viewModelLoadingGetValueJavaLangObjectNull ? viewModelLoadingGetValue : false;
        // read viewModel.selected.getValue() == null ? false : viewModel.selected.getValue()
        boolean viewModelSelectedBoolean = (dirtyFlags & 0xc008L) != 0 && !viewModelSelectedGetValueJavaLangObjectNull ? viewModelSelectedGetValue : false;
        // read viewModel.visible.getValue() == null ? false : viewModel.visible.getValue()
        boolean viewModelVisibleBoolean = (dirtyFlags & 0xd000L) != 0 && !viewModelVisibleGetValueJavaLangObjectNull ? viewModelVisibleGetValue : false;

        // When position or rating is dirty and position is not above 0, the no-votes string takes
        // the place of the plural text. In the else branch the null is never shown, because
        // summaryText is updated under the same mask.
        if ((dirtyFlags & 0xc014L) != 0) {
            if (!viewModelPositionInt0) {
                summaryTextValue = this.summaryText.getResources().getString(R.string.people_found_review_helpful_no_votes);
            }
        }
        else {
            summaryTextValue = null;
        }

        String helpfulTextValue = null;
        if ((dirtyFlags & 0xc400L) != 0) {
            // A zero count gives an empty string, clearing the helpful text rather than leaving
            // old text in place.
            helpfulTextValue = viewModelCountInt0 ? viewModelCountString : "";
        }

        // Listeners are attached only on full invalidation, since the callback objects are fixed
        // after construction.
        if ((dirtyFlags & 0x8000L) != 0) {

                this.button.setOnClickListener(mCallback4);
                this.imageView.setOnClickListener(mCallback3);
                this.imageView2.setOnClickListener(mCallback1);
                this.titleText.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0xe000L) != 0) {

                // titleText always gets the opposite of button, so enabled swaps which of the two
                // is shown.
                BindingAdapters.setVisible(this.button, viewModelEnabledBoolean);
                BindingAdapters.setVisible(this.titleText, viewModelEnabledBooleanNot);
        }
        if ((dirtyFlags & 0xc008L) != 0) {

                // selected drives imageView and active drives imageView2, each read as false when
                // null.
                BindingAdapters.setActive(this.imageView, viewModelSelectedBoolean);
        }
        if ((dirtyFlags & 0xc002L) != 0) {

                BindingAdapters.setActive(this.imageView2, viewModelActiveBoolean);
        }
        if ((dirtyFlags & 0xc020L) != 0) {

                BindingAdapters.setVisible(this.voteLayout, viewModelLoadingBoolean);
        }
        if ((dirtyFlags & 0xc400L) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.helpfulText, helpfulTextValue);
        }
        if ((dirtyFlags & 0xc800L) != 0) {

                // subtitleText shows the error value; in the lines that follow, messageText shows
                // subtitle, countText shows title and ratingText shows message.
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, viewModelErrorGetValue);
        }
        if ((dirtyFlags & 0xc040L) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageText, viewModelSubtitleGetValue);
        }
        if ((dirtyFlags & 0xc001L) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countText, viewModelTitleGetValue);
        }
        if ((dirtyFlags & 0xc100L) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ratingText, viewModelMessageGetValue);
        }
        if ((dirtyFlags & 0xd000L) != 0) {

                BindingAdapters.setVisible(this.emptyLayout, viewModelVisibleBoolean);
        }
        if ((dirtyFlags & 0xc000L) != 0) {

                // The header gets reviews, or null when no view model is set.
                headerBinding.setViewModel(viewModelReviews);
        }
        if ((dirtyFlags & 0xc014L) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.summaryText, summaryTextValue);
        }
        if ((dirtyFlags & 0xc200L) != 0) {

                BindingAdapters.setVisible(this.flagLayout, viewModelFlagBoolean);
        }
        // Runs the header's pending bindings now so that both layouts are updated in the same
        // pass.
        executeBindingsOn(headerBinding);
    }
    // callback impls
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // sourceId is the number each ClickCallback was built with; cases 1 to 4 match mCallback1,
        // mCallback3, mCallback2 and mCallback4 in that order.
        switch(sourceId)
        {
            case 1: {
                // localize variables for thread safety
                ReviewDetailsViewModel viewModel = mViewModel;
                // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // Despite its name this flag is true when a view model is present; with none set, the
        // click does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);


        if (viewModelJavaLangObjectNull) {

                    viewModel.onSecondImageClick();
        }
                break;
            }
            case 2: {
                // localize variables for thread safety
                ReviewDetailsViewModel viewModel = mViewModel;
                // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        viewModelJavaLangObjectNull = (viewModel) != (null);


        if (viewModelJavaLangObjectNull) {

                    viewModel.onFirstImageClick();
        }
                break;
            }
            case 3: {
                // localize variables for thread safety
                ReviewDetailsViewModel viewModel = mViewModel;
                // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        viewModelJavaLangObjectNull = (viewModel) != (null);


        if (viewModelJavaLangObjectNull) {

                    viewModel.onTitleClick();
        }
                break;
            }
            case 4: {
                // localize variables for thread safety
                ReviewDetailsViewModel viewModel = mViewModel;
                // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        viewModelJavaLangObjectNull = (viewModel) != (null);


        if (viewModelJavaLangObjectNull) {

                    viewModel.onButtonClick();
        }
                break;
            }
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
