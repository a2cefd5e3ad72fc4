package com.fenbevex.newsapps.view.article.gallery

import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.appbar.AppBarLayout
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.model.news.v3.LeadItem
import com.fenbevex.newsapps.utils.base.Utils
import com.fenbevex.newsapps.utils.gallery.ImageUrlScrubber
import com.fenbevex.newsapps.view.article.gallery.delegate.MediaViewDelegate
import com.fenbevex.newsapps.view.article.gallery.zoomable.Zoomable
import com.fenbevex.newsapps.view.article.gallery.zoomable.rememberZoomableState
import com.fenbevex.newsapps.view.base.NewsText
import com.fenbevex.newsapps.view.base.VideoPlayButtonView
import com.fenbevex.newsapps.view.base.isTablet
import com.skydoves.landscapist.glide.GlideImage

@Composable
fun MediaGalleryItemView(model: LeadItem,
                         delegate: MediaViewDelegate,
                         fullscreenState: MutableState<Boolean>,
                         landscapeState: MutableState<Boolean>,
                         appBarOffsetState: MutableState<Pair<AppBarLayout, Int>>? = null) {
    // Only "video" and "live-video" get a play button; "image" and any other type show the picture
    // alone.
    val isVideo = (model.type == "video" || model.type == "live-video")
    val playingState = remember { mutableStateOf(false) }
    // Both start at 0.dp, so the footer has zero width until the image reports its first measured
    // size.
    val glideImageWidthState = remember { mutableStateOf(0.dp) }
    val glideImageHeightState = remember { mutableStateOf(0.dp) }
    // Phones in landscape drop the 56.dp top padding so the image gets the full height; tablets
    // always keep it.
    val topPadding = if (landscapeState.value && !isTablet()) 0.dp else 56.dp

    Box(modifier = Modifier.fillMaxHeight(),
        contentAlignment = Alignment.TopStart) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.Center)
                .padding(top = topPadding),
            horizontalAlignment = Alignment.CenterHorizontally) {


            Box(modifier = Modifier,
                contentAlignment = Alignment.TopStart) {
                //Image
                ImageViewTouchComposeView(model, delegate, glideImageWidthState, glideImageHeightState, fullscreenState, landscapeState)
                //Video play button
                if (isVideo) {
                    VideoPlayButtonView(
                        Modifier.align(Alignment.Center),
                        playingState).let {

                        // Keyed on the playing flag, this runs whenever it flips. Setting it back
                        // to false before calling the delegate lets the next press change the key
                        // again; without the reset, a second press would not restart the effect.
                        LaunchedEffect(playingState.value) {
                            if (playingState.value) {
                                playingState.value = false
                                delegate.playButtonForSubItemPressed3(model)
                            }
                        }
                    }
                }
            }

            FooterView(
                modifier = Modifier.width(glideImageWidthState.value),
                captionText = model.caption ?: "",
                creditText = model.credit ?: "",
                copyrightText = model.copyright ?: "",
                fullscreenState = fullscreenState
            )
        }
    }

}

