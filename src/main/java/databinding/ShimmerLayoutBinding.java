/*
 * Holds the nine line views and six block views of an inflated shimmer, each looked up once by id
 * from the root given to bind. SiteId builds one from its included shimmer and shows or hides its
 * root according to Home's loading flag.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.weldaza.reformfittrainingclub.R;

/** The loading shimmer (shimmer_layout): its lines and blocks. */
public final class ShimmerLayoutBinding implements ViewBinding {
    @NonNull private final View rootView;
    /**
     * The lines and blocks are typed as plain View, so any view class in the layout fits, and none
     * of them changes after construction.
     */
    @NonNull public final View shimmerLine1, shimmerLine2, shimmerLine3, shimmerLine4, shimmerLine5, shimmerLine6, shimmerLine7, shimmerLine8, shimmerLine9;
    @NonNull public final View shimmerBlock1, shimmerBlock2, shimmerBlock3, shimmerBlock4, shimmerBlock5, shimmerBlock6;

    private ShimmerLayoutBinding(@NonNull View root) {
        rootView = root;
        shimmerLine1 = root.findViewById(R.id.shimmerLine1);
        shimmerLine2 = root.findViewById(R.id.shimmerLine2);
        shimmerLine3 = root.findViewById(R.id.shimmerLine3);
        shimmerLine4 = root.findViewById(R.id.shimmerLine4);
        shimmerLine5 = root.findViewById(R.id.shimmerLine5);
        shimmerLine6 = root.findViewById(R.id.shimmerLine6);
        shimmerLine7 = root.findViewById(R.id.shimmerLine7);
        shimmerLine8 = root.findViewById(R.id.shimmerLine8);
        shimmerLine9 = root.findViewById(R.id.shimmerLine9);
        shimmerBlock1 = root.findViewById(R.id.shimmerBlock1);
        shimmerBlock2 = root.findViewById(R.id.shimmerBlock2);
        shimmerBlock3 = root.findViewById(R.id.shimmerBlock3);
        shimmerBlock4 = root.findViewById(R.id.shimmerBlock4);
        shimmerBlock5 = root.findViewById(R.id.shimmerBlock5);
        shimmerBlock6 = root.findViewById(R.id.shimmerBlock6);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Accepts any View as root, while the other bindings here cast their root to LinearLayout.
     */
    @NonNull
    public static ShimmerLayoutBinding bind(@NonNull View root) {
        return new ShimmerLayoutBinding(root);
    }
}
