/*
 * Binds one promo row. setViewModel stores a PromoItemViewModel and invalidates, and bind then
 * writes its title and image URL into the row. A tap on the whole row asks the view model to
 * select its current group.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weldaza.fma.feature.home.presentation.viewmodel.PromoItemViewModel;
import com.weldaza.fma.imaging.ImageBindings;
import com.weldaza.reformfittrainingclub.R;

/** One promo group in "What's hot" (promo_item): its first promo's image and the group's name; a tap opens the group. */
public class PromoItemBinding extends LiveDataBinding {
    @NonNull public final ImageView promoImage;
    @NonNull public final TextView promoTitle;
    @Nullable private PromoItemViewModel viewModel;

    @Nullable
    public PromoItemViewModel getViewModel() {
        return viewModel;
    }

    private PromoItemBinding(View root) {
        // Two value slots, matching indexes 0 (title) and 1 (URL) read in bind.
        super(null, root, 2);
        promoImage = root.findViewById(R.id.promoImage);
        promoTitle = root.findViewById(R.id.promoTitle);
        root.setOnClickListener(v -> { if (viewModel != null) viewModel.selectCurrentGroup(); });
    }

    @NonNull
    public static PromoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.promo_item, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return new PromoItemBinding(root);
    }

    public void setViewModel(@Nullable PromoItemViewModel viewModel) {
        this.viewModel = viewModel;
        invalidateAll();
    }

    @Override
    protected void bind() {
        // With no view model the views keep whatever they last showed.
        if (viewModel == null) return;
        promoTitle.setText(value(0, viewModel.getTitle()));
        // Only the URL comes from the view model; the null arguments, "centerCrop" and 160 are the
        // same for every promo row.
        ImageBindings.bindImage(promoImage, value(1, viewModel.getUrl()), null, "centerCrop", null, 160);
    }
}
