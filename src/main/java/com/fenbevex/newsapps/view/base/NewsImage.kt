package com.fenbevex.newsapps.view.base

import android.widget.ImageView
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.fenbevex.newsapps.R
import com.skydoves.landscapist.glide.GlideImage

/**
 * A Glide-loaded, centre-cropped image with corners rounded by [imageRadius] dp. A missing or empty
 * url shows [placeHolder] (the station's default image unless given) instead.
 */
@Composable
fun NewsImage(
    modifier: Modifier = Modifier,
    imageRadius: Int = 0,
    imageUrl: String?,
    placeHolder: String? = configuration().stationDetails.defaultImage
) {
    // Glide's RoundedCorners takes pixels, so the dp radius is converted at the current density;
    // for example 8 dp at density 2.0 gives 16 px.
    val radiusPx = with(LocalDensity.current) { imageRadius.dp.roundToPx() }
    // An empty url is treated like null and falls back to placeHolder. With a radius, the bitmap
    // is centre-cropped before rounding so the corners land on the visible edges. With no radius,
    // ContentScale.Crop alone does the cropping.
    GlideImage(
        imageModel = imageUrl?.takeIf { it.isNotEmpty() } ?: placeHolder,
        modifier = modifier,
        requestOptions = {
            if (radiusPx > 0) RequestOptions().transform(CenterCrop(), RoundedCorners(radiusPx)) else RequestOptions()
        },
        contentScale = ContentScale.Crop
    )
}

/**
 * An ImageView into which Glide loads [url] downsampled to the view's size, for large pictures.
 */
@Composable
fun DownsampledGlideImage(
    modifier: Modifier = Modifier,
    url: String?,
    scaleType: ImageView.ScaleType = ImageView.ScaleType.CENTER_CROP
) {
    // update runs again whenever the inputs change and restarts the load into the same ImageView.
    // AT_MOST decodes no larger than the target size to save memory.
    AndroidView(
        modifier = modifier,
        factory = { ImageView(it) },
        update = {
            it.scaleType = scaleType
            Glide.with(it).load(url).downsample(DownsampleStrategy.AT_MOST).into(it)
        }
    )
}

/**
 * The station's logo, fitted into the given bounds.
 */
@Composable
fun StationLogo(modifier: Modifier = Modifier) {
    // The brand name is the logo's screen-reader description.
    Image(
        painter = painterResource(R.drawable.news_logo),
        contentDescription = configuration().stationDetails.brandName,
        modifier = modifier,
        contentScale = ContentScale.Fit
    )
}
