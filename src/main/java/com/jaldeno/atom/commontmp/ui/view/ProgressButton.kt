/*
 * Wraps a button and an animated progress indicator in one frame, where setProgress shows exactly
 * one of them at a time. Enabled state is read from and written to the inner button, and clicks on
 * it are passed to the listener stored by setOnClickListener only when the frame is enabled and
 * not in progress. Touches fade the button's alpha down and back up. Layout size and label come
 * from XML attributes when the view is built. setModel applies only the fields that the model
 * sets.
 */
package com.jaldeno.atom.commontmp.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatButton
import com.github.alexjlockwood.kyrie.AnimatedImageView
import com.jaldeno.atom.commontmp.R

class ProgressButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), View.OnTouchListener, View.OnClickListener {

	private val button: AppCompatButton
	private val progressLayout: LinearLayout
	private val progressImage: AnimatedImageView
	private var progress: Boolean = false
	private var text: String = context.getString(R.string.confirm)
	private var clickListener: OnClickListener? = null

	/**
	 * Delegates to the inner button, so the frame's own enabled flag is never changed.
	 */
	override fun isEnabled(): Boolean = button.isEnabled

	override fun setEnabled(enabled: Boolean) {
		button.isEnabled = enabled
	}

	init {
		inflate(context, R.layout.item_progress_button, this)

		button = findViewById(R.id.buttonConfirm)!!
		progressLayout = findViewById(R.id.progressLayout)!!
		progressImage = findViewById(R.id.imageViewProgress)!!
		// Matches the initial progress value of false; setProgress keeps this flag in step from
		// then on.
		progressImage.isEnabled = false

		val a = context.obtainStyledAttributes(attrs, R.styleable.ProgressButton, defStyleAttr, 0)

		val fullWidth = a.getBoolean(R.styleable.ProgressButton_fullWidth, true)
		val fullHeight = a.getBoolean(R.styleable.ProgressButton_fullHeight, true)
		// Both attributes default to true, so with no attributes the button is MATCH_PARENT in
		// both directions.
		button.layoutParams = FrameLayout.LayoutParams(if (fullWidth) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT, if (fullHeight) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT)

		// Falls back to the confirm string when the attribute is absent.
		text = a.getString(R.styleable.ProgressButton_text) ?: context.getString(R.string.confirm)
		button.text = text
		button.setOnTouchListener(this)
		button.setOnClickListener(this)

		a.recycle()
	}

	fun setText(@StringRes resId: Int) {
		button.setText(resId)
	}

	fun setText(text: String?) {
		button.text = text
	}

	override fun onClick(v: View?) {
		if (!progress && isEnabled) {
			clickListener?.onClick(v)
		}
	}

	override fun onTouch(v: View, event: MotionEvent?): Boolean {
		// Returning true consumes the touch, so the inner button gets no press or click while busy
		// or disabled.
		if (progress || !isEnabled) return true

		when (event?.action) {
			null -> { }
			MotionEvent.ACTION_DOWN -> {
				v.alpha = 1f
				v.animate()
					.alpha(DEFAULT_BUTTON_ALPHA)
					.duration = ANIMATION_ON_CLICK_DURATION.toLong()
			}
			MotionEvent.ACTION_UP -> {
				v.alpha = DEFAULT_BUTTON_ALPHA
				v.animate()
					.alpha(1f)
					.duration = (ANIMATION_ON_CLICK_DURATION / 15).toLong()
			}
			MotionEvent.ACTION_CANCEL -> {
				v.alpha = DEFAULT_BUTTON_ALPHA
				v.animate()
					.alpha(1f)
					.duration = ANIMATION_ON_CLICK_DURATION.toLong()
			}
		}
		// Uses the frame's own touch handling for the result; when that returns false, the inner
		// button still runs its own handling, which fires onClick.
		return super.onTouchEvent(event)
	}

	/**
	 * A null field leaves that state unchanged, and the fields are applied in the order enabled,
	 * progress, text.
	 */
	fun setModel(model: ProgressButtonModel) {
		model.enabled?.let {
			isEnabled = it
		}

		model.progress?.let {
			setProgress(it)
		}

		model.text?.let {
			setText(it)
		}
	}

	/**
	 * Only stores the listener without calling super, so it is reached only through the inner
	 * button's onClick.
	 */
	override fun setOnClickListener(l: OnClickListener?) {
		clickListener = l
	}

	fun setProgress(progress: Boolean) {
		this.progress = progress
		if (progress) {
			button.visibility = View.GONE
			progressLayout.visibility = View.VISIBLE
			progressImage.isEnabled = true
		} else {
			progressLayout.visibility = View.GONE
			button.visibility = View.VISIBLE
			progressImage.isEnabled = false
		}
	}

	companion object {

		private const val ANIMATION_ON_CLICK_DURATION = 300
		private const val DEFAULT_BUTTON_ALPHA = 0.85f
	}
}
