package com.fenbevex.newsapps.utils.weather;

/**
 * The weather deep link waiting for the weather tab: set when a deep link is opened, read once
 * when the tab is shown.
 */
public final class WeatherDeepLinkHelper {

    public enum Type { WEATHER, RADAR, WEATHER_ALERTS, CLOSINGS }

    /**
     * Public: assigning it arms the next getDeeplinkType() call. Reading the field directly does
     * not clear it.
     */
    public static Type deeplinkType;

    private WeatherDeepLinkHelper() {
    }

    /** The pending type, or null; reading it clears it so later shows keep the current page. */
    public static Type getDeeplinkType() {
        Type type = deeplinkType;
        deeplinkType = null;
        return type;
    }
}
