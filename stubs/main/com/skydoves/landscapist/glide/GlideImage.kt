// Stand-in for landscapist's GlideImage composable (not served here): loads imageModel with Glide,
// using the given request options, and draws the bitmap once it has arrived (empty until then).
package com.skydoves.landscapist.glide

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * This stub has no loading or failure slots, unlike landscapist's GlideImage; the box stays empty
 * until the bitmap arrives.
 */
@Composable
fun GlideImage(
    imageModel: Any?,
    modifier: Modifier = Modifier,
    requestOptions: () -> RequestOptions = { RequestOptions() },
    contentScale: ContentScale = ContentScale.Crop
) {
    // The application context: the load is cleared when this leaves the composition, not by an
    // activity's lifecycle.
    val context = LocalContext.current.applicationContext
    var image by remember(imageModel) { mutableStateOf<ImageBitmap?>(null) }

    DisposableEffect(imageModel) {
        val target = object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                image = resource.asImageBitmap()
            }

            override fun onLoadCleared(placeholder: Drawable?) {
                image = null
            }
        }
        Glide.with(context).asBitmap().load(imageModel).apply(requestOptions()).into(target)
        onDispose { Glide.with(context).clear(target) }
    }

    val loaded = image
    if (loaded != null) {
        Image(bitmap = loaded, contentDescription = null, modifier = modifier, contentScale = contentScale)
    } else {
        Box(modifier)
    }
}
