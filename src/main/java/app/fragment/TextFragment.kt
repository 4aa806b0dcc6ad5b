/*
 * Displays one text string in a TextBannerBinding layout. newInstance stores the string in the
 * arguments, where it survives re-creation. onViewCreated reads it through messageText and sets it
 * on the binding's textView.
 */
package app.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.TextBannerBinding
import base.BaseFragment

class TextFragment : BaseFragment() {

    private var binding: TextBannerBinding? = null

    /**
     * Yields null if no arguments were set or the key is absent, leaving the textView with null
     * text.
     */
    private val messageText: String? get() = arguments?.getString("TextFragment\$Text")

    companion object {
        /**
         * The text is kept in the arguments, so a re-created fragment has it too, and is shown in
         * onViewCreated.
         */
        fun newInstance(text: String): TextFragment =
            TextFragment().apply { arguments = Bundle().apply { putString("TextFragment\$Text", text) } }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = TextBannerBinding.inflate(inflater, container, false)
        // The binding was assigned just before, so !! only removes the nullability of the field.
        return binding?.root!!
    }

    override fun onDestroyView() {
        // The binding is set to null before the superclass call so that nothing holds the
        // destroyed view between onDestroyView and the next onCreateView.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.textView?.text = messageText
    }
}
