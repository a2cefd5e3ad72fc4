package com.fenbevex.newsapps.view.weather.closings

/**
 * Maps a LazyColumn index to its item key.
 */
class ItemKeyLambda(
    private val key: (Int, Any) -> Any,
    private val rows: List<Any>
) : (Int) -> Any {
    /**
     * Throws if the index is beyond the rows list, so the list must match the count given to
     * LazyColumn.
     */
    override fun invoke(index: Int): Any = key(index, rows[index])
}
