package com.jaldeno.atom.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/** The session's status message bar: shows the latest status message, hidden while there is none. */
class StatusBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    fun observeStatus(statusMessage: LiveData<String?>, owner: LifecycleOwner) {
        statusMessage.observe(owner) { message ->
            text = message
            isVisible = !message.isNullOrEmpty()
        }
    }
}
