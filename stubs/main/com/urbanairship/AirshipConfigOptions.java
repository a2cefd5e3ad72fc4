// Stand-in for the Airship SDK's AirshipConfigOptions (not served here): the settings given to
// takeOff, built with the setters the app calls.
package com.urbanairship;

public class AirshipConfigOptions {

    public final String developmentAppKey;
    public final String developmentAppSecret;
    public final String productionAppKey;
    public final String productionAppSecret;
    public final boolean inProduction;
    public final String fcmFirebaseAppName;
    public final String[] urlAllowListScopeOpenUrl;
    public final int notificationIcon;

    private AirshipConfigOptions(Builder builder) {
        developmentAppKey = builder.developmentAppKey;
        developmentAppSecret = builder.developmentAppSecret;
        productionAppKey = builder.productionAppKey;
        productionAppSecret = builder.productionAppSecret;
        inProduction = builder.inProduction;
        fcmFirebaseAppName = builder.fcmFirebaseAppName;
        urlAllowListScopeOpenUrl = builder.urlAllowListScopeOpenUrl;
        notificationIcon = builder.notificationIcon;
    }

    public static class Builder {
        private String developmentAppKey;
        private String developmentAppSecret;
        private String productionAppKey;
        private String productionAppSecret;
        private boolean inProduction;
        private String fcmFirebaseAppName;
        private String[] urlAllowListScopeOpenUrl = new String[0];
        private int notificationIcon;

        public Builder setDevelopmentAppKey(String key) { developmentAppKey = key; return this; }

        public Builder setDevelopmentAppSecret(String secret) { developmentAppSecret = secret; return this; }

        public Builder setProductionAppKey(String key) { productionAppKey = key; return this; }

        public Builder setProductionAppSecret(String secret) { productionAppSecret = secret; return this; }

        public Builder setInProduction(boolean production) { inProduction = production; return this; }

        public Builder setFcmFirebaseAppName(String name) { fcmFirebaseAppName = name; return this; }

        public Builder setUrlAllowListScopeOpenUrl(String[] urls) { urlAllowListScopeOpenUrl = urls; return this; }

        public Builder setNotificationIcon(int icon) { notificationIcon = icon; return this; }

        public AirshipConfigOptions build() {
            return new AirshipConfigOptions(this);
        }
    }
}
