/*
 * Caches one loyalty status as JSON under a single key in a private preferences file; each save
 * replaces the last.
 */
package loyaltylocal

import android.content.Context
import com.jaldeno.atom.feature.loyalty.data.local.model.LLoyaltyStatusDTO
import com.jaldeno.atom.feature.loyalty.data.local.model.LLoyaltyStatusDTOJsonAdapter
import com.squareup.moshi.Moshi

/**
 * The cached loyalty status, kept as JSON in the app's SharedPreferences.
 */
class LoyaltyStatusLocalDataSource(context: Context, moshi: Moshi) {
    private val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
    private val adapter = LLoyaltyStatusDTOJsonAdapter(moshi)

    /**
     * Null when nothing was saved yet. A stored string lacking a required field makes the adapter
     * throw.
     */
    fun getLoyaltyStatus(): LLoyaltyStatusDTO? = preferences.getString(KEY_STATUS, null)?.let { adapter.fromJson(it) }

    fun saveLoyaltyStatus(status: LLoyaltyStatusDTO) {
        // apply() updates the in-memory preferences at once, so a read right after a save sees the
        // new value.
        preferences.edit().putString(KEY_STATUS, adapter.toJson(status)).apply()
    }

    companion object {
        const val PREFERENCES = "loyalty"
        const val KEY_STATUS = "loyalty_status"
    }
}
