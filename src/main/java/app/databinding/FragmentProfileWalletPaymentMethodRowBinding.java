/*
 * Wraps one payment method row whose root is a LinearLayout, finding its icon, text views and
 * trash can image by id under that row's root. All lookups run once in the constructor and are
 * then read through the public fields. Rows in a list each need their own binding, because
 * findViewById here only searches the row it was given.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.weldaza.reformfittrainingclub.R;

public final class FragmentProfileWalletPaymentMethodRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemCardIconImageView;

  @NonNull
  public final TextView itemCardTypeTextView;

  @NonNull
  public final TextView itemCardMemberTextView;

  @NonNull
  public final TextView itemCardMemberTitleTextView;

  @NonNull
  public final TextView itemCardStatusTextView;

  @NonNull
  public final ImageView trashCanImage;

  @NonNull
  public final TextView itemCardValueTextView;

  @NonNull
  public final TextView itemCardIdTextView;

  private FragmentProfileWalletPaymentMethodRowBinding(@NonNull View root) {
    // The cast throws ClassCastException if the row's root is not a LinearLayout.
    this.rootView = (LinearLayout) root;
    this.itemCardIconImageView = root.findViewById(R.id.itemCardIconImageView);
    this.itemCardTypeTextView = root.findViewById(R.id.itemCardTypeTextView);
    this.itemCardMemberTextView = root.findViewById(R.id.itemCardMemberTextView);
    this.itemCardMemberTitleTextView = root.findViewById(R.id.itemCardMemberTitleTextView);
    this.itemCardStatusTextView = root.findViewById(R.id.itemCardStatusTextView);
    // Looked up like the text views; attaching a click listener to it is left to the caller.
    this.trashCanImage = root.findViewById(R.id.trashCanImage);
    this.itemCardValueTextView = root.findViewById(R.id.itemCardValueTextView);
    this.itemCardIdTextView = root.findViewById(R.id.itemCardIdTextView);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileWalletPaymentMethodRowBinding bind(@NonNull View root) {
    // Each call repeats all eight lookups, so bind once per inflated row and keep the result.
    return new FragmentProfileWalletPaymentMethodRowBinding(root);
  }
}
