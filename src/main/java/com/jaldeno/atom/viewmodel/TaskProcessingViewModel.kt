package com.jaldeno.atom.viewmodel

import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jaldeno.atom.commontmp.viewmodel.base.ViewState
import com.jaldeno.atom.data.model.domain.transaction.Batch
import com.jaldeno.atom.data.repository.BatchRepository
import com.jaldeno.atom.ui.task.TaskTransactionRequest
import kotlinx.coroutines.launch

/**
 * Runs terminal tasks through AMS. [taskState] confirms whether a new task may start (false while one
 * runs); a BATCH task reports the batch it closed in [closedBatch] or its failure in [closeBatchError].
 */
class TaskProcessingViewModel(application: Application) : ViewModel() {

    private val repository = BatchRepository(application)

    private val _taskState = MutableLiveData<ViewState<Boolean>?>(ViewState.Confirmed(true))
    val taskState: LiveData<ViewState<Boolean>?> = _taskState

    private val _closedBatch = SingleLiveData<Batch>()
    val closedBatch: LiveData<Batch> = _closedBatch

    private val _closeBatchError = SingleLiveData<Throwable>()
    val closeBatchError: LiveData<Throwable> = _closeBatchError

    /** The activity is the one that asked; AMS runs the task, so it needs nothing from it. */
    fun startTask(request: TaskTransactionRequest, activity: FragmentActivity) {
        _taskState.value = ViewState.Confirmed(false)
        viewModelScope.launch {
            runCatching { repository.startTask(request) }
                .onSuccess { _closedBatch.value = it }
                .onFailure { _closeBatchError.value = it }
            _taskState.value = ViewState.Confirmed(true)
        }
    }
}
