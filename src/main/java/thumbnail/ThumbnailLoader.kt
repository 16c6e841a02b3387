package thumbnail

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.weldaza.fma.feature.video.presentation.VideoPlayerView
import com.weldaza.reformfittrainingclub.R
import video.model.VideoDetailItem

/** Loads the video's thumbnail into [view]; the placeholder shows while it loads and when the video has none. */
fun VideoDetailItem.loadThumbnailInto(view: ImageView) = loadThumbnail(imageUrl, view)

fun VideoPlayerView.loadThumbnailInto(view: ImageView) = loadThumbnail(imageUrl, view)

private fun loadThumbnail(url: String?, view: ImageView) {
    Glide.with(view).load(url)
        .placeholder(R.drawable.video_thumbnail_placeholder)
        .error(R.drawable.video_thumbnail_placeholder)
        .centerCrop()
        .into(view)
}
