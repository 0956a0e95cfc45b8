/*
 * Runs one HTTP request for a DownloadTask: a POST when post data was given and a GET otherwise,
 * reading the body into responseData when readResponse is set. run simply calls connect and
 * swallows any exception. connect closes any earlier connection, sends the request, records
 * responseCode, hands the task to the callback on success or failure, and closes the connection
 * afterwards. The callback should therefore read responseData and responseCode rather than the
 * connection.
 */
package cn.obtevel.android.ad.log;

import android.util.Log;

import cn.obtevel.android.ad.DownloadCallback;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class HttpRequest extends DownloadTask {
    private HttpURLConnection connection = null;

    /**
     * A malformed URL leaves url null; connect then returns false without calling the callback.
     */
    public HttpRequest(String s, DownloadCallback downloadcallback, int i, byte[] _abyte0) {
        super(downloadcallback, i, _abyte0);
        Utils.logDebug(this, (new StringBuilder()).append(s).toString());
        try {
            url = new URL(s);
            urlString = s;
        } catch (Exception exception) {
            url = null;
            exception.printStackTrace();
        }
        connection = null;
    }

    @Override
    public final void run()
    {
        try
        {
            connect();
            return;
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    private void closeConnection() {
        Utils.logDebug(this, "Close URL Connector");
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }
    }

    @Override
	public final boolean connect() {
       Utils.logDebug( this , "Initialize URL Connector" );

        boolean flag = false;

        if( url != null )
        {
            try
            {
                // This setting is static and applies to every HttpURLConnection in the process.
                HttpURLConnection.setFollowRedirects( true );
                closeConnection();
                if( proxy != null )
                    connection = (HttpURLConnection)url.openConnection( proxy );
                else
                    connection = (HttpURLConnection)url.openConnection();
                if( connection != null )
                {
                    connection.setConnectTimeout( timeout );
                    connection.setReadTimeout( timeout );
                    if( postData != null )
                    {
                        connection.setRequestMethod( "POST" );
                        connection.setDoOutput( true );
                        connection.setRequestProperty( "Content-Type", contentType );
                        connection.setRequestProperty( "Content-Length", Integer.toString(postData.length) );
                        OutputStream outputstream = connection.getOutputStream();
                        if( outputstream != null )
                        {
                            outputstream.write( postData );
                            outputstream.close();
                        }
                    } else
                    {
                        connection.connect();
                    }
                }
                // For a GET, getResponseCode performs the request if it has not already been sent.
                responseCode = connection.getResponseCode();

                Utils.logVerbose(this, "resp code=" + responseCode);
                // Only 2xx codes count as success; anything else leaves the flag false and clears
                // responseData below.
                if( (responseCode < 200) || (responseCode >= 300) )
                {
                    flag = false;
                } else
                {
                    connection.getContentType();
                    connection.getContentEncoding();
                    // After redirects, url is updated to the address actually reached.
                    url = connection.getURL();
                    if( readResponse )
                    {
                        BufferedInputStream bufferedinputstream = new BufferedInputStream(connection.getInputStream(), 4096);
                        byte abyte0[] = new byte[4096];
                        ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream(4096);
                        do
                        {
                            int i = bufferedinputstream.read(abyte0);
                            if( i != -1 )
                            {
                                bytearrayoutputstream.write(abyte0, 0, i);
                            } else
                            {
                                responseData = bytearrayoutputstream.toByteArray();
                                break;
                            }
                        } while (true);
                    }
                    flag = true;
                }
            } catch( Exception exception )
            {
                Log.e( "", "Error happened in connection." );
                exception.printStackTrace();
                flag = false;
            }
            // Clearing responseData on failure lets the callback test it for null.
            if( !flag )
                responseData = null;
            // The callback runs for both success and failure, before the connection is closed.
            if( callback != null )
            {
                callback.onDownloadComplete( this );
            }
            closeConnection();
        }
        return flag;
	}
}
