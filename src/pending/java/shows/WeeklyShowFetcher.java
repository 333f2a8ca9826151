package shows;

import service.ServiceClient;

import errors.ExtractionException;

import json.JsonObject;

import json.JsonParser;

import json.JsonParserException;

import settings.SourceSettings;

import loader.LoadInput;

import network.SuspendHelpers;

import java.io.IOException;

public final class WeeklyShowFetcher
        extends ShowFetcher
{
    public WeeklyShowFetcher( final ServiceClient client,
                              final SourceSettings settings,
                              final int id
                            )
    {
        super( client, settings, id );
    }

    @Override
    public final void load( final LoadInput input )
            throws ExtractionException
    {
        // A non-numeric id throws NumberFormatException here, before the try, so it is not wrapped
        // in ExtractionException.
        final int showId = Integer.parseInt(  link.id  );
        try {
            // The id was parsed to an int, so only an optional minus sign and digits reach the
            // query string.
            final JsonObject response
                    = (JsonObject) JsonParser.object()
                    .from(
                            (String) SuspendHelpers.downloader.get(
                                    "https" +
                                        "://" +
                                        "bandcamp" +
                                        ".com" +
                                        "/api/bcweekly/1/get" +
                                        "?id=" + showId
                            ).body
                    );
        }
        catch( final IOException | JsonParserException e ) {
            // Download and parse failures both become one ExtractionException that keeps the
            // cause.
            throw new ExtractionException(
                    "could not get show data",
                    e
            );
        }
    }

}
