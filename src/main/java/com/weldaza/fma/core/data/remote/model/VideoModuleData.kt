/*
 * One video in the home screen's new videos module; its duration is in seconds.
 */
package com.weldaza.fma.core.data.remote.model

data class VideoModuleData(
    val videoId: String? = null,
    val imageUrl: String? = null,
    val difficulty: String? = null,
    val title: String? = null,
    val instructorName: String? = null,
    val categoryName: String? = null,
    val durationInSeconds: Long? = null,
)
