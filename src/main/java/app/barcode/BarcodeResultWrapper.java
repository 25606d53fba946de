/*
 * Adapts a BarcodeResult to BarcodeSource. Format, raw value, value type and corner points pass
 * straight through, while the bounding box is computed as the smallest axis-aligned rectangle that
 * holds every corner point.
 */
package app.barcode;

import android.graphics.Point;
import android.graphics.Rect;

import detection.BarcodeResult;

import scanning.BarcodeSource;

public final class BarcodeResultWrapper implements BarcodeSource {
    private final BarcodeResult barcode;

    public BarcodeResultWrapper(BarcodeResult barcode) {
        this.barcode = barcode;
    }

    @Override
    public final int getFormat() {
        return this.barcode.getFormat();
    }

    @Override
    public final Rect getBoundingBox() {
        Rect rect;
        // Corners are fetched once and reused for the loop; a null array gives a null box.
        Point[] pointsA = this.barcode.getCornerPoints();
        if (pointsA != null) {
            // Minimums start at MAX_VALUE and maximums at MIN_VALUE so the first point sets all
            // four. For corners (10,20),(50,15),(55,60),(8,58) the result is Rect(8,15,55,60). An
            // empty array leaves these starting values in the Rect.
            int iMin = Integer.MAX_VALUE;
            int iMin2 = Integer.MAX_VALUE;
            int iMax = Integer.MIN_VALUE;
            int iMax2 = Integer.MIN_VALUE;
            for (Point point : pointsA) {
                iMin = Math.min(iMin, point.x);
                iMax = Math.max(iMax, point.x);
                iMin2 = Math.min(iMin2, point.y);
                iMax2 = Math.max(iMax2, point.y);
            }
            rect = new Rect(iMin, iMin2, iMax, iMax2);
        } else {
            rect = null;
        }
        return rect;
    }

    @Override
    public final String getRawValue() {
        return this.barcode.getRawValue();
    }

    @Override
    public final int getValueType() {
        return this.barcode.getValueType();
    }

    @Override
    public final Point[] getCornerPoints() {
        return this.barcode.getCornerPoints();
    }
}
