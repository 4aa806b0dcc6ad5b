package app.brands

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import databinding.BrandItemBinding

/**
 * The brand list; each row is drawn by [BrandViewHolder] and a tap hands its brand to [onBrandClick].
 */
class BrandAdapter(
    private val brands: List<BrandItem>,
    private val onBrandClick: (BrandItem) -> Unit
) : RecyclerView.Adapter<BrandViewHolder>() {

    /**
     * The row is inflated without attaching, because RecyclerView attaches it itself. Every holder
     * shares the one onBrandClick.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BrandViewHolder(BrandItemBinding.inflate(LayoutInflater.from(parent.context), parent, false), onBrandClick)

    /**
     * Each bind overwrites the whole row.
     */
    override fun onBindViewHolder(holder: BrandViewHolder, position: Int) = holder.bind(brands[position])

    override fun getItemCount() = brands.size
}
