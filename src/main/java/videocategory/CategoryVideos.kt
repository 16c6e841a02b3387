package videocategory

import androidx.paging.PagedList
import video.ClassDetail
import video.VideoCategory

/** A video category and its videos, as a paged list. */
data class CategoryVideos(val category: VideoCategory, val videos: PagedList<ClassDetail>)
