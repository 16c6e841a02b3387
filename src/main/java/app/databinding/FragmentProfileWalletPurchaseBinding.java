/*
 * Wraps one purchase row whose root is a LinearLayout, looking up its type, member and id text
 * views by id under that root. The views are found once in the constructor and exposed as final
 * fields.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.weldaza.reformfittrainingclub.R;

public final class FragmentProfileWalletPurchaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemCardTypeTextView;

  @NonNull
  public final TextView itemCardMemberTextView;

  @NonNull
  public final TextView itemCardIdTextView;

  private FragmentProfileWalletPurchaseBinding(@NonNull View root) {
    // The cast throws ClassCastException if the row's root is not a LinearLayout.
    this.rootView = (LinearLayout) root;
    this.itemCardTypeTextView = root.findViewById(R.id.itemCardTypeTextView);
    this.itemCardMemberTextView = root.findViewById(R.id.itemCardMemberTextView);
    this.itemCardIdTextView = root.findViewById(R.id.itemCardIdTextView);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileWalletPurchaseBinding bind(@NonNull View root) {
    return new FragmentProfileWalletPurchaseBinding(root);
  }
}
