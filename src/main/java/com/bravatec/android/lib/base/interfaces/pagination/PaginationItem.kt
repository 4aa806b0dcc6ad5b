/*
 * Base class of items in paged lists, with shared loading and retry marker objects.
 */
package com.bravatec.android.lib.base.interfaces.pagination

abstract class PaginationItem {
    object Loading : PaginationItem()
    object Retry : PaginationItem()
}
