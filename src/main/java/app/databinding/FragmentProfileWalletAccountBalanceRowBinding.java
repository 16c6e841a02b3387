/*
 * Wraps one account balance row whose root is a LinearLayout, looking up its status and amount
 * text views by id under that root. The fields are fixed at construction, so a recycled row keeps
 * the same binding and only the text changes.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.weldaza.reformfittrainingclub.R;

public final class FragmentProfileWalletAccountBalanceRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemCardStatusTextView;

  @NonNull
  public final TextView itemCardAmountTextView;

  private FragmentProfileWalletAccountBalanceRowBinding(@NonNull View root) {
    // The cast throws ClassCastException if the row's root is not a LinearLayout.
    this.rootView = (LinearLayout) root;
    this.itemCardStatusTextView = root.findViewById(R.id.itemCardStatusTextView);
    this.itemCardAmountTextView = root.findViewById(R.id.itemCardAmountTextView);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileWalletAccountBalanceRowBinding bind(@NonNull View root) {
    return new FragmentProfileWalletAccountBalanceRowBinding(root);
  }
}
