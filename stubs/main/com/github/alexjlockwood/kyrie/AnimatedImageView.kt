package com.github.alexjlockwood.kyrie

// STAND-IN, not the Kyrie library: Kyrie has no AnimatedImageView and no served package has one.
// This small ImageView takes its place in ProgressButton's layout: while enabled it turns its
// drawable (the progress placeholder) round and round; disabled, it stands still.

import android.content.Context
import android.util.AttributeSet
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.appcompat.widget.AppCompatImageView

class AnimatedImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
	AppCompatImageView(context, attrs, defStyleAttr) {

	override fun setEnabled(enabled: Boolean) {
		super.setEnabled(enabled)
		if (enabled) {
			startAnimation(RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
				duration = 1000L
				repeatCount = Animation.INFINITE
				interpolator = LinearInterpolator()
			})
		} else {
			clearAnimation()
		}
	}
}
