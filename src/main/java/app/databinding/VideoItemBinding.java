/*
 * Binds one video row on home to a ClassHeaderViewModel2. setViewModel stores it and invalidates,
 * bind copies four of its values into the row's texts, and a tap on the row calls shareClassText.
 * The layout is home_video_item, and the fields' names differ from the ids they are found by, so a
 * rename must keep both in step.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weldaza.fma.feature.home.presentation.viewmodel.ClassHeaderViewModel2;
import com.weldaza.reformfittrainingclub.R;

/** One new video on home (video_item): title, category, instructor, length; a tap opens the video. */
public class VideoItemBinding extends LiveDataBinding {
    @NonNull public final TextView titleText;
    @NonNull public final TextView categoryText;
    @NonNull public final TextView metaText;
    @NonNull public final TextView durationText;
    @Nullable private ClassHeaderViewModel2 viewModel;

    @Nullable
    public ClassHeaderViewModel2 getViewModel() {
        return viewModel;
    }

    private VideoItemBinding(View root) {
        // Four value slots, one per text written in bind, indexes 0 to 3.
        super(null, root, 4);
        titleText = root.findViewById(R.id.videoTitle);
        categoryText = root.findViewById(R.id.videoCategory);
        metaText = root.findViewById(R.id.videoMeta);
        durationText = root.findViewById(R.id.videoDuration);
        root.setOnClickListener(v -> { if (viewModel != null) viewModel.shareClassText(); });
    }

    @NonNull
    public static VideoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.home_video_item, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return new VideoItemBinding(root);
    }

    public void setViewModel(@Nullable ClassHeaderViewModel2 viewModel) {
        this.viewModel = viewModel;
        invalidateAll();
    }

    @Override
    protected void bind() {
        // Without a view model the texts keep their last values.
        if (viewModel == null) return;
        titleText.setText(value(0, viewModel.getTitle()));
        // The category text shows the view model's location value.
        categoryText.setText(value(1, viewModel.getLocation()));
        metaText.setText(value(2, viewModel.getMetaLine()));
        durationText.setText(value(3, viewModel.getDuration()));
    }
}
