/*
 * Adapter over a mutable list of OptionItem rows. replace swaps the contents and redraws every
 * row. A row tap also redraws the whole list before it passes the item to onSelected.
 */
package app.talvavio

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.OptionItemBinding

class OptionsAdapter(
    private val options: MutableList<OptionItem> = mutableListOf()
) : RecyclerView.Adapter<OptionViewHolder>() {
    lateinit var layoutInflater: LayoutInflater
    var onSelected: ((OptionItem) -> Unit)? = null

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        holder.bind(options[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        // The inflater is created once from the first parent's context and reused for every later
        // row.
        if (!::layoutInflater.isInitialized) {
            layoutInflater = LayoutInflater.from(parent.context)
        }
        val binding = OptionItemBinding.inflate(layoutInflater, parent, false)
        return OptionViewHolder(
            binding,
            onOptionSelected = {
                notifyDataSetChanged()
                onSelected?.invoke(it)
            }
        )
    }

    override fun getItemCount(): Int = options.size

    /**
     * items must not be this adapter's own list. Clearing first would empty that list before
     * addAll copies from it.
     */
    fun replace(items: List<OptionItem>) {
        options.clear()
        options.addAll(items)
        notifyDataSetChanged()
    }

}
