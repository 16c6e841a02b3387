/*
 * Abstract binding for a layout that holds one MaterialToolbar, exposed as the toolbar field; a
 * subclass supplies the view through the constructor.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;

public abstract class ToolbarBinding extends ViewDataBinding {
    @NonNull
    public final MaterialToolbar toolbar;

    protected ToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialToolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
    }

}
