/*
 * Shows a Compose list of tools (account actions, links, help and preference choices) and turns
 * each tap into navigation, a ViewModel call or an analytics event. setComposeContent derives item
 * spacing and side margin from device type, orientation and display scale, and reruns on tablet
 * configuration changes. ToolsListView calls back through the ToolsViewDelegate methods, while
 * three activity-scoped ViewModels carry state to other screens. Account deletion runs in order:
 * dialog, undoable snackbar, sign-out, then deleteUser once the signed-in state turns false.
 */
package com.fenbevex.newsapps.fragment.tools

import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.google.android.material.snackbar.Snackbar
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.activity.newstabs.NewsTabsActivity
import com.fenbevex.newsapps.fragment.base.ComposeFragment
import com.fenbevex.newsapps.model.analytics.Analytic
import com.fenbevex.newsapps.model.tools.ButtonTool
import com.fenbevex.newsapps.model.tools.TextTool
import com.fenbevex.newsapps.model.tools.ToolItem
import com.fenbevex.newsapps.model.tools.ToolsSection
import com.fenbevex.newsapps.utils.feedback.EmailFeedback
import com.fenbevex.newsapps.view.base.AlertDialogState
import com.fenbevex.newsapps.view.base.LoadingDialog
import com.fenbevex.newsapps.view.base.NewsDialogButton
import com.fenbevex.newsapps.view.base.dismissLoadingDialog
import com.fenbevex.newsapps.view.base.showLoadingDialog
import com.fenbevex.newsapps.view.tools.ToolsListView
import com.fenbevex.newsapps.view.tools.delegate.ToolsViewDelegate
import com.fenbevex.newsapps.viewmodel.news.NewsViewModel
import com.fenbevex.newsapps.viewmodel.tools.ToolsViewModel
import com.fenbevex.newsapps.viewmodel.video.WatchViewModel

/**
 * Matched case-insensitively against a custom tool's title and reused as the deep link path,
 * giving "/closings".
 */
private const val CLOSINGS_TOOL_ID = "closings"

// Spacing between tool items
private const val ITEM_SPACING_PHONE = 20
/**
 * Spacing applies to all tablets, independent of orientation or display scale.
 */
private const val ITEM_SPACING_TABLET = 25

/**
 * Compared case-insensitively with Build.MANUFACTURER, so "Samsung" also matches.
 */
private const val MANUFACTURER_SAMSUNG = "samsung"

// Side margins of the tools list per device type and orientation
private const val SIDE_MARGIN_PHONE = 0
/**
 * Larger margins narrow the list on wide tablet screens; the large display scale values are
 * smaller because scaled content already takes more room.
 */
private const val SIDE_MARGIN_TABLET_LANDSCAPE = 280
private const val SIDE_MARGIN_TABLET_LANDSCAPE_LARGE_DISPLAY_SCALE = 100
private const val SIDE_MARGIN_TABLET_PORTRAIT = 50
private const val SIDE_MARGIN_TABLET_PORTRAIT_LARGE_DISPLAY_SCALE = 20

private const val SLASH = "/"

class ToolsFragment : ComposeFragment(), ToolsViewDelegate {

    /**
     * activityViewModels share these instances with other fragments of the same activity, which is
     * how tool taps hand data to other tabs.
     */
    private val viewModel by activityViewModels<ToolsViewModel>()
    private val storiesViewModel by activityViewModels<NewsViewModel>()
    private val videoViewModel by activityViewModels<WatchViewModel>()
    /**
     * Passed to ToolsListView; scrollToTop sets it to true to request a scroll.
     */
    private var scrollToTopState: MutableState<Boolean> = mutableStateOf(false)
    private val showLoadingDialogState: MutableState<Boolean> = mutableStateOf(false)
    private val alertDialogState = AlertDialogState()

    override fun onViewCreated(composeView: ComposeView, savedInstanceState: Bundle?) {
        super.onViewCreated(composeView, savedInstanceState)
        this.setComposeContent()
        // Bound to viewLifecycleOwner, so the loading dialog stops following sign-out progress
        // once this view is destroyed.
        viewModel.signOutLoading.observe(viewLifecycleOwner) {
            if(it){
                showLoadingDialog(showLoadingDialogState)
            }else{
                dismissLoadingDialog(showLoadingDialogState)
            }
        }
    }

