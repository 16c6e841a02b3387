/*
 * Binds home's What's hot list. setViewModel stores a PromoListViewModel and invalidates, and bind
 * submits its promo view models to the recycler view's adapter, one row per entry. The heading
 * view is exposed but not bound here, and no click handling is set at this level.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.weldaza.fma.feature.home.presentation.viewmodel.PromoListViewModel;
import com.weldaza.reformfittrainingclub.R;

/** Home's "What's hot" (whats_hot_module): a row per promo group. */
public class WhatsHotModuleBinding extends LiveDataBinding {
    @NonNull public final TextView headingView;
    @NonNull public final RecyclerView recyclerView;
    @Nullable private PromoListViewModel viewModel;

    @Nullable
    public PromoListViewModel getViewModel() {
        return viewModel;
    }

    private WhatsHotModuleBinding(View root) {
        // One value slot, index 0, for the promo list read in bind.
        super(null, root, 1);
        headingView = root.findViewById(R.id.headingView);
        recyclerView = root.findViewById(R.id.recyclerView);
    }

    @NonNull
    public static WhatsHotModuleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.whats_hot_module, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return new WhatsHotModuleBinding(root);
    }

    public void setViewModel(@Nullable PromoListViewModel viewModel) {
        this.viewModel = viewModel;
        invalidateAll();
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void bind() {
        // The recycler view needs a ListAdapter set before this runs; with a null view model
        // nothing is submitted and the list keeps its previous contents.
        if (viewModel != null) ((ListAdapter) recyclerView.getAdapter()).submitList(value(0, viewModel.getPromoViewModels()));
    }
}
