/*
 * Builds the NavDirections the video tab navigates by. Each one pairs a global action id with its
 * destination's arguments, already packed into a Bundle.
 */
package com.weldaza.fma.feature.video

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import com.weldaza.fma.feature.authentication.AuthenticationArgs
import com.weldaza.reformfittrainingclub.R

/** The video tab's actions (the global actions of its graph, `video_nav`). */
class VideoNavDirections private constructor() {
    /**
     * The constructor is private, so these directions come only from the factory methods below.
     */
    private data class Action(override val actionId: Int, override val arguments: Bundle) : NavDirections

    companion object {
        fun goToAuth(launchMode: AuthenticationActivity.StartMode): NavDirections =
            Action(R.id.goToAuth, AuthenticationArgs(launchMode).toBundle())

        fun goToCategory(categoryId: String): NavDirections = Action(R.id.goToCategory, VideoCategoryFragmentArgs(categoryId).toBundle())

        /**
         * Only the video id is passed; showClose and isActivity keep their defaults, false.
         */
        fun goToVideo(videoId: String): NavDirections = Action(R.id.goToVideo, VideoNavGraph(videoId).toBundle())

        /**
         * The feed graph action carries no arguments.
         */
        fun goToFeedGraph(): NavDirections = ActionOnlyNavDirections(R.id.goToFeedGraph)
    }
}
