/*
 * Holds the views of one class_item row and the view model they show. The constructor only stores
 * the views it is handed. It does not look them up, so a subclass must pass them in. setViewModel
 * is abstract, so storing and showing a view model is left to the subclass. inflate builds the
 * layout without attaching it and adds it to the parent only on request. It then wraps the root in
 * UpcomingClassSpotBinding with no binding component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;

import com.weldaza.fma.feature.home.presentation.viewmodel.ClassDetailViewModel2;
import com.weldaza.reformfittrainingclub.R;

/** One of home's upcoming classes (class_item); {@link UpcomingClassSpotBinding} binds it to its {@link ClassDetailViewModel2}. */
public abstract class ClassItemBinding extends ViewDataBinding {
    @NonNull public final ImageView iconView;
    @NonNull public final TextView labelView;
    @NonNull public final TextView capacityView;
    @NonNull public final ImageView fullIcon;
    @NonNull public final TextView fullBadge;
    @NonNull public final ImageView waitlistIcon;
    @NonNull public final TextView checkedInIcon;
    @NonNull public final Barrier spotReservationBarrier;
    @NonNull public final TextView titleView;
    @NonNull public final TextView subtitleView;

    /**
     * Java starts this field as null, so getViewModel returns null until a subclass stores a view
     * model here.
     */
    @Nullable
    protected ClassDetailViewModel2 mViewModel;

    protected ClassItemBinding(Object bindingComponent, View root, int localFieldCount, ImageView iconView,
            TextView labelView, TextView capacityView, ImageView fullIcon, TextView fullBadge, ImageView waitlistIcon,
            TextView checkedInIcon, Barrier spotReservationBarrier, TextView titleView, TextView subtitleView) {
        // localFieldCount tells the ViewDataBinding base how many observable fields this binding
        // may register.
        super(bindingComponent, root, localFieldCount);
        this.iconView = iconView;
        this.labelView = labelView;
        this.capacityView = capacityView;
        this.fullIcon = fullIcon;
        this.fullBadge = fullBadge;
        this.waitlistIcon = waitlistIcon;
        this.checkedInIcon = checkedInIcon;
        this.spotReservationBarrier = spotReservationBarrier;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    @Nullable
    public ClassDetailViewModel2 getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable ClassDetailViewModel2 viewModel);

    @NonNull
    public static ClassItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the row's own root rather than the parent, which is
        // what the subclass is built from.
        View root = inflater.inflate(R.layout.class_item, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        // The caller receives a ClassItemBinding whose setViewModel is the subclass's.
        return new UpcomingClassSpotBinding(null, root);
    }
}
