// Stand-in for CombineBitmap (com.othershe.combinebitmap, not served): the WeChat group-avatar grid: one image
// alone, 2-4 in two columns, 5-9 in three; a short first row and the rows as a whole are centred.
package com.othershe.combinebitmap.layout;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class WechatLayoutManager {
    /** Tiles that are null are drawn in blankColor. */
    public Bitmap combineBitmap(int size, int gap, int gapColor, int blankColor, Bitmap[] bitmaps) {
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(gapColor);
        int n = Math.min(bitmaps.length, 9);
        if (n == 0) return result;
        int columns = n == 1 ? 1 : n <= 4 ? 2 : 3;
        int rows = (n + columns - 1) / columns;
        int cell = (size - (columns + 1) * gap) / columns;
        int top = (size - rows * cell - (rows - 1) * gap) / 2;
        int firstRow = n % columns == 0 ? columns : n % columns;
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        Paint blank = new Paint();
        blank.setColor(blankColor);
        int i = 0;
        for (int r = 0; r < rows; r++) {
            int inRow = r == 0 ? firstRow : columns;
            int left = (size - inRow * cell - (inRow - 1) * gap) / 2;
            for (int c = 0; c < inRow; c++, i++) {
                int x = left + c * (cell + gap);
                int y = top + r * (cell + gap);
                Rect dst = new Rect(x, y, x + cell, y + cell);
                Bitmap b = bitmaps[i];
                if (b == null) {
                    canvas.drawRect(dst, blank);
                } else {
                    // Centre square crop of the source.
                    int side = Math.min(b.getWidth(), b.getHeight());
                    int sx = (b.getWidth() - side) / 2;
                    int sy = (b.getHeight() - side) / 2;
                    canvas.drawBitmap(b, new Rect(sx, sy, sx + side, sy + side), dst, paint);
                }
            }
        }
        return result;
    }
}
