// Stand-in for Google Analytics' HitBuilders (not served here): builds event and screen-view hits as
// plain maps ("hitType", "category", "action", "label", "value", "metric<index>"; the tracker adds
// "screenName").
package com.google.android.gms.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Event and screen-view hits here use readable keys such as "category" and "action". Google
 * Analytics' own builders use Measurement Protocol keys such as "&ec" and "&ea".
 */
public class HitBuilders {

    static final String SCREEN_NAME = "screenName";

    public static class EventBuilder {
        private final Map<String, String> hit = new LinkedHashMap<>();

        public EventBuilder(String category, String action) {
            hit.put("hitType", "event");
            hit.put("category", category);
            hit.put("action", action);
        }

        public EventBuilder setLabel(String label) {
            hit.put("label", label);
            return this;
        }

        public EventBuilder setValue(long value) {
            hit.put("value", Long.toString(value));
            return this;
        }

        public EventBuilder setCustomMetric(int index, float metric) {
            hit.put("metric" + index, Float.toString(metric));
            return this;
        }

        public Map<String, String> build() {
            return new LinkedHashMap<>(hit);
        }
    }

    public static class ScreenViewBuilder {
        public Map<String, String> build() {
            Map<String, String> hit = new LinkedHashMap<>();
            hit.put("hitType", "screenview");
            return hit;
        }
    }
}
