package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

/**
 * A layout bound by hand to its view models' live data (there is no binding compiler here): {@link #bind()} reads
 * each value with {@link #value(int, LiveData)}, which watches it while the lifecycle owner is started, and sets the
 * views; a new view model ({@link #invalidateAll()}) or any change binds the layout again.
 */
public abstract class LiveDataBinding extends ViewDataBinding {
    private boolean dirty = true;

    protected LiveDataBinding(@Nullable Object bindingComponent, View root, int liveDataCount) {
        super(bindingComponent, root, liveDataCount);
        setRootTag(root);
    }

    /** The current value of [data], watched as the [id]-th live data of this layout. */
    @Nullable
    protected <T> T value(int id, @Nullable LiveData<T> data) {
        updateLiveDataRegistration(id, data);
        return data == null ? null : data.getValue();
    }

    protected static boolean isTrue(@Nullable Boolean value) {
        return Boolean.TRUE.equals(value);
    }

    /** Sets the views from the view models. */
    protected abstract void bind();

    @Override
    protected final void executeBindings() {
        dirty = false;
        bind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        dirty = true;
        return true;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }

    @Override
    public void invalidateAll() {
        dirty = true;
        requestRebind();
    }
}
