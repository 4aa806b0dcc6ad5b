/*
 * Shows one image, loaded by Glide as a bitmap from a URL held in the fragment's arguments, in a
 * zoomable view with a white progress bar. newInstance stores the URL under a fixed key and reads
 * it back at once, and onCreate reads it again for a fragment the system re-creates. onViewCreated
 * starts the load into one reusable target, which swaps the progress bar and the image when
 * loading starts and when it ends. Views come from a binding that exists only between onCreateView
 * and onDestroyView, so the target's callbacks change nothing on screen while the binding is null.
 */
package slider

import androidx.core.content.ContextCompat
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import app.ui.binding.ZoomImageBinding
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.Glide
import com.bravatec.android.lib.android.extensions.isValid
import net.wellavik.empresas.helpers.TouchImageView

class SliderFragment : Fragment() {

    companion object {
        fun newInstance(url: String): SliderFragment {
            val fragment = SliderFragment()
            val args = Bundle()
            args.putString("SliderFragment\$Url", url)
            fragment.arguments = args
            fragment.readUrl()
            return fragment
        }
    }

    //////////
    // DATA //

    private var url: String? = null

    /**
     * Created once per fragment and reused for every load; it looks views up when each callback
     * runs instead of capturing them, so it also works with a re-created view.
     */
    private var target: Target<Bitmap>? = object : CustomTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            progressBar?.visibility = View.INVISIBLE
            val imageView = getImageView()
            imageView?.visibility = View.VISIBLE
            imageView?.setImageBitmap(resource)
        }

        override fun onLoadStarted(placeholder: Drawable?) {
            super.onLoadStarted(placeholder)
            progressBar?.visibility = View.VISIBLE
            getImageView()?.visibility = View.INVISIBLE
        }

        // Clearing leaves the last bitmap in the view as it is.
        override fun onLoadCleared(placeholder: Drawable?) {
        }
    }

    ///////////
    // VIEWS //

    private var binding : ZoomImageBinding? = null

    /**
     * Read from the current binding, so a re-created view's progress bar is the one tinted white
     * and shown or hidden.
     */
    private val progressBar : ProgressBar?
        get() = binding?.progressBar?.apply {
            indeterminateDrawable.setColorFilter(
                ContextCompat.getColor(
                    context,
                    android.R.color.white
                ),
                PorterDuff.Mode.SRC_ATOP)
        }

    private fun getImageView(): TouchImageView? = binding?.zoomImageView

    ///////////
    // RULES //

    private fun readUrl() {
        url = arguments?.getString("SliderFragment\$Url")
    }

    private fun loadImage() {
        progressBar?.visibility = View.VISIBLE
        // After onDetach nulls the target, or when there is no activity or isValid rejects it, no
        // request is made, yet the progress bar stays visible.
        target?.let { requestTarget ->
            activity?.takeIf { it.isValid() }?.apply {
                Glide.with(this)
                    .asBitmap()
                    .load(url)
                    .into(requestTarget)
            }
        }
    }

    ///////////////
    // LIFECYCLE //

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fragment re-created by the system (after a restore) gets its url back from its
        // arguments here, since newInstance is not called again.
        readUrl()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ZoomImageBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        // Dropping the binding releases the old views; progressBar and getImageView then return
        // null.
        binding = null
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        url = null
        target = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadImage()
    }
}
