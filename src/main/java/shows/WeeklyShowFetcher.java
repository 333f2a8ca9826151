/*
 * Extends the Bandcamp stream extractor so that fetching a page parses getId() as an int and
 * requests the bcweekly get endpoint with that id. It then parses the response body into the
 * showInfo JSON object.
 */
package shows;

import org.schabi.newpipe.extractor.StreamingService;

import org.schabi.newpipe.extractor.exceptions.ExtractionException;

import com.grack.nanojson.JsonObject;

import com.grack.nanojson.JsonParser;

import com.grack.nanojson.JsonParserException;

import org.schabi.newpipe.extractor.linkhandler.LinkHandler;

import org.schabi.newpipe.extractor.downloader.Downloader;

import org.schabi.newpipe.extractor.NewPipe;

import org.schabi.newpipe.extractor.services.bandcamp.extractors.BandcampStreamExtractor;

import java.io.IOException;

public final class WeeklyShowFetcher
        extends BandcampStreamExtractor
{
    /**
     * Null until onFetchPage succeeds; a failed fetch keeps any earlier value.
     */
    private JsonObject showInfo;

    public WeeklyShowFetcher( final StreamingService client,
                              final LinkHandler settings,
                              final int id
                            )
    {
        super( client, settings );
    }

    @Override
    public final void onFetchPage( final Downloader input )
            throws IOException, ExtractionException
    {
        // Parsed outside the try, so a non-numeric ID such as "abc" throws NumberFormatException,
        // not ExtractionException.
        final int showId = Integer.parseInt(  getId()  );
        try {
            // The body comes from NewPipe.getDownloader(), not from the input argument; for ID 42
            // the URL ends in ?id=42.
            showInfo
                    = (JsonObject) JsonParser.object()
                    .from(
                            (String) NewPipe.getDownloader().get(
                                    "https" +
                                        "://" +
                                        "bandcamp" +
                                        ".com" +
                                        "/api/bcweekly/1/get" +
                                        "?id=" + showId
                            ).responseBody()
                    );
        }
        catch( final IOException | JsonParserException e ) {
            // Download and JSON parse failures both surface as ExtractionException, with the cause
            // attached.
            throw new ExtractionException(
                    "could not get show data",
                    e
            );
        }
    }

}
