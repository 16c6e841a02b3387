/*
 * Builds the staff_detail view together with a separately inflated empty-screen binding, which it
 * places inside the staffEmpty container. setViewModel stores the model, hands the model's state
 * holder to the empty screen and calls invalidateAll. bind reads the subtitle, the body text and
 * the loading flag through value, using indices 0 to 2. setLifecycleOwner passes its owner on, so
 * both bindings share one owner.
 */
package databinding;

import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import app.databinding.EmptyScreenLayoutBinding;
import app.databinding.LiveDataBinding;
import com.google.android.material.appbar.MaterialToolbar;
import com.weldaza.fma.feature.staff.StaffDetailViewModel;
import com.weldaza.fma.imaging.ImageBindings;
import com.weldaza.reformfittrainingclub.R;

/** An instructor's profile (staff_detail) bound by hand to StaffDetailViewModel: photo (its subtitle), bio, loading, empty state. */
public class StaffDetailBinding extends LiveDataBinding {
    /**
     * A nested wrapper, so the toolbar itself is reached as toolbar.toolbar.
     */
    @NonNull public final Toolbar toolbar;
    @NonNull public final ImageView staffImage;
    @NonNull public final TextView staffBio;
    @NonNull public final ProgressBar staffLoading;
    @NonNull public final EmptyScreenLayoutBinding emptyScreen;
    @Nullable private StaffDetailViewModel viewModel;

    public static final class Toolbar {
        @NonNull public final MaterialToolbar toolbar;

        Toolbar(@NonNull View root) {
            this.toolbar = root.findViewById(R.id.toolbar);
        }
    }

    private StaffDetailBinding(View root, EmptyScreenLayoutBinding emptyScreen) {
        super(null, root, 3);
        toolbar = new Toolbar(root);
        staffImage = root.findViewById(R.id.staffImage);
        staffBio = root.findViewById(R.id.staffBio);
        staffLoading = root.findViewById(R.id.staffLoading);
        // After storing the empty screen, the constructor casts staffEmpty to ViewGroup, so that
        // view must be one; the empty screen's root becomes its child.
        this.emptyScreen = emptyScreen;
        ((ViewGroup) root.findViewById(R.id.staffEmpty)).addView(emptyScreen.getRoot());
    }

    @NonNull
    public static StaffDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return new StaffDetailBinding(inflater.inflate(R.layout.staff_detail, null, false), EmptyScreenLayoutBinding.inflateWithComponent(inflater, null));
    }

    @Nullable
    public StaffDetailViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(@Nullable StaffDetailViewModel viewModel) {
        this.viewModel = viewModel;
        // A null model passes null to the empty screen as well, so the empty screen never keeps an
        // earlier model's state holder.
        emptyScreen.setEmptyState(viewModel == null ? null : viewModel.getStateHolder());
        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        emptyScreen.setLifecycleOwner(owner);
    }

    @Override
    protected void bind() {
        // Without a model, the views keep their last content.
        if (viewModel == null) return;
        ImageBindings.bindImage(staffImage, value(0, viewModel.getSubtitle()), null, "circleCrop", null, 96);
        Spanned bio = value(1, viewModel.getBodyText());
        staffBio.setText(bio);
        // Uses GONE rather than INVISIBLE, so the hidden spinner takes no space; any loading value
        // that is not true hides it.
        staffLoading.setVisibility(isTrue(value(2, viewModel.getLoading())) ? View.VISIBLE : View.GONE);
    }
}
