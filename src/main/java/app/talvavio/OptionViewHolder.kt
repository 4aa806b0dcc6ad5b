/*
 * Binds one OptionItem into a list row by loading its icon, setting its title text and colour, and
 * passing taps to the optional callback.
 */
package app.talvavio

import android.annotation.SuppressLint
import androidx.recyclerview.widget.RecyclerView
import com.bravatec.android.lib.android.extensions.loadUrl
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import app.ui.binding.OptionItemBinding

class OptionViewHolder(
    private val viewBinding: OptionItemBinding,
    private var onOptionSelected: ((option: OptionItem) -> Unit)?
) : RecyclerView.ViewHolder(viewBinding.root) {

    @SuppressLint("ResourceType")
    fun bind(option: OptionItem) {
        viewBinding.icon.loadUrl(option.iconUrl)
        viewBinding.title.text = option.title
        // textColor is passed as a colour value, not a resource ID, so it must already be a
        // resolved ARGB int.
        viewBinding.title.setTextColor(option.textColor)
        viewBinding.root.setSafeOnClickListener {
            onOptionSelected?.invoke(option)
        }
    }

}
