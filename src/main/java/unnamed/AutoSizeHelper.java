/*
 * Holds auto-size text settings for one text view and picks a size engine by platform level:
 * Api29SizeEngine from Android Q (API 29) onward, DefaultSizeEngine before that.
 * sanitizePresetSizes normalizes a preset size list without needing an instance.
 */
package unnamed;

import android.content.Context;
import android.graphics.RectF;
import android.os.Build;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.ConcurrentHashMap;

public final class AutoSizeHelper {
    public final Context context;
    public final AutoSizeTextView textView;
    public int autoSizeType = 0;
    public float stepGranularity = -1.0f;
    public float minTextSize = -1.0f;
    public float maxTextSize = -1.0f;
    public int[] presetSizes = new int[0];
    public boolean hasPresetSizes = false;
    public final DefaultSizeEngine engine;

    static {
        new RectF();
        new ConcurrentHashMap<>();
        new ConcurrentHashMap<>();
    }

    public AutoSizeHelper(AutoSizeTextView textView) {
        this.textView = textView;
        this.context = textView.getContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            this.engine = new Api29SizeEngine();
        } else {
            this.engine = new DefaultSizeEngine();
        }
    }

    /**
     * Sorts the given array in place, then keeps each positive size once; the binary search works
     * because values are added in ascending order. Example: {3, 0, 3, 1} becomes {1, 3} in a new
     * array, while an empty or already clean array is returned itself, now sorted.
     */
    public static int[] sanitizePresetSizes(int[] sizes) {
        int length = sizes.length;
        if (length != 0) {
            Arrays.sort(sizes);
            ArrayList arrayList = new ArrayList();
            for (int size : sizes) {
                if (size > 0 && Collections.binarySearch(arrayList, size) < 0) {
                    arrayList.add(size);
                }
            }
            if (length != arrayList.size()) {
                int[] uniqueSizes = new int[arrayList.size()];
                length = arrayList.size();
                for (int i = 0; i < length; i++) {
                    uniqueSizes[i] = (Integer) arrayList.get(i);
                }
                return uniqueSizes;
            }
        }
        return sizes;
    }
}
