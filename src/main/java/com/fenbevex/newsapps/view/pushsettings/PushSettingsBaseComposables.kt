/*
 * Renders a notification settings panel with a per-topic switch for each tag item from the view
 * model and a final master switch that turns all notifications off. Enabled state lives in one
 * remembered flag, while each topic switch's state is rebuilt on every recomposition from that
 * flag and the caller's selectedPushTags set. Switch callbacks write both the per-row states and
 * that set, so the caller reads the chosen tags from its own set. When notification permission is
 * denied, taps on the panel or on masked switches open a dialog that links to the app's system
 * settings.
 */
package com.fenbevex.newsapps.view.pushsettings

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.model.push.PushItem
import com.fenbevex.newsapps.model.push.PushTagItem
import com.fenbevex.newsapps.utils.base.openAppSystemSettings
import com.fenbevex.newsapps.utils.dialog.NewsAppAlertDialog
import com.fenbevex.newsapps.view.base.NewsText
import com.fenbevex.newsapps.viewmodel.push.PushSettingsViewModel
import java.util.LinkedList

/**
 * The override flags are one-shot requests: a caller sets one to true, and the next composition
 * applies it to the enabled flag and resets it to false.
 */
@Composable
fun BasePushSettingsView(
    modifier: Modifier = Modifier,
    viewModel: PushSettingsViewModel,
    selectedPushTags: MutableSet<String>? = null,
    pushNotificationsEnabled: Boolean,
    pushEnabledOverride: MutableState<Boolean> = mutableStateOf(false),
    pushNotEnabledOverride: MutableState<Boolean> = mutableStateOf(false),
    permissionDenied: Boolean,

    sideMargin: Dp,
    altColors: Boolean = false,
    paddingValues: PaddingValues? = null,
    emptyStateCallback: ((Boolean) -> Unit)? = null,
    onPushNotificationsEnabled: ((enabled: Boolean) -> Unit)? = null,
    autoSelectTagsOnEnable: Boolean = true
) {
    val context = LocalContext.current

    // LiveData data to State
    val appPushTags: List<PushItem> by viewModel.pushTags.observeAsState(emptyList())

    val bottomPadding = paddingValues?.calculateBottomPadding() ?: 0.dp

    // Remembered without a key, so only the first pushNotificationsEnabled value is used; later
    // changes to the parameter are ignored, and the override flags are the way to change it
    // afterwards.
    val areNotificationsEnabled = remember { mutableStateOf(pushNotificationsEnabled) }

    // check if need set value
    if (pushEnabledOverride.value) {
        // Resetting the override right away keeps it from forcing the value again on the next
        // recomposition, so later switch toggles are not overwritten.
        areNotificationsEnabled.value = true
        pushEnabledOverride.value = false
    }
    if (pushNotEnabledOverride.value) {
        areNotificationsEnabled.value = false
        pushNotEnabledOverride.value = false
    }
    // if permission denied no push event are configured
    if (permissionDenied) {
        // Applied on every composition, so notifications cannot show as enabled while permission
        // is denied, even if an override just set them on.
        areNotificationsEnabled.value = false
    }

    // Not remembered: rebuilt each recomposition with one entry per pushTags element, non-tag
    // items included, so indexes match appPushTags in both loops below.
    val appPushTagsSelected = LinkedList<MutableState<Boolean>>()
    appPushTags.forEach {
        // Elvis binds tighter than &&, so a null set gives false; a tag is on only when
        // notifications are enabled, the item is a PushTagItem and its tag is in the set.
        appPushTagsSelected.add(mutableStateOf(areNotificationsEnabled.value && it is PushTagItem && selectedPushTags?.contains(it.tag) ?: false))
    }

    val primaryText = if (altColors) {
        colorResource(R.color.color_on_primary_alt)
    } else {
        colorResource(R.color.color_on_primary)
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .clickable(indication = null, interactionSource = remember { MutableInteractionSource() }) {
                // Don't allow toggling if permission is not granted.
                if (permissionDenied) {
                    // The click has no ripple and does nothing unless permission is denied, in
                    // which case it explains why the switches cannot be used.
                    showPushDeniedDialog(context)
                }
            }
            .padding(start = sideMargin, end = sideMargin, top = 0.dp, bottom = bottomPadding)
            .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val settingsText = stringResource(R.string.push_settings_text)
        NewsText(
            modifier = Modifier.semantics {
                contentDescription = settingsText
            },
            text = stringResource(R.string.push_settings_text),
            color = primaryText,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
        )

        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(20.dp))

        // Items that are not PushTagItem are skipped but still use up an index, which keeps index
        // aligned with appPushTagsSelected.
        appPushTags.forEachIndexed { index, element ->
            if (element !is PushTagItem) return@forEachIndexed

            val selector = appPushTagsSelected[index].value
            PushTagView(context = context, title = element.displayName, element = selector, enabled = areNotificationsEnabled.value, permissionDenied = permissionDenied, colorOnPrimary = primaryText, onCheckChange = { check ->
                if (check) {
                    // Writing this state, which was read during composition, triggers a
                    // recomposition, and selectedPushTags is updated in the same step so the
                    // rebuilt row state stays on.
                    appPushTagsSelected[index].value = true
                    selectedPushTags?.add(element.tag)
                } else {
                    appPushTagsSelected[index].value = false
                    selectedPushTags?.remove(element.tag)
                }
            })
        }

        // Called during every composition, not only when the list changes, so the callback should
        // tolerate repeated calls with the same value.
        emptyStateCallback?.invoke(appPushTags.isEmpty())

        if (appPushTags.isNotEmpty()) {
            Box(modifier = Modifier
                .fillMaxWidth()
                .height(40.dp)) {
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(Color(0xFF999999))
                    .align(Alignment.Center))
            }

            // The master switch is inverted: checked means notifications are off. For example,
            // with notifications enabled it shows unchecked, and checking it gives check = true,
            // so every tag goes off, the set is cleared and the enabled flag becomes false.
            PushTagView(context = context, title = stringResource(R.string.push_settings_no_tags_title), element = !areNotificationsEnabled.value, enabled = !permissionDenied, permissionDenied = permissionDenied, colorOnPrimary = primaryText, onCheckChange = { check ->
                appPushTagsSelected.forEach {
                    // Unchecking (check = false) first sets every row on, then the set is cleared,
                    // and the loop below decides which tags are actually selected.
                    it.value = !check
                }
                selectedPushTags?.clear()
                if (!check && autoSelectTagsOnEnable) {
                    // With autoSelectTagsOnEnable, turning notifications back on selects every
                    // tag; otherwise the set stays empty until the user picks tags.
                    appPushTags.forEachIndexed { index, item ->
                        if (item is PushTagItem) {
                            selectedPushTags?.add(item.tag)
                            appPushTagsSelected[index].value = true
                        }
                    }
                }
                areNotificationsEnabled.value = !check
                onPushNotificationsEnabled?.invoke(!check)
            })
        }
    }
}


