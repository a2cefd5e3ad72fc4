package com.fenbevex.newsapps.activity.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.fenbevex.newsapps.R;
import com.fenbevex.newsapps.activity.bookmarks.BookmarksActivity;
import com.fenbevex.newsapps.activity.feedviewer.FeedViewerActivity;
import com.fenbevex.newsapps.activity.feedviewer.NewsFeedActivity;
import com.fenbevex.newsapps.activity.login.UserhubActivity;
import com.fenbevex.newsapps.activity.loginprompt.LoginPromptActivity;
import com.fenbevex.newsapps.activity.newstabs.NewsTabsActivity;
import com.fenbevex.newsapps.activity.pushsettings.PushSettingsActivity;
import com.fenbevex.newsapps.activity.video.ContinuousVideoPlaybackActivity;
import com.fenbevex.newsapps.activity.webview.NewsAppWebActivity;
import com.fenbevex.newsapps.activity.webview.WebViewActivity;
import com.fenbevex.newsapps.application.NewsApplication;
import com.fenbevex.newsapps.dagger.DiComponentProvider;
import com.fenbevex.newsapps.model.airship.AirshipReceiverListener;
import com.fenbevex.newsapps.model.analytics.Analytic;
import com.fenbevex.newsapps.model.analytics.manager.Analytics;
import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration;
import com.fenbevex.newsapps.model.news.NewsFeed;
import com.fenbevex.newsapps.model.news.NewsItem;
import com.fenbevex.newsapps.model.news.v3.NewsItem3;
import com.fenbevex.newsapps.model.push.UAReady;
import com.fenbevex.newsapps.model.userhub.manager.IUserhubManager;
import com.fenbevex.newsapps.repository.bookmarks.BookmarksRepository;
import com.fenbevex.newsapps.repository.preferences.PreferenceRepository;
import com.fenbevex.newsapps.repository.preferences.theme.ThemePreferenceRepository;
import com.fenbevex.newsapps.service.configuration.ConfigUpdateService;
import com.fenbevex.newsapps.utils.configuration.remote.RemoteConfigurationManager;
import com.fenbevex.newsapps.utils.deeplink.NewsDeepLinker;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import io.reactivex.disposables.Disposable;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Base of the app's activities: injects itself, and holds what screens share - the session, the
 * configuration, result launching, accessibility, system bars and the screens every page opens.
 * Java, so Kotlin callers may use both property and getter forms of its members.
 */
public class BaseActivity extends AppCompatActivity {

  /**
   * Result extra of the article pager: position of the last article shown, told to the
   * articleListStateListeners.
   */
  public static final String ARTICLE_LIST_POS = "article_list_pos";

  /**
   * Path-only URI given to NewsTabsActivity as intent data by openWatchTab; it carries no scheme
   * or host.
   */
  private static final String WATCH_TAB_PATH = "/media";
  /**
   * Compared with equals in startArticleListActivity, so the source must match exactly, case
   * included.
   */
  private static final String HOME_SOURCE = "top stories";

  /**
   * Told the position of the last article viewed when the article pager returns.
   */
  public interface ArticleListStateListener {
    void onArticleListPos(int pos);
  }

  @Inject public SharedPreferences sharedPreferences;
  @Inject public Analytics analytics;
  @Inject public NewsConfiguration config;
  @Inject public RemoteConfigurationManager remoteConfiguration;
  @Inject public NewsDeepLinker newsDeepLinker;
  /**
   * loggedIn reads the session through this field.
   */
  @Inject public IUserhubManager userHubManager;
  @Inject public ThemePreferenceRepository themePreferenceRepo;
  @Inject public ConfigUpdateService configUpdateService;
  @Inject public IUserhubManager userhubManager;
  @Inject public BookmarksRepository bookmarksRepository;
  @Inject public PreferenceRepository preferenceRepository;

  /**
   * Subscriptions added here are all disposed, and the list emptied, in onDestroy.
   */
  public final List<Disposable> disposables = new ArrayList<>();
  /**
   * A listener added twice is kept once, and listeners are told in the order they were added.
   */
  public final Set<ArticleListStateListener> articleListStateListeners = new LinkedHashSet<>();