    private fun setComposeContent(){
        // Worked cases: tablet landscape at normal scale gives spacing 25 and margin 280; tablet
        // portrait at large scale gives 25 and 20; any phone gives 20 and 0 in both orientations.
        val elementSpacing = if(isTablet()) ITEM_SPACING_TABLET else ITEM_SPACING_PHONE
        val padding = when{
            isTablet() -> {
                when{
                    isLandscape() -> {
                        when{
                            isLargeDisplayScale() -> SIDE_MARGIN_TABLET_LANDSCAPE_LARGE_DISPLAY_SCALE
                            else -> SIDE_MARGIN_TABLET_LANDSCAPE
                        }
                    }
                    else -> {
                        when{
                            isLargeDisplayScale() -> SIDE_MARGIN_TABLET_PORTRAIT_LARGE_DISPLAY_SCALE
                            else -> SIDE_MARGIN_TABLET_PORTRAIT
                        }
                    }
                }
            }
            else -> {
                SIDE_MARGIN_PHONE
            }
        }

        // Calling setContent again replaces the whole composition, which is how new margins take
        // effect after a rotation.
        composeView.setContent {
            LoadingDialog(showLoadingDialogState)
            ToolsListView(
                delegate = this,
                itemSpacing = elementSpacing,
                sideMargin = padding,
                scrollToTopState = scrollToTopState,
                appBarOffsetState = appBarOffsetState,
                alertDialogState = alertDialogState
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Tools are reloaded on every resume, not just on creation, so returning from a screen
        // opened here reloads the list.
        viewModel.getTools()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Phone spacing and margin do not depend on orientation, so only tablets need the content
        // rebuilt.
        if(!isTablet())return
        this.setComposeContent()
    }

    override fun onClickButtonTool(buttonTool: ButtonTool) {
        // A tool holding a news item is handled by item type; the custom tool is checked only when
        // no news item is present.
        val leftRailItem = buttonTool.newsItem
        val customTool = buttonTool.customTool
        if(leftRailItem != null){
            when(leftRailItem.itemType){
                "link" ->{
                    leftRailItem.link?.let { requireBaseActivity().openWebViewWithUrl(it) }
                }
                "video" ->{
                    if(leftRailItem.link != null){
                        // The item is stored on the shared WatchViewModel before the tab switch,
                        // so it is already set when the watch tab is selected.
                        videoViewModel.comboVideo = leftRailItem
                        (requireActivity() as NewsTabsActivity).selectTabId(R.id.navigation_watch)
                    }
                }
            }
        }else{
            customTool?.let {
                when(it.itemType){
                    "internal-link" ->{
                        // For example, a title "School Closings" with closings enabled opens the
                        // in-app "/closings" deep link; otherwise the link opens in a web view.
                        if(it.title.contains(CLOSINGS_TOOL_ID, true) &&
                            configuration.closings.enabled){
                            (requireActivity() as NewsTabsActivity).openDeepLink(SLASH + CLOSINGS_TOOL_ID)
                        } else {
                            requireBaseActivity().openWebViewWithUrl(it.link)
                        }
                    }
                }
            }
        }

        // Runs after the item handling above, so a tap can trigger both. Each compared ToolItem
        // must hold a ButtonTool, or the cast throws ClassCastException when its branch is
        // evaluated.
        when(buttonTool.title){
            (ToolItem.SIGN_IN.tool as ButtonTool).title ->{
                requireBaseActivity().openSignIn()
            }
            (ToolItem.CREATE_ACCOUNT.tool as ButtonTool).title ->{
                requireBaseActivity().openCreateAccount()
            }
            (ToolItem.MANAGE_ACCOUNT.tool as ButtonTool).title  ->{
                requireBaseActivity().openManageAccount()
            }
            (ToolItem.BOOKMARKS.tool as ButtonTool).title ->{
                requireBaseActivity().openBookmarks()
            }
            (ToolItem.SIGN_OUT.tool as ButtonTool).title ->{
                // Progress is reported through signOutLoading, which drives the loading dialog
                // observed in onViewCreated.
                viewModel.signOut()
            }
            (ToolItem.SIGN_OUT.tool as ButtonTool).title ->{
                requireBaseActivity().openCreateAccount()
            }
            (ToolItem.PUSH_NOTIFICATIONS.tool as ButtonTool).title ->{
                requireBaseActivity().openPushNotificationSettings()
            }
        }
    }
    override fun onClickTextTool(textTool: TextTool) {
        // Same title matching as button tools; each compared ToolItem must hold a TextTool for its
        // cast to succeed.
        when(textTool.title){
            (ToolItem.FAQ.tool as TextTool).title ->{
                requireBaseActivity().openFaq()
            }
            (ToolItem.CONTACT_SUPPORT.tool as TextTool).title ->{
                val action = when{
                    // Samsung devices get ACTION_SEND and all others ACTION_SENDTO; EmailFeedback
                    // receives the chosen action.
                    Build.MANUFACTURER.equals(MANUFACTURER_SAMSUNG, true) -> {
                        Intent.ACTION_SEND
                    }
                    else -> {
                        Intent.ACTION_SENDTO
                    }
                }
                EmailFeedback.openEmailFeedback(requireContext(), action)
            }
            (ToolItem.PRIVACY_POLICY.tool as TextTool).title ->{
                requireBaseActivity().openPrivacyPolicy()
            }
            (ToolItem.TERMS_OF_USE.tool as TextTool).title ->{
                requireBaseActivity().openTermsOfUse()
            }
            (ToolItem.PERSONAL_INFO.tool as TextTool).title ->{
            }
            (ToolItem.DELETE_USER.tool as TextTool).title ->{
                requireBaseActivity().openDeleteAccount()
            }
        }
    }

    override fun onSegmentedToolChoice(toolItem: ToolItem, choice: String) {
        when(toolItem.section){
            ToolsSection.HOME_SCREEN ->{
                storiesViewModel.updateTabOrderFromPreference(choice)
                // Both sides are lowercased, so "TOP NEWS" and "top news" log the same event. The
                // tab order is updated first, so an unmatched choice still changes the order
                // without logging.
                when(choice.lowercase()){
                    "Top News".lowercase() ->{
                        analytics.log(Analytic.PREFERENCE_TOP_NEWS)
                    }
                    "Most Recent".lowercase() ->{
                        analytics.log(Analytic.PREFERENCE_MOST_RECENT)
                    }
                }
            }
            // The night mode is updated through the activity's repository before logging, so
            // unrecognised choices still reach it.
            ToolsSection.THEME ->{
                (requireActivity() as NewsTabsActivity).themePreferenceRepo.updateNightMode(choice)
                when(choice.lowercase()){
                    "System".lowercase() ->{
                        analytics.log(Analytic.THEME_SYSTEM)
                    }
                    "Dark".lowercase() ->{
                        analytics.log(Analytic.THEME_DARK)
                    }
                    "Light".lowercase() ->{
                        analytics.log(Analytic.THEME_LIGHT)
                    }
                }
            }
            ToolsSection.WATCH_AUTOPLAY ->{
                // In this section the choice is only logged here; no setting is changed.
                when(choice.lowercase()) {
                    "Always".lowercase() ->{
                        analytics.log(Analytic.MOBILE_AUTOPLAY_ALWAYS_ON)
                    }
                    "Wi-Fi Only".lowercase() ->{
                        analytics.log(Analytic.MOBILE_AUTOPLAY_WIFI_ONLY)
                    }
                    "Never".lowercase() ->{
                        analytics.log(Analytic.MOBILE_AUTOPLAY_OFF)
                    }
                }
            }
            else -> {}
        }
    }

    override fun scrollToTop() {
        super.scrollToTop()
        // The new value reaches ToolsListView through the shared scrollToTopState.
        scrollToTopState.value = true
    }

    override fun onSendAccessibilityEvent(text: String) {
        sendAccessibilityEvent(text)
    }

    /**
     * Adding the observer before calling signOut means the change to false is delivered. If
     * signedIn already holds false, LiveData delivers it once the view lifecycle is started, so
     * deletion can begin before the sign-out finishes.
     */
    fun deleteAccount(email: String){
        //observer will be called to delete user when user logged out
        viewModel.signedIn.observe(viewLifecycleOwner, object: Observer<Boolean>{
            override fun onChanged(it: Boolean) {
                if(!it){
                    // Registered before signOut() so the switch to signed-out is seen. It removes
                    // itself once it has seen signed-out, so deleteUser runs at most once per call.
                    viewModel.signedIn.removeObserver(this)
                    // The subscription is added to disposables with the fragment's other
                    // subscriptions. Success and failure each show a short snackbar on the current
                    // view.
                    disposables += userHubManager.deleteUser(email).subscribe(
                        {
                            Snackbar.make(
                                requireView(),
                                getString(R.string.delete_account_success),
                                Snackbar.LENGTH_SHORT
                            ).show()
                        },
                        {
                            Snackbar.make(
                                requireView(),
                                getString(R.string.delete_account_error),
                                Snackbar.LENGTH_SHORT
                            ).show()
                        }
                    )
                }
            }
        })
        //user will be logged out
        viewModel.signOut()

    }

    private fun showDeleteAccountDialog(){
        alertDialogState.showAlert(
            title = getString(R.string.delete_account_dialog_title),
            message = getString(R.string.delete_account_dialog_msg),
            buttons = listOf(
                NewsDialogButton(title = getString(R.string.dialog_option_close)),
                NewsDialogButton(title = getString(R.string.dialog_option_delete)){
                    // The email is read at tap time, before deleteAccount signs the user out.
                    val email = userHubManager.currentSession.email
                    // Shared by the undo action and the dismiss callback. Material calls the
                    // action listener before dismissing with the action event, so an undo tap is
                    // recorded before onDismissed checks it.
                    var undoTap = false
                    val snackbar = Snackbar.make(
                        requireView(),
                        getString(R.string.delete_account_pending),
                        Snackbar.LENGTH_LONG
                    )
                    snackbar.setAction(getString(R.string.snackbar_option_undo)){
                        undoTap = true
                    }

                    snackbar.addCallback(object: Snackbar.Callback(){
                        override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                            // onDismissed fires for every dismiss reason (timeout, swipe,
                            // replacement or action), so deletion goes ahead unless undo was
                            // tapped.
                            if(!undoTap){
                                //delete account
                                deleteAccount(email)
                            }
                        }
                    })
                    snackbar.show()
                }

            ),
        )
    }

    companion object {

        /**
         * Takes no arguments; the fragment reads its state from activity-scoped ViewModels.
         */
        fun create(): ToolsFragment {
            return ToolsFragment()
        }

    }

}
