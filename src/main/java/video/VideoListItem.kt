package video

/** A row of the video tab: a category and its videos. */
data class VideoListItem(val header: Header, val classes: List<ClassDetail>) {
    data class Header(val category: VideoCategory)
}
