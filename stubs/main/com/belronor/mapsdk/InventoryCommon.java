// Stand-in for the map SDK's InventoryCommon (not served here): the raster layer specification types
// that InventoryTileSun builds.
package com.belronor.mapsdk;

import java.util.Map;

public final class InventoryCommon {

    public enum DataAccess { WEATHER }

    public enum LayerProvider { SUN_TILER }

    public enum ExtraSettings { EXTRA_MASK_LAND, EXTRA_MASK_WATER }

    private InventoryCommon() {
    }

    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    /** One item of a raster layer (a symbol or a date) with its legend, if any. */
    public static class RasterItemSpec {
        public final String value;
        public final LegendName legend;

        public RasterItemSpec(String value) {
            this(value, null);
        }

        public RasterItemSpec(String value, LegendName legend) {
            this.value = value;
            this.legend = legend;
        }
    }

    /** A mosaic with its symbol and date items, the provider serving it and optional settings. */
    public static class RasterPairSpec {
        public final String mosaic;
        public final RasterItemSpec symbol;
        public final RasterItemSpec date;
        public final LayerProvider provider;
        public Map<String, String> extraSettings;

        public RasterPairSpec(String mosaic, RasterItemSpec symbol, RasterItemSpec date,
                              LayerProvider provider) {
            this.mosaic = mosaic;
            this.symbol = symbol;
            this.date = date;
            this.provider = provider;
        }
    }
}
