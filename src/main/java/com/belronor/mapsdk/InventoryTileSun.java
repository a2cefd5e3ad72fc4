package com.belronor.mapsdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Raster layer identifiers served by the sun tiler. Each constant builds a RasterPairSpec once,
 * when the enum class is initialised.
 */
public enum InventoryTileSun {

    /**
     * The null date makes the date item spec null, because createItemSpec maps empty or null input
     * to null.
     */
    RADAR4PAST("RadarP1", "300", null, LegendName.PREC4);


    public final InventoryCommon.RasterPairSpec spec;

    /**
     * Full specification of raster sun tile layer identification.
     * @param mosaic    {@link String} specifying the mosaic in the inventory service
     * @param symbol    {@link String} specifying the symbol for the mosaic
     * @param date      {@link String} specifying the date of the mosaic
     */
    InventoryTileSun(String mosaic, String symbol, String date) {
        this(mosaic, symbol, date, InventoryCommon.DataAccess.WEATHER);
    }

    /**
     * Full specification of raster sun tile layer identification.
     *
     * @param mosaic        {@link String} specifying the mosaic in the inventory service
     * @param symbol        {@link String} specifying the symbol for the mosaic
     * @param date          {@link String} specifying the date of the mosaic
     * @param dataAccess    {@link InventoryCommon.DataAccess} credential level required
     */
    InventoryTileSun(String mosaic, String symbol, String date, InventoryCommon.DataAccess dataAccess) {

        // This constructor accepts dataAccess but does not pass it into the spec.
        this.spec = new InventoryCommon.RasterPairSpec(
                mosaic,
                createItemSpec(symbol),
                createItemSpec(date),
                InventoryCommon.LayerProvider.SUN_TILER);
    }

    InventoryTileSun(String mosaic, String symbol, String date, LegendName name) {
        // Defaults to WEATHER access and no extra settings.
        this(mosaic, symbol, date, name, InventoryCommon.DataAccess.WEATHER, null);
    }

    /**
     * Full specification of raster sun tile layer identification with
     * extra settings.
     *
     * @param mosaic        {@link String} specifying the mosaic in the inventory service
     * @param symbol        {@link String} specifying the symbol for the mosaic
     * @param date          {@link String} specifying the date of the mosaic
     * @param name          {@link LegendName} specifying the legend item
     * @param dataAccess    {@link InventoryCommon.DataAccess} credential level required
     * @param extraSettings Optional map of {@link String} keys and {@link String} values for
     *                      raster sun tile layer specific settings.
     */
    InventoryTileSun(String mosaic, String symbol, String date, LegendName name,
                     InventoryCommon.DataAccess dataAccess, Map<String, String> extraSettings) {
        this.spec = new InventoryCommon.RasterPairSpec(
                mosaic,
                createItemSpec(symbol, name),
                createItemSpec(date, name),
                InventoryCommon.LayerProvider.SUN_TILER);
        // The spec's extra settings can be null when no settings were given. The map is assigned
        // directly, with no copy made here.
        this.spec.extraSettings = extraSettings;
    }

    InventoryTileSun(String mosaic, String symbol, String date, LegendName name,
                     InventoryCommon.ExtraSettings setting) {
        this(mosaic, symbol, date, name, InventoryCommon.DataAccess.WEATHER,
                createExtraSettings(setting));
    }

    // Internals

    private static Map<String, String> createExtraSettings(InventoryCommon.ExtraSettings setting) {
        if(setting == null) {
            return null;
        }
        Map<String, String> extraSettings = new HashMap<>();
        // Any setting other than the two mask values produces stencil "false". A null setting
        // produces no map at all.
        String stencil = "false";
        switch(setting) {
            case EXTRA_MASK_LAND:
                stencil = "true";
                break;
            case EXTRA_MASK_WATER:
                // The value "compliment" is sent exactly as written, because it is the string this
                // layer passes as its stencil value.
                stencil = "compliment";
                break;
        }
        extraSettings.put("stencil", stencil);
        return extraSettings;
    }

    private static InventoryCommon.RasterItemSpec createItemSpec(String date) {
        // A null or empty string produces no item spec rather than a spec holding an empty value.
        return InventoryCommon.isEmpty(date) ? null : new InventoryCommon.RasterItemSpec(date);
    }

    private static InventoryCommon.RasterItemSpec createItemSpec(String date, LegendName name) {
        return InventoryCommon.isEmpty(date) ? null : new InventoryCommon.RasterItemSpec(date, name);
    }
}
