/*
 * Shows the home screen as a RecyclerView of mixed sections, where each list item is a ViewModel
 * subclass. getItemViewType maps the item's runtime class to an integer code. onCreateViewHolder
 * uses that code to inflate the matching data-binding layout, and onBindViewHolder uses it again
 * to cast the holder's binding and assign the item as its viewModel. Every inflated binding gets
 * the adapter's LifecycleOwner so its layout can observe LiveData. Three sections host their own
 * nested list adapter and divider. HomeDiffCallback decides which sections changed between
 * submitted lists.
 */
package home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ListAdapter
import app.databinding.LastVisitModuleBinding
import app.databinding.NewVideosModuleBinding
import app.databinding.NextVisitModuleBinding
import app.databinding.NoUpcomingVisitModuleBinding
import app.databinding.UpcomingClassesModuleBinding
import app.databinding.ViewCustomMessageModuleBinding
import app.databinding.WhatsHotModuleBinding
import com.weldaza.fma.feature.common.widget.recyclerview.BindingViewHolder
import com.weldaza.fma.feature.home.presentation.viewmodel.ItemDetailViewModel
import com.weldaza.fma.feature.home.presentation.viewmodel.LastVisitViewModel
import com.weldaza.fma.feature.home.presentation.viewmodel.NextVisitViewModel
import com.weldaza.fma.feature.home.presentation.viewmodel.PromoListViewModel
import com.weldaza.fma.feature.home.presentation.viewmodel.SignalViewModel
import com.weldaza.fma.feature.home.presentation.viewmodel.UpcomingClassesViewModel
import com.weldaza.fma.feature.home.presentation.viewmodel.VisitsViewModel
import com.weldaza.reformfittrainingclub.R

/**
 * The lifecycleOwner is passed into every binding this adapter inflates, including the nested
 * adapters it creates.
 */
