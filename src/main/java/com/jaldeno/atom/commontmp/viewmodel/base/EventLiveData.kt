package com.jaldeno.atom.commontmp.viewmodel.base

import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * LiveData for one-off events: each value is delivered once, to one observer, also when it was sent
 * while no observer was active.
 */
class EventLiveData<T> : MutableLiveData<T>() {
	private val pending = AtomicBoolean(false)

	override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
		super.observe(owner) { value ->
			if (pending.compareAndSet(true, false)) observer.onChanged(value)
		}
	}

	override fun setValue(value: T?) {
		pending.set(true)
		super.setValue(value)
	}

	/**
	 * Sends the event from any thread.
	 */
	fun send(value: T) {
		if (Looper.myLooper() == Looper.getMainLooper()) setValue(value) else postValue(value)
	}

	/**
	 * Sends an event that carries no value (EventLiveData<Unit>).
	 */
	@Suppress("UNCHECKED_CAST")
	fun trigger() = send(Unit as T)
}
