/*
 * Tracks the next page number and whether more data exists; resetPagination restores the starting
 * state.
 */
package com.bravatec.android.lib.base.interfaces.pagination

interface PaginationManager {
    val initPage: Int
    var nextPage: Int
    var hasMoreItems: Boolean

    fun isFirstPage() = nextPage == initPage

    fun resetPagination() {
        nextPage = initPage
        hasMoreItems = true
    }

    fun <T: Any> increaseNextPage(list: List<T>?) {
        // An empty or null page stops pagination without advancing nextPage.
        if (list.isNullOrEmpty())
            hasMoreItems = false
        else
            nextPage++
    }
}
