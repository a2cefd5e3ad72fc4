/*
 * Shows one weather alert's details on a full-screen page inside the standard toolbar scaffold. A
 * primary-colored Box holds a vertically scrolling Column, which shows the alert area's title in
 * 20sp extra-bold text and then the description from the alert's first text entry in 12sp.
 * Horizontal margins come from standardSideMargin given the landscape state.
 */
package com.fenbevex.newsapps.view.weather.alerts

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.model.weather.alerts.WeatherAlert
import com.fenbevex.newsapps.view.base.NewsText
import com.fenbevex.newsapps.view.base.StandardToolbarScaffold
import com.fenbevex.newsapps.view.base.standardSideMargin

// For Weather alert
@Composable
fun WeatherAlertDetailsView(
	weatherAlert: WeatherAlert,
	landscapeState: MutableState<Boolean>,
){
	StandardToolbarScaffold {
		val sideMargin = standardSideMargin(landscapeState)
		// The background is drawn before the side padding, so the margins also show the primary
		// color.
		Box(
			modifier = Modifier
				.fillMaxSize()
				.background(colorResource(R.color.color_primary))
				.padding(horizontal = sideMargin),
			contentAlignment = Alignment.TopStart
		) {
			// Scrolling lets a long description run past the screen, and the 20dp top padding sits
			// inside the scrolled content.
			Column(
				modifier = Modifier
					.fillMaxSize()
					.verticalScroll(rememberScrollState())
					.background(colorResource(R.color.color_primary))
					.padding(top = 20.dp),
				verticalArrangement = Arrangement.Top,
				horizontalAlignment = Alignment.Start
			) {
				NewsText(
					modifier = Modifier.padding(top = 0.dp),
					text = weatherAlert.subscribableArea.title,
					color = colorResource(R.color.color_on_primary),
					fontSize = 20.sp,
					fontWeight = FontWeight.ExtraBold
				)

				// Together with the description's own 10dp top padding, this puts the title and
				// the description 20dp apart.
				Spacer(modifier = Modifier.height(10.dp))

				// first() throws if texts is empty, so the alert needs at least one text entry,
				// and any later entries are not shown.
				NewsText(
					modifier = Modifier.padding(top = 10.dp),
					text = weatherAlert.data.texts.first().desc,
					color = colorResource(R.color.color_on_primary),
					fontSize = 12.sp,
					fontWeight = FontWeight.Normal
				)
			}
		}
	}
}
