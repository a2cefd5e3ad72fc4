/*
 * Performs one blocking HTTP request with HttpURLConnection and passes the parsed response body to
 * a handler. Callers set the URL, method, headers and body. They then either call execute with a
 * parser and a handler, or set both on the task and run it as a Runnable, whose run passes the
 * stored pair to execute. execute opens the connection, applies the headers, writes the body for
 * POST, reads the whole response into a byte array, converts it with the parser and reports either
 * the result or the exception. It checks the cancel flag several times along the way and
 * disconnects in finally.
 */
package com.fenbevex.userhub.data;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class URLTask<T> implements Runnable
{

    public static final String GET = "get";
    public static final String POST = "post";

    /**
     * Set by cancel and checked before connecting, after the connection opens and before the
     * handler is notified; nothing resets it.
     */
    private boolean cancelled = false;
    private HttpURLConnection currentConnection;

    private String url;
    private String bodyContent;
    private Map headerMap;
    private String method;

    private final URLResponseParser<byte[]> DEFAULT_PARSER = new URLResponseParser<byte[]>()
    {
        @Override
        public byte[] toObject (byte[] arr)
        {
            return arr;
        }
    };

    private URLResponseParser<T> urlResponseParser;
    private URLResponseHandler<T> responseHandler;

    public URLTask (String url, String method)
    {
        this.url = url;
        this.headerMap = new HashMap ();
        // The body and the headers start empty, and the setters below replace null with an empty
        // string or map, so the body and header getters do not return null.
        this.bodyContent = "";
        this.method = method;
    }

    public void cancel ()
    {
        cancelled = true;
        currentConnection = null;
    }

    public boolean isCancelled ()
    {
        return cancelled;
    }

    public String getMethod ()
    {
        return method;
    }

    public void setMethod (String method)
    {
        this.method = method;
    }

    public void setBodyContent (String body)
    {
        if (body == null) body = "";

        this.bodyContent = body;
    }

    public String getBodyContent ()
    {
        return bodyContent;
    }

    public void setHeaderMap (Map headerMap)
    {
        if (headerMap == null) headerMap = new HashMap ();

        this.headerMap = headerMap;
    }

    public Map getHeaderMap ()
    {
        return headerMap;
    }

    public void setUrl (String urlString)
    {
        if (urlString == null) urlString = "";

        this.url = urlString;
    }

    public String getUrl ()
    {
        return url;
    }

    private byte[] readResultFromUrl (HttpURLConnection urlConnection, Map<String, String> headerMap, String body) throws IOException
    {
        if (headerMap == null) headerMap = new HashMap<> (0);

        for (String headerName : headerMap.keySet ())
        {
            String value = headerMap.get (headerName);
            urlConnection.setRequestProperty (headerName, value);
        }

        // The comparison ignores case, so POST and post both send a body; any other method sends
        // only the headers.
        if (getMethod ().equalsIgnoreCase ("post"))
        {
            // Send the data in the "POST body"
            urlConnection.setDoOutput (true);

            if (body == null) body = "";

            // getBytes without a charset uses the platform default encoding, and Content-Length
            // counts those bytes, e.g. the body "a=1" gives 3.
            byte[] bodyBytes = body.getBytes ();

            urlConnection.setRequestProperty ("Content-Length", String.valueOf (bodyBytes.length));

            OutputStream out = new BufferedOutputStream (urlConnection.getOutputStream ());
            out.write (bodyBytes);
            out.flush ();
        }

        // For error status codes HttpURLConnection throws here, and execute turns that into
        // handler.notifyError.
        InputStream in = new BufferedInputStream (urlConnection.getInputStream ());

        byte[] result = readStream (in);

        return result;
    }

    private byte[] readStream (InputStream in) throws IOException
    {
        // Reads one byte at a time until end of stream; the BufferedInputStream wrapper keeps each
        // single-byte read from going to the socket.
        int byteRead = in.read ();

        ByteArrayOutputStream baos = new ByteArrayOutputStream ();

        while (byteRead != -1)
        {
            baos.write (byteRead);
            byteRead = in.read ();
        }

        return baos.toByteArray ();
    }

    public void setUrlResponseParser (URLResponseParser<T> responseParser)
    {
        this.urlResponseParser = responseParser;
    }

    public void setResponseHandler (URLResponseHandler<T> responseHandler)
    {
        this.responseHandler = responseHandler;
    }

    public HttpURLConnection getCurrentConnection ()
    {
        return currentConnection;
    }

    /**
     * Synchronized, so a task object runs at most one request at a time. Any exception from
     * building the URL, from I/O or from the parser, including a null parser, is caught and
     * reported only when the task is not cancelled.
     */
    public synchronized void execute (URLResponseParser<T> parser, URLResponseHandler<T> handler)
    {

        if (this.isCancelled ()) return;

        T data;

        try
        {
            // Make the connection to the URL
            URL urlToQuery = new URL (this.getUrl ());

            currentConnection = (HttpURLConnection) urlToQuery.openConnection ();

            // A cancel that lands between openConnection and this check means no request is sent
            // and the handler is never called.
            if (this.isCancelled ())
            {
                currentConnection = null;
                parser = null;
                handler = null;
            }
            else
            {
                byte[] rawData = readResultFromUrl (currentConnection, this.getHeaderMap(), this.getBodyContent ());

                data = parser.toObject (rawData);

                // A response parsed after cancellation is dropped and the handler is not told.
                if (!this.isCancelled () && handler != null) handler.notifySuccess (currentConnection, data);
            }
        }
        catch (Exception e)
        {
            if (!this.isCancelled () && handler != null) handler.notifyError (e);
        }
        finally
        {
            // Disconnect the connection once the request is done.
            if (currentConnection != null) currentConnection.disconnect ();
        }

    }

    @Override
    public void run ()
    {
        // Uses the parser and handler set through the setters; with no handler set, the request
        // still runs but no one is told the outcome.
        if (!isCancelled ()) execute (urlResponseParser, responseHandler);
    }
}
