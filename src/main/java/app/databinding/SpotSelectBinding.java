/*
 * Declares the spot row's icon and name views and the view model field that a concrete subclass
 * binds. The static bind always returns a SpotSelectBindingImpl, so callers only see this abstract
 * type. The subclass implements setViewModel and decides how the views follow the model.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.weldaza.fma.feature.book.presentation.viewmodel.SpotReservationViewModel;

/** The class's spot row on class details (spot_select); {@link SpotSelectBindingImpl} binds it to its {@link SpotReservationViewModel}. */
public abstract class SpotSelectBinding extends ViewDataBinding {
    @NonNull public final ImageView spotIcon;
    @NonNull public final TextView spotName;

    /**
     * Protected so the subclass can read the model when it binds the views.
     */
    @Nullable
    protected SpotReservationViewModel mViewModel;

    protected SpotSelectBinding(Object bindingComponent, View root, int localFieldCount, ImageView spotIcon, TextView spotName) {
        super(bindingComponent, root, localFieldCount);
        this.spotIcon = spotIcon;
        this.spotName = spotName;
    }

    public abstract void setViewModel(@Nullable SpotReservationViewModel viewModel);

    @NonNull
    public static SpotSelectBinding bind(@NonNull View view) {
        // Uses no binding component; the subclass finds its own views under the given view.
        return new SpotSelectBindingImpl(null, view);
    }
}
