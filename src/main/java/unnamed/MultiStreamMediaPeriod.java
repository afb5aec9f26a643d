/*
 * Exposes a manifest's stream elements to a player as track groups and serves the chosen tracks
 * through per-selection chunk streams. The constructor builds the groups, prepare reports
 * readiness at once, and selectTracks keeps, releases or creates streams before rebuilding the
 * composite loader over them. Buffer discards and seeks fan out to every current stream. Loading,
 * buffered position and next-load queries go to the composite loader, and load requests from
 * streams are forwarded to the callback set in prepare.
 */
package unnamed;

import java.util.AbstractList;
import java.util.ArrayList;

/** A playback period that builds one chunk stream per selected stream element of a manifest. */
public final class MultiStreamMediaPeriod implements PlaybackPeriod, LoadingCallback {

  public final StreamSourceFactory dataSourceFactory;
  public final TransferObserver transferObserver;
  public final BufferAllocator allocator;
  public final ComponentFactory transferListener;
  public final ErrorThrower loadErrorPolicy;
  public final EventDispatcher loadFactory;
  public final EventDispatcher chunkSourceFactory;
  public final ComponentFactory clock;
  public final DrmManager drmManager;

  /**
   * Set by prepare and read by onContinueLoadingRequested, which throws a NullPointerException
   * while it is still null.
   */
  public PeriodCallback callback;
  /**
   * Streams in use after the last selectTracks, empty until then; this is the array that
   * discardBuffer, seekTo and getAdjustedSeekPosition iterate.
   */
  public SampleChunkStream[] streams;
  public CompositeLoader compositeSequenceLoader;
  public StreamManifest manifest;
  public final TrackGroupList trackGroups;

  /**
   * Builds one track group per stream element, in manifest order. selectTracks relies on this
   * order, because it uses a group index to index manifest.streamElements. Each format gets its
   * crypto type from drmManager.
   */
  public MultiStreamMediaPeriod(    StreamManifest manifest,     StreamSourceFactory dataSourceFactory,     TransferObserver transferObserver,      ComponentFactory clock,     DrmManager drmManager,    EventDispatcher chunkSourceFactory,       ComponentFactory transferListener,       EventDispatcher loadFactory,      ErrorThrower loadErrorPolicy,      BufferAllocator allocator) {
    this.manifest = manifest;
    this.dataSourceFactory = dataSourceFactory;
    this.transferObserver = transferObserver;
    this.transferListener = transferListener;
    this.loadErrorPolicy = loadErrorPolicy;
    this.drmManager = drmManager;
    this.chunkSourceFactory = chunkSourceFactory;
    this.loadFactory = loadFactory;
    this.allocator = allocator;
    this.clock = clock;

    MediaTrackGroup[] trackGroupArray = new MediaTrackGroup[manifest.streamElements.length];
    for (int elementIndex = 0; elementIndex < manifest.streamElements.length; elementIndex++) {
      TrackFormat[] formats = manifest.streamElements[elementIndex].formats;
      TrackFormat[] imageFormats = new TrackFormat[formats.length];

      for (int i = 0; i < formats.length; i++) {
        TrackFormat format = formats[i];
        TrackFormatBuilder builder = format.buildUpon();
        builder.cryptoType = drmManager.getCryptoType(format);
        TrackFormat updatedFormat = new TrackFormat(builder);
        // When subtitles are parsed during extraction and the parser supports the format, the
        // exposed format becomes a cues track. Its codecs then carry the original MIME type plus
        // any codecs: sample MIME a with codecs b gives "a b", and null codecs give just "a".
        if (dataSourceFactory.parseSubtitlesDuringExtraction && dataSourceFactory.subtitleParserFactory.supportsFormat(updatedFormat)) {
          TrackFormatBuilder cuesBuilder = updatedFormat.buildUpon();
          cuesBuilder.sampleMimeType = MimeTypeUtils.normalize("application/x-media3-cues");
          cuesBuilder.cueReplacementBehavior = dataSourceFactory.subtitleParserFactory.getCueReplacementBehavior(updatedFormat);
          cuesBuilder.codecs = updatedFormat.sampleMimeType + (updatedFormat.codecs != null ? " " + updatedFormat.codecs : "");
          cuesBuilder.subsampleOffsetUs = Long.MAX_VALUE;
          updatedFormat = new TrackFormat(cuesBuilder);
        }

        imageFormats[i] = updatedFormat;
      }

      // Each group's id is its element index as text, such as "0" for the first element.
      trackGroupArray[elementIndex] = new MediaTrackGroup(Integer.toString(elementIndex), imageFormats);
    }

    this.trackGroups =new TrackGroupList(trackGroupArray);
    // Until tracks are selected there are no streams, and the loader works over two empty lists.
    this.streams = new SampleChunkStream[0];
    clock.getClass();
    ArrayFrozenList emptyList = ArrayFrozenList.EMPTY;
    this.compositeSequenceLoader =new CompositeLoader(emptyList, emptyList);
  }

