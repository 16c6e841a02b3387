/*
 * Binds home's newest-videos section by hand. It finds the heading and the list. Once a
 * VisitsViewModel is set, it submits the model's items to the ListAdapter already attached to the
 * RecyclerView. The items are read through value with id 0, the single live data slot the
 * constructor reserves. Each change to the list therefore rebinds and resubmits it.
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

import com.weldaza.fma.feature.home.presentation.viewmodel.VisitsViewModel;
import com.weldaza.reformfittrainingclub.R;

/** Home's newest videos (new_videos_module). */
public class NewVideosModuleBinding extends LiveDataBinding {
    @NonNull public final TextView headingView;
    @NonNull public final RecyclerView recyclerView;
    @Nullable private VisitsViewModel viewModel;

    @Nullable
    public VisitsViewModel getViewModel() {
        return viewModel;
    }

    private NewVideosModuleBinding(View root) {
        super(null, root, 1);
        headingView = root.findViewById(R.id.headingView);
        recyclerView = root.findViewById(R.id.recyclerView);
    }

    @NonNull
    public static NewVideosModuleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.new_videos_module, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return new NewVideosModuleBinding(root);
    }

    public void setViewModel(@Nullable VisitsViewModel viewModel) {
        this.viewModel = viewModel;
        invalidateAll();
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void bind() {
        // A ListAdapter must be attached before the first bind, or the cast fails. A null items
        // value submits null, which ListAdapter treats as an empty list.
        if (viewModel != null) ((ListAdapter) recyclerView.getAdapter()).submitList(value(0, viewModel.getItems()));
    }
}
