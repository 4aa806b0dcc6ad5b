/*
 * Keeps a list of pagination items where Loading and Retry rows are appended as markers. Each
 * change to the list is followed by the matching notify call with the affected index, and reaching
 * the last position starts the next page load.
 */
package com.bravatec.android.lib.base.interfaces.pagination

interface Pagination {
    val onRunPagination: () -> Unit
    val itemList: MutableList<PaginationItem>

    fun insertLoading() {
        itemList.add(PaginationItem.Loading)
        notifyItemInserted(itemList.lastIndex)
    }

    fun removeLoading() {
        // Only the first Loading entry is removed; when none is present, indexOf gives -1 and
        // nothing is changed or notified.
        val loadingIndex = itemList.indexOf(PaginationItem.Loading)
        if (loadingIndex >= 0) {
            itemList.removeAt(loadingIndex)
            notifyItemRemoved(loadingIndex)
        }
    }

    fun insertRetry() {
        itemList.add(PaginationItem.Retry)
        notifyItemInserted(itemList.lastIndex)
    }

    fun removeRetry() {
        val retryIndex = itemList.indexOf(PaginationItem.Retry)
        if (retryIndex >= 0) {
            itemList.removeAt(retryIndex)
            notifyItemRemoved(retryIndex)
        }
    }

    fun notifyItemInserted(position: Int)
    fun notifyItemRemoved(position: Int)

    fun runPagination(position: Int, lastPosition: Int) {
        // Fires only on an exact match, for example position 19 with lastPosition 19, and not for
        // positions past the end.
        if (position == lastPosition) {
            onRunPagination()
        }
    }
}
