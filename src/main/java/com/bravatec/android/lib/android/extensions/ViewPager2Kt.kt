/*
 * Finds a page's view holder through the ViewPager2's first RecyclerView child.
 */
package com.bravatec.android.lib.android.extensions

import androidx.core.view.children
import androidx.viewpager2.widget.ViewPager2
import androidx.recyclerview.widget.RecyclerView

/**
 * Returns null when there is no RecyclerView child or no holder currently at that adapter
 * position.
 */
fun ViewPager2.findViewHolder(index: Int): RecyclerView.ViewHolder? =
    (children.filter { it is RecyclerView }.firstOrNull() as RecyclerView?)
        ?.findViewHolderForAdapterPosition(index)
