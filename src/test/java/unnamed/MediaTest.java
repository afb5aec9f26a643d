/*
 * Checks media-playback pieces. A stream manifest is turned into a multi-stream period with track
 * groups, stream selection, seeking and loading. The remaining tests cover viewport-based video
 * track flags, surface listener events, tagged dispatch into metrics and player listeners, and
 * audio-track release. Event-style interfaces are checked through dynamic proxies. Each proxy logs
 * the method name joined with its last argument into got, so assertions compare the exact sequence
 * of calls. Some events are posted to the main Looper and appear only after the shadow looper
 * idles.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import java.lang.reflect.Proxy;
import java.util.*;
import java.util.concurrent.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaTest {
    private final List<Object> got = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    private <T> T recorder(Class<T> type) {
        // Each proxied call records the method's name followed by the string form of its last
        // argument, such as "onPrepared" plus the period.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> got.add(m.getName() + a[a.length - 1])));
    }

    private static TrackFormat[] sizes(int... sides) {
        // Each pair of sides becomes one format, so (1920, 1080, 1280, 720) gives two formats. An
        // odd trailing value is ignored.
        TrackFormat[] formats = new TrackFormat[sides.length / 2];
        for (int i = 0; i < formats.length; i++) {
            TrackFormatBuilder b = new TrackFormatBuilder();
            b.width = sides[2 * i];
            b.height = sides[2 * i + 1];
            formats[i] = new TrackFormat(b);
        }
        return formats;
    }

    private static String within(SelectorParameters p, Point viewport, TrackFormat[] formats) {
        String s = "";
        // One character per format, y or n, records whether the factory marked that video track as
        // within the viewport.
        for (Object info : new AdaptiveTrackFactory(p, "t", new int[]{0}, viewport).createTrackSelections(0, new MediaTrackGroup("0", formats), new int[formats.length])) {
            s += ((VideoTrackInfo) info).withinViewport ? 'y' : 'n';
        }
        return s;
    }

    private static StreamManifest.StreamElement element(int type, String mime, String codecs, long... chunkStarts) {
        TrackFormatBuilder b = new TrackFormatBuilder();
        b.sampleMimeType = mime;
        b.codecs = codecs;
        return new StreamManifest.StreamElement(type, new TrackFormat[]{new TrackFormat(b)}, chunkStarts);
    }

    @Test
    public void periodGroupsStreamsSeekAndLoading() {
        StreamManifest manifest = new StreamManifest(new StreamManifest.StreamElement[]{
                element(3, "application/x-mp4-vtt", "wvtt", 0), element(2, "video/avc", "avc1", 0, 2_000_000)});
        DataSourceHandle source = new DataSourceHandle();
        TransferObserver observer = new TransferObserver() {};
        // The crypto-type function always answers 7, and every format is expected to carry that
        // value.
        MultiStreamMediaPeriod period = new MultiStreamMediaPeriod(manifest, new StreamSourceFactory(() -> source, new IdleTimeout(), true),
                observer, new ComponentFactory() {}, f -> 7, null, null, null, () -> {}, null);
        MediaTrackGroup[] groups = period.getTrackGroups().groups;
        TrackFormat cues = groups[0].formats[0], video = groups[1].formats[0];
        // The text element's format is rewritten to the cues MIME type, and its codecs field
        // becomes the original MIME type joined with the original codecs. The video format keeps
        // its MIME type.
        assertEquals(List.of("0", "1", "application/x-media3-cues", "application/x-mp4-vtt wvtt", "video/avc", 7, 7),
                List.of(groups[0].id, groups[1].id, cues.sampleMimeType, cues.codecs, video.sampleMimeType, cues.cryptoType, video.cryptoType));

        // prepare reports onPrepared before returning, so the proxy has already recorded it.
        period.prepare(recorder(PeriodCallback.class), 0);
        assertEquals(List.of("onPrepared" + period), got);

        SampleStreamHandle[] streams = new SampleStreamHandle[2];
        boolean[] reset = new boolean[2];
        // Both slots start empty, so each selection creates a new stream and flags its slot as
        // reset.
        period.selectTracks(new TrackSelectionInfo[]{() -> groups[0], () -> groups[1]}, new boolean[2], streams, reset, 0);
        assertTrue(reset[0] && reset[1]);
        SampleChunkStream text = (SampleChunkStream) streams[0], vid = (SampleChunkStream) streams[1];
        // Seeks and buffer discards go to every active stream with the same position.
        period.seekTo(3_000_000);
        period.discardBuffer(2_500_000, false);
        assertEquals(List.of(3_000_000L, 3_000_000L, 2_500_000L, 2_500_000L), List.of(text.positionUs, vid.positionUs, text.discardedToUs, vid.discardedToUs));
        // The text stream comes first, but the video stream's chunk starts answer.
        assertEquals(2_000_000, period.getAdjustedSeekPosition(1_500_000, new SeekParams(Long.MAX_VALUE, Long.MAX_VALUE)));
        // With both streams loadable, continueLoading reports progress and leaves each stream, and
        // the period, loading.
        assertTrue(period.continueLoading(new LoadingState(0)));
        assertTrue(text.loading && vid.loading && period.isLoading());

        TrackSelectionInfo newVideo = () -> groups[1];
        // A null selection releases the text stream and empties its slot. Reselecting the same
        // video group keeps its stream, so neither slot is flagged as reset.
        period.selectTracks(new TrackSelectionInfo[]{null, newVideo}, new boolean[]{true, true}, streams, reset = new boolean[2], 0);
        assertTrue(text.released && streams[0] == null && streams[1] == vid && !reset[0] && !reset[1]);
        // The kept stream's chunk source is handed the new selection object.
        assertSame(newVideo, vid.chunkSource.trackSelection);
        // The observer is added to the data source once for each stream created, so it appears
        // twice.
        assertEquals(List.of(observer, observer), source.transferListeners);
    }

    @Test
    public void videoTracksWithinViewport() {
        SelectorParameters turns = new SelectorParameters(Integer.MAX_VALUE, Integer.MAX_VALUE, true);
        // With a 1280x720 viewport the largest format is expected to fall outside it and one of
        // unknown size (-1) to be flagged n. Both sizes in between are within.
        assertEquals("nyyn", within(turns, new Point(1280, 720), sizes(1920, 1080, 1280, 720, 640, 360, -1, -1)));
        // With no viewport, every format counts as within, even the unknown size.
        assertEquals("yy", within(turns, null, sizes(1920, 1080, -1, -1)));
        // A portrait viewport still accepts both landscape formats when the parameters allow
        // turning.
        assertEquals("yy", within(turns, new Point(720, 1280), sizes(1920, 1080, 960, 540)));
        // Without turning, a 720x1280 limit excludes 1920x1080 but keeps 960x540.
        assertEquals("ny", within(new SelectorParameters(720, 1280, false), null, sizes(1920, 1080, 960, 540)));
    }

    @Test
    public void surfaceListenerEvents() {
        VideoRenderer r = new VideoRenderer(new VideoEventDispatcher(main, (out, t) -> got.add(out)));
        SurfaceListener l = new SurfaceListener(r);
        // Before a display surface is set, dropped frames and first-frame events leave the
        // renderer unchanged.
        l.onFrameDropped();
        l.onFirstFrameRendered();
        assertFalse(r.renderedFirstFrame || r.counters.dropped > 0);
        r.displaySurface = new Surface(new SurfaceTexture(0));
        r.wakeupListener = () -> got.add("wake");
        l.onFirstFrameRendered();
        l.onFrameDropped();
        l.onFrameAvailable();
        // The first-frame event reaches the dispatcher through the main handler, so it is recorded
        // only once the looper idles.
        shadowOf(Looper.getMainLooper()).idle();
        // The dispatcher hands out the display surface itself, after the wakeup listener ran.
        assertEquals(List.of("wake", r.displaySurface), got);
        // One dropped frame counts once, and the first frame is now marked as rendered.
        assertTrue(r.renderedFirstFrame && r.counters.dropped == 1);
    }

    @Test
    public void dispatcherAcceptTracksClampAndCaptions() {
        MetricsState ms = new MetricsState();
        FrameCounters fc = new FrameCounters();
        fc.dropped = 2;
        new TaggedDispatcher(5, new PlaybackError("x")).accept(ms);
        new TaggedDispatcher(6, fc).accept(ms);
        // The load-error form of the dispatcher copies the load data's data type into the metrics
        // state.
        new TaggedDispatcher(new AnalyticsEvents(), new LoadInfo(), new LoadData(4), null, false).accept(ms);
        assertTrue(ms.pendingError != null && ms.droppedFrames == 2 && ms.errorDataType == 4);

        PlayerHolder.Player player = new PlayerHolder.Player();
        player.mediaInfo = new MediaInfo("m");
        Object[] t = {player.mediaInfo, new TrackInfo(), new CueBatch(), new PlayerHolder(player), new TimedMetadata(), List.of("cue")};
        for (int i = 0; i < 6; i++) {
            // Tags 10 to 15 each pick a listener method. Tag 13 reports the held player's media
            // info, and tag 15 passes a cue list.
            new TaggedDispatcher(10 + i, t[i]).accept(recorder(PlayerEventListener.class));
        }
        assertEquals(List.of("onMediaInfo" + t[0], "onTrackInfo" + t[1], "onCueBatch" + t[2], "onMediaInfo" + t[0], "onTimedMetadata" + t[4], "onCueList[cue]"), got);

        TrackFormat[] formats = sizes(1, 1, 2, 2);
        // One track entry is created per format, pairing format i with support value i. The second
        // entry is checked.
        AudioTrackEntry entry = (AudioTrackEntry) new TaggedDispatcher(0, null).createTrackSelections(3, new MediaTrackGroup("0", formats), new int[]{4, 5}).get(1);
        assertTrue(entry.formatSupport == 5 && entry.format == formats[1]);

        TaggedDispatcher seek = new TaggedDispatcher(0, new IndexedSeekInfo(30, 100));
        // Positions map into the range from 0 to 99. Large inputs stop at the top, and negative
        // ones stop at 0.
        assertEquals(List.of(75L, 99L, 0L), List.of(seek.clampPosition(2_500_000), seek.clampPosition(10_000_000), seek.clampPosition(-1)));

        got.clear();
        TimestampedDataSink sink = (time, b) -> got.add(time + Arrays.toString(b.data));
        byte[] sei = {5, 2, 0, 0, 4, 16, (byte) 0xB5, 0, 0x31, 'G', 'A', '9', '4', 3, 0x42, (byte) 0xFF, 1, 2, 3, 4, 5, 6, (byte) 0x80};
        // Each of the two sinks receives the same six payload bytes, stamped with timestamp 42.
        new TaggedDispatcher(0, new StreamExtractor(new TimestampedDataSink[]{sink, sink})).handleTimestamp(42, new ParsableBuffer(sei));
        assertEquals(Collections.nCopies(2, "42[1, 2, 3, 4, 5, 6]"), got);
    }

    @Test
    public void taskRunnableEventsImageAndPlaylist() {
        ExecutorService ex = AudioTrackReleaser.releaseExecutor = Executors.newSingleThreadExecutor();
        // Two pending releases mean the executor must survive the first release and be shut down
        // after the second.
        AudioTrackReleaser.pendingReleaseCount = 2;
        AudioTrack track = new AudioTrack(3, 44100, 12, 2, 4096, AudioTrack.MODE_STREAM);
        for (int i = 0; i < 2; i++) {
            assertFalse(ex.isShutdown());
            // Each run releases the track on the executor and posts the listener to the main
            // handler.
            new TaskRunnable(track, main, (AudioSinkListener) () -> got.add("released"), 1).run();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("released", "released"), got);
        // After the last release, the track is uninitialized, the executor is shut down, and the
        // static field is cleared.
        assertTrue(track.getState() == AudioTrack.STATE_UNINITIALIZED && ex.isShutdown() && AudioTrackReleaser.releaseExecutor == null);

        got.clear();
        Object[] p = {new ValuePayload(), new EventPayload(), new UpdateEvent(), new CompletionEvent()};
        ListenerAdapter adapter = recorder(ListenerAdapter.class);
        // Tags 2 and 3 deliver the payload to the adapter as a value and as an event.
        new TaskRunnable(adapter, null, new ListenerSource() {}, p[0], 2).run();
        new TaskRunnable(adapter, null, new ListenerSource() {}, p[1], 3).run();
        EventDispatcher d = new EventDispatcher();
        d.listeners.add(recorder(EventDispatcher.Listener.class));
        // The last argument, 0 or 1, chooses between the update and completion callbacks for every
        // registered listener.
        new UpdateFetchTask(d, null, 5, p[2], 0).run();
        new UpdateFetchTask(d, null, 6, p[3], 1).run();
        assertEquals(List.of("onValue" + p[0], "onEvent" + p[1], "onUpdate" + p[2], "onCompletion" + p[3]), got);

        assertEquals(2, ((BufferPlane) new ThreePlaneImage(null, null, null, null, 3, 4).getPlanes()[2]).rowStride);

        PlaylistHost host = new PlaylistHost();
        PlaylistSource playlist = new PlaylistSource(host);
        host.loader = new PlaylistLoader(playlist);
        ItemData period = new ItemData();
        // A request carrying a period adds it to the playlist and records the token.
        new TaskRunnable(new PlaylistRequest(host), "t1", new PlaylistItem(3, period), 14).run();
        new TaskRunnable(new PlaylistRequest(host), "t2", new PlaylistItem(1, null), 14).run();
        // The later token wins, the item without a period adds nothing, and the playlist ends up
        // not dirty.
        assertTrue("t2".equals(host.loader.playlistToken) && playlist.periods.equals(List.of(period)) && !playlist.dirty);
    }
}
