/*
 * Gives typed access to a message layout made of a header, an icon and a sub-header inside a root
 * ConstraintLayout. bind throws a NullPointerException naming the first required view it cannot
 * find.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldaza.reformfittrainingclub.R;

public final class MessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView messageHeader;

  @NonNull
  public final ImageView messageIcon;

  /**
   * Refers to the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout messageContainer;

  @NonNull
  public final TextView messageSubHeader;

  private MessageBinding(@NonNull ConstraintLayout rootView, @NonNull TextView messageHeader,
      @NonNull ImageView messageIcon, @NonNull ConstraintLayout messageContainer,
      @NonNull TextView messageSubHeader) {
    this.rootView = rootView;
    this.messageHeader = messageHeader;
    this.messageIcon = messageIcon;
    this.messageContainer = messageContainer;
    this.messageSubHeader = messageSubHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.messageHeader;
      TextView messageHeader = ViewBindings.findChildViewById(rootView, id);
      if (messageHeader == null) {
        break missingId;
      }

      id = R.id.messageIcon;
      ImageView messageIcon = ViewBindings.findChildViewById(rootView, id);
      if (messageIcon == null) {
        break missingId;
      }

      // The container is the root itself, so it is cast rather than looked up and needs no
      // missing-id check.
      ConstraintLayout messageContainer = (ConstraintLayout) rootView;

      id = R.id.messageSubHeader;
      TextView messageSubHeader = ViewBindings.findChildViewById(rootView, id);
      if (messageSubHeader == null) {
        break missingId;
      }

      return new MessageBinding((ConstraintLayout) rootView, messageHeader, messageIcon,
          messageContainer, messageSubHeader);
    }
    // Reached only when a lookup broke out of the block; id names the first required view that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
