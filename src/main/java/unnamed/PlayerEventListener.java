/*
 * Callbacks for a player's media info, track info, cues and timed metadata.
 */
package unnamed;

import java.util.List;

public interface PlayerEventListener {
    void onMediaInfo(MediaInfo mediaInfo);

    void onTrackInfo(TrackInfo trackInfo);

    void onCueBatch(CueBatch cueBatch);

    void onTimedMetadata(TimedMetadata metadata);

    void onCueList(List cues);
}
