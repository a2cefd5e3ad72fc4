/*
 * Draws the weather card for today's forecast as a column. Tablets get a fixed height, taller in
 * landscape, while phones let the content decide the height. The column holds a gradient
 * background, a wide thumbnail of the story, the weather logo, the story title and a local
 * forecast button that calls viewForecastOnClick. For screen readers the thumbnail carries the
 * whole description, built from FORECAST_CD_FORMAT and the title, and the logo and title text are
 * hidden.
 */
@file:JvmName("WeatherTodayForecastComposablesKt")

package com.fenbevex.newsapps.view.weather.today

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.model.news.v3.ImageSize
import com.fenbevex.newsapps.model.news.v3.NewsItem3
import com.fenbevex.newsapps.view.base.NewsImage
import com.fenbevex.newsapps.view.base.NewsText
import com.fenbevex.newsapps.view.base.isLandscape
import com.fenbevex.newsapps.view.base.isTablet
import com.fenbevex.newsapps.view.weather.WeatherButton

@Composable
fun WeatherTodayForecastView(
    data: NewsItem3, viewForecastOnClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .then(
                when {
                    // A fixed height bounds the column, which lets the weighted spacer below take
                    // up the leftover space: 550 dp in landscape and 400 dp in portrait.
                    isTablet() -> {
                        when {
                            isLandscape() -> Modifier.height(
                                Dp(550f)
                            )
                            else -> Modifier.height(
                                Dp(400f)
                            )
                        }
                    }
                    else -> Modifier
                }
            )
            .background(
                brush = Brush.verticalGradient(
                    colors = listOf(
                        colorResource(id = R.color.section_gradient_start_color),
                        colorResource(id = R.color.section_gradient_end_color),
                    )
                )
            )
            .padding(top = Dp(20f))
    ) {
        // Tablets load the tablet thumbnail rendition and phones load the large phone one, and
        // data.imageUrl resolves the URL for that size.
        val imageSize = when {
            isTablet() -> {
                ImageSize.TABLET_THUMBNAIL
            }
            else -> {
                ImageSize.PHONE_THUMBNAIL_LARGE
            }
        }

        // The title fills the %s slot, so a title of "Sunny" gives "Today's forecast Sunny".
        val forecastCd = String.format(FORECAST_CD_FORMAT, data.title)
        // The image keeps a 16:9 ratio (1.7777778) across the full width, and its padding is
        // applied inside that box.
        NewsImage(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1.7777778F)
                .padding(start = Dp(20F), end = Dp(20F), bottom = Dp(20F))
                .clearAndSetSemantics {
                    // The image's own semantics are replaced, so the screen reader announces only
                    // this text, which already contains the title.
                    contentDescription = forecastCd
                },
            imageUrl = data.imageUrl(imageSize),
        )

        Image(
            painter = painterResource(
                id = R.drawable.weather_logo
            ),
            contentDescription = stringResource(
                id = R.string.cd_weather_logo_image
            ),
            modifier = Modifier
                .padding(start = Dp(20F))
                .height(Dp(30F))
                .semantics {
                    // The logo stays visible but is left out for screen readers, even though it
                    // sets a content description.
                    invisibleToUser()
                },
            contentScale = ContentScale.FillHeight,
        )

        NewsText(
            modifier = Modifier
                .padding(start = Dp(20f), top = Dp(10f), end = Dp(20f), bottom = Dp(10f))
                .semantics {
                    // The title is hidden here because the image description above already reads
                    // it out, so it would otherwise be heard twice.
                    invisibleToUser()
                },
            text = data.title,
            color = colorResource(id = R.color.color_on_primary),
            fontWeight = FontWeight.SemiBold,
            fontSize = 15.sp,
        )

        // The spacer takes all remaining height so the button sits at the bottom, but only when
        // the column's height is bounded, as with the fixed tablet heights.
        Spacer(modifier = Modifier.weight(1f))

        WeatherButton(
            text = stringResource(
                id = R.string.weather_button_local_forecast,
            ), onClick = viewForecastOnClick,
        )

    }
}

/**
 * The format takes exactly one %s, which is filled with the story title in the composable above.
 */
private const val FORECAST_CD_FORMAT = "Today's forecast %s"
