/*
 * Holds the views of the next-visit card and the view model they show. The static inflate builds
 * the layout and returns a NextVisitBinding over its root, and that subclass's setViewModel is
 * where a view model is stored and applied. The view fields are fixed at construction, so callers
 * read views straight off the binding, while getViewModel only reports whatever was last stored.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.weldaza.fma.feature.home.presentation.viewmodel.NextVisitViewModel;
import com.weldaza.reformfittrainingclub.R;

/** Home's next-visit card (next_visit_module); {@link NextVisitBinding} binds it to its {@link NextVisitViewModel}. */
public abstract class NextVisitModuleBinding extends ViewDataBinding {
    @NonNull public final Barrier actionsBarrier;
    @NonNull public final ImageView indicatorImage;
    @NonNull public final TextView timeText;
    @NonNull public final TextView numberText;
    @NonNull public final MaterialButton primaryButton;
    @NonNull public final CircularProgressIndicator primaryProgress;
    @NonNull public final Button cancelButton;
    @NonNull public final CircularProgressIndicator cancelProgress;
    @NonNull public final ImageView svgIcon;
    @NonNull public final TextView locationText;
    @NonNull public final ImageView staffImage;
    @NonNull public final TextView headingView;
    @NonNull public final TextView staffNameText;
    @NonNull public final TextView numberLabel;

    /**
     * Stays null until the subclass's setViewModel stores one; getViewModel returns it as is.
     */
    @Nullable
    protected NextVisitViewModel mViewModel;

    /**
     * Receives each view already found in the root, in the order the subclass passes them. Several
     * parameters share a type (timeText, numberText and the other TextViews), so two swapped at
     * the call would land in each other's field without a compile error.
     */
    protected NextVisitModuleBinding(Object bindingComponent, View root, int localFieldCount, Barrier actionsBarrier,
            ImageView indicatorImage, TextView timeText, TextView numberText, MaterialButton primaryButton,
            CircularProgressIndicator primaryProgress, Button cancelButton, CircularProgressIndicator cancelProgress,
            ImageView svgIcon, TextView locationText, ImageView staffImage, TextView headingView, TextView staffNameText,
            TextView numberLabel) {
        super(bindingComponent, root, localFieldCount);
        this.actionsBarrier = actionsBarrier;
        this.indicatorImage = indicatorImage;
        this.timeText = timeText;
        this.numberText = numberText;
        this.primaryButton = primaryButton;
        this.primaryProgress = primaryProgress;
        this.cancelButton = cancelButton;
        this.cancelProgress = cancelProgress;
        this.svgIcon = svgIcon;
        this.locationText = locationText;
        this.staffImage = staffImage;
        this.headingView = headingView;
        this.staffNameText = staffNameText;
        this.numberLabel = numberLabel;
    }

    @Nullable
    public NextVisitViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable NextVisitViewModel viewModel);

    @NonNull
    public static NextVisitModuleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with the parent but without attaching, so the root gets layout params of the
        // parent's type. Attaching happens just below, and only when attachToParent is true and a
        // parent exists; true with a null parent returns a detached root.
        View root = inflater.inflate(R.layout.next_visit_module, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        // The null is the binding component handed on to the subclass.
        return new NextVisitBinding(null, root);
    }
}
