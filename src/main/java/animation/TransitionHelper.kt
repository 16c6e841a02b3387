package animation

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View

/** The looping transitions of the placeholders that stand for content while it loads. */
enum class TransitionType { SHIMMER }

object TransitionHelper {
    /** Adds to [animator] a [type] transition of each group of [views]: the groups pulse one after another, until it is cancelled. */
    fun animateViews(animator: AnimatorSet, type: TransitionType, vararg views: List<View>) {
        animator.playTogether(views.flatMapIndexed { index, group ->
            group.map { view ->
                ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0.4f).apply {
                    duration = 600
                    startDelay = index * 150L
                    repeatMode = ValueAnimator.REVERSE
                    repeatCount = ValueAnimator.INFINITE
                }
            }
        })
    }
}