@Composable
fun ImageViewTouchComposeView(
    leadItem: LeadItem,
    delegate: MediaViewDelegate? = null,
    glideImageWidthState: MutableState<Dp>,
    glideImageHeightState: MutableState<Dp>,
    fullscreenState: MutableState<Boolean>,
    landscapeState: MutableState<Boolean>
) {
    // On phones this context is cast to Activity below, so the composable needs an Activity as its
    // LocalContext there.
    val context = LocalContext.current
    val density = LocalDensity.current
    // Determine the URL based on the type of LeadItem
    val url = if (leadItem.type == "image") {
        // An image with no URL falls back to "", so the scrub call below gets a non-null value;
        // for other types, a missing thumbnailUrl falls back to "" as well.
        leadItem.imageUrl() ?: ""
    } else {
        leadItem.thumbnailUrl ?: ""
    }
    // Scrub the image URL
    val scrubbedUrl = ImageUrlScrubber.scrub(url)

    // Determine the modifier based on the screen type and orientation
    val modifier = if (!isTablet()) {
        // For mobile devices
        val screenAspectRatio = Utils.getWidthPx(context).toFloat() / Utils.getHeightPx(context as Activity)
        // 1.78 is just above 16:9 (about 1.7778). A 2400x1080 landscape screen gives 2.22, so the
        // box fills the height and takes its width from 16:9. A 1080x2400 portrait screen gives
        // 0.45, so it fills the width instead.
        if (screenAspectRatio > 1.78f) {
            Modifier
                .fillMaxHeight()
                .aspectRatio(1.7777778f)
        } else {
            Modifier
                .fillMaxWidth()
                .aspectRatio(1.7777778f)
        }
    } else {
        // For tablets
        if (landscapeState.value) {
            // Tablets in landscape use half the available height, with the width following from
            // 16:9.
            Modifier
                .fillMaxHeight(0.5f)
                .aspectRatio(1.7777778f)
        } else {
            Modifier
                .fillMaxWidth()
                .aspectRatio(1.7777778f)
        }
    }

    // Non-image types show a thumbnail that cannot be zoomed; Fit keeps the whole picture visible
    // inside the 16:9 box.
    if (leadItem.type != "image") {
        // Render a non-zoomable GlideImage
        GlideImage(
            imageModel = scrubbedUrl,
            modifier = modifier
                .semantics(mergeDescendants = false) {
                    this.contentDescription = leadItem.caption ?: "No image caption"
                }
                .onSizeChanged {
                    // The pixel size is converted to dp so the parent can size the footer to the
                    // rendered image.
                    glideImageWidthState.value = with(density) { it.width.toDp() }
                    glideImageHeightState.value = with(density) { it.height.toDp() }
                },
            contentScale = ContentScale.Fit
        )
    } else {
        // Handle zoomable state
        val zoomableState = rememberZoomableState()

        // Reset zoom scale when landscape state changes
        LaunchedEffect(landscapeState.value) {
            // This also runs on first composition, and it animates back to scale 1 whenever the
            // orientation flag changes.
            zoomableState.animateScaleTo(1f)
        }

        // Render a zoomable GlideImage
        Zoomable(
            modifier = modifier
                .semantics(mergeDescendants = false) {
                    this.contentDescription = leadItem.caption ?: "No image caption"
                },
            state = zoomableState,
            onTap = {
                if (Utils.isTablet(context) || !landscapeState.value) {
                    if (!fullscreenState.value) {
                        delegate?.goFullscreen()
                        fullscreenState.value = true
                    } else {
                        delegate?.exitFullscreen()
                        fullscreenState.value = false
                    }
                }
            },
            onScaleChagnge = { scale ->
                if (Utils.isTablet(context) || !landscapeState.value) {
                    // With 1.1 as the threshold, zooming to 1.3 enters fullscreen and returning to
                    // 1.0 exits it. A scale of exactly 1.1 changes nothing.
                    if (!fullscreenState.value && scale > 1.1f) {
                        delegate?.goFullscreen()
                        fullscreenState.value = true
                    } else if (fullscreenState.value && scale < 1.1f) {
                        delegate?.exitFullscreen()
                        fullscreenState.value = false
                    }
                }
            }
        ) {
            // These request options match ImageViewTouchComposeViewRequestOptions. Crop fills the
            // zoomable box, which already has the 16:9 shape.
            GlideImage(
                imageModel = scrubbedUrl,
                requestOptions = {
                                 RequestOptions().override(2000).downsample(DownsampleStrategy.AT_MOST)
                },
                modifier = Modifier
                    .fillMaxSize()
                    .then(
                        Modifier.onSizeChanged {
                            // This measures the content inside Zoomable, which fills the box, so
                            // the reported size is the box size.
                            glideImageWidthState.value = with(density) { it.width.toDp() }
                            glideImageHeightState.value = with(density) { it.height.toDp() }
                        }
                    ),
                contentScale = ContentScale.Crop
            )
        }
    }
}


