package com.weldaza.fma.views.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.widget.AppCompatSpinner

/**
 * A spinner of [SelectionItem]s led by a hint row; choosing a row fills the next spinner with its children.
 * A spinner that shows only with several rows picks its single row itself.
 */
class SmartSpinner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatSpinner(context, attrs) {

    private var next: SmartSpinner? = null
    private var visibleOnlyWithMultipleItems = false
    private var hint = ""
    private var listener: OnItemSelectedListener? = null

    init {
        super.setOnItemSelectedListener(object : OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                next?.setSelectionItems((parent.getItemAtPosition(position) as SelectionItem).children)
                listener?.onItemSelected(parent, view, position, id)
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
                next?.setSelectionItems(emptyList())
                listener?.onNothingSelected(parent)
            }
        })
    }

    fun setNextSmartSpinner(spinner: SmartSpinner) {
        next = spinner
    }

    fun setVisibleOnlyWithMultipleItems(value: Boolean) {
        visibleOnlyWithMultipleItems = value
    }

    fun setHint(resId: Int) {
        hint = context.getString(resId)
    }

    override fun setOnItemSelectedListener(listener: OnItemSelectedListener?) {
        this.listener = listener
    }

    fun setSelectionItems(items: List<SelectionItem>) {
        val single = items.size == 1 && visibleOnlyWithMultipleItems
        visibility = if (single) GONE else VISIBLE
        val rows = if (single) items else listOf(SelectionItem(hint)) + items
        adapter = ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, rows)
        setSelection(0)
        // Android tells a selection when the spinner is laid out, which a hidden one never is: tell its single row here
        if (single) onItemSelectedListener?.onItemSelected(this, null, 0, 0)
    }
}
