/*
 * Renders the carousel entry at an index by casting the list element to CarouselItem and flagging
 * whether it equals the first or last carousel entry.
 */
package com.fenbevex.newsapps.view.news

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.fenbevex.newsapps.model.sections.v3.CarouselItem

class CarouselItemContent(
    private val items:List<Any?>,
    private val carouselItems:List<CarouselItem>,
    private val onItemSelected:Function1<CarouselItem,Unit>
){
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Throws ClassCastException if the element is null or not a CarouselItem.
        val carouselItem = items[index] as CarouselItem

        CarouselItem(
            carouselItem, 
            carouselItems.first() == carouselItem,
            carouselItems.last() == carouselItem,
            onItemSelected
        )
    }
}
