package com.fenbevex.newsapps.view.base

import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.fenbevex.newsapps.R
import com.google.android.gms.ads.admanager.AdManagerAdView

/**
 * An ad card: the loaded [adView], under an "Advertisement" label when [showLabel], aligned to the
 * top of its slot when [topAlign], to its centre when [center], else to its bottom.
 */
@Composable
fun AdCardView(adView: AdManagerAdView?, showLabel: Boolean, topAlign: Boolean, center: Boolean) {
    // topAlign wins over center. With neither set, the ad sits at the bottom of its slot.
    val alignment = when {
        topAlign -> Alignment.TopCenter
        center -> Alignment.Center
        else -> Alignment.BottomCenter
    }
    Box(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp), contentAlignment = alignment) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            if (showLabel) {
                NewsText(
                    modifier = Modifier.padding(bottom = 4.dp),
                    text = stringResource(R.string.advertisement),
                    color = colorResource(R.color.color_on_primary_semi),
                    fontSize = 10.sp
                )
            }
            // With no ad view, only the label (when shown) and the vertical padding remain.
            if (adView != null) {
                // The factory runs once per AndroidView. Keying on adView builds a new one when a
                // different ad view is passed; otherwise the old view would stay on screen.
                key(adView) {
                    AndroidView(factory = {
                        // A pooled ad view may still sit in the card it was shown in before.
                        (adView.parent as? ViewGroup)?.removeView(adView)
                        adView
                    })
                }
            }
        }
    }
}
