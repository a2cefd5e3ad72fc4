package com.fenbevex.newsapps.view.weather.location

import android.location.Address
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.model.weather.Location
import com.fenbevex.newsapps.utils.configuration.NewsAppConfiguration
import com.fenbevex.newsapps.view.base.NewsText
import com.fenbevex.newsapps.view.base.TransparentWhiteCursorTextField
import com.fenbevex.newsapps.view.base.sendAccessibilityEvent
import com.fenbevex.newsapps.view.base.vm
import com.fenbevex.newsapps.view.weather.location.delegate.WeatherLocationViewDelegate
import com.fenbevex.newsapps.viewmodel.weather.WeatherViewModel

/**
 * This text is not localised, unlike the other accessibility strings, which come from resources.
 */
private const val ACCESSIBILITY_MSG_LOCATION_OPTION_AVAILABLE = "Location option available below"

/**
 * Displays the weather location selection panel with a tappable, translucent
 * area below it that closes the panel.
 * @param delegate The optional [WeatherLocationViewDelegate].
 */
@Composable
fun WeatherLocationView(
    delegate: WeatherLocationViewDelegate? = null,
) {
    // Each composable here gets its own WeatherViewModel through vm(). CloseButtonView and
    // CurrentLocationTextView instead receive this instance as a parameter.
    val viewModel by vm<WeatherViewModel>()
    // A single state is shared by the input, the result option and the current location toggle. A
    // non-empty result list sets it to false, which hides the toggle. Emptying the input field
    // sets it back to true.
    var showLocationOptionState = remember { mutableStateOf(true) }

    // Create the accessibility collapse button string here to avoid
    // calling stringResource() outside a composable context.
    val closeEnterLocationCd = stringResource(R.string.cd_close_enter_location)

    // Create the weather tab title string here to avoid
    // calling stringResource() outside a composable context.
    val weatherTabTitle = stringResource(R.string.weather_tab_title)

    Column {
        Column(
            modifier = Modifier
                .background(
                    colorResource(
                        id = R.color.color_primary_alt
                    )
                )
                .padding(
                    horizontal = 50.dp,
                    vertical = 30.dp
                )
        ) {
            // Display the Close button.
            CloseButtonView(
                modifier = Modifier
                    .align(Alignment.End),
                viewModel = viewModel,
                delegate = delegate,
                weatherTabTitle = weatherTabTitle
            )
            // Add a space between the button and the input field.
            Spacer(Modifier.height(20.dp))
            // Display the search input field.
            LocationInputView(showLocationOptionState)
            // Display an option the user can tap to make a weather
            // location selection.
            LocationResultView(
                delegate,
                showLocationOptionState = showLocationOptionState
            )
            // Display the name of the city and state of the current
            // location.
            CurrentLocationTextView(viewModel)
            // Display a toggle button to switch the current location on/off.
            CurrentLocationToggleView(
                delegate,
                showLocationOptionState = showLocationOptionState
            )
            // Display a toggle button to restore the station location.
            RestoreLocationToggleView(delegate)
        }
        // weight(1f) makes this scrim fill whatever height the panel above leaves in the parent
        // Column. The panel itself keeps its measured height.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    Color
                        .Black.copy(
                            alpha = 0.25f
                        )
                )
                .weight(1f)
                .clickable(
                    // Use a fresh interaction source and no indication so
                    // that no ripple effect appears.
                    interactionSource = MutableInteractionSource(),
                    indication = null
                ) {
                    // Instruct the view model to clear any existing data first.
                    viewModel.clearLocationResults()
                    // Close the location view.
                    delegate?.onClose()
                    // Announce the weather tab title for accessibility.
                    delegate?.onSendAccessibilityEvent(weatherTabTitle)
                }
                .semantics {
                    // This description lets screen readers expose the scrim as a close control.
                    // Without it, the transparent area would have no spoken label.
                    this.contentDescription =
                        closeEnterLocationCd
                }
        )
    }
}

/**
 * Displays a button that the user can press to collapse the
 * [WeatherLocationView].
 */
