/*
 * Declares the Retrofit suspend calls to AMS for batches, the auto-close setting, terminal tasks
 * and the remote config. Only the config decodes into a typed DTO; batch and task answers come
 * back as string-keyed maps, or a list of them, that the caller reads by key.
 */
package com.jaldeno.atom.data.remote

import com.jaldeno.atom.data.model.dto.config.RConfigV2DTO
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/** AMS: batches, terminal tasks and the remote config. Batches and tasks come as JSON objects. */
interface BatchesService {
	@GET("batches")
	suspend fun getBatches(@Query("page") page: Int, @Query("size") size: Int): Map<String, Any?>

	@GET("batches/{id}")
	suspend fun getBatch(@Path("id") id: String): Map<String, Any?>

	@GET("batches/auto-close")
	suspend fun getAutoClose(): Map<String, Any?>

	@PUT("batches/auto-close")
	suspend fun setAutoClose(@Body setting: Map<String, @JvmSuppressWildcards Any?>): Map<String, Any?>

	@GET("tasks")
	suspend fun getTasks(@Query("state") state: String): List<Map<String, Any?>>

	@POST("tasks")
	suspend fun startTask(@Body task: Map<String, String>): Map<String, Any?>

	@GET("config")
	suspend fun getConfig(): RConfigV2DTO
}
