/*
 * Runs a four-page onboarding flow inside a ViewPager2 with swiping turned off, so pages change
 * only through the fragment delegate callbacks this activity implements. setPage moves the pager,
 * sets the title, pushes the page onto a visited-page stack and saves its index in shared
 * preferences, so a relaunch resumes there through setStartPage. The back callback pops that stack
 * and shows the previous page through returnToPage, which leaves the stack alone. Configuration
 * emitted by the view model is passed to every registered ConfigurationDelegate, and submitting
 * push settings marks onboarding done and finishes with RESULT_OK.
 */
package com.fenbevex.newsapps.activity.onboarding

import android.app.Activity
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.activity.base.BaseActivity
import com.fenbevex.newsapps.application.NewsApplication
import com.fenbevex.newsapps.dagger.DiComponentProvider
import com.fenbevex.newsapps.databinding.OnboardingLayoutBinding
import com.fenbevex.newsapps.fragment.onboarding.OBCreateAccountFragment
import com.fenbevex.newsapps.fragment.onboarding.OBLoginFragment
import com.fenbevex.newsapps.fragment.onboarding.OBPushSettingFragment
import com.fenbevex.newsapps.fragment.onboarding.OBWelcomeFragment
import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration
import com.fenbevex.newsapps.view.onboarding.ConfigurationDelegate
import com.fenbevex.newsapps.view.onboarding.pushsettings.delegate.OBPushSettingsViewDelegate
import com.fenbevex.newsapps.viewmodel.onboarding.OnboardingViewModel
import com.fenbevex.newsapps.viewmodel.push.PushSettingsViewModel
import java.util.Stack

//when adding a new page to OnboardingPage, new index needs to be added and configured
private const val OFFSCREEN_PAGE_LIMIT = 5
/**
 * Holds the last shown page index; setStartPage reads it, and setPage and returnToPage write it.
 */
private const val OB_PAGE_INDEX_KEY = "ob_page_index"

/**
 * These values are both pager positions and saved values, and createFragment looks pages up by
 * entries[position], so each index must equal its enum entry's ordinal.
 */
private const val WELCOME_INDEX = 0
private const val CREATE_ACCOUNT_INDEX = 1
private const val LOGIN_INDEX = 2
private const val PUSH_SETTINGS_INDEX = 3

