package app.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.TextBannerBinding
import base.BaseFragment

class TextFragment : BaseFragment() {

    private var binding: TextBannerBinding? = null

    private var messageText: String? = null

    companion object {
        /**
         * The text is kept in a field, not in arguments, and is shown in onViewCreated.
         */
        fun newInstance(text: String): TextFragment = TextFragment().apply { messageText = text }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = TextBannerBinding.inflate(inflater, container, false)
        // The binding was just assigned, so the non-null assertion holds here.
        return binding?.root!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.textView?.text = messageText
    }
}
