/*
 * Adapts a LegacyBarcode to BarcodeSource by reading its public fields directly. The bounding box
 * is derived from cornerPoints as the tightest axis-aligned rectangle, or null when that field is
 * null.
 */
package app.barcode;

import android.graphics.Point;
import android.graphics.Rect;

import detection.LegacyBarcode;

import scanning.BarcodeSource;

public final class LegacyBarcodeWrapper implements BarcodeSource {
    private final LegacyBarcode barcode;

    public LegacyBarcodeWrapper(LegacyBarcode barcode) {
        this.barcode = barcode;
    }

    @Override
    public final int getFormat() {
        return this.barcode.format;
    }

    @Override
    public final Rect getBoundingBox() {
        Rect rect;
        if (this.barcode.cornerPoints != null) {
            int iMin = Integer.MAX_VALUE;
            int iMin2 = Integer.MAX_VALUE;
            int iMax = Integer.MIN_VALUE;
            int iMax2 = Integer.MIN_VALUE;
            // Each corner widens the box. For corners (0,5),(30,0),(28,40) the loop ends with x in
            // 0..30 and y in 0..40.
            for (Point point : this.barcode.cornerPoints) {
                iMin = Math.min(iMin, point.x);
                iMax = Math.max(iMax, point.x);
                iMin2 = Math.min(iMin2, point.y);
                iMax2 = Math.max(iMax2, point.y);
            }
            // Arguments are left, top, right, bottom; an empty, non-null array leaves the MAX/MIN
            // starting values here.
            rect = new Rect(iMin, iMin2, iMax, iMax2);
        } else {
            rect = null;
        }
        return rect;
    }

    @Override
    public final String getRawValue() {
        return this.barcode.rawValue;
    }

    @Override
    public final int getValueType() {
        return this.barcode.valueType;
    }

    @Override
    public final Point[] getCornerPoints() {
        return this.barcode.cornerPoints;
    }
}
