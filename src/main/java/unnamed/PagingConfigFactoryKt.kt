/*
 * Builds a PagedList.Config whose defaults are derived from the page size.
 */
package unnamed

import androidx.paging.PagedList

/**
 * With pageSize 20, prefetch is 20, the initial load asks for 60, and the size is unbounded.
 */
fun createPagingConfig(
    pageSize: Int,
    prefetchDistance: Int = pageSize,
    enablePlaceholders: Boolean = true,
    initialLoadSizeHint: Int = pageSize * 3,
    maxSize: Int = Int.MAX_VALUE
): PagedList.Config = PagedList.Config.Builder()
    .setPageSize(pageSize)
    .setPrefetchDistance(prefetchDistance)
    .setEnablePlaceholders(enablePlaceholders)
    .setInitialLoadSizeHint(initialLoadSizeHint)
    .setMaxSize(maxSize)
    .build()
