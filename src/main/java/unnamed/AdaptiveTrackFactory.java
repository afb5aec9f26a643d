/*
 * Serves two unrelated callbacks from four stored values, and what those values mean depends on
 * which interface method runs. As a track-info factory it reads them as selector parameters, a
 * tag, per-renderer support flags and an optional viewport point. It then finds a pixel limit for
 * the group and builds one video track info per format. As a failure listener it reads them as a
 * task coordinator, a flag, a state and a callback, finishes the task and reports the error text.
 */
package unnamed;

import android.graphics.Point;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AdaptiveTrackFactory implements TrackInfoFactory, FailureListener {
    public final Object owner;
    public final Serializable firstValue;
    public final Serializable secondValue;
    public final Object extraValue;

    public AdaptiveTrackFactory(Object owner, Serializable firstValue, Serializable secondValue, Object extraValue) {
        this.owner = owner;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.extraValue = extraValue;
    }

    @Override
    public ArrayFrozenList createTrackSelections(int index, MediaTrackGroup trackGroup, int[] supports) {
        // Smallest pixel count among formats that fill at least 98% of the viewport in both
        // dimensions; Integer.MAX_VALUE means no limit.
        int maxPixels;
        SelectorParameters parameters = (SelectorParameters) this.owner;
        String selectionTag = (String) this.firstValue;
        int rendererSupport = ((int[]) this.secondValue)[index];
        Point point = (Point) this.extraValue;
        // A non-null point overrides the viewport size taken from the parameters.
        int viewportWidth = point != null ? point.x : parameters.viewportWidth;
        int viewportHeight = point != null ? point.y : parameters.viewportHeight;
        boolean orientationMayChange = parameters.viewportOrientationMayChange;
        if (viewportWidth == Integer.MAX_VALUE || viewportHeight == Integer.MAX_VALUE) {
            maxPixels = Integer.MAX_VALUE;
        } else {
            maxPixels = Integer.MAX_VALUE;
            for (int k = 0; k < trackGroup.length; k++) {
                TrackFormat format = trackGroup.formats[k];
                int width = format.width;
                int height = format.height;
                if (width > 0 && height > 0) {
                    int fitWidth;
                    int fitHeight;
                    // When the orientation may change and the format's landscape or portrait shape
                    // differs from the viewport's, the viewport sides are swapped before fitting.
                    if (orientationMayChange && (width > height) != (viewportWidth > viewportHeight)) {
                        fitWidth = viewportHeight;
                        fitHeight = viewportWidth;
                    } else {
                        fitWidth = viewportWidth;
                        fitHeight = viewportHeight;
                    }
                    // Largest size with the format's aspect ratio that fits the viewport.
                    Point maxSize;
                    if (width * fitHeight >= height * fitWidth) {
                        maxSize = new Point(fitWidth, NumberUtils.ceilDivide(height * fitWidth, width));
                    } else {
                        maxSize = new Point(NumberUtils.ceilDivide(width * fitHeight, height), fitHeight);
                    }
                    int pixels = format.width * height;
                    // Example: a 1920x1080 viewport and a 1920x1080 format give maxSize 1920x1080,
                    // and the 98% floors are 1881 and 1058. The format qualifies, so maxPixels
                    // becomes 2073600, while a 1280x720 format fails the width check.
                    if (format.width >= ((int) (maxSize.x * 0.98f)) && height >= ((int) (maxSize.y * 0.98f)) && pixels < maxPixels) {
                        maxPixels = pixels;
                    }
                }
            }
        }
        FrozenListBuilder builder = FrozenList.builder();
        for (int k = 0; k < trackGroup.length; k++) {
            TrackFormat format = trackGroup.formats[k];
            // A format with an unknown side (-1) is within the limit only when no limit was found.
            int pixelCount = (format.width == -1 || format.height == -1) ? -1 : format.width * format.height;
            builder.add(new VideoTrackInfo(index, trackGroup, k, parameters, supports[k], selectionTag, rendererSupport, maxPixels == Integer.MAX_VALUE || (pixelCount != -1 && pixelCount <= maxPixels)));
        }
        return builder.build();
    }

    @Override
    public void onFailure(Exception exception) {
        // Finishes the task before reporting, and falls back to the exception's toString when it
        // has no localized message.
        TaskCoordinator coordinator = (TaskCoordinator) this.owner;
        TaskCoordinator.finish((AtomicBoolean) this.firstValue, (TaskState) this.secondValue, (TaskCallback) this.extraValue);
        ErrorReporter reporter = coordinator.errorReporter;
        String localizedMessage = exception.getLocalizedMessage();
        reporter.report(localizedMessage == null ? exception.toString() : localizedMessage);
    }
}
