/*
 * Shows a single text, passed in through newInstance, in a LabelBinding layout. newInstance writes
 * the text into the arguments bundle, messageText reads it back, and onViewCreated copies it into
 * the binding's textView.
 */
package app.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.LabelBinding
import base.BaseFragment

class LabelFragment : BaseFragment() {

    private var binding: LabelBinding? = null

    /**
     * Null when the fragment has no arguments or the key is missing; the textView then gets null
     * text.
     */
    private val messageText: String? get() = arguments?.getString("LabelFragment\$Text")

    companion object {
        /**
         * The text is kept in the arguments, so a re-created fragment has it too, and is only
         * applied once the view exists.
         */
        fun newInstance(text: String): LabelFragment =
            LabelFragment().apply { arguments = Bundle().apply { putString("LabelFragment\$Text", text) } }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LabelBinding.inflate(inflater, container, false)
        // The binding was assigned on the line above, so the !! only unwraps the nullable field
        // type.
        return binding?.root!!
    }

    override fun onDestroyView() {
        // The binding is usable only between onCreateView and onDestroyView; clearing it lets the
        // old view tree be released while the fragment object lives on.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.textView?.text = messageText
    }
}
