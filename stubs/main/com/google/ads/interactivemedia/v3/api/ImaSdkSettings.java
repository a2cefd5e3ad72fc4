// Stand-in for the IMA SDK's ImaSdkSettings (not served here): the app keeps the defaults, so it holds
// nothing.
package com.google.ads.interactivemedia.v3.api;

public class ImaSdkSettings {
}
