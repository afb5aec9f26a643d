/*
 * Adds onPrepared, which tells the owner that a period has finished preparing.
 */
package unnamed;

public interface PeriodCallback extends LoadingCallback {
    void onPrepared(PlaybackPeriod period);
}
