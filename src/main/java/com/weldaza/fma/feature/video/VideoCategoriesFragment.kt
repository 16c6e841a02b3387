/*
 * Drives the video browse screen: one RecyclerView shows a row of new videos, a paged list of
 * categories and a load-state footer, with a shimmer placeholder, a logged-out panel and an
 * empty/error panel swapped in around it. The view model's new-videos state picks which panel is
 * visible, while the categories paged list and the error state feed their adapters directly.
 * View-bound state (the binding and the shimmer animator) is created in onViewCreated and dropped
 * in onDestroyView; helpers reach the views through binding?. so they do nothing once the view is
 * gone. Each cross-fade animator is kept on the root view's tag so the next state change can
 * cancel it.
 */
package com.weldaza.fma.feature.video

import analytics.AnalyticsScreen
import analytics.trackScreen
import analytics2.UserSession
import android.animation.AnimatorSet
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ConcatAdapter
import animation.TransitionHelper
import animation.TransitionType
import com.weldaza.fma.core.data.remote.exception.NoNetworkException
import com.weldaza.fma.core.functional.Result2 as Result
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import com.weldaza.fma.feature.common.navigation.setupWithNavControllerTopDestinations
import com.weldaza.fma.feature.common.view.crossFadeTo
import com.weldaza.fma.feature.common.view.setOnSafeClickListener as onClick
import com.weldaza.fma.feature.common.view.setupEmpty
import com.weldaza.fma.feature.common.view.showEmptyState as setupError
import com.weldaza.fma.feature.common.view.setupWithAction
import com.weldaza.fma.feature.common.widget.recyclerview.LoadingStateAdapter
import com.weldaza.fma.feature.location.QuickPickerDialogFragment
import com.weldaza.fma.feature.video.domain.interactor.error.VideoPaywallError
import com.weldaza.reformfittrainingclub.R
import app.databinding.FragmentVideoBinding
import models.SubscriberClientState as LocationSelection
import logging.Logger
import video.ClassDetail
import video.VideoCategory
import org.koin.androidx.viewmodel.ext.android.viewModel
import video.VideosState
import kotlin.collections.listOf

/**
 * Implements the toolbar menu listener so the filter and location items reach onMenuItemClick.
 */
class VideoCategoriesFragment : Fragment(R.layout.fragment_video), Toolbar.OnMenuItemClickListener {
    private val viewModel: VideoCategoriesViewModel by viewModel()
    /**
     * Non-null only between onViewCreated and onDestroyView, so every helper that reads it does
     * nothing outside that window.
     */
    private var binding: FragmentVideoBinding? = null
    /**
     * Created with the fragment, not the view, so the adapters and their lists outlive a destroyed
     * view; a category tap opens that category and a video tap opens the video.
     */
    private val categoriesAdapter = VideoCategoriesAdapter(
        { category -> navigateToCategory(category) },
        { video -> navigateToVideo(video) }
    )

    private val newVideosAdapter = NewVideosCategoryAdapter() { video ->
        navigateToVideo(video)
    }
    private val loadingAdapter = LoadingStateAdapter()
    /**
     * Looping shimmer animation built by setupTransitions and only started or cancelled by
     * setShimmerVisible; it stays null if setupTransitions finds no binding.
     */
    private var transitionAnimator: AnimatorSet? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        trackScreen(
            AnalyticsScreen.VideoList,
            UserSession.userType
        )
        val localBinding = FragmentVideoBinding.bind(view)
        binding = localBinding

        localBinding.toolbarLayout.toolbar.let {
            it.setupWithNavControllerTopDestinations(findNavController())
            it.inflateMenu(R.menu.menu_video)
            it.setOnMenuItemClickListener(this)
        }