  /**
   * Only one result callback is held: a second launch before the first returns replaces it, so the
   * first never runs. It is a plain field, so after the activity is recreated a returning result
   * finds null and is dropped.
   */
  private ResultCallback pendingResult;
  /**
   * Registered in a field initializer, so it runs at construction, before the activity is started,
   * as registerForActivityResult requires.
   */
  private final ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(
      new ActivityResultContracts.StartActivityForResult(), result -> {
        // Cleared before the call, so a callback that launches again keeps the new pendingResult
        // it sets.
        ResultCallback callback = pendingResult;
        pendingResult = null;
        if (callback != null) callback.onResult(result);
      });

  private interface ResultCallback {
    void onResult(ActivityResult result);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Injected before super.onCreate, so the theme repository applies the saved night mode
    // before any view is built.
    DiComponentProvider.INSTANCE.get().inject(this);
    super.onCreate(savedInstanceState);
  }

  /**
   * The screen in front hosts the in-app dialog of a push that arrives, and shows the story of a
   * push notification the user opened (stored by the Airship listener).
   */
  @Override
  protected void onResume() {
    super.onResume();
    // Either way the listener is set to the screen now in front; onPause sets it back to null.
    setAirshipActivity(this);
    newsDeepLinker.showDeepLinkArticle(this);
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Cleared so the listener never keeps a screen that is no longer in front.
    setAirshipActivity(null);
  }

  private void setAirshipActivity(Activity activity) {
    // Either the ready holder or its listener may be null; then nothing is set.
    UAReady airshipReady = ((NewsApplication) getApplication()).getAirshipReady();
    AirshipReceiverListener listener = airshipReady == null ? null : airshipReady.getAirshipListener();
    if (listener != null) listener.setActivity(activity);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Disposed here so no subscription calls back into a destroyed activity.
    for (Disposable disposable : disposables) {
      disposable.dispose();
    }
    disposables.clear();
  }

  /**
   * The toolbar's up arrow goes back, as the back key does.
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      // Sent through the dispatcher so the screen's own back callbacks, such as the one in
      // PushSettingsActivity, also run for the up arrow.
      getOnBackPressedDispatcher().onBackPressed();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  public NewsConfiguration getConfiguration() {
    return config;
  }

  public SharedPreferences getSharedPreferences() {
    return sharedPreferences;
  }

  public boolean loggedIn() {
    // A session with an empty token counts as logged out.
    return !userHubManager.getCurrentSession().getToken().isEmpty();
  }

  public boolean isTablet() {
    return getResources().getBoolean(R.bool.isTablet);
  }

  public boolean isLandscape() {
    return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
  }

  /**
   * Phones stay in portrait unless canRotate; tablets always follow the sensor.
   */
  public void lockDevicePortrait(boolean canRotate) {
    setRequestedOrientation(canRotate || isTablet()
        ? ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
  }

  /**
   * Starts intent for a result; onResult runs when it returns, whatever the result code.
   */
  public void launchIntent(Intent intent, Function0<Unit> onResult) {
    // The ActivityResult is dropped; onResult only learns that the screen returned.
    pendingResult = result -> onResult.invoke();
    resultLauncher.launch(intent);
  }

  public Intent newResultIntent() {
    return new Intent();
  }

  public void hideSystemUI() {
    WindowInsetsControllerCompat controller =
        WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
    // A swipe from the edge shows the bars for a short while, then they hide again.
    controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    controller.hide(WindowInsetsCompat.Type.systemBars());
  }

  public void showSystemUI() {
    WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView())
        .show(WindowInsetsCompat.Type.systemBars());
  }

  public boolean isAccessibilityEnabled() {
    AccessibilityManager manager = (AccessibilityManager) getSystemService(Context.ACCESSIBILITY_SERVICE);
    // Touch exploration is required as well, so services that are on without it do not count.
    return manager != null && manager.isEnabled() && manager.isTouchExplorationEnabled();
  }

  /**
   * Announces text to the screen reader, when one is on.
   */
  public void sendAccessibilityEvent(String text) {
    if (isAccessibilityEnabled()) {
      getWindow().getDecorView().announceForAccessibility(text);
    }
  }

  public void notifyAccessibilityWindowStateChange() {
    getWindow().getDecorView().sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
  }

