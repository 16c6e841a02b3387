/*
 * Holds typed references to the views of the empty-screen layout (a button, an image view, a
 * container and three text views) plus one bindable empty-state variable. The static inflate
 * methods inflate that layout and hand its root to EmptyScreenLayoutBindingImpl, which supplies
 * setEmptyState; getEmptyState only returns what was last stored in mEmptyState.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.weldaza.reformfittrainingclub.R;

public abstract class EmptyScreenLayoutBinding extends LiveDataBinding {
    /**
     * Read back by getEmptyState; it is null until a subclass stores a state through
     * setEmptyState.
     */
    @Bindable
    protected emptystate.EmptyViewModelState mEmptyState;

    @NonNull
    public final Button button;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final TextView actionText;

    /**
     * Receives views the subclass has already located; the component, root and field count go
     * straight to the parent binding class.
     */
    protected EmptyScreenLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button button, TextView titleText, ImageView imageView, LinearLayout container, TextView messageText,
            TextView actionText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.titleText = titleText;
        this.imageView = imageView;
        this.container = container;
        this.messageText = messageText;
        this.actionText = actionText;
    }

    @Nullable
    public emptystate.EmptyViewModelState getEmptyState() {
        return mEmptyState;
    }

    /**
     * Abstract here, so storing the state and scheduling the view refresh both happen in the
     * implementing class.
     */
    public abstract void setEmptyState(@Nullable emptystate.EmptyViewModelState emptyState);

    @NonNull
    public static EmptyScreenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses whatever component DataBindingUtil holds as default, so the one-argument inflate
        // behaves like inflateWithComponent.
        return inflateWithComponent(inflater,
                DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static EmptyScreenLayoutBinding inflateWithComponent(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // The layout is inflated with no parent and attachToRoot false, so the caller must add the
        // returned root view to its own hierarchy.
        return new EmptyScreenLayoutBindingImpl(bindingComponent, inflater.inflate(R.layout.empty_screen_layout, null, false));
    }
}
