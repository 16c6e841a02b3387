/*
 * Abstract data-binding holder for a layout with a title text view and a message text view, tied
 * to an item-detail view model. inflate delegates to inflateWithComponent, which inflates the
 * layout and wraps the result in the concrete ViewCustomMessageModuleBindingImpl. Subclasses
 * supply setViewModel.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.weldaza.fma.feature.home.presentation.viewmodel.ItemDetailViewModel;
import com.weldaza.reformfittrainingclub.R;

public abstract class ViewCustomMessageModuleBinding extends LiveDataBinding {
  @NonNull
  public final TextView messageView;

  @NonNull
  public final TextView titleView;

  /**
   * Marked bindable; getViewModel returns it as is, and it is null until a subclass assigns it.
   */
  @Bindable
  protected ItemDetailViewModel mViewModel;

  protected ViewCustomMessageModuleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView messageView, TextView titleView) {
    // _localFieldCount is the number of observed slots the base class reserves.
    super(_bindingComponent, _root, _localFieldCount);
    this.messageView = messageView;
    this.titleView = titleView;
  }

  @Nullable
  public ItemDetailViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable ItemDetailViewModel viewModel);

  @NonNull
  public static ViewCustomMessageModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes a null component along with the caller's arguments unchanged.
    return inflateWithComponent(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ViewCustomMessageModuleBinding inflateWithComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Constructs the concrete subclass directly over whatever inflate returns for this layout.
    return new ViewCustomMessageModuleBindingImpl(component, inflater.inflate(R.layout.view_custom_message_module, root, attachToRoot));
  }
}
