/*
 * Builds a full-screen container whose content is either a RecyclerView inside a
 * SwipeRefreshLayout or a ComposeView. On tablets in landscape it also pins a fixed-size ad card
 * to the top-end corner and pads the list on the right so the list is not hidden under it.
 * onCreateView must run first: it creates containerLayout and starts in list mode.
 * onConfigurationChanged then builds the ad lazily through addAd on the first qualifying landscape
 * change, and afterwards only toggles its visibility and the list padding.
 */
package com.fenbevex.newsapps.fragment.base

import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.utils.base.Utils
import com.fenbevex.newsapps.view.base.AdCardViewHolder2

/**
 * Ad card width and height in dp; addAd converts both to pixels with Utils.dipToPx.
 */
private const val AD_CARD_SIZE = 400.0f
/**
 * Right padding in dp for the list while the ad shows; the 440 dp value below replaces it when
 * isLargeDisplayScale() is true.
 */
private const val CONTENT_LAYOUT_RIGHT_PADDING = 520.0f
private const val CONTENT_LAYOUT_RIGHT_PADDING_LARGE_DISPLAY_SCALE = 440.0f

open class SwipeRefreshFragment : BaseFragment() {

    private var containerLayout: FrameLayout? = null
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var composeView: ComposeView

    private var adContainerLayout: FrameLayout? = null
    private var adCardViewHolder: AdCardViewHolder2? = null

    /**
     * Private and only read here, so landscape ads stay enabled.
     */
    private var hasLandscapeAd = true
    /**
     * Set by the subclass that shows the landscape ad; while null, no ad is built.
     */
    protected var adUnitId: String? = null
    protected var adTag: String? = null
    /**
     * Right margin of the ad card in dp; it is only assigned here, so the card sits flush against
     * the end edge.
     */
    private var adRightMargin = 0.0f

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        containerLayout = FrameLayout(requireContext())
        containerLayout!!.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.color_primary))
        // Starting in list mode initializes recyclerView before onConfigurationChanged or
        // scrollToTop use it.
        setComposeMode(false)
        return containerLayout
    }

    /**
     * Each branch clears the container first, so only one content view is attached at a time.
     */
    private fun setComposeMode(composeMode: Boolean) {
        if (composeMode) {
            composeView = ComposeView(requireContext())
            containerLayout!!.removeAllViews()
            containerLayout!!.addView(composeView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        } else {
            containerLayout!!.removeAllViews()
            recyclerView = RecyclerView(requireContext())
            swipeRefreshLayout = SwipeRefreshLayout(requireContext())
            // The RecyclerView is the refresh layout's only child, which is the arrangement
            // SwipeRefreshLayout expects for its pull gesture.
            swipeRefreshLayout.addView(recyclerView)
            containerLayout!!.addView(swipeRefreshLayout)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Phones return here, so they get no ad and the padding is never changed.
        if (!isTablet()) {
            return
        }
        if (isLandscape() && hasLandscapeAd) {
            // The ad is built only once; later rotations reuse it.
            if (adContainerLayout == null) {
                addAd()
            }

            // This is checked again because addAd returns without building anything when adUnitId
            // is null, and then the list keeps zero padding.
            if (adContainerLayout != null) {
                var contentLayoutRightMargin: Int
                if (isLargeDisplayScale()) {
                    contentLayoutRightMargin = Utils.dipToPx(requireActivity(), CONTENT_LAYOUT_RIGHT_PADDING_LARGE_DISPLAY_SCALE)
                } else {
                    contentLayoutRightMargin = Utils.dipToPx(requireActivity(), CONTENT_LAYOUT_RIGHT_PADDING)
                }
                recyclerView.setPadding(0, 0, contentLayoutRightMargin, 0)
            }
            setAdContainerVisibility(View.VISIBLE)
        } else {
            // In portrait the ad is hidden rather than removed, so the next landscape change can
            // show it again.
            recyclerView.setPadding(0, 0, 0, 0)
            setAdContainerVisibility(View.GONE)
        }

    }

    private fun setAdContainerVisibility(visibility: Int) {
        adContainerLayout?.let {
            it.visibility = visibility
        }
    }

    private fun addAd() {
        if (adUnitId == null) {
            return
        }

        // The ad is a single medium-rectangle AdManagerAdView wrapped in an AdCardViewHolder2
        // card.
        val adManagerAdView = AdManagerAdView(requireContext())
        adManagerAdView.setAdSizes(AdSize.MEDIUM_RECTANGLE)
        adManagerAdView.setAdUnitId(adUnitId + adTag)
        adManagerAdView.id = R.id.ad_view
        adCardViewHolder = AdCardViewHolder2(requireContext(), adManagerAdView, true)

        var adWidth = Utils.dipToPx(requireContext(), AD_CARD_SIZE)
        var adHeight = Utils.dipToPx(requireContext(), AD_CARD_SIZE)
        val adLayoutParams = FrameLayout.LayoutParams(adWidth, adHeight)
        adLayoutParams.rightMargin = Utils.dipToPx(requireContext(), adRightMargin)

        adContainerLayout = FrameLayout(requireContext())
        // The card sits in its own wrapper sized to the 400 × 400 dp card.
        adContainerLayout!!.addView(adCardViewHolder!!.view, adLayoutParams)

        val containerLayoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT)
        // TOP or END places the ad in the upper end corner, over the area freed by the list's
        // right padding.
        containerLayoutParams.gravity = Gravity.TOP or Gravity.END
        containerLayout!!.addView(adContainerLayout, containerLayoutParams)

        // bind is called only after the card is attached to the view hierarchy.
        adCardViewHolder!!.bind()
    }

    override fun scrollToTop() {
        recyclerView.scrollToPosition(0)
    }

}
