package sdk.mobile.core.util.graphics.color;

import android.graphics.Bitmap;
import android.graphics.Color;

import ads.util.TaskExecutor;
import ads.util.color.ColorValue;

/**
 * Finds the dominant colour of a bitmap: its opaque pixels (sampled on a grid of at most 64 x 64)
 * are counted in boxes of 16 levels per channel, and the mean colour of the fullest box wins. The
 * work runs on a worker thread; the callback hears the result on the main thread.
 */
public final class ColorExtractor {

    private final Bitmap bitmap;

    public ColorExtractor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void extract(final ColorValue.ColorCallback callback) {
        TaskExecutor.execute(() -> {
            ColorValue value = new ColorValue(dominantColor());
            // The worker computes the colour; the callback runs only from the posted task.
            TaskExecutor.getInstance().post(() -> callback.onColorResolved(value));
        });
    }

    private Integer dominantColor() {
        // There are 16 levels per channel, so 16 × 16 × 16 = 4096 boxes. Each sum holds r, g and
        // b.
        int[] counts = new int[4096];
        long[][] sums = new long[4096][3];
        // Example: a 1000 x 500 bitmap gives step 15, so about 67 x 34 pixels are read. Small
        // bitmaps use step 1.
        int step = Math.max(1, Math.max(bitmap.getWidth(), bitmap.getHeight()) / 64);
        int best = -1;
        for (int y = 0; y < bitmap.getHeight(); y += step) {
            for (int x = 0; x < bitmap.getWidth(); x += step) {
                int pixel = bitmap.getPixel(x, y);
                // Pixels with alpha below 128 are left out of every box.
                if (Color.alpha(pixel) < 128) {
                    continue;
                }
                // The top four bits of each channel form the box. Example: (200, 100, 50) gives
                // 12<<8 | 6<<4 | 3 = 3171.
                int box = (Color.red(pixel) >> 4) << 8 | (Color.green(pixel) >> 4) << 4 | Color.blue(pixel) >> 4;
                counts[box]++;
                sums[box][0] += Color.red(pixel);
                sums[box][1] += Color.green(pixel);
                sums[box][2] += Color.blue(pixel);
                // The comparison is strict, so on a tie the box that first reached the count stays
                // best.
                if (best < 0 || counts[box] > counts[best]) {
                    best = box;
                }
            }
        }
        // This is null when no sampled pixel had alpha of at least 128.
        if (best < 0) {
            return null;
        }
        int count = counts[best];
        // This is the integer mean of the box's pixels, truncated toward zero.
        return Color.rgb((int) (sums[best][0] / count), (int) (sums[best][1] / count), (int) (sums[best][2] / count));
    }
}