class OnBoardingActivity :
  BaseActivity(),
  OBCreateAccountFragment.CreateAccountDelegate,
  OBLoginFragment.OBLoginDelegate,
  OBWelcomeFragment.OBWelcomeDelegate,
  OBPushSettingsViewDelegate {
  private lateinit var viewPager: ViewPager2
  private var _viewBinding: OnboardingLayoutBinding? = null
  /**
   * Valid only after onCreate inflates the binding; any earlier access throws.
   */
  private val viewBinding: OnboardingLayoutBinding
    get() = _viewBinding!!

  val viewModel: OnboardingViewModel by viewModels()
  private val pushSettingsViewModel: PushSettingsViewModel by viewModels()

  /**
   * Delegates are called only on a new emission, so one registered after a value arrived waits for
   * the next change.
   */
  private val configDelegates = mutableListOf<ConfigurationDelegate>()

  override val brandName: String get() = getConfiguration().stationDetails.brandName

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    DiComponentProvider.get().inject(this)

    title = ""
    window.navigationBarColor = ContextCompat.getColor(this, R.color.section_gradient_end_color)
    // Phones are locked to portrait, while tablets keep free rotation.
    if (!isTablet()) {
      requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    _viewBinding = OnboardingLayoutBinding.inflate(layoutInflater)
    viewPager = viewBinding.obViewPager
    setContentView(viewBinding.root)

    viewModel.configurationData.observe(this) { updateConfiguration(it) }

    viewPager.apply {
      // With four pages and a limit of five, every page fragment stays alive off screen, so page
      // state survives switching.
      offscreenPageLimit = OFFSCREEN_PAGE_LIMIT
      // Swiping is off, so the pager moves only through setPage and returnToPage.
      isUserInputEnabled = false

      adapter = OnboardingFragmentAdapter(
        fragmentActivity = this@OnBoardingActivity
      )
    }
    // Runs after the adapter is attached, since setPage calls setCurrentItem.
    setStartPage()
    onBackPressedDispatcher.addCallback {
      // With a stack of WELCOME, LOGIN and PUSH_SETTINGS, one back press pops PUSH_SETTINGS and
      // shows LOGIN, and a second shows WELCOME and resets the view model. With one entry left the
      // callback is still enabled, so back is consumed and the activity stays open.
      if (visitedPages.size > 1) {
        visitedPages.pop() //remove the current page from the visited pages
        val page = visitedPages.peek() //get the previous page
        returnToPage(page)

        if (visitedPages.size == 1) {
          //reset the view model since we are back to the beginning of the onboarding pages
          viewModel.reset()
        }
      }
    }
  }

  override fun onResume() {
    super.onResume()
    // Push tags are requested again on every resume, not only on first creation.
    pushSettingsViewModel.getPushTags(false)
  }

  fun registerConfigurationDelegate(configDelegate: ConfigurationDelegate) {
    configDelegates.add(configDelegate)
  }

  fun unregisterConfigurationDelegate(configDelegate: ConfigurationDelegate) {
    configDelegates.remove(configDelegate)
  }

  private fun updateConfiguration(configuration: NewsConfiguration) {
    configDelegates.forEach { it.onConfigurationUpdate(configuration) }
  }

  private fun markOnBoardedAndFinish() {
    // The onboarded flag is set before the result is posted and the activity closes.
    viewModel.setHasOnboarded()
    setResult(Activity.RESULT_OK, newResultIntent())
    finish()
  }

  override fun loginClicked() {
    setPage(OnBoardingPage.LOGIN)
  }

  override fun createAccountClicked() {
    setPage(OnBoardingPage.CREATE_ACCOUNT)
  }

  override fun maybeLaterClicked() {
    setPage(OnBoardingPage.PUSH_SETTINGS)
    // Skipping is reported to the view model only after the push settings page is shown.
    viewModel.loginSkipClicked()
  }

  override fun onAccountCreated() {
    setPage(OnBoardingPage.PUSH_SETTINGS)
  }

  override fun onLogin() {
    setPage(OnBoardingPage.PUSH_SETTINGS)
  }

  override fun viewLifecycleOwner(): LifecycleOwner {
    return this
  }

  override fun onPushSettingsSubmit() {
    markOnBoardedAndFinish()
  }

  override fun navigateBack() {
    // Goes through the dispatcher so the stack-popping callback runs just as it does for a system
    // back press.
    onBackPressedDispatcher.onBackPressed()
  }

  //To keep track of which page we have visited, simple to revert back to the previous page
  private val visitedPages: Stack<OnBoardingPage> = Stack()
  private fun setPage(page: OnBoardingPage) {
    title = getString((page.titleRes))
    notifyAccessibilityWindowStateChange()
    viewPager.setCurrentItem(page.index, false)
    // the login and create-account pages both hear a new session and both move on to push settings
    if (visitedPages.isEmpty() || visitedPages.peek() != page) visitedPages.push(page)
    getSharedPreferences().edit().putInt(OB_PAGE_INDEX_KEY, page.index).apply()
    // The flag is kept only in memory, so initAirship runs once per activity instance, including
    // when the flow resumes straight onto push settings.
    if (page.index == OnBoardingPage.PUSH_SETTINGS.index && !oncePushSettings) {
      (application as NewsApplication).initAirship()
      oncePushSettings = true
    }
  }

  private var oncePushSettings = false

  /**
   * Does not touch the stack because the back callback has already popped it.
   */
  private fun returnToPage(page: OnBoardingPage) {
    title = getString((page.titleRes))
    notifyAccessibilityWindowStateChange()
    viewPager.setCurrentItem(page.index, false)
    getSharedPreferences().edit().putInt(OB_PAGE_INDEX_KEY, page.index).apply()
  }

  private fun setStartPage() {
    // A saved 2 maps to LOGIN, so WELCOME is pushed here and setPage then pushes LOGIN, leaving
    // back able to reach the welcome page. An unknown value falls back to WELCOME.
    val i = getSharedPreferences().getInt(OB_PAGE_INDEX_KEY, 0)
    val page = OnBoardingPage.withIndex(i)

    when (page) {
      OnBoardingPage.WELCOME -> {} // no-op
      OnBoardingPage.CREATE_ACCOUNT -> visitedPages.push(OnBoardingPage.WELCOME)
      OnBoardingPage.LOGIN -> visitedPages.push(OnBoardingPage.WELCOME)
      OnBoardingPage.PUSH_SETTINGS -> visitedPages.push(OnBoardingPage.WELCOME)
    }

    setPage(page)
  }

  private inner class OnboardingFragmentAdapter(
    fragmentActivity: FragmentActivity
  ) : FragmentStateAdapter(fragmentActivity) {

    override fun getItemCount(): Int {
      return OnBoardingPage.entries.size
    }

    override fun createFragment(position: Int): Fragment {
      val onBoardingPage = OnBoardingPage.entries[position]
      val fragment = when (onBoardingPage) {
        OnBoardingPage.WELCOME -> OBWelcomeFragment()
        // brandName is read from the configuration when the fragment is created, not when the page
        // is shown.
        OnBoardingPage.CREATE_ACCOUNT -> OBCreateAccountFragment.fragmentWithStationName(brandName)
        OnBoardingPage.LOGIN -> OBLoginFragment()
        OnBoardingPage.PUSH_SETTINGS -> OBPushSettingFragment()
      }
      return fragment
    }
  }

  private enum class OnBoardingPage(
    val index: Int,
    val titleRes: Int
  ) {
    WELCOME(WELCOME_INDEX, R.string.ob_welcome_page_title),
    CREATE_ACCOUNT(CREATE_ACCOUNT_INDEX, R.string.ob_create_account_page_title),
    LOGIN(LOGIN_INDEX, R.string.ob_login_page_title),
    PUSH_SETTINGS(PUSH_SETTINGS_INDEX, R.string.ob_push_settings_page_title);

    companion object {
      fun withIndex(index: Int): OnBoardingPage {
        // Indices with no matching page, such as a stale saved value, map to WELCOME.
        return entries.firstOrNull { it.index == index } ?: WELCOME
      }
    }
  }
}
