package com.bravatec.android.lib.android.extensions

import P.M_2
import androidx.recyclerview.widget.RecyclerView
import r5.k_2

/**
 * Finds the first direct child that is a RecyclerView and returns null when there is none or no
 * holder is bound at that position.
 */
fun G0.a_2.findViewHolder(index: Int): RecyclerView.E_2? =
    (k_2.k(k_2.h(M_2.a(this)) { it is RecyclerView }) as RecyclerView?)
        ?.findViewHolderForAdapterPosition(index)
