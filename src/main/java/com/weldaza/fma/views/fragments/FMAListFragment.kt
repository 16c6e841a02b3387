/*
 * Keeps the adapter in a field so it can be set before or after the view exists. onViewCreated
 * hands it to the list, and setListAdapter updates both the field and the list.
 */
package com.weldaza.fma.views.fragments

import android.os.Bundle
import android.view.View
import android.widget.ListAdapter
import android.widget.ListView

/** An [FMAFragment] over a list, as ListFragment is: the layout's `android.R.id.list`, shown by `android.R.id.empty` while empty. */
open class FMAListFragment : FMAFragment() {
    private var adapter: ListAdapter? = null
    private var listView: ListView? = null

    fun getListAdapter(): ListAdapter? = adapter

    fun setListAdapter(adapter: ListAdapter?) {
        this.adapter = adapter
        listView?.adapter = adapter
    }

    open fun onListItemClick(l: ListView, v: View, position: Int, id: Long) {}

    /**
     * The layout must contain android.R.id.list. Clicks go to onListItemClick, which does nothing
     * unless it is overridden.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        listView = view.findViewById<ListView>(android.R.id.list).apply {
            emptyView = view.findViewById(android.R.id.empty)
            adapter = this@FMAListFragment.adapter
            setOnItemClickListener { _, item, position, id -> onListItemClick(this, item, position, id) }
        }
    }

    override fun onDestroyView() {
        // Drops the view reference, so setListAdapter only stores the adapter until the view is
        // created again.
        listView = null
        super.onDestroyView()
    }
}
