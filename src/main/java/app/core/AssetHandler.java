/*
 * Answers each web request by streaming the asset at the request path in chunks, with a content
 * type chosen by the path's ending. Most types come from a list fetched on every request, and any
 * failure while building the response falls back to the base server's handling.
 */
package app.core;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.InputStream;
import java.util.List;

import app.util.CommonUtils;
import fi.iki.elonen.NanoHTTPD;

/**
 * Serves files from the app assets, picking the content type by file extension.
 */
public class AssetHandler extends NanoHTTPD {
    public final AssetManager assets;
    public AssetHandler(Context context, int port){
        super(port);
        assets = context.getAssets();
    }

    @Override
    public Response serve(IHTTPSession request){
        String uri = request.getUri();
        try {
            // The list must hold at least ten entries in the order gif, png, jpg, js, json, css,
            // audio, xml, svg, ico; a shorter list throws and ends in the catch.
            List<String> mimeType = CommonUtils.getString().getGameMimeType();
            // Dropping the first character turns a path like /index.html into index.html, relative
            // to the assets root; a missing asset throws here, before any type is picked.
            InputStream asset = assets.open(uri.substring(1));
            if (uri.endsWith(".html")) {
                return newChunkedResponse(Response.Status.OK, "text/html", asset);
            }
            else if (uri.endsWith(".gif")) {
                return newChunkedResponse(Response.Status.OK, mimeType.get(0), asset);
            }
            else if (uri.endsWith(".png")) {
                return newChunkedResponse(Response.Status.OK, mimeType.get(1), asset);
            }
            else if (uri.endsWith(".jpg")) {
                return newChunkedResponse(Response.Status.OK, mimeType.get(2), asset);
            }
            else if (uri.endsWith(".js")) {
                return newChunkedResponse(Response.Status.OK, mimeType.get(3), asset);
            }
            else if (uri.endsWith(".json")) {
                return newChunkedResponse(Response.Status.OK,  mimeType.get(4), asset);
            }
            else if (uri.endsWith(".css")) {
                return newChunkedResponse(Response.Status.OK,  mimeType.get(5), asset);
            }
            else if (uri.endsWith(".mp3") || uri.endsWith(".ogg")) {
                return newChunkedResponse(Response.Status.OK,  mimeType.get(6), asset);
            }
            else if (uri.endsWith(".xml")) {
                return newChunkedResponse(Response.Status.OK,  mimeType.get(7), asset);
            }
            else if (uri.endsWith(".svg")) {
                return newChunkedResponse(Response.Status.OK, mimeType.get(8), asset);
            }
            else if (uri.endsWith(".ico")) {
                return newChunkedResponse(Response.Status.OK, mimeType.get(9), asset);
            }
            else {
                // Any other ending, including a path with no extension, is sent as plain text.
                return newChunkedResponse(Response.Status.OK, "text/plain", asset);
            }
        }
        catch (Throwable e) {
            e.printStackTrace();
            return super.serve(request);
        }
    }
}
