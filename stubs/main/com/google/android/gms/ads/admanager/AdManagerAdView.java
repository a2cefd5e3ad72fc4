// Stand-in for Google Mobile Ads' AdManagerAdView (not served here; play-services-ads is not on the
// class path): a plain FrameLayout whose load, on the main thread, shows a grey box of the ad size
// and calls the listener's onAdLoaded (onAdFailedToLoad when no ad unit is set).
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;

public class AdManagerAdView extends FrameLayout {

    private static final int PLACEHOLDER_COLOR = 0xFFCCCCCC;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdSize[] adSizes = {AdSize.MEDIUM_RECTANGLE};
    private String adUnitId;
    private AdListener adListener;
    private boolean loading;

    public AdManagerAdView(Context context) {
        super(context);
    }

    public AdManagerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSizes(AdSize... adSizes) {
        this.adSizes = adSizes;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public boolean isLoading() {
        return loading;
    }

    public void loadAd(AdManagerAdRequest request) {
        loading = true;
        handler.post(() -> {
            loading = false;
            // No ad unit id reports failure to the listener here, unlike Google Mobile Ads, where
            // loadAd throws.
            if (adUnitId == null || adUnitId.isEmpty()) {
                if (adListener != null) adListener.onAdFailedToLoad(new LoadAdError(1, "No ad unit id"));
                return;
            }
            showPlaceholder();
            if (adListener != null) adListener.onAdLoaded();
        });
    }

    /** Nothing is paused in the stand-in, so there is nothing to resume. */
    public void resume() {
    }

    private void showPlaceholder() {
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        AdSize size = adSizes[0];
        View placeholder = new View(getContext());
        placeholder.setBackgroundColor(PLACEHOLDER_COLOR);
        addView(placeholder, new LayoutParams(Math.round(size.getWidth() * density),
                Math.round(size.getHeight() * density), Gravity.CENTER));
    }
}
