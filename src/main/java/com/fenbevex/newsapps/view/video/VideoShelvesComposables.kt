/*
 * Shows a horizontal row of shelf chips and tracks which one is selected. VideoShelvesView holds
 * the selection, passes each chip a selected flag and a click callback, and on a click stores the
 * new shelf and asks the view model to load its videos. ShelfView picks its colors and
 * screen-reader text from that flag.
 */
package com.fenbevex.newsapps.view.video

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.fragment.video.ShelfStyle
import com.fenbevex.newsapps.model.news.VideoShelf
import com.fenbevex.newsapps.view.base.NewsText
import com.fenbevex.newsapps.viewmodel.video.WatchViewModel

@Composable
fun VideoShelvesView(
    viewModel: WatchViewModel,
    allShelves: List<VideoShelf>,
    shelves: List<VideoShelf>
) {

    // The state is created once with no keys. It starts on the first shelf, or on an empty
    // VideoShelf when the list is empty, and it is not reset if shelves later changes.
    val selectedShelf = remember {
        mutableStateOf(shelves.firstOrNull() ?: VideoShelf())
    }

    LazyRow(
        modifier = Modifier.padding(bottom = 10.dp),
        state = rememberLazyListState()
    ) {
        items(shelves) { shelf ->
            ShelfView(
                shelf,
                selectedShelf.value == shelf,
                { clickedShelf ->
                    selectedShelf.value = clickedShelf
                    // The index comes from allShelves, not from the displayed shelves list. If the
                    // clicked shelf is not in allShelves, indexOf gives -1.
                    viewModel.loadShelfVideos(true, allShelves.indexOf(clickedShelf))
                }
            )
        }
    }
}

@Composable
fun ShelfView(
    shelf: VideoShelf,
    selected: Boolean,
    onClick: (VideoShelf) -> Unit
) {
    // The two colors swap between the selected and unselected states, so a selected chip shows the
    // reverse of an unselected one.
    val style = if (selected) {
        ShelfStyle(
            colorResource(R.color.color_on_shelf),
            colorResource(R.color.color_primary)
        )
    } else {
        ShelfStyle(
            colorResource(R.color.color_primary),
            colorResource(R.color.color_on_shelf)
        )
    }

    val desc = if (selected) {
        // A null title becomes an empty string here and in the visible text below.
        stringResource(R.string.cd_shelf_type_selected_format, shelf.title.orEmpty())
    } else {
        stringResource(R.string.cd_shelf_type_format, shelf.title.orEmpty())
    }

    Box(
        modifier = Modifier
            .padding(horizontal = 10.dp, vertical = 5.dp)
            .semantics(mergeDescendants = true) {}
            .clearAndSetSemantics {
                contentDescription = desc
            },
    ){
        // The border always uses color_on_shelf. Because clickable comes after clip, the touch
        // ripple stays inside the rounded shape. Because the padding comes last, it sits inside
        // the clickable area.
        Box(
            modifier = Modifier
                .background(
                    shape = RoundedCornerShape(20.dp),
                    color = style.backgroundColor
                )
                .border(
                    width = 2.dp,
                    shape = RoundedCornerShape(20.dp),
                    color = colorResource(R.color.color_on_shelf)
                )
                .clip(RoundedCornerShape(20.dp))
                .clickable { onClick(shelf) }
                .align(alignment = Alignment.Center)
                .padding(horizontal = 20.dp, vertical = 10.dp)
        ) {
            NewsText(
                text = shelf.title.orEmpty(),
                color = style.foregroundColor,
                fontSize = 12.sp,
                fontWeight = FontWeight.ExtraBold
            )
        }
    }
}