@Composable
fun FooterView(
    modifier: Modifier = Modifier,
    captionText: String,
    creditText: String,
    copyrightText: String,
    fullscreenState: MutableState<Boolean>) {
    // In fullscreen the whole footer is omitted, not just hidden visually.
    if (fullscreenState.value) {
        return
    }
    Column(
        modifier = modifier.padding(start = 10.dp, end = 10.dp, top = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        // The caption loses HTML tags first and then any leading or trailing "File" marker. A 20dp
        // gap follows each block that is shown.
        if (captionText.isNotEmpty()) {
            CaptionNewsText(removeFilePrefix(removeHtmlTags(captionText)))
            Spacer(Modifier.height(20.dp))
        }
        if (creditText.isNotEmpty()) {
            // A blank caption means the credit is the first block, so it gets a 3dp lead-in. A
            // caption of only spaces is still non-empty, so it renders and is also followed by
            // this spacer.
            if (captionText.isNullOrBlank()) Spacer(Modifier.height(3.dp))
            // For example "<i>Staff</i>" becomes "Photo by: Staff". The text now starts with
            // "Photo by:", so only the trailing "File)" pattern can still match.
            var photoCredit = String.format(PHOTO_CREDIT_FORMAT, removeHtmlTags(creditText))
            CopyrightNewsText(removeFilePrefix(photoCredit), 12.sp)
            Spacer(Modifier.height(20.dp))
        }
        if (copyrightText.isNotEmpty()) {
            if (captionText.isNullOrBlank() && creditText.isNullOrBlank()) Spacer(Modifier.height(3.dp))
            CopyrightNewsText(removeHtmlTags(copyrightText), 12.sp)
        }
    }
}

@Composable
fun CaptionNewsText(text: String) {
    NewsText(
        modifier = Modifier.fillMaxWidth(),
        text = text,
        color = colorResource(id = R.color.color_on_primary),
        fontSize = 14.sp,
        fontWeight = FontWeight.SemiBold)
}

@Composable
fun CopyrightNewsText(text: String, fontSize: TextUnit) {
    NewsText(
        modifier = Modifier.fillMaxWidth(),
        text = text,
        color = colorResource(id = R.color.color_on_primary),
        fontSize = fontSize,
        fontWeight = FontWeight.Normal)
}

private const val NO_CAPTION_TEXT = "No image caption"
private const val PHOTO_CREDIT_FORMAT = "Photo by: %s"
/**
 * Used as the suffix replacement to restore the closing parenthesis that the suffix match
 * consumes.
 */
private const val END_OF_BY = ")"
/**
 * Matches a "<" up to the next ">" with no angle brackets between them, so "a <b>c</b>" becomes "a
 * c".
 */
private val htmlTagRegex = "<[^<>]*>".toRegex()
/**
 * \W* also eats the spaces and dash after the word, so "FILE - Smoke rises" becomes "Smoke rises".
 */
private val filePrefixRegex = "^(File|FILE)\\W*".toRegex()
/**
 * The greedy \W* takes the separator before the word, so "(Staff photo/File)" becomes "(Staff
 * photo" and then gets ")" back.
 */
private val fileSuffixRegex = "\\W*(File|FILE)\\s*\\)\\s*\$".toRegex()


/**
 * Tags are removed in a single pass.
 */
private fun removeHtmlTags(text: String): String = text.replace(htmlTagRegex, "")

/*
    Removes a leading "File"/"FILE" and a trailing "File)"/"FILE)"
    (keeping the closing parenthesis) from the text.
*/
private fun removeFilePrefix(text: String): String =
    filePrefixRegex.replace(text, "")
        .replace(fileSuffixRegex, END_OF_BY)
