/*
 * Fills a message module's title view from getTitle and its message view from getName on an
 * ItemDetailViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;

import com.weldaza.fma.feature.home.presentation.viewmodel.ItemDetailViewModel;
import com.weldaza.reformfittrainingclub.R;

/** Binds home's welcome message: its title and its text. */
public class ViewCustomMessageModuleBindingImpl extends ViewCustomMessageModuleBinding {

    public ViewCustomMessageModuleBindingImpl(@Nullable Object bindingComponent, View root) {
        super(bindingComponent, root, 2, root.findViewById(R.id.messageView), root.findViewById(R.id.titleView));
    }

    @Override
    public void setViewModel(@Nullable ItemDetailViewModel viewModel) {
        mViewModel = viewModel;
        // Requests a full rebind, so both texts refresh for the new model.
        invalidateAll();
    }

    @Override
    protected void bind() {
        ItemDetailViewModel viewModel = mViewModel;
        // With no model set, the views keep whatever text they already showed.
        if (viewModel == null) return;
        titleView.setText(value(0, viewModel.getTitle()));
        messageView.setText(value(1, viewModel.getName()));
    }
}
