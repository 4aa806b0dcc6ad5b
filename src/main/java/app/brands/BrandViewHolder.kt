/*
 * Binds one BrandItem into a list row: it loads the logo, sets the title and forwards taps to the
 * optional click callback. A selected brand gets bold text, a visible selected view and a
 * highlight background behind the icon.
 */
package app.brands

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat.ID_NULL
import androidx.recyclerview.widget.RecyclerView
import com.bravatec.android.lib.android.extensions.bold
import com.bravatec.android.lib.android.extensions.loadUrl
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.visibleOrInvisible
import databinding.BrandItemBinding
import net.wellavik.empresas.R

class BrandViewHolder(
    private val viewBinding: BrandItemBinding,
    private var onBrandClick: ((brand: BrandItem) -> Unit)?
) : RecyclerView.ViewHolder(viewBinding.root) {

    fun bind(brand: BrandItem) {

        viewBinding.icon.loadUrl(brand.logoUrl)

        viewBinding.title.text = brand.title
        viewBinding.title.bold(null, brand.isSelected)

        viewBinding.selected.visibleOrInvisible(brand.isSelected)
        // Rows are recycled, so the unselected branch has to clear the background. Without it, a
        // highlight left from an earlier binding of a selected brand would stay on the reused row.
        if (brand.isSelected) {
            viewBinding.icon.background = ContextCompat.getDrawable(itemView.context, R.drawable.selectedBrand)
        } else {
            viewBinding.icon.setBackgroundResource(ID_NULL)
        }

        viewBinding.root.setSafeOnClickListener { onBrandClick?.invoke(brand) }
    }

}