        localBinding.loggedOutState.apply {
            header.setText(R.string.sign_in_to_browse_header)
            signIn.onClick {
                findNavController().navigate(
                    VideoNavDirections.goToAuth(
                        AuthenticationActivity.StartMode.LOGIN
                    )
                )
            }
            createAccount.onClick {
                findNavController().navigate(
                    VideoNavDirections.goToAuth(
                        AuthenticationActivity.StartMode.CREATE_ACCOUNT
                    )
                )
            }
        }
        // Must run after binding is assigned above, because setupTransitions reads binding?;
        // called earlier, transitionAnimator would stay null and the shimmer would never animate.
        setupTransitions()
        // Adapter order sets row order: the new-videos row first, then the category rows, then the
        // loading footer last.
        localBinding.fragmentVideoActual.categoryList.let { recyclerView ->
            recyclerView.adapter = ConcatAdapter(
                newVideosAdapter,
                categoriesAdapter,
                loadingAdapter
            )
        }
        // The pull-to-refresh spinner is hidden at once because the shimmer takes over as the
        // progress indicator while categories reload.
        localBinding.fragmentVideoActual.swipeContainer.setOnRefreshListener {
            localBinding.fragmentVideoActual.swipeContainer.isRefreshing = false
            setShimmerVisible(true)
            viewModel.reloadCategories()
        }
        // Paging load errors go to the footer adapter, separate from the full-screen error panel
        // driven by the new-videos state.
        viewModel.errorState.observe(viewLifecycleOwner) { loadingState ->
            loadingAdapter.setLoadState(loadingState)
        }
        // Each new state first stops the refresh spinner and cancels any cross-fade still running
        // from setShimmerVisible, so two fades never animate the same views at once.
        viewModel.getNewVideos().observe(viewLifecycleOwner) { state ->
            localBinding.fragmentVideoActual.swipeContainer.isRefreshing = false
            (localBinding.root.tag as? AnimatorSet)?.cancel()
            when (state) {
                VideosState.LoggedOut -> {
                    setShimmerVisible(false)
                    setLoggedIn(false)
                }

                VideosState.Loading -> {
                    setLoggedIn(true)
                    setShimmerVisible(true)
                }

                VideosState.Empty -> {
                    setLoggedIn(true)
                    setShimmerVisible(false)
                    // Empty new videos only show the empty panel when the categories are empty
                    // too; a null currentList, meaning no categories submitted yet, counts as
                    // empty.
                    val isEmpty = categoriesAdapter.currentList?.isEmpty() ?: true
                    setCategoriesEmpty(isEmpty)
                }

                is VideosState.Loaded -> {
                    setLoggedIn(true)
                    setShimmerVisible(false)
                    // The new-videos row is wrapped as a single list item, and an empty list
                    // submits no row at all rather than an empty row.
                    setCategoriesEmpty(false)
                    // The new videos are shown as a single row
                    newVideosAdapter.submitList(
                        if (state.videos.isEmpty()) listOf() else listOf(state.videos)
                    )
                    // Invalidating the paged list's data source makes the paging library build a
                    // fresh list, so categories reload together with the new videos.
                    categoriesAdapter.currentList?.dataSource?.invalidate()
                }

                is VideosState.ErrorResult -> {
                    setLoggedIn(true)
                    setShimmerVisible(false)
                    showError(state.error)
                }

                is VideosState.Failure -> {
                    setLoggedIn(true)
                    // Failure is logged here and again inside showError, so it appears twice in
                    // the log.
                    Logger.error(state.error, "Failed to load videos")
                    setShimmerVisible(false)
                    showError(state.error)
                }
            }
        }

        // Null emissions are skipped so the adapter keeps its last list instead of being cleared.
        viewModel.categoriesPagedList.observe(viewLifecycleOwner) { results ->
            if (results == null) return@observe
            categoriesAdapter.submitList(results)
        }

        // findItem returns null if the inflated menu lacks the item, and the ?.let then does
        // nothing.
        viewModel.locationPickerVisible.observe(viewLifecycleOwner) { isVisible ->
            localBinding.toolbarLayout.toolbar
                .menu
                .findItem(R.id.locationSelector)
                ?.let { item ->
                    item.isVisible = isVisible
                }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops references to view-bound objects so the fragment holds no views while it has no
        // view.
        transitionAnimator = null
        binding = null
    }

    /**
     * Returns true for items handled here; false lets other listeners handle the click.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The filter item only logs and reports the click as handled.
            R.id.filter -> {
                Logger.debug("Filter button pressed")
                true
            }

            R.id.locationSelector -> {
                showLocationPicker()
                true
            }

            else -> false
        }
    }

    private fun navigateToCategory(category: VideoCategory) {
        findNavController().navigate(VideoNavDirections.goToCategory(category.id))
    }

    private fun navigateToVideo(video: ClassDetail) {
        findNavController().navigate(
            VideoNavDirections.goToVideo(video.id)
        )
    }

    /**
     * Picks the panel by error type: a paywall error shows the payment panel, a network error
     * shows the network-unavailable text, and any other error shows the generic text; each path
     * hides the list.
     */
    private fun showError(error: Throwable) {
        Logger.error(error, "An error Occurred")
        when (error) {
            is VideoPaywallError -> showPaymentRequired()
            is NoNetworkException -> showEmptyState(
                getString(R.string.generic_error_message_network_unavailable_header),
                getString(R.string.generic_error_message_network_unavailable_sub_header)
            )

            else -> showEmptyState(
                getString(R.string.generic_error_message_header),
                getString(R.string.generic_error_message_sub_header)
            )
        }
    }

