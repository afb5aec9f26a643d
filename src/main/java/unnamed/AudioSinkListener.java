/*
 * Notified when an audio sink has released its audio track.
 */
package unnamed;

public interface AudioSinkListener {
    void onAudioTrackReleased();
}
