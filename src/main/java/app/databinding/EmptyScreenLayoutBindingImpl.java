/*
 * Shows an empty-state panel from the EmptyViewData held in the state's live value. bind reads
 * that value, hides the whole container when there is none, and otherwise fills the title, message
 * and icon and sets the refresh button's visibility. setEmptyState swaps the source and asks for a
 * rebind. The button forwards clicks to requestRefresh on whichever state is current.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;

import com.weldaza.reformfittrainingclub.R;

import app.emptyview.EmptyViewData;
import emptystate.EmptyViewModelState;

/** empty_screen_layout bound by hand to its EmptyViewModelState's live state: the header, message, icon and refresh button. */
public class EmptyScreenLayoutBindingImpl extends EmptyScreenLayoutBinding {

    EmptyScreenLayoutBindingImpl(@Nullable Object bindingComponent, View root) {
        // The count 1 matches the single watched value, read as slot 0 in bind.
        super(bindingComponent, root, 1, root.findViewById(R.id.button), root.findViewById(R.id.titleText),
                root.findViewById(R.id.imageView), root.findViewById(R.id.container), root.findViewById(R.id.messageText),
                root.findViewById(R.id.actionText));
        // mEmptyState is read at click time, so a click before setEmptyState, or after the state
        // is set to null, does nothing.
        button.setOnClickListener(v -> { if (mEmptyState != null) mEmptyState.requestRefresh(); });
    }

    @Override
    public void setEmptyState(@Nullable EmptyViewModelState emptyState) {
        mEmptyState = emptyState;
        // Without this the views would keep showing the previous state until some watched value
        // changed.
        invalidateAll();
    }

    @Override
    protected void bind() {
        EmptyViewData data = mEmptyState == null ? null : value(0, mEmptyState.getState());
        container.setVisibility(data == null ? View.GONE : View.VISIBLE);
        // With no data only the container's visibility changes; the inner views keep whatever they
        // last showed.
        if (data == null) return;
        titleText.setText(data.getHeader());
        messageText.setText(data.getSubHeader());
        imageView.setImageResource(data.getIcon());
        button.setVisibility(data.getShowRefreshButton() ? View.VISIBLE : View.GONE);
    }
}
