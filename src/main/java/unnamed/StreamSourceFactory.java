/*
 * Carries the settings used when chunk sources are built: a data source creator, a subtitle parser
 * factory, and whether subtitles are parsed during extraction.
 */
package unnamed;

/** What a period builds its chunk sources from. */
public final class StreamSourceFactory {
    public final DataSourceCreator dataSourceCreator;
    public final IdleTimeout subtitleParserFactory;
    public final boolean parseSubtitlesDuringExtraction;

    public StreamSourceFactory(DataSourceCreator dataSourceCreator, IdleTimeout subtitleParserFactory, boolean parseSubtitlesDuringExtraction) {
        this.dataSourceCreator = dataSourceCreator;
        this.subtitleParserFactory = subtitleParserFactory;
        this.parseSubtitlesDuringExtraction = parseSubtitlesDuringExtraction;
    }
}
