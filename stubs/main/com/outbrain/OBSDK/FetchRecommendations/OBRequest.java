// Stand-in for the Outbrain SDK's OBRequest (not served here): which article and widget to fetch
// recommendations for; equal requests are equal cache keys.
package com.outbrain.OBSDK.FetchRecommendations;

import java.util.Objects;

public class OBRequest {

    private final String url;
    private final String widgetId;

    public OBRequest() {
        this(null, null);
    }

    public OBRequest(String url, String widgetId) {
        this.url = url;
        this.widgetId = widgetId;
    }

    public String getUrl() {
        return url;
    }

    public String getWidgetId() {
        return widgetId;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof OBRequest)) return false;
        OBRequest other = (OBRequest) o;
        return Objects.equals(url, other.url) && Objects.equals(widgetId, other.widgetId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(url, widgetId);
    }
}
