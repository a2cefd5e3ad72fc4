// Stand-in for the map SDK's WSIMapCalloutInfoList (not served here): the features under a tapped point (never opened by the stand-in).
package com.belronor.mapsdk.map;

public final class WSIMapCalloutInfoList {

    WSIMapCalloutInfoList() {
    }
}
