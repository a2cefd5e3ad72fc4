/*
 * Splash screen shown inside NewsTabsActivity. It recolors the system bars and centers either a
 * static logo or an animated one, based on the station's call letters. It also starts an Rx timer,
 * kept in activity.subscriptions, that calls hideSplashScreen on the main thread after the
 * configured number of seconds.
 */
package com.fenbevex.newsapps.view.splashscreen

import android.content.Context
import android.graphics.ImageDecoder
import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat

import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.activity.newstabs.NewsTabsActivity
import com.fenbevex.newsapps.utils.base.Utils
import com.fenbevex.newsapps.view.base.PlayGifView
import com.fenbevex.newsapps.view.base.configuration

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

@Composable
fun SplashScreenView(activity: NewsTabsActivity) {
    val context: Context = activity
    // The status bar uses the splash background at night and the alternate primary color by day,
    // while the navigation bar always uses the splash background.
    activity.window.statusBarColor = if (Utils.isNightMode(context)) {
        ContextCompat.getColor(context, R.color.splash_background_color)
    } else {
        ContextCompat.getColor(context, R.color.color_primary_alt)
    }
    activity.window.navigationBarColor = ContextCompat.getColor(context, R.color.splash_background_color)

    Box(modifier = Modifier.fillMaxSize().background(colorResource(R.color.splash_background_color)),
        contentAlignment = Alignment.TopStart
    ) {
        if (useStaticImage()) {
            Image(
                painter = painterResource(id = R.drawable.news_logo),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth()
                    .padding(horizontal = 60.dp)
                    .height(80.dp)
                    .align(Alignment.Center)
            )
        } else {
            // The factory builds the animated view inside an AndroidView at 200dp square.
            AndroidView(factory = { animatedSplashView(it) },
                modifier = Modifier.size(200.dp).align(Alignment.Center))
        }
    }

    activity.subscriptions.add(
        Completable.timer(activity.configuration.splashScreen.duration, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe {
            activity.hideSplashScreen()
        }
    )
}

/**
 * On API 28 and above, ImageDecoder decodes the resource into a drawable set on the inflated
 * ImageView. Below that, the PlayGifView layout is inflated and given the same resource.
 */
private fun animatedSplashView(context: Context): View {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        val drawable = ImageDecoder.createSource(context.resources, R.drawable.splash_screen_logo).let {
            ImageDecoder.decodeDrawable(it)
        }

        (LayoutInflater.from(context).inflate(R.layout.splash_logo, null, false) as ImageView).apply {
            setImageDrawable(drawable)
            // Only an animated source decodes to AnimatedImageDrawable, which needs start() to
            // play; any other drawable is shown as it is.
            if (drawable is AnimatedImageDrawable) {
                drawable.start()
            }
        }
    } else {
        (LayoutInflater.from(context).inflate(R.layout.splash_logo_play_gif, null, false) as PlayGifView).apply {
            setImageResource(R.drawable.splash_screen_logo)
        }
    }
}

/**
 * While this list is empty, useStaticImage returns false and the animated logo is used.
 */
private val staticImageCallLetters = listOf<String>(
    // Add station call letters to this list to use the static splash screen image instead of the
    // animated one.
)

@Composable
private fun useStaticImage(): Boolean {
    // The match ignores case, so "wxyz" in the list matches call letters "WXYZ"; the first match
    // returns true.
    staticImageCallLetters.forEach {
        if (configuration().stationDetails.callLetters.equals(it, ignoreCase = true)) {
            return true
        }
    }
    return false
}
