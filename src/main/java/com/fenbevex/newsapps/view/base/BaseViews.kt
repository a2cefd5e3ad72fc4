package com.fenbevex.newsapps.view.base

import android.view.View
import androidx.activity.ComponentActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager
import com.fenbevex.newsapps.R
import com.google.android.material.appbar.AppBarLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun LoadingView(modifier: Modifier = Modifier) {
    // Read here because stringResource cannot be called inside the semantics block.
    val loading = stringResource(R.string.loading)
    CircularProgressIndicator(
        modifier = modifier.semantics { contentDescription = loading },
        color = colorResource(R.color.color_accent)
    )
}

/**
 * Shown while a screen has nothing to list yet: a progress indicator centred in the part of the
 * screen left visible by the collapsing app bar of [appBarOffsetState] (layout, vertical offset).
 */
@Composable
fun EmptyStateView(appBarOffsetState: State<Pair<AppBarLayout, Int>?>? = null) {
    // verticalOffset runs from 0 (expanded) to -totalScrollRange (collapsed). Example: range 300
    // with offset -100 gives 200 px of bottom padding; fully collapsed gives 0.
    val hiddenPx = appBarOffsetState?.value?.let { (appBar, offset) -> appBar.totalScrollRange + offset } ?: 0
    val hidden = with(LocalDensity.current) { hiddenPx.coerceAtLeast(0).toDp() }
    Box(modifier = Modifier.fillMaxSize().padding(bottom = hidden), contentAlignment = Alignment.Center) {
        LoadingView()
    }
}

@Composable
fun BackButton(onClick: () -> Unit) {
    IconButton(onClick = onClick) {
        Icon(
            painter = painterResource(R.drawable.ic_arrow_back_white_24dp),
            contentDescription = stringResource(R.string.cd_back_button),
            tint = colorResource(R.color.color_on_primary)
        )
    }
}

@Composable
fun ListDivider(modifier: Modifier = Modifier) {
    Divider(modifier = modifier, color = colorResource(R.color.color_info_tool_divider), thickness = 1.dp)
}

/** A round play button; tapping it sets [playingState] to true. */
@Composable
fun VideoPlayButtonView(modifier: Modifier = Modifier, playingState: MutableState<Boolean>) {
    // Background before padding fills the whole 60dp circle. Padding after clickable keeps the
    // full circle tappable and leaves 60 - 2 × 12 = 36dp for the icon.
    Image(
        painter = painterResource(R.drawable.ic_play_arrow),
        contentDescription = stringResource(R.string.cd_play),
        modifier = modifier
            .size(60.dp)
            .background(colorResource(R.color.color_accent), CircleShape)
            .clickable { playingState.value = true }
            .padding(12.dp)
    )
}

/**
 * A column whose [contents] scroll while [actions] sit at the bottom of the screen, at least
 * [actionsTopPadding] below the contents; once both no longer fit, everything scrolls together.
 * The whole column stays above the keyboard, whose height in px is in [keyboardHeightState].
 */
@Composable
fun OverflowColumn(
    contents: @Composable ColumnScope.() -> Unit,
    actions: @Composable ColumnScope.() -> Unit,
    keyboardHeightState: State<Int>? = null,
    actionsTopPadding: Dp = 0.dp,
    sideMargin: Dp = standardSideMargin(),
    actionsBottomPadding: Dp = 0.dp
) {
    // The keyboard height arrives in px and is converted to dp for the padding below.
    val keyboardHeight = with(LocalDensity.current) { (keyboardHeightState?.value ?: 0).toDp() }
    // Padding by the keyboard height shrinks maxHeight to the space above the keyboard.
    BoxWithConstraints(modifier = Modifier.fillMaxSize().padding(bottom = keyboardHeight)) {
        // heightIn after verticalScroll makes the column at least one viewport tall. Taller
        // contents make it grow and scroll instead.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .heightIn(min = maxHeight)
                .padding(horizontal = sideMargin)
        ) {
            contents()
            // This gap is always kept, even when the weighted spacer below shrinks to zero.
            Spacer(modifier = Modifier.height(actionsTopPadding))
            // The spacer takes whatever remains of the minimum height, pushing actions to the
            // bottom. It is zero once contents and actions together fill the viewport.
            Spacer(modifier = Modifier.weight(1f))
            actions()
            Spacer(modifier = Modifier.height(actionsBottomPadding))
        }
    }
}

/**
 * A screen with a top bar holding a back button (the activity's back navigation) and [title];
 * while [emptyState] is true the empty state is drawn over [content].
 */
@Composable
fun StandardToolbarScaffold(
    title: String = "",
    emptyState: State<Boolean>? = null,
    content: @Composable () -> Unit
) {
    // Null when the host is not a ComponentActivity; the back button then does nothing.
    val activity = LocalContext.current.findActivity() as? ComponentActivity
    Scaffold(
        topBar = {
            TopAppBar(
                title = { NewsText(text = title, fontSize = 18.sp, fontWeight = FontWeight.SemiBold) },
                navigationIcon = { BackButton { activity?.onBackPressedDispatcher?.onBackPressed() } },
                backgroundColor = colorResource(R.color.color_primary),
                elevation = 0.dp
            )
        },
        backgroundColor = colorResource(R.color.color_primary)
    ) { padding ->
        Box(modifier = Modifier.fillMaxSize().padding(padding)) {
            content()
            // Drawn after content so it sits on top.
            if (emptyState?.value == true) {
                EmptyStateView()
            }
        }
    }
}

/**
 * Hosts [fragment] under [tag] in a container of its own; the fragment is removed when this leaves
 * the composition.
 */
@Composable
fun FragmentView(modifier: Modifier = Modifier, fm: FragmentManager, fragment: Fragment, tag: String) {
    // remember keeps the same container id across recompositions for this call site.
    val containerId = remember { View.generateViewId() }
    AndroidView(
        modifier = modifier,
        factory = { context ->
            FragmentContainerView(context).apply {
                id = containerId
                // Committed asynchronously: the container must be attached before the fragment
                // manager can find it.
                fm.beginTransaction().replace(containerId, fragment, tag).commitAllowingStateLoss()
            }
        }
    )
    // Keyed on fm and tag, so a new tag first removes the fragment under the old one. Removal goes
    // by tag, not by the fragment passed in.
    DisposableEffect(fm, tag) {
        onDispose {
            fm.findFragmentByTag(tag)?.let {
                // Committing on a destroyed FragmentManager throws, and the activity may already
                // be gone here.
                if (!fm.isDestroyed) fm.beginTransaction().remove(it).commitAllowingStateLoss()
            }
        }
    }
}

/** Scrolls [listState] to the top whenever [scrollToTopState] turns true, then resets it. */
@Composable
fun ScrollToTopLaunchedEffect(
    coroutineScope: CoroutineScope,
    listState: LazyListState,
    scrollToTopState: MutableState<Boolean>
) {
    // Keyed on the value: setting it back to false restarts this effect, which then does nothing.
    LaunchedEffect(scrollToTopState.value) {
        if (scrollToTopState.value) {
            // Launched in the caller's scope rather than the effect's, so the restart caused by
            // the reset below does not cancel the scroll.
            coroutineScope.launch { listState.animateScrollToItem(0) }
            scrollToTopState.value = false
        }
    }
}
