/*
 * Compose UI for the push-settings screen. PushSettingsActivityView draws an app bar and a spinner
 * while pushItems is null, then hands the caller-owned selection set and the enabled, override and
 * permission flags to BasePushSettingsView. The screen can be left two ways: through the app-bar
 * arrow, or by the caller setting backNavigationState to true. Both run savePushSettingsAndExit.
 * That function splits the view model's tag items into selected and unselected sets, passes them
 * to the view model, sets the enabled flag from whether anything is selected, and then finishes
 * the activity through the delegate.
 */
package com.fenbevex.newsapps.view.pushsettings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.model.push.PushItem
import com.fenbevex.newsapps.model.push.PushTagItem
import com.fenbevex.newsapps.view.base.LoadingView
import com.fenbevex.newsapps.view.base.NewsText
import com.fenbevex.newsapps.view.base.standardSideMargin
import com.fenbevex.newsapps.view.base.vm
import com.fenbevex.newsapps.view.pushsettings.delegate.PushSettingsViewDelegate
import com.fenbevex.newsapps.viewmodel.push.PushSettingsViewModel

internal val emptyAction: @Composable () -> Unit = {}

/**
 * Back-arrow icon slot with a localized content description.
 */
internal val backButton: @Composable () -> Unit = {
    Icon(painter = painterResource(id = R.drawable.ic_arrow_back_white_24dp),
        contentDescription = stringResource(R.string.cd_back_button))
}

@Composable
fun PushSettingsActivityView(
    delegate: PushSettingsViewDelegate,
    pushItems: List<PushItem>?,
    selectedPushTags: MutableSet<String>,
    pushNotificationsEnabled: Boolean,
    pushNotEnabledOverride: MutableState<Boolean> = mutableStateOf(false),
    permissionDenied:Boolean,
    backNavigationState: MutableState<Boolean>,
    onPushNotificationsEnabled: ((Boolean) -> Unit)? = null,
) {
    // One view model instance is used by the body, the back icon and the save path, so both exits
    // write to the same model.
    val viewModel by vm<PushSettingsViewModel>()
    // Resolved here because stringResource needs a composable scope, then passed to
    // BackNavigationIcon as its content description.
    val back = stringResource(R.string.cd_back)
    val sideMargin = standardSideMargin()
    Scaffold(modifier = Modifier.background(colorResource(R.color.color_primary)), topBar = {
        TopAppBar(
            title = { PushSettingsTitle() },
            navigationIcon = { BackNavigationIcon(back, delegate, selectedPushTags, viewModel) },
            backgroundColor = colorResource(R.color.color_primary),
            contentColor = colorResource(R.color.color_on_primary),
            elevation = 0.dp
        )
    }, content = { paddingValues ->
        pushItems?.let {
            // pushItems only decides which branch is shown; its contents are not passed on.
            Column(
                modifier = Modifier.fillMaxSize().background(colorResource(R.color.color_primary)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(Modifier.fillMaxWidth().height(20.dp))
                BasePushSettingsView(
                    viewModel = viewModel,
                    selectedPushTags = selectedPushTags,
                    pushNotificationsEnabled = pushNotificationsEnabled,
                    pushNotEnabledOverride = pushNotEnabledOverride,
                    permissionDenied = permissionDenied,
                    sideMargin = sideMargin,
                    paddingValues = paddingValues,
                    onPushNotificationsEnabled = onPushNotificationsEnabled
                )
            }
        } ?: kotlin.run {
            // Reached only when pushItems is null, because the Column branch yields Unit, which is
            // non-null.
            Box(
                modifier = Modifier.fillMaxSize().background(colorResource(R.color.color_primary)),
                contentAlignment = Alignment.TopStart
            ) {
                // The negative offset lifts the spinner 40dp above the true center.
                LoadingView(
                    modifier = Modifier.align(Alignment.Center).offset(y = (-40).dp)
                )
            }
        }
    })
    // Keyed on the flag's value, so the effect reruns on every change but saves only when the
    // value becomes true. Setting it back to false does nothing, and a value that is already true
    // on first composition saves at once.
    LaunchedEffect(backNavigationState.value) {
        if (backNavigationState.value) {
            savePushSettingsAndExit(delegate,viewModel,selectedPushTags)
        }
    }
}

/**
 * Only tags in the view model's list are sorted. With items a, b, c and selectedPushTags {a, x},
 * updateTags gets selected {a} and unselected {b, c}, and x is dropped. Enabling uses
 * selectedPushTags itself, so it is still true here. A null pushTags gives two empty sets, but the
 * enabled flag and the finish still run.
 */
private fun savePushSettingsAndExit(
    delegate: PushSettingsViewDelegate,
    viewModel: PushSettingsViewModel,
    selectedPushTags: Set<String>
) {
    (viewModel.pushTags.value ?: listOf()).let { pushList ->
        val selectedTagsList = mutableSetOf<String>()
        val unselectedTagsSet = mutableSetOf<String>()

        // Entries that are not PushTagItem have no tag and are skipped.
        pushList.forEach {
            if (it is PushTagItem) {
                if (selectedPushTags.contains(it.tag)) {
                    // selected tag
                    selectedTagsList.add(it.tag)
                } else {
                    // unselected tag
                    unselectedTagsSet.add(it.tag)
                }
            }
        }
        // Tags are written before the enabled flag, and the activity is finished after both.
        viewModel.updateTags(selectedTagsList, unselectedTagsSet)

        // Save enabled state - not based on user selection but whether we have any tags selected
        viewModel.setPushNotificationsEnabled(selectedPushTags.isNotEmpty())
    }
    delegate.onActivityFinish()
}

/**
 * Screen title in the app bar.
 */
@Composable
fun PushSettingsTitle() {
    NewsText(
        text = stringResource(R.string.ob_push_settings_page_title),
        color = colorResource(R.color.color_on_primary),
        fontSize = 18.sp,
        fontWeight = FontWeight.SemiBold
    )
}

/**
 * App bar back arrow; like system back it saves the selection before leaving.
 */
@Composable
fun BackNavigationIcon(
    cd: String,
    delegate: PushSettingsViewDelegate,
    selectedPushTags: Set<String>,
    viewModel: PushSettingsViewModel
) {
    // Calls the save path directly instead of going through backNavigationState, with the same
    // result.
    IconButton(onClick = { savePushSettingsAndExit(delegate, viewModel, selectedPushTags) }) {
        Icon(painter = painterResource(id = R.drawable.ic_arrow_back_white_24dp), contentDescription = cd)
    }
}
