/*
 * Data class, so two carousels with equal item lists compare equal.
 */
package com.fenbevex.newsapps.view.news

import com.fenbevex.newsapps.model.sections.v3.CarouselItem

data class Carousel3(
    val items: List<CarouselItem>,
)