  /**
   * Runs listener once, on the first layout pass of view after this call.
   */
  public void onInitialGlobalLayout(View view, ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener) {
    view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        // Removed before the call, so the listener runs once even if it triggers another layout.
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        onGlobalLayoutListener.onGlobalLayout();
      }
    });
  }

  /**
   * Opens the article pager built by ArticleListActivity3 for newsItem; when it returns, the
   * listeners are told the position reached. Stories opened from the home feed count as opened
   * from the homepage.
   */
  public void startArticleListActivity(Intent intent, NewsItem3 newsItem, String source) {
    // A null or other source counts as opened from the news feed.
    analytics.log(HOME_SOURCE.equals(source)
        ? Analytic.ARTICLE_OPEN_FROM_HOMEPAGE : Analytic.ARTICLE_OPEN_FROM_NEWSFEED, newsItem);
    pendingResult = result -> {
      Intent data = result.getData();
      // Nothing is told when the pager returns no data or no position extra.
      if (data != null && data.hasExtra(ARTICLE_LIST_POS)) {
        int pos = data.getIntExtra(ARTICLE_LIST_POS, 0);
        // Iterates over a copy, so a listener may remove itself during the call without a
        // ConcurrentModificationException.
        for (ArticleListStateListener listener : new ArrayList<>(articleListStateListeners)) {
          listener.onArticleListPos(pos);
        }
      }
    };
    resultLauncher.launch(intent);
  }

  /**
   * Plays item and then the rest of feeds' videos.
   */
  public void openVideoItem(NewsItem item, List<NewsFeed> feeds) {
    startActivity(ContinuousVideoPlaybackActivity.Companion.playVideosFromNewsFeedAtPosition(
        this, feeds, item.getStreamUrl()));
  }

  public void openSingleVideoItem(NewsItem item) {
    startActivity(ContinuousVideoPlaybackActivity.Companion.playVideoFromSourceAtPosition(this, item));
  }

  /**
   * Brings the tabs activity forward on its Watch tab, as the /media deep link does.
   */
  public void openWatchTab() {
    startActivity(new Intent(this, NewsTabsActivity.class)
        .setData(new Uri.Builder().path(WATCH_TAB_PATH).build())
        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
  }

  public void openFeed(String title, String link) {
    startActivity(new Intent(this, NewsFeedActivity.class)
        .putExtra(FeedViewerActivity.Args.URL, link)
        .putExtra(FeedViewerActivity.Args.TITLE, title));
  }

  public void openExternalLink(String link) {
    // Handed to whatever app handles the URI; with none installed, startActivity throws
    // ActivityNotFoundException.
    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
  }

  public void openWebViewWithUrl(String url) {
    startActivity(new Intent(this, NewsAppWebActivity.class).putExtra(WebViewActivity.Companion.getURL(), url));
  }

  public void openLoginPromptActivity() {
    startActivity(new Intent(this, LoginPromptActivity.class));
  }

  public void openSignIn() {
    startActivity(new Intent(this, UserhubActivity.class)
        .putExtra(UserhubActivity.ACTION, UserhubActivity.LOGIN_ACTION));
  }

  public void openCreateAccount() {
    startActivity(new Intent(this, UserhubActivity.class)
        .putExtra(UserhubActivity.ACTION, UserhubActivity.REGISTER_ACTION));
  }

  public void onLoginPressed() {
    openSignIn();
  }

  public void onSignUpPressed() {
    openCreateAccount();
  }

  public void openBookmarks() {
    startActivity(new Intent(this, BookmarksActivity.class));
  }

  public void openPushNotificationSettings() {
    startActivity(new Intent(this, PushSettingsActivity.class));
  }

  public void openForgotPasswordPage() {
    openWebViewWithUrl(config.getUrls().getForgotPassword());
  }

  public void openManageAccount() {
    openWebViewWithUrl(config.getUrls().getManageAccount());
  }

  public void openDeleteAccount() {
    openWebViewWithUrl(config.getUrls().getDeleteAccount());
  }

  public void openFaq() {
    openWebViewWithUrl(config.getUrls().getFaq());
  }

  public void openPrivacyPolicy() {
    openWebViewWithUrl(config.getUrls().getPrivacyPolicy());
  }

  public void openTermsOfUse() {
    openWebViewWithUrl(config.getUrls().getTermsOfUse());
  }
}
