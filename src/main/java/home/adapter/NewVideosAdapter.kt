/*
 * Adapter for one nested list of ClassHeaderViewModel2 items, each shown through a
 * VideoItemBinding. HomeAdapter creates one for each new-videos section holder. onCreateViewHolder
 * inflates the item layout and hands it the LifecycleOwner, onBindViewHolder only assigns the item
 * at that position as the viewModel, and BindingDiffCallback does the diffing.
 */
package home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ListAdapter
import app.databinding.VideoItemBinding
import com.weldaza.fma.feature.common.widget.recyclerview.BindingDiffCallback
import com.weldaza.fma.feature.common.widget.recyclerview.BindingViewHolder
import com.weldaza.fma.feature.home.presentation.viewmodel.ClassHeaderViewModel2

class NewVideosAdapter(
    private val lifecycleOwner: LifecycleOwner
) : ListAdapter<ClassHeaderViewModel2, BindingViewHolder<VideoItemBinding>>(BindingDiffCallback()) {

    override fun onBindViewHolder(holder: BindingViewHolder<VideoItemBinding>, position: Int) {
        holder.binding.viewModel = getItem(position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder<VideoItemBinding> {
        val binding = VideoItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).run {
            // The label this@NewVideosAdapter is required because inside run the bare name
            // lifecycleOwner resolves to the binding's own property, so this line copies the
            // adapter's owner onto the binding.
            lifecycleOwner = this@NewVideosAdapter.lifecycleOwner
            return@run this
        }

        return BindingViewHolder(binding)
    }

}