@Composable
fun CloseButtonView(
    modifier: Modifier = Modifier,
    viewModel: WeatherViewModel,
    delegate: WeatherLocationViewDelegate?,
    weatherTabTitle: String
) {
    // Create the accessibility collapse button string here to avoid
    // calling stringResource() outside a composable context.
    val cd = stringResource(R.string.cd_close_button)
    Row(
        modifier = Modifier
            .then(modifier)
            .background(
                colorResource(R.color.color_accent),
                RoundedCornerShape(
                    20.dp
                )
            )
            .clickable {
                // Instruct the view model to clear any existing data first.
                viewModel.clearLocationResults()
                // Close the location view.
                delegate?.onClose()
                // Announce the weather tab title for accessibility.
                delegate?.onSendAccessibilityEvent(weatherTabTitle)
            }
            .padding(
                start = 10.dp,
                top = 0.dp,
                end = 5.dp,
                bottom = 0.dp,
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {

        NewsText(
            text = "Close",
            color = colorResource(R.color.color_on_primary_alt),
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal
        )
        Image(
            painter = painterResource(R.drawable.ic_expand_less),
            contentDescription = cd
        )
    }
}

/**
 * This view displays a text input to allow the user to search for a new
 * weather location. It shows a "search" magnifying glass icon on the left
 * and a "clear" button on the right. The clear button is only visible if
 * there is text present in the input field.
 * @param showLocationOptionState Whether the current location option is shown.
 */
@Composable
fun LocationInputView(showLocationOptionState: MutableState<Boolean>) {
    val viewModel by vm<WeatherViewModel>()

    // Maintain a holder for input text changes.
    var locationInputText by remember {
        mutableStateOf("")
    }

    // Maintain a flag to control whether to show the clear button.
    var showClearButton by remember {
        mutableStateOf(false)
    }

    // Present a rounded root container.
    Box(
        modifier = Modifier
            .height(42.dp)
            .background(
                colorResource(
                    R.color
                        .color_segmented_tool_background_alt
                ),
                RoundedCornerShape(
                    20.dp
                )
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // Present the inner content.
        Row(
            modifier = Modifier
                .align(Alignment.Center)
                .padding(
                    start = 15.dp,
                    top = 2.dp,
                    end = 15.dp
                ),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            // Display a magnifying glass icon.
            Image(
                painter = painterResource(R.drawable.ic_search),
                contentDescription = stringResource(R.string.cd_search_image),
                modifier = Modifier
                    .padding(top = 1.dp)
                    .size(20.dp)
            )
            TransparentWhiteCursorTextField(
                modifier = Modifier
                    .padding(
                        start = 10.dp,
                        top = 2.dp,
                        end = 10.dp
                    )
                    .height(
                        20.dp
                    )
                    .weight(1f),
                value = locationInputText,
                placeholder = stringResource(
                    R.string.weather_location_search_hint
                ),
                onValueChange = {

                    // Update the local location input text
                    locationInputText = it
                    // Show the clear button.
                    if (it.isNotEmpty()) {
                        // The button is never hidden here for non-empty text. Only an empty value
                        // or the clear button's own click sets the flag back to false.
                        showClearButton = true
                    }
                    // Conduct a search if the user has entered at least
                    // three characters.
                    if (it.length > 2) {
                        // Have the view model conduct a search.
                        viewModel.searchForLocationAddress(it)
                    } else if (it.isEmpty()) {
                        // Reset state for empty search term.
                        viewModel.clearLocationResults()
                        showClearButton = false
                        showLocationOptionState.value = true
                    }
                },
                keyboardCapitalization = KeyboardCapitalization.Words
            )
            // The clear button empties the text and the results and sets
            // showLocationOptionState back to true, as typing the field empty
            // does.
            if (showClearButton) {
                // Display a clear button.
                Image(
                    painter = painterResource(R.drawable.ic_close_white_24dp),
                    modifier = Modifier
                        .size(20.dp)
                        .clickable {
                            // Clear the input text.
                            locationInputText = ""
                            // Hide the button.
                            showClearButton = false
                            // Instruct the view model to clear any existing
                            // data.
                            viewModel.clearLocationResults()
                            showLocationOptionState.value = true
                        },
                    contentDescription = stringResource(R.string.cd_clear_image)
                )
            }
        }
    }
}


/**
 * Displays a location search result option. The content is a [String]
 * representation of a [Address].
 * @param delegate The optional [WeatherLocationViewDelegate].
 * @param showLocationOptionState Whether the current location option is shown.
 */
@Composable
fun LocationResultView(
    delegate: WeatherLocationViewDelegate?,
    showLocationOptionState: MutableState<Boolean>
) {
    val viewModel by vm<WeatherViewModel>()
    val addressList by viewModel.locationResults.observeAsState()

    // A null list, from before the LiveData first emits, and an empty list both render nothing.
    // The current location option stays hidden until something sets the shared state back to true,
    // for example when the input is emptied.
    addressList?.let {
        // This block runs on every recomposition while results are present. The accessibility
        // announcement and the write to showLocationOptionState therefore repeat each time, not
        // just once per new result list.
        if (it.isNotEmpty()) {
            // Send an accessibility event announcing the availability of a
            // weather search location option.
            sendAccessibilityEvent(
                ACCESSIBILITY_MSG_LOCATION_OPTION_AVAILABLE
            )

            // Hide the current location option.
            showLocationOptionState.value = false
            // Only the first address in the list is used. Manufacture a
            // clean String of the address to display in the view.
            val address: Address = it.first()
            val displayTextBuilder = StringBuilder()
            // getAddressLine is called for indices 0 through maxAddressLineIndex inclusive. When
            // an Address has no lines, maxAddressLineIndex is -1, so the range is empty and the
            // text ends up blank.
            for (index in 0..address.maxAddressLineIndex) {
                displayTextBuilder
                    .append(
                        address
                            .getAddressLine(index)
                    )
                    .append(" ")
            }
            // Each line gets a trailing space, so trim() removes the last one. For example, lines
            // "1 Main St" and "Springfield, OH" give "1 Main St Springfield, OH".
            val text = displayTextBuilder.toString().trim()

            // Create the accessibility content description here
            // to avoid calling stringResource() outside a composable context.
            val cd = stringResource(
                R.string.cd_double_tap_format,
                text
            )

            // Display the content.
            Box(
                modifier = Modifier
                    .padding(
                        start = 0.dp,
                        top = 18.dp,
                        end = 0.dp,
                        bottom = 20.dp
                    )
                    .fillMaxWidth()
                    .background(colorResource(R.color.color_accent))
                    .clickable {
                        // Set the current location.
                        viewModel.setCurrentLocationFromAddress(
                            address
                        )
                        // Clear out the address / search results.
                        viewModel.clearLocationResults()
                        // Close the dialog.
                        delegate?.onClose()
                    }
                    .clearAndSetSemantics {
                        // clearAndSetSemantics replaces the child text's semantics, so a screen
                        // reader reads only this combined description instead of the raw address
                        // as well.
                        this.contentDescription = cd
                    },
                contentAlignment = Alignment.TopStart
            ) {
                NewsText(
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .padding(
                            horizontal = 20.dp,
                            vertical = 13.dp
                        ),
                    text = text,
                    color = colorResource(R.color.color_on_primary_alt),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Normal
                )
            }
        }
    }
}


/**
 * Displays a descriptive information string describing the city and state of
 * the current location.
 * @param viewModel The [WeatherViewModel] parameter.
 */
@Composable
fun CurrentLocationTextView(viewModel: WeatherViewModel) {
    val weatherFeed by viewModel.weatherData.observeAsState()
    var location: Location? = weatherFeed?.location
    Row(
        modifier = Modifier.padding(
            start = 10.dp,
            top = 30.dp,
            end = 10.dp,
            bottom = 5.dp
        ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // When there is no feed or location yet, empty strings are passed to the format, so the
        // text renders with blank city and state rather than failing.
        val city = location?.city ?: ""
        val state = location?.state ?: ""

        NewsText(
            text = stringResource(
                R.string.showing_weather_location_format,
                stringResource(R.string.city_state_format, city, state)
            ),
            color = colorResource(R.color.color_on_primary_alt),
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold
        )
    }
}

/**
 * Displays a button toggle the user can press to switch current location
 * tracking on or off.
 * @param delegate The optional [WeatherLocationViewDelegate].
 * @param showLocationOptionState Whether this option is shown.
 */
@Composable
fun CurrentLocationToggleView(
    delegate: WeatherLocationViewDelegate?,
    showLocationOptionState: MutableState<Boolean>
) {
    val viewModel by vm<WeatherViewModel>()
    val isCurrentLocation: Boolean by viewModel.isCurrentLocation.observeAsState(
        false
    )
    val isLocationLoading: Boolean by viewModel.isLocationLoading.observeAsState(
        false
    )
    // The label names the action a tap will perform, not the current setting. When current
    // location is on, the row offers "off".
    val toggleLabelText = if (isCurrentLocation) {
        stringResource(R.string.off)
    } else {
        stringResource(R.string.on)
    }

    // Create the accessibility string for the toggle button here to avoid
    // calling stringResource() outside a composable context below.
    val cd =
            stringResource(R.string.weather_current_location_toggle_format, toggleLabelText)

    // Unlike the restore row, this row's visibility is driven by the shared option state, not by
    // view model data.
    if (showLocationOptionState.value) {
        Row(
            modifier = Modifier
                .clickable(
                    // Use a fresh interaction source and no indication so
                    // that no ripple effect appears.
                    interactionSource = MutableInteractionSource(),
                    indication = null
                ) {

                    // Taps are ignored while the location is loading. The row still looks
                    // clickable, and only its alpha and colour show the disabled state.
                    if (isLocationLoading.not()) {
                        // Toggle the current location.
                        viewModel.toggleCurrentLocation()
                        // Close the modal dialog / current view.
                        delegate?.onClose()
                    }
                }
                .padding(
                    start = 10.dp,
                    top = 20.dp,
                    end = 10.dp,
                    bottom = 5.dp
                )
                .semantics(
                    mergeDescendants = true
                ) {}
                .clearAndSetSemantics {
                    // The description is the same formatted string shown as the label, so spoken
                    // and visible text always match.
                    this.contentDescription = cd
                },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            val contentAlpha1 = if (isLocationLoading) {
                0.5f
            } else {
                1.0f
            }
            Image(
                painter = painterResource(R.drawable.ic_near_me),
                contentDescription = stringResource(R.string.cd_near_me_image),
                alpha = contentAlpha1
            )
            val color = if (isLocationLoading) {
                colorResource(
                    R.color.color_on_primary_alt_disabled
                )
            } else {
                colorResource(
                    R.color.color_on_primary_alt
                )
            }

            NewsText(
                modifier = Modifier
                    .weight(1f)
                    .padding(
                        start = 20.dp,
                        top = 0.dp,
                        end = 0.dp,
                        bottom = 0.dp
                    ),
                text =
                    stringResource(
                        R.string.weather_current_location_toggle_format,
                        toggleLabelText
                    ),
                color = color,
                fontSize = 13.sp,
                fontWeight = FontWeight.Normal
            )
        }
    }
}

/**
 * Displays a button the user can press to set the location back to the
 * default station location.
 * @param delegate The optional [WeatherLocationViewDelegate].
 */
@Composable
fun RestoreLocationToggleView(delegate: WeatherLocationViewDelegate?) {
    val viewModel by vm<WeatherViewModel>()
    val isCustomAddress: Boolean by viewModel.isCustomAddress.observeAsState(
        false
    )
    val isCurrentLocation: Boolean by viewModel.isCurrentLocation.observeAsState(
        false
    )
    val isLocationLoading: Boolean by viewModel.isLocationLoading.observeAsState(
        false
    )
    // The restore row appears only when the weather is not already showing the station location,
    // that is, when a custom address or the current location is in use.
    if (isCustomAddress || isCurrentLocation) {
        val restoreLocationText = stringResource(
            R.string.weather_restore_default_location_format,
            NewsAppConfiguration.configuration.location.cityState
        )
        Row(
            modifier = Modifier
                .clickable(
                    // Use a fresh interaction source and no indication so
                    // that no ripple effect appears.
                    interactionSource = MutableInteractionSource(),
                    indication = null
                ) {

                    // Taps are ignored while loading, for the same reason as in the current
                    // location toggle.
                    if (isLocationLoading.not()) {
                        // Restore the station location.
                        viewModel.restoreStationLocation()
                        // Close the modal dialog / current view.
                        delegate?.onClose()
                    }
                }
                .padding(
                    start = 10.dp,
                    top = 15.dp,
                    end = 10.dp,
                    bottom = 10.dp
                )
                .semantics(
                    mergeDescendants = true
                ) {}
                .clearAndSetSemantics {
                    this.contentDescription =
                        restoreLocationText
                },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            val contentAlpha2 = if (isLocationLoading) {
                0.5f
            } else {
                1.0f
            }
            Image(
                painter = painterResource(R.drawable.ic_home),
                contentDescription = stringResource(R.string.cd_home_image),
                alpha = contentAlpha2
            )
            val color = if (isLocationLoading) {
                colorResource(
                    R.color.color_on_primary_alt_disabled
                )
            } else {
                colorResource(
                    R.color.color_on_primary_alt
                )
            }

            NewsText(
                modifier = Modifier
                    .weight(1f)
                    .padding(
                        start = 20.dp,
                        top = 0.dp,
                        end = 0.dp,
                        bottom = 0.dp
                    ),
                text = stringResource(
                    R.string.weather_restore_default_location_format,
                    NewsAppConfiguration.configuration.location.cityState
                ),
                color = color,
                fontSize = 13.sp,
                fontWeight = FontWeight.Normal
            )
        }
    }
}
