package com.fenbevex.newsapps.view.base

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.util.DisplayMetrics
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStoreOwner
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.activity.base.BaseActivity
import com.fenbevex.newsapps.dagger.DiComponentProvider
import com.fenbevex.newsapps.model.analytics.AnalyticsBase
import com.fenbevex.newsapps.model.analytics.manager.Analytics
import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration
import com.fenbevex.newsapps.utils.base.Utils
import com.fenbevex.newsapps.utils.configuration.NewsAppConfiguration
import kotlin.reflect.KClass

/** Whether this is a tablet (R.bool.isTablet). */
@Composable
fun isTablet(): Boolean = Utils.isTablet(LocalContext.current)

@Composable
fun isLandscape(): Boolean = LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE

/** Whether the user raised the display size above the device's default. */
@Composable
fun isLargeDisplayScale(): Boolean = LocalConfiguration.current.densityDpi > DisplayMetrics.DENSITY_DEVICE_STABLE

/**
 * Side margin of forms and text pages: wider on tablets, widest in landscape, narrower again at a
 * large display scale. [landscapeState] overrides the current orientation when given.
 */
@Composable
fun standardSideMargin(landscapeState: State<Boolean>? = null): Dp {
    // A given landscapeState wins even when its value is false; the configuration is read only
    // without one.
    val landscape = landscapeState?.value ?: isLandscape()
    val large = isLargeDisplayScale()
    // Phones always get 20dp. Tablets get 240dp in landscape and 120dp in portrait, each dropping
    // a step (to 120dp and 20dp) at a large display scale.
    return when {
        !isTablet() -> 20.dp
        landscape -> if (large) 120.dp else 240.dp
        else -> if (large) 20.dp else 120.dp
    }
}

/** Side margin of lists: the standard margin on phones, wider on tablets. */
fun listSideMargin(context: Context): Dp = when {
    // Reads the context at call time. Phones get 16dp; tablets get 120dp in landscape and 56dp in
    // portrait.
    !Utils.isTablet(context) -> 16.dp
    Utils.isLandscape(context) -> 120.dp
    else -> 56.dp
}

/** The sections' top-to-bottom background gradient. */
@Composable
fun standardGradient(): Brush = Brush.verticalGradient(
    listOf(colorResource(R.color.section_gradient_start_color), colorResource(R.color.section_gradient_end_color))
)

/** The app's shared configuration. */
fun configuration(): NewsConfiguration = NewsAppConfiguration.configuration

/** The app's analytics manager, from the Dagger component. */
@Composable
fun analytics(): Analytics = remember {
    // remember with no keys: injection runs once per call site for as long as it stays in the
    // composition.
    AnalyticsBase().also { DiComponentProvider.get().inject(it) }.analytics
}

/**
 * The activity-scoped view model of type [VM], shared with the fragments' activityViewModels().
 */
@Composable
inline fun <reified VM : ViewModel> vm(): Lazy<VM> = activityViewModel(VM::class)

/**
 * Needed because the public inline vm() calls this internal function.
 */
@PublishedApi
@Composable
internal fun <VM : ViewModel> activityViewModel(viewModelClass: KClass<VM>): Lazy<VM> {
    // With no activity, or one that is not a ViewModelStoreOwner with a default factory, the casts
    // below throw on first access of the value.
    val owner = LocalContext.current.findActivity()
    // Keyed on owner and class, so recompositions reuse the same Lazy and the same activity-scoped
    // instance.
    return remember(owner, viewModelClass) {
        ViewModelLazy(
            viewModelClass,
            { (owner as ViewModelStoreOwner).viewModelStore },
            { (owner as HasDefaultViewModelProviderFactory).defaultViewModelProviderFactory }
        )
    }
}

/** Announces [text] to accessibility services through the host activity. */
@Composable
fun sendAccessibilityEvent(text: String) {
    val activity = LocalContext.current.findActivity()
    // SideEffect runs after every successful composition, so the text is announced again each time
    // the caller recomposes.
    SideEffect { (activity as? BaseActivity)?.sendAccessibilityEvent(text) }
}

/** Whether [item] is the last element of this list. */
fun <T> List<T>.isLastItem(item: T): Boolean = isNotEmpty() && last() == item

/**
 * Unwraps ContextWrapper chains, such as themed wrappers, down to the Activity. An application or
 * service context ends in null.
 */
internal tailrec fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}
