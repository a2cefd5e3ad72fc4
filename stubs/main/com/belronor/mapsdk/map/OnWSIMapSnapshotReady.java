// Stand-in for the map SDK's OnWSIMapSnapshotReady (not served here): receives a map snapshot.
package com.belronor.mapsdk.map;

import android.graphics.Bitmap;

public interface OnWSIMapSnapshotReady {
    void onSnapshotReady(Bitmap bitmap);
}
