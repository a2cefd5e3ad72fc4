// Stand-in for the Airship SDK's PrivacyManager (not served here): keeps which features are enabled.
package com.urbanairship;

public class PrivacyManager {

    public static final int FEATURE_ANALYTICS = 1 << 4;

    private int enabledFeatures;

    public synchronized void enable(int... features) {
        for (int feature : features) {
            enabledFeatures |= feature;
        }
    }
}
