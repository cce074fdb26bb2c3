package com.jaldeno.atom.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible

/** Stands over a list: a progress spinner while it loads, the empty description when it has no rows. */
class StateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val progress = ProgressBar(context)
    private val description = TextView(context)

    init {
        orientation = VERTICAL
        addView(progress)
        addView(description)
    }

    fun setEmptyDescription(text: String) {
        description.text = text
    }

    fun setState(loading: Boolean, empty: Boolean) {
        progress.isVisible = loading
        description.isVisible = empty && !loading
        isVisible = loading || empty
    }
}