    /**
     * The panel's action retries by reloading categories, and the new states it emits swap the
     * list back in.
     */
    private fun showEmptyState(header: String, subHeader: String) {
        binding?.fragmentVideoActual?.apply {
            categoryList.visibility = GONE
            emptyLayout.visibility = VISIBLE
            emptyViewLayout.setupError(
                header,
                subHeader
            ) { viewModel.reloadCategories() }
        }
    }

    /**
     * Unlike showEmptyState, no callback is passed here, so this panel offers no retry.
     */
    private fun showPaymentRequired() {
        binding?.fragmentVideoActual?.apply {
            categoryList.visibility = GONE
            emptyLayout.visibility = VISIBLE
            emptyViewLayout.setupWithAction(
                getString(R.string.video_no_payment_header),
                "",
                R.drawable.ic_no_payment,
                getString(R.string.video_no_payment_button)
            )
        }
    }

    /**
     * Builds one AnimatorSet over four shimmer rows (three views in the first, four in each of the
     * others) and only stores it; it starts when setShimmerVisible(true) runs.
     */
    private fun setupTransitions() {
        binding?.fragmentVideoShimmer?.apply {
            val animator = AnimatorSet()
            TransitionHelper.animateViews(
                animator, TransitionType.SHIMMER,
                listOf(
                    shimmer1A, shimmer1B, shimmer1C
                ), listOf(
                    shimmer2A, shimmer2B, shimmer2C, shimmer2D
                ), listOf(
                    shimmer3A, shimmer3B, shimmer3C, shimmer3D
                ), listOf(
                    shimmer4A, shimmer4B, shimmer4C, shimmer4D
                )
            )
            transitionAnimator = animator
        }
    }

    /**
     * setupEmpty runs even when empty is false, so the panel content is filled in but hidden.
     */
    private fun setCategoriesEmpty(empty: Boolean) {
        binding?.fragmentVideoActual?.apply {
            categoryList.visibility = if (empty) GONE else VISIBLE
            emptyLayout.visibility = if (empty) VISIBLE else GONE
            emptyViewLayout.setupEmpty(
                getString(R.string.video_empty_header),
                getString(R.string.video_empty_sub_header),
                R.drawable.ic_play,
            )
        }
    }

    private fun showLocationPicker() {
        // The analytics screen identifier is what newInstance receives as its initial value.
        val initialLocation = AnalyticsScreen.VideoList
        // The picker is shown as a child dialog tagged with its class's canonical name.
        QuickPickerDialogFragment
            .newInstance(initialLocation)
            .apply {
                setListener(object : QuickPickerDialogFragment.Listener {
                    // A successful result only logs a warning when the selection is Unavailable
                    // with reauth requested; any other success is ignored here.
                    override fun onResult(result: Result<LocationSelection>) {
                        when (result) {
                            is Result.Success -> {
                                val selection = result.value
                                if (selection is LocationSelection.Unavailable && selection.reauthRequested) {
                                    Logger.warning(
                                        "onQuickPickerResult: ReauthRequested."
                                    )
                                }
                            }

                            is Result.Failure -> {
                                // A picker failure goes through the same error panel as a failed
                                // video load.
                                showError(result.error)
                            }
                        }
                    }

                    // Dismissing the picker leaves this screen for the feed graph instead of
                    // returning to the video list.
                    override fun onDismissRequested() {
                        this@VideoCategoriesFragment.findNavController().navigate(
                            VideoNavDirections.goToFeedGraph()
                        )
                    }
                })
            }
            .show(
                childFragmentManager,
                QuickPickerDialogFragment::class.java.canonicalName
            )
    }

    /**
     * Shows exactly one of the logged-out panel and the logged-in content.
     */
    private fun setLoggedIn(isLoggedIn: Boolean) {
        binding?.apply {
            loggedOutState.loggedOutState.visibility = if (isLoggedIn) GONE else VISIBLE
            loggedInState.visibility = if (isLoggedIn) VISIBLE else GONE
        }
    }

    /**
     * With show true, the content cross-fades to the shimmer and the shimmer loop starts; with
     * false, the fade runs the other way and the loop is cancelled. Each fade animator is stored
     * on root.tag before it starts so the state observer can cancel it on the next state.
     */
    private fun setShimmerVisible(show: Boolean) {
        binding?.apply {
            if (show) {
                val content = fragmentVideoActual.swipeContainer
                val shimmer = fragmentVideoShimmer.shimmerScrollingContent
                content.crossFadeTo(shimmer)
                    .also { animator ->
                        root.tag = animator
                        animator.start()
                    }
                transitionAnimator?.start()
            } else {
                val content = fragmentVideoActual.swipeContainer
                val shimmer = fragmentVideoShimmer.shimmerScrollingContent
                shimmer.crossFadeTo(content)
                    .also { animator ->
                        root.tag = animator
                        animator.start()
                    }
                transitionAnimator?.cancel()
            }
        }
    }
}
