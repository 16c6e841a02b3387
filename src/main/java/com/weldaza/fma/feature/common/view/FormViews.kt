package com.weldaza.fma.feature.common.view

import android.text.TextWatcher
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.transition.TransitionManager

/** Sets [checked] without telling [listener], which stays this box's listener. */
fun CompoundButton.setCheckedWithListener(listener: CompoundButton.OnCheckedChangeListener, checked: Boolean) {
  setOnCheckedChangeListener(null)
  isChecked = checked
  setOnCheckedChangeListener(listener)
}

/** Shows [text] (when it differs from what the field holds) without telling [watcher], which stays this field's watcher. */
fun EditText.setTextWithWatcher(watcher: TextWatcher, text: String?) {
  removeTextChangedListener(watcher)
  if (this.text?.toString().orEmpty() != text.orEmpty()) setText(text)
  addTextChangedListener(watcher)
}

/** Changes this layout's constraints in [update], animating the change. */
fun ConstraintLayout.updateConstraintsAnimated(update: ConstraintSet.() -> Unit) {
  val constraints = ConstraintSet().apply { clone(this@updateConstraintsAnimated) }
  constraints.update()
  TransitionManager.beginDelayedTransition(this)
  constraints.applyTo(this)
}

/** Shows or hides (gone) [view] in these constraints. */
fun ConstraintSet.setVisibility(view: View, visible: Boolean) = setVisibility(view.id, if (visible) View.VISIBLE else View.GONE)
