/*
 * Holds typed references to the four child views of a video category item, looked up once by id.
 * inflate creates the layout and passes its root to bind. bind finds each child in a fixed order
 * and builds the holder, or throws with the resource name of the first view it could not find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldaza.reformfittrainingclub.R;

public final class VideoCategoryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView name;

  @NonNull
  public final Barrier titleViewAllBarrier;

  @NonNull
  public final RecyclerView videoList;

  @NonNull
  public final TextView viewAll;

  private VideoCategoryItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView name,
      @NonNull Barrier titleViewAllBarrier, @NonNull RecyclerView videoList,
      @NonNull TextView viewAll) {
    this.rootView = rootView;
    this.name = name;
    this.titleViewAllBarrier = titleViewAllBarrier;
    this.videoList = videoList;
    this.viewAll = viewAll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false but still passes parent, then adds the view by hand. If
    // attachToParent is true while parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.video_category_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoCategoryItemBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it holds the view that was missing. The
    // checks stop at the first failure.
    missingId: {
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, R.id.name);
      if (name == null) {
        break missingId;
      }

      id = R.id.titleViewAllBarrier;
      Barrier titleViewAllBarrier = ViewBindings.findChildViewById(rootView, R.id.titleViewAllBarrier);
      if (titleViewAllBarrier == null) {
        break missingId;
      }

      id = R.id.videoList;
      RecyclerView videoList = ViewBindings.findChildViewById(rootView, R.id.videoList);
      if (videoList == null) {
        break missingId;
      }

      id = R.id.viewAll;
      TextView viewAll = ViewBindings.findChildViewById(rootView, R.id.viewAll);
      if (viewAll == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so any other root type throws ClassCastException.
      return new VideoCategoryItemBinding((ConstraintLayout) rootView, name, titleViewAllBarrier,
          videoList, viewAll);
    }
    // getResourceName turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
