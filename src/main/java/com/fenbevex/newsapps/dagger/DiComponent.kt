/*
 * Defines the singleton Dagger component assembled from the nine listed modules, whose providers
 * share one scope, so @Singleton bindings exist once per component instance. Each inject overload
 * fills the @Inject members of an object Dagger did not construct, so whoever holds that object
 * must pass it in.
 */
package com.fenbevex.newsapps.dagger

import com.fenbevex.newsapps.activity.base.BaseActivity
import com.fenbevex.newsapps.application.NewsApplication
import com.fenbevex.newsapps.fragment.base.BaseFragment
import com.fenbevex.newsapps.fragment.news.tab.bottomsheet.StoryBottomSheetFragment
import com.fenbevex.newsapps.model.airship.AirshipReceiverListener
import com.fenbevex.newsapps.model.analytics.AnalyticsBase
import com.fenbevex.newsapps.model.configuration.ConfigurationObject
import com.fenbevex.newsapps.utils.base.PreferencesBase
import com.fenbevex.newsapps.utils.feedback.EmailFeedback
import com.fenbevex.newsapps.utils.newsitem.NewsItemActionFactory
import com.fenbevex.newsapps.view.tools.SegmentedToolViewHolder
import com.fenbevex.newsapps.viewmodel.base.BaseViewModel

import dagger.Component

import javax.inject.Singleton

@Singleton
@Component(modules = [
    ApplicationModule::class,
    ServiceModule::class,
    RetrofitServiceModule::class,
    RepositoryModule::class,
    NetworkModule::class,
    UserHubModule::class,
    StoreModule::class,
    SettingsModule::class,
    AnalyticsModule::class
])
interface DiComponent {
    /**
     * Overloads are picked by static type, so a subclass passed here only has the members visible
     * on BaseActivity and its supertypes injected.
     */
    fun inject(activity: BaseActivity)
    fun inject(application: NewsApplication)
    fun inject(fragment: BaseFragment)
    fun inject(bottomSheetFragment: StoryBottomSheetFragment)
    fun inject(airshipReceiverListener: AirshipReceiverListener)
    fun inject(analyticsBase: AnalyticsBase)
    fun inject(configurationObject: ConfigurationObject)
    fun inject(preferencesBase: PreferencesBase)
    fun inject(emailFeedback: EmailFeedback)
    fun inject(factory: NewsItemActionFactory)
    fun inject(segmentedToolViewHolder: SegmentedToolViewHolder)
    fun inject(viewModel: BaseViewModel)
}
