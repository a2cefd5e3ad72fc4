/*
 * Logs a gallery screen view through the analytics service inherited from the base view model.
 */
package com.fenbevex.newsapps.viewmodel.article.gallery

import com.fenbevex.newsapps.viewmodel.base.BaseViewModel

private const val GALLERY_SCREEN_NAME = "Asset Gallery"

class GalleryViewModel: BaseViewModel() {

    fun logGalleryScreen() {
        analyticsService.logScreen(GALLERY_SCREEN_NAME)
    }
}
