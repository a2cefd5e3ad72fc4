// Stand-in for the map SDK's WSIMapType (not served here): the map's base style.
package com.belronor.mapsdk.map;

public enum WSIMapType {
    LIGHT
}
