/*
 * Builds the onboarding screen where the user picks push notification topics and submits them. A
 * back button sits above an OverflowColumn that holds a title, the station logo and
 * BasePushSettingsView, with a submit button as its actions. The caller's MutableSet of tags is
 * the same instance given to BasePushSettingsView and later read by mainButtonPress when the
 * button is clicked. Leaving the screen goes through the delegate: navigateBack from the back
 * button, or onPushSettingsSubmit when submitting with no tags.
 */
package com.fenbevex.newsapps.view.onboarding.pushsettings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.model.push.PushItem
import com.fenbevex.newsapps.view.base.BackButton
import com.fenbevex.newsapps.view.base.LoadingView
import com.fenbevex.newsapps.view.base.NewsText
import com.fenbevex.newsapps.view.base.OverflowColumn
import com.fenbevex.newsapps.view.base.StationLogo
import com.fenbevex.newsapps.view.base.configuration
import com.fenbevex.newsapps.view.base.isTablet
import com.fenbevex.newsapps.view.base.standardSideMargin
import com.fenbevex.newsapps.view.base.vm
import com.fenbevex.newsapps.view.onboarding.pushsettings.delegate.OBPushSettingsViewDelegate
import com.fenbevex.newsapps.view.pushsettings.BasePushSettingsView
import com.fenbevex.newsapps.viewmodel.push.PushSettingsViewModel

/**
 * Onboarding version of push settings.
 */
@Composable
fun OnboardingPushSettingsView(
    delegate: OBPushSettingsViewDelegate,
    pushItems: List<PushItem>,
    selectedPushTags: MutableSet<String>,
    pushNotificationsEnabled: Boolean,
    pushEnabledOverride: Boolean,
    permissionDenied: Boolean,
) {
    // The same viewModel value is passed both to BasePushSettingsView and to mainButtonPress, so
    // the list and the submit handler work on one view model.
    val viewModel: PushSettingsViewModel by vm()

    // Resolved once in composable scope and then used as the submit button's label.
    val mainText = stringResource(R.string.ob_push_settings_form_button_text)
    var isLoadingVisible by remember { mutableStateOf(false) }
    val sideMargin = standardSideMargin()
    // Tablets get 50.dp and other devices get 40.dp. The value is used as the space below the
    // submit button through actionsBottomPadding.
    val bottomMargin = if (isTablet()) 50.dp else 40.dp
    // Resolved here because stringResource is composable and cannot be called inside the semantics
    // lambda below, which only assigns the already-resolved text.
    val submitButtonCd = stringResource(R.string.cd_submit_button)
    // Only BasePushSettingsView's emptyStateCallback sets this. It is remembered so the value
    // survives recomposition until the next report.
    var isEmpty by remember { mutableStateOf(false) }

    // Fills the whole screen and stacks its children from the top-left corner. The back button
    // comes first, followed by the scrolling form.
    Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Back navigation is left entirely to the delegate, and the selected tags are neither
            // saved nor changed here.
            BackButton(
                onClick = {
                    delegate.navigateBack()
                }
            )

            // OverflowColumn takes the title, logo and settings list as contents and the submit
            // button as actions, using the given vertical spacing and the side and bottom
            // margins.
            OverflowColumn(
                contents = {
                    Spacer(modifier = Modifier.fillMaxWidth().height(20.dp))
                    NewsText(
                        Modifier.fillMaxWidth(),
                        stringResource(
                            R.string.ob_push_settings_title,
                            configuration().stationDetails.brandName
                        ),
                        colorResource(R.color.color_on_primary),
                        24.sp,
                        FontWeight.SemiBold
                    )
                    Spacer(modifier = Modifier.fillMaxWidth().height(30.dp))
                    StationLogo(modifier = Modifier.height(60.dp))
                    Spacer(modifier = Modifier.fillMaxWidth().height(30.dp))
                    BasePushSettingsView(
                        viewModel = viewModel,
                        selectedPushTags = selectedPushTags,
                        pushNotificationsEnabled = pushNotificationsEnabled,
                        pushEnabledOverride = mutableStateOf(pushEnabledOverride),
                        permissionDenied = permissionDenied,
                        sideMargin = 0.dp,
                        emptyStateCallback = {
                            isEmpty = it
                        }
                    )
                },
                actions = {
                    Spacer(modifier = Modifier.height(25.dp))
                    Button(
                        colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(R.color.color_accent_alt)),
                        onClick = {
                            mainButtonPress(
                                selectedPushTags = selectedPushTags,
                                delegate = delegate,
                                viewModel = viewModel
                            )
                        },
                        shape = RoundedCornerShape(40.dp),
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(65.dp)
                            .semantics { contentDescription = submitButtonCd },
                    ) {
                        // The label is white, bold and 16.sp, drawn on the accent-alt background
                        // set in the button colors above.
                        Text(
                            text = mainText,
                            color = Color.White,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }
                },
                actionsTopPadding = 20.dp,
                sideMargin = sideMargin,
                actionsBottomPadding = bottomMargin
            )
        }
        // When BasePushSettingsView reports an empty list through emptyStateCallback, a full-size
        // Box with a centred LoadingView is drawn after the Column, so it sits on top of the form.
        // The flag starts false, so the form shows until the first report arrives.
        if (isEmpty){
            // contentAlignment is TopStart, so any child without its own alignment would sit in
            // the top-left corner.
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                // Modifier.align overrides the Box's TopStart content alignment for this child
                // only, which centres the loading indicator on the screen.
                LoadingView(modifier = Modifier.align(alignment = Alignment.Center))
            }
        }
}

/**
 * Submits the push page. With tags selected the notification permission is asked for first; its
 * answer (OBPushSettingFragment) saves the tags and finishes. With none selected, push is turned
 * off and the page finishes without a prompt.
 */
fun mainButtonPress(
    selectedPushTags: Set<String>,
    delegate: OBPushSettingsViewDelegate,
    viewModel: PushSettingsViewModel
) {
    // Only emptiness is checked, not which tags are chosen. For example, {"news"} opens the
    // permission dialog and saves nothing here, while an empty set skips the dialog entirely.
    if (selectedPushTags.isNotEmpty()) {
        viewModel.showPushNotificationPermissionDialog()
    } else {
        // Push is switched off before the delegate is told the page is done, so the disabled state
        // is set by the time onPushSettingsSubmit runs.
        viewModel.setPushNotificationsEnabled(false)
        delegate.onPushSettingsSubmit()
    }
}
