/*
 * Displays options in a frameless dialog and passes the tapped one to onOptionSelected. create
 * stores the position, options and callback in plain fields rather than fragment arguments, so
 * they exist only in memory. onCreateView positions the window before inflating, and onViewCreated
 * then hands the stored options to a new OptionsAdapter.
 */
package app.talvavio

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import app.ui.binding.OptionSheetBinding
import net.wellavik.empresas.R

/**
 * Dialog anchored at the top end of the screen, listing option items in a RecyclerView
 *
 */
class OptionsBottomSheet : DialogFragment() {

    private var binding: OptionSheetBinding? = null
    private var initialX: Int = 0
    /**
     * Vertical offset in pixels, written to the window's y attribute.
     */
    private var offsetY: Int = 0
    private val options: MutableList<OptionItem> = mutableListOf()
    var onOptionSelected: ((option: OptionItem) -> Unit)? = null

    companion object {
        /**
         * Creates a new [OptionsBottomSheet] from the given parameters
         */
        fun create(
            initialX: Int = 0,
            offsetY: Int = 0,
            options: List<OptionItem>,
            onOptionSelected: ((option: OptionItem) -> Unit)? = null
        ): OptionsBottomSheet {
            return OptionsBottomSheet().also {
                it.initialX = initialX
                it.offsetY = offsetY
                it.options.clear()
                it.options.addAll(options)
                it.onOptionSelected = onOptionSelected
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.talvaVio)
        // A sheet re-created by the system has neither its options nor its callback, so it closes
        // instead of showing an empty list.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // DialogFragment has already built its dialog when onCreateView runs, so the window can be
        // positioned here. If dialog is null, the step is skipped.
        applyWindowPosition()
        return OptionSheetBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.also { bindRecyclerView(it) }
    }

    private fun applyWindowPosition() {
        dialog?.window?.let { window ->
            window.setGravity(Gravity.TOP or Gravity.END)
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            // With TOP gravity, y counts down from the top edge. An offsetY of 48, for example,
            // places the sheet 48 px below it.
            window.attributes?.y = offsetY
        }
    }

    private fun bindRecyclerView(binding: OptionSheetBinding) {
        with(binding.recyclerView) {
            adapter = OptionsAdapter().also {
                it.replace(options)
                // The callback is copied at bind time, so assigning onOptionSelected after the
                // view exists does not reach this list.
                it.onSelected = onOptionSelected
            }
        }
    }

}