  @Override
  public void prepare(PeriodCallback callback, long positionUs) {
    this.callback = callback;
    // Preparation completes synchronously with no loading; the track groups already exist from the
    // constructor.
    callback.onPrepared(this);
  }

  @Override
  public void maybeThrowPrepareError() {
    loadErrorPolicy.maybeThrowError();
  }

  @Override
  public TrackGroupList getTrackGroups() {
    return trackGroups;
  }

  @Override
  public long selectTracks(
      TrackSelectionInfo[] selections,
      boolean[] mayRetainStreamFlags,
      SampleStreamHandle[] streams,
      boolean[] streamResetFlags,
      long positionUs) {
    ArrayList<SampleChunkStream> trackStreams = new ArrayList<>();
    for (int j = 0; j < selections.length; j++) {
      SampleStreamHandle oldStream = streams[j];
      if (oldStream != null) {
          SampleChunkStream stream = (SampleChunkStream) oldStream;
          TrackSelectionInfo selection = selections[j];
        // A stream is kept only when a selection is present and retaining is allowed. Its chunk
        // source then takes the new selection in place, and its reset flag is left untouched.
        if (selection == null || !mayRetainStreamFlags[j]) {
            stream.release(null);
          streams[j] = null;
        } else {
          stream.chunkSource.trackSelection = selection;
          trackStreams.add(stream);
        }
      }

      // A slot emptied above, or empty on entry, gets a new stream when a selection exists, each
      // with its own data source, and is marked for reset.
      if (streams[j] == null && selections[j] != null) {
        int trackGroupIndex = trackGroups.indexOf(selections[j].getTrackGroup());
        DataSourceHandle dataSource = dataSourceFactory.dataSourceCreator.create();
        // The transfer observer is optional; without it, no listener is added to the data source
        // here.
        if (transferObserver != null) {
          dataSource.addTransferListener(transferObserver);
        }
        StreamChunkSource streamElementIterator =
            new StreamChunkSource(
                loadErrorPolicy,
                    manifest,
                trackGroupIndex,
                selections[j],
                dataSource,
                dataSourceFactory.subtitleParserFactory,
                dataSourceFactory.parseSubtitlesDuringExtraction);

        int trackType = manifest.streamElements[trackGroupIndex].type;
        SampleChunkStream stream =
            new SampleChunkStream(
                trackType,
                null,
                null,
                streamElementIterator,
                this,
                allocator,
                positionUs,
                    drmManager,
                    chunkSourceFactory,
                    transferListener,
                    loadFactory,
                    false,
                    null );


        trackStreams.add(stream);
        streams[j] = stream;
        streamResetFlags[j] = true;
      }
    }

    SampleChunkStream[] emptyStreams = new SampleChunkStream[trackStreams.size()];
    // The stream array and the composite loader are rebuilt from the kept and new streams
    // together, so released streams drop out of both.
    this.streams = trackStreams.toArray(emptyStreams);
    AbstractList transformedStreams = ListTransforms.transform(trackStreams, new IndexedFunction(11));
    clock.getClass();
    compositeSequenceLoader = new CompositeLoader(trackStreams, transformedStreams);
    // The requested position is returned unchanged; no stream adjusts it.
    return positionUs;
  }

  @Override
  public void discardBuffer(long positionUs, boolean toKeyframe) {
    for (SampleChunkStream stream : streams) {
      stream.discardBuffer(positionUs, toKeyframe);
    }
  }

  @Override
  public long seekTo(long positionUs) {
    for (SampleChunkStream stream : streams) {
      stream.seekTo(positionUs);
    }
    return positionUs;
  }

  @Override
  public long getAdjustedSeekPosition(long positionUs, SeekParams seekParameters)
    {
    for (SampleChunkStream stream : streams) {
      // Only the first stream whose primary track type is 2 decides the adjusted position; if
      // there is none, the request is returned as is.
      if (stream.primaryTrackType == 2) {
            return stream.chunkSource.getAdjustedSeekPosition(positionUs, seekParameters);
        }
    }
    return positionUs;
  }
  @Override
  public long readDiscontinuity() {
    // Always the unset time value.
    return -9223372036854775807L;
  }

  @Override
  public long getNextLoadPosition() {
    return compositeSequenceLoader.getNextLoadPosition();
  }

  @Override
  public void reevaluateBuffer(long positionUs) {
    compositeSequenceLoader.reevaluateBuffer(positionUs);
  }

  @Override
  public boolean continueLoading(LoadingState loadingState) {
    return compositeSequenceLoader.continueLoading(loadingState);
  }

  @Override
  public boolean isLoading() {
    return compositeSequenceLoader.isLoading();
  }
  @Override
  public long getBufferedPosition() {
    return compositeSequenceLoader.getBufferedPosition();
  }
  @Override
  public void onContinueLoadingRequested(LoadableSource source) {
    LoadingCallback loadingCallback = callback;
    loadingCallback.getClass();
    // The period, not the requesting stream, is passed up as the source.
    loadingCallback.onContinueLoadingRequested(this);
  }
}
