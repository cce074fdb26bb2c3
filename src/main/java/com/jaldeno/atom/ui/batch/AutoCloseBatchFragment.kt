/*
 * Screen that loads the stored automatic-close setting into a switch and a time field, then saves
 * what the user set. Load and save each run in a coroutine tied to the view's lifecycle. A
 * successful save shows a toast and goes back, and a failed save stays on the screen and shows the
 * error message.
 */
package com.jaldeno.atom.ui.batch

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.jaldeno.atom.R
import com.jaldeno.atom.data.repository.AutoCloseSetting
import com.jaldeno.atom.data.repository.BatchRepository
import kotlinx.coroutines.launch

/** Turns AMS's daily automatic close of the open batch on or off and sets its time. */
class AutoCloseBatchFragment : Fragment(R.layout.fragment_auto_close_batch) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A new repository for each view creation, shared by the load and the save below.
        val repository = BatchRepository(requireActivity().application)
        // The !! makes a layout without these ids fail at once with a NullPointerException.
        val enabled = view.findViewById<SwitchCompat>(R.id.autoCloseEnabled)!!
        val time = view.findViewById<EditText>(R.id.autoCloseTime)!!
        // viewLifecycleOwner cancels the coroutine when the view is destroyed, so it never writes
        // into views that are gone.
        viewLifecycleOwner.lifecycleScope.launch {
            // A failed load is ignored, and the switch and field keep their values from the
            // layout.
            runCatching { repository.getAutoClose() }.onSuccess {
                enabled.isChecked = it.enabled
                // A setting without a time shows DEFAULT_TIME, so "23:00" is the time saved if the
                // user leaves the field as it is.
                time.setText(it.time ?: DEFAULT_TIME)
            }
        }
        view.findViewById<Button>(R.id.autoCloseSave)!!.setOnClickListener {
            viewLifecycleOwner.lifecycleScope.launch {
                // Sends the field text exactly as typed; nothing here checks its format, so the
                // repository's answer decides between the two outcomes below.
                runCatching { repository.setAutoClose(AutoCloseSetting(enabled.isChecked, time.text.toString())) }
                    .onSuccess {
                        Toast.makeText(requireContext(), R.string.batch_auto_close_saved, Toast.LENGTH_SHORT).show()
                        findNavController().navigateUp()
                    }
                    .onFailure { Toast.makeText(requireContext(), it.message, Toast.LENGTH_LONG).show() }
            }
        }
    }

    private companion object {
        const val DEFAULT_TIME = "23:00"
    }
}
