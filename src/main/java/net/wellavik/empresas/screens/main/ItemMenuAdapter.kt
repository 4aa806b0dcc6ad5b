/*
 * Feeds menu rows to a ListView. getView reuses or inflates an item_menu row and fills its icon,
 * title and badge from the ItemMenu at that position.
 */
package net.wellavik.empresas.screens.main

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import com.bravatec.android.lib.android.extensions.getResourceIdFromMipmap
import com.bravatec.android.lib.android.extensions.visibleOrGone
import net.wellavik.empresas.R
import net.wellavik.empresas.commons.legacycode.api.models.ItemMenu

/**
 * The side menu's rows: each [ItemMenu]'s icon (a mipmap named by the API), title and badge.
 */
class ItemMenuAdapter(context: Context) : ArrayAdapter<ItemMenu>(context, R.layout.item_menu) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled convertView may still show another row's data, so every field below is set on
        // each call.
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.item_menu, parent, false)
        val item = getItem(position)!!
        // The icon name is lowercased before the mipmap lookup, so the API may send it in any
        // case.
        view.findViewById<ImageView>(R.id.icon).setImageResource(context.getResourceIdFromMipmap(item.icon?.lowercase()))
        view.findViewById<TextView>(R.id.title).text = item.anchor
        view.findViewById<TextView>(R.id.badge).apply {
            text = item.badge
            // The badge is shown only for a non-empty value other than "0"; null, empty or "0"
            // hides it.
            visibleOrGone(!item.badge.isNullOrEmpty() && item.badge != "0")
        }
        return view
    }
}