/**
 * Shows one labelled switch row and reports user toggles through onCheckChange; the caller owns
 * the real state and passes it back in as element.
 */
@Composable
fun PushTagView(context: Context, title: String, element: Boolean, enabled: Boolean = true, permissionDenied: Boolean, colorOnPrimary: Color, onCheckChange: (onChecked: Boolean) -> Unit) {
    val switchCd = stringResource(R.string.cd_switch_type_format, title)
    // A plain local, not Compose state, so the switch position shown comes from element after the
    // caller's state change recomposes this row.
    var isChecked = element

    Row(modifier = Modifier
        .fillMaxWidth()
        .height(50.dp), verticalAlignment = Alignment.CenterVertically) {
        NewsText(modifier = Modifier
            .weight(1f)
            .semantics { contentDescription = title }, text = title, color = colorOnPrimary, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
        Box {
            Switch(
                checked = isChecked,
                onCheckedChange = {
                    if (enabled) {
                        // Toggles are ignored while disabled, so onCheckChange only fires when
                        // enabled is true.
                        isChecked = it
                        onCheckChange(it)
                    }
                },
                modifier = Modifier
                    .padding(start = 20.dp)
                    .semantics {
                        contentDescription = switchCd
                    },
                enabled = enabled,
                colors = SwitchDefaults.colors(
                    checkedThumbColor = colorResource(id = R.color.control),
                    checkedTrackColor = colorResource(id = R.color.color_accent_alt),
                    checkedTrackAlpha = 1f,
                    uncheckedThumbColor = colorResource(id = R.color.control),
                    uncheckedTrackColor = Color(79, 79, 79),
                    uncheckedTrackAlpha = 1f
                )
            )
            // The 55 by 20 dp mask sits centred over the switch inside the Box, catching taps that
            // the disabled switch would drop.
            if (permissionDenied) {
                // Disabled Switches do not receive click events, add a mask that can display our dialog.
                Box(modifier = Modifier
                    .width(width = 55.dp)
                    .height(20.dp)
                    .align(Alignment.Center)
                    .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {
                        showPushDeniedDialog(context)
                    })
            }
        }
    }
}

/**
 * Builds and shows a themed alert dialog on each call; the positive action opens the app's system
 * settings page and then dismisses, and the negative action only dismisses.
 */
private fun showPushDeniedDialog(context: Context) {
    NewsAppAlertDialog.themedDialog(context)
        .title(context.getString(R.string.notification_permission_request_title))
        .content(context.getString(R.string.notification_permission_request_message))
        .positiveText(context.getString(R.string.notification_permission_positive_button))
        .onPositive { dialog, _ ->
            context.openAppSystemSettings()
            dialog.dismiss()
        }
        .negativeText(context.getString(R.string.notification_permission_negative_button))
        .onNegative { dialog, _ -> dialog.dismiss() }
        .show()
}
