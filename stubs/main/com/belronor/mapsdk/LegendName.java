// Stand-in for the map SDK's LegendName (not served here): the legend a raster item is drawn with.
package com.belronor.mapsdk;

public enum LegendName {
    PREC4
}