class HomeAdapter(
    private val lifecycleOwner: LifecycleOwner
) : ListAdapter<ViewModel, BindingViewHolder<ViewDataBinding>>(HomeDiffCallback()) {

    /**
     * View-type codes shared by getItemViewType, onCreateViewHolder and onBindViewHolder. They
     * only need to be distinct, and the same constant must map to the same layout in all three
     * places.
     */
    companion object {
        private const val CUSTOM_MESSAGE = 0
        private const val WHATS_HOT = 1
        private const val NEXT_VISIT = 2
        private const val NO_NEXT_VISIT = 3
        private const val UPCOMING_CLASSES = 4
        private const val LAST_VISIT = 5
        private const val NEW_VIDEOS = 6
    }

    /**
     * The type is chosen by the item's class with is-checks, so the first matching branch wins. A
     * ViewModel class not listed here throws, so a new section type needs a branch here and in
     * both methods below.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)

        return when (item) {
            is ItemDetailViewModel -> CUSTOM_MESSAGE
            is PromoListViewModel -> WHATS_HOT
            is NextVisitViewModel -> NEXT_VISIT
            is SignalViewModel -> NO_NEXT_VISIT
            is UpcomingClassesViewModel -> UPCOMING_CLASSES
            is LastVisitViewModel -> LAST_VISIT
            is VisitsViewModel -> NEW_VIDEOS
            else -> throw IllegalStateException()
        }
    }

    /**
     * The type is recomputed from position. RecyclerView only binds a holder created for that same
     * type, so each cast matches the binding inflated in onCreateViewHolder. For example, a
     * NextVisitViewModel gives NEXT_VISIT, and the holder therefore holds a
     * NextVisitModuleBinding.
     */
    override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
        val binding = holder.binding
        when (getItemViewType(position)) {
            CUSTOM_MESSAGE -> (binding as ViewCustomMessageModuleBinding).viewModel =
                getItem(position) as ItemDetailViewModel
            NEXT_VISIT -> (binding as NextVisitModuleBinding).viewModel =
                getItem(position) as NextVisitViewModel
            LAST_VISIT -> (binding as LastVisitModuleBinding).viewModel =
                getItem(position) as LastVisitViewModel
            WHATS_HOT -> (binding as WhatsHotModuleBinding).viewModel =
                (getItem(position) as PromoListViewModel)
            UPCOMING_CLASSES -> (binding as UpcomingClassesModuleBinding).viewModel =
                getItem(position) as UpcomingClassesViewModel
            NO_NEXT_VISIT -> (binding as NoUpcomingVisitModuleBinding).viewModel =
                getItem(position) as SignalViewModel
            NEW_VIDEOS -> (binding as NewVideosModuleBinding).viewModel =
                getItem(position) as VisitsViewModel
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder<ViewDataBinding> {
        // Each helper returns its own concrete binding class. The when result is widened to
        // ViewDataBinding so that one holder type serves every section.
        val binding = when (viewType) {
            CUSTOM_MESSAGE -> inflateCustomMessage(parent, lifecycleOwner)
            WHATS_HOT -> inflateWhatsHot(parent, lifecycleOwner)
            NEXT_VISIT -> inflateNextVisit(parent, lifecycleOwner)
            NO_NEXT_VISIT -> inflateNoUpcomingVisit(parent, lifecycleOwner)
            UPCOMING_CLASSES -> inflateUpcomingClasses(parent, lifecycleOwner)
            LAST_VISIT -> inflateLastVisit(parent, lifecycleOwner)
            NEW_VIDEOS -> inflateNewVideos(parent, lifecycleOwner)
            else -> throw IllegalStateException()
        }

        return BindingViewHolder(binding)
    }

    /**
     * attachToRoot is false because RecyclerView attaches item views itself. The heading's content
     * description is the section_heading string formatted with this section's title, giving
     * accessibility services a spoken label.
     */
    private fun inflateNextVisit(parent: ViewGroup, lifecycleOwner: LifecycleOwner) =
        NextVisitModuleBinding.inflate(LayoutInflater.from(parent.context), parent, false).apply {
            this.lifecycleOwner = lifecycleOwner
            headingView.contentDescription = parent.context
                .getString(R.string.section_heading, parent.context.getString(R.string.your_next_visit))
        }

    /**
     * Follows the same pattern as the next-visit section, with its heading labelled from
     * your_last_visit.
     */
    private fun inflateLastVisit(parent: ViewGroup, lifecycleOwner: LifecycleOwner) =
        LastVisitModuleBinding.inflate(LayoutInflater.from(parent.context), parent, false).apply {
            this.lifecycleOwner = lifecycleOwner
            headingView.contentDescription = parent.context
                .getString(R.string.section_heading, parent.context.getString(R.string.your_last_visit))
        }

    /**
     * Sets only the lifecycle owner; no heading description is set for this section.
     */
    private fun inflateNoUpcomingVisit(parent: ViewGroup, lifecycleOwner: LifecycleOwner) =
        NoUpcomingVisitModuleBinding.inflate(LayoutInflater.from(parent.context), parent, false).run {
            this.lifecycleOwner = lifecycleOwner
            return@run this
        }

    /**
     * Sets only the lifecycle owner; the welcome text comes from the viewModel assigned in
     * onBindViewHolder.
     */
    private fun inflateCustomMessage(
        parent: ViewGroup,
        lifecycleOwner: LifecycleOwner
    ) = ViewCustomMessageModuleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        .run {
            this.lifecycleOwner = lifecycleOwner
            return@run this
        }

    /**
     * The nested adapter and divider are set up once per created holder rather than on each bind.
     * A recycled holder keeps them, and adding the decoration at bind time would stack extra
     * dividers.
     */
    private fun inflateUpcomingClasses(
        parent: ViewGroup,
        lifecycleOwner: LifecycleOwner
    ) = UpcomingClassesModuleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        .run {
            this.lifecycleOwner = lifecycleOwner
            recyclerView.adapter = UpcomingClassesAdapter(lifecycleOwner)
            recyclerView.addItemDecoration(
                DividerItemDecoration(
                    parent.context,
                    DividerItemDecoration.VERTICAL
                ).apply {
                    // If the drawable cannot be loaded, setDrawable is skipped and the decoration
                    // keeps its default divider.
                    ContextCompat.getDrawable(parent.context, R.drawable.list_divider_with_horizontal_margin)
                        ?.let { drawable -> setDrawable(drawable) }
                }
            )

            headingView.contentDescription = parent.context
                .getString(R.string.section_heading, parent.context.getString(R.string.upcoming))
            return@run this
        }

    /**
     * Builds a horizontal nested list with transparent dividers between videos. Like the
     * upcoming-classes section, it is built once per holder, and its heading is labelled from
     * new_videos.
     */
    private fun inflateNewVideos(parent: ViewGroup, lifecycleOwner: LifecycleOwner) =
        NewVideosModuleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            .apply {
                this.lifecycleOwner = lifecycleOwner
                recyclerView.adapter = NewVideosAdapter(lifecycleOwner)
                recyclerView.addItemDecoration(
                    DividerItemDecoration(
                        parent.context,
                        DividerItemDecoration.HORIZONTAL
                    ).apply {
                        ContextCompat.getDrawable(
                            parent.context,
                            R.drawable.transparent_list_divider
                        )?.let { drawable -> setDrawable(drawable) }
                    })
                headingView.contentDescription = parent.context
                    .getString(R.string.section_heading, parent.context.getString(R.string.new_videos))
            }

    /**
     * Builds a horizontal nested list backed by UserSelectionAdapter. Unlike the other sections
     * that host a nested list, it sets no heading content description.
     */
    private fun inflateWhatsHot(parent: ViewGroup, lifecycleOwner: LifecycleOwner) =
        WhatsHotModuleBinding.inflate(LayoutInflater.from(parent.context), parent, false).run {
            this.lifecycleOwner = lifecycleOwner
            recyclerView.adapter = UserSelectionAdapter(lifecycleOwner)
            recyclerView.addItemDecoration(
                DividerItemDecoration(
                    parent.context, DividerItemDecoration.HORIZONTAL
                ).apply {
                    ContextCompat.getDrawable(parent.context, R.drawable.transparent_list_divider)
                        ?.let { drawable -> setDrawable(drawable) }
                })
            return@run this
        }
}
