package com.jaldeno.atom.data.repository

import android.app.Application
import com.jaldeno.atom.commontmp.data.remote.AmsRetrofit
import com.jaldeno.atom.commontmp.model.base.PageID
import com.jaldeno.atom.data.model.domain.transaction.Batch
import com.jaldeno.atom.data.remote.BatchesService
import com.jaldeno.atom.ui.task.TaskTransactionRequest

/** Batches, terminal tasks and the function-protection settings, from AMS. */
class BatchRepository(application: Application) {
	private val service = AmsRetrofit.create(application).create(BatchesService::class.java)

	/** One page of batches, newest first, and whether it is the last one. */
	suspend fun getBatches(page: Int, size: Int): Pair<List<Batch>, Boolean> {
		val answer = service.getBatches(page, size)
		@Suppress("UNCHECKED_CAST")
		val batches = (answer["batches"] as List<Map<String, Any?>>).map { it.toBatch(PageID(page.toString())) }
		return batches to (answer["last"] == true)
	}

	suspend fun getBatch(page: PageID, id: String): Batch = service.getBatch(id).toBatch(page)

	/** Runs the task on the terminal; a BATCH task answers with the batch it closed. */
	suspend fun startTask(request: TaskTransactionRequest): Batch {
		@Suppress("UNCHECKED_CAST")
		val batch = service.startTask(mapOf("operation" to request.paymentOperation.name))["batch"] as Map<String, Any?>
		return batch.toBatch(null)
	}

	suspend fun isPaymentInProgress(): Boolean = service.getTasks("RUNNING").isNotEmpty()

	suspend fun getFunctionProtectionSettings(): FunctionProtectionSettings = service.getConfig().toFunctionProtectionSettings()

	suspend fun getAutoClose(): AutoCloseSetting = service.getAutoClose().toAutoCloseSetting()

	suspend fun setAutoClose(setting: AutoCloseSetting): AutoCloseSetting =
		service.setAutoClose(mapOf("enabled" to setting.enabled, "time" to setting.time)).toAutoCloseSetting()

	private fun Map<String, Any?>.toAutoCloseSetting() = AutoCloseSetting(this["enabled"] == true, this["time"] as String?)
}

/** AMS closes the open batch every day at [time] (HH:mm, UTC) while [enabled]. */
data class AutoCloseSetting(val enabled: Boolean, val time: String?)
