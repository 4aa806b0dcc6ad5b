package app.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.LabelBinding
import base.BaseFragment

class LabelFragment : BaseFragment() {

    private var binding: LabelBinding? = null

    private var messageText: String? = null

    companion object {
        /**
         * The text is set on the instance here and only applied once the view exists.
         */
        fun newInstance(text: String): LabelFragment = LabelFragment().apply { messageText = text }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LabelBinding.inflate(inflater, container, false)
        return binding?.root!!
    }

    override fun onDestroyView() {
        // Dropping the binding keeps the fragment from holding the destroyed view hierarchy.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null messageText leaves the label empty.
        binding?.textView?.text = messageText
    }
}
