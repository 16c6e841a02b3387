/*
 * Holds the three views of a list row: a title text, a subtitle text and their ConstraintLayout
 * root. It declares no bindable variables and no factory methods, so instances come only through a
 * subclass constructor.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ListItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final android.widget.TextView subtitleText;

    protected ListItemBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView titleText, androidx.constraintlayout.widget.ConstraintLayout rootLayout, android.widget.TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.rootLayout = rootLayout;
        this.subtitleText = subtitleText;
    }

}
