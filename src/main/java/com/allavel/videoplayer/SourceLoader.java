/*
 * Proxy worker thread that serves one client connection from start to finish. It reads the
 * client's whole HTTP request into memory and rewrites a request aimed at the proxy itself so that
 * it names the real host. It then opens a socket to that host, or to a fixed upstream host and
 * port when one was given, sends the request and streams the response back. pipeHttpMessage parses
 * headers in both directions: it adds a Referer found in the shared LocalProxyServer and replaces
 * Range, Connection and Accept headers with fixed ones. readLine feeds it header lines, and
 * readBody buffers a whole message.
 */
package com.allavel.videoplayer;

import com.allavel.common.Logger;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Array;
import java.net.Socket;

final class SourceLoader extends Thread {
    static private String TAG = "ProxyThread";
    
    private Socket clientSocket = null;
    /**
     * Optional fixed upstream: when host is non-empty and port is positive, run connects there
     * instead of to the host named in the request.
     */
    private String host = "";
    private int port = 0;
    /**
     * At 0 errors are not logged; above 0 errors and a per-request summary go to logStream; above
     * 1 the whole response is also buffered and both messages are dumped.
     */
    private int debugLevel = 0;
    private PrintStream logStream = System.out;
    /**
     * Shared lookup that maps a full request URL to the Referer value added to the forwarded
     * request.
     */
    private LocalProxyServer refererResolver = LocalProxyServer.getInstance(); 
    /**
     * Read timeout for the upstream socket, 20000 ms unless setTimeout changes it.
     */
    private int timeoutMillis = 20000;
    // Timeout is 20 seconds

    //---------------------------------------------------------------------------------
    public SourceLoader(ThreadGroup tg, Socket sock, String ph, int pp) {
    	// The thread is named after the local port the client connected to.
    	super(tg, "" + sock.getLocalPort());
        clientSocket = sock;
        host = ph;
        port = pp;
    }

    //---------------------------------------------------------------------------------
    // Read HTTP message from a stream, write it to an output stream
    // Return the number of bytes written (header + body)
    // Setup streamHost with the host:port if it is found
    private int pipeHttpMessage(InputStream in, OutputStream out, StringBuffer streamHost, boolean isResponse, LoadRequest lr) {
        // Starts as 200 until a status line says otherwise; a request keeps 200, so only a
        // response can end right after its header.
        int returnCode=200;
        String line = "", lineUp = "",contentType = "";
        StringBuffer head = new StringBuffer("");
        int dataLength=0;
        int dataPos = 0;
        // Now we'll do the basic reading of the HTTP header data
        try {
            String referer = ""; // Request path, used to look up a referer
            line = readLine(in);
            if (line!=null) {
                head.append(line + "\r\n");
                
                // For a status line such as 'HTTP/1.1 206 Partial Content', the text between the
                // first two spaces, 206, becomes returnCode; text that does not parse leaves 200.
                int p=line.indexOf(" ");
                if (line.toLowerCase().startsWith("http") && (p >= 0) && (line.indexOf(" ", p+1) >= 0)) {
                    String returnInfo=line.substring(p+1, line.indexOf(" ", p+1));
                    try {
                    returnCode=Integer.parseInt(returnInfo);
                    } catch (Exception ex) {
                        if (debugLevel > 0)
                           logStream.println("Error parsing response code " + returnInfo);
                        }
                    }
                // For a request line such as 'GET /v.mp4 HTTP/1.1', the path between the first two
                // spaces is kept for the Referer lookup.
                if ((line.toLowerCase().startsWith("get") || line.toLowerCase().startsWith("post")) && (p >= 0) && (line.indexOf(" ", p+1) >= 0)) {
                	referer = line.substring(p+1, line.indexOf(" ", p+1));
                    }
                }
            while (true) {
                line = readLine(in);
                // A blank line or the end of the stream ends the header block.
                if (line==null || line.length()==0) break;
                
                lineUp = line.toLowerCase();
                // The match is a lower-cased substring anywhere in the line, and streamHost is
                // cleared before each write, so the last matching line wins.
                if (lineUp.indexOf("host:") >= 0)
                    {
                    streamHost.setLength(0);
                    int p = lineUp.indexOf("host:") + 5;
                    streamHost.append(line.substring(p).trim());
                    }
                if (lineUp.indexOf("content-length:")>=0)
                	{	
                	int p=lineUp.indexOf("content-length:")+15;
                	// A non-numeric value throws here; the outer handler catches it before the
                	// header is written, so nothing of this message reaches out.
                	dataLength=Integer.parseInt(line.substring(p).trim());
                	}
                if (lineUp.indexOf("content-type:")>=0)
                	{	
                	int p=lineUp.indexOf("content-type:")+13;
                	contentType = line.substring(p).trim();
                	}     	               
                if( lr == null ) {
                    String rfUrl = referer.toLowerCase().startsWith("http://") ? referer : referer.toLowerCase().startsWith("/http://") ? referer.substring(1) : "http://" + streamHost +referer;
                    String rf = this.refererResolver.getProperty(rfUrl);
                	
                	if( rf != null && head.indexOf("Referer:") < 0 ) head.append("Referer:" + rf + "\r\n");
                }

                // Matching is by substring, so Content-Range is dropped along with Range; every
                // header starting with accept is dropped and replaced by the fixed Accept lines
                // appended below.
                if(lineUp.indexOf("range:") < 0 && lineUp.indexOf("connection:") < 0 && !lineUp.startsWith("accept") ) {
                	head.append(line + "\r\n");
                }
            }
            
            head.append("Accept: */*\r\n");
            head.append("Accept-Encoding: gzip, deflate\r\n");
            head.append("Accept-Language: zh-cn\r\n");
            head.append("\r\n");
            // The length passed is head.length(), which equals the encoded byte count only while
            // every header character is single-byte.
            out.write(head.toString().getBytes(), 0, head.length());
        	Logger.verbose(TAG, "header: "+ head);
        	
            // A non-200 message without a Content-Length ends after the header
            if ((returnCode != 200) && (dataLength==0))
                {
                out.flush();
                return head.length();
                }
            int maxDataLen=0;
            
            // Here's a special case - if the Content-Length was specified in the header,
            // then we use is. Otherwise, we just read until the end of the stream
            // for a response, or stop after the header for a request w/o data
            boolean shortResponse = isResponse;
            
            // With a Content-Length, maxDataLen takes that value and the copy stops there. Without
            // one, a request has maxDataLen 0 and no body is read. A 200 response without one
            // keeps shortResponse true and is copied until the end of the stream.
            if (dataLength>0) shortResponse=false;

            	if ((shortResponse) || (dataLength>0))
            		{
            		maxDataLen=dataLength;            	
            		}
        			
            		
            	// We'll read blocks of the data as we get it, up to the
            	// Content-length field (maxDataLen) or to the end of the stream
            	try {
            		byte[] data = new byte[4096];
            		int bytesRead = 0, isVideo=0;
            		while ((dataPos<maxDataLen) || shortResponse)
            			{            			
            			// Each block of up to 4096 bytes is written and flushed at once, so the
            			// client gets the body as it arrives instead of after the whole download.
            			bytesRead = in.read(data);
            			if (bytesRead<0) break;
            			out.write(data, 0, bytesRead);
            			out.flush();
						dataPos += bytesRead;
						
						// The request and the response header are printed once per message, with
						// isVideo marking that it was done, when the body passes 3,000,000 bytes,
						// the content type mentions video, or the target host contains a fixed
						// name.
						if (isVideo==0 && lr != null && ( dataPos > 3000000 || contentType.contains("video") || lr.url.contains("data.vod.itc.cn"))){
							System.out.println("found request:\n" + new String(lr.data) +"\nResponse: "+ head);
							System.out.flush();
							isVideo=1;
							
						}
            			}
            		
            		} catch (Exception ex) {
            			// A read failure, such as the upstream socket timing out, ends the copy;
            			// bytes already written stay sent and remain counted in dataPos.
            			String err = "Error getting HTTP body at " + (dataPos) + "bytes/" + maxDataLen + ": " + ex;
            			if (debugLevel>0) {
            				ex.printStackTrace();
            				logStream.println(err);
            				if(lr != null) {
            					logStream.println("found request:\n" + new String(lr.data) +"\nResponse: "+ head);
            					logStream.flush();
            				}else
            					logStream.println(head);
            			}
            		}
        } catch (Exception ioe) {
            if (debugLevel>0)
                logStream.println("Error getting HTTP data: " + ioe);
             }
        // The final flush is tried even after a failure, and its own error is ignored.
        try {out.flush();} catch (Exception ex) {}

        // Return the size of the body + the size of the header (used by the caller for logging)
   
        return dataPos +head.length();
        }

    //---------------------------------------------------------------------------------
    // Get a string from the stream up to the first '\n' or '\r' (a '\r' may be followed by '\n')
    private String readLine(InputStream inStream) {
        // Returns null only when the stream is already at its end before the line starts.
        // Otherwise it returns the characters before the first NUL, LF or CR, which may be empty.
        StringBuffer  s = new StringBuffer("");
        int c=0;
        try {
            // Do a test read to check for end of data
            inStream.mark(1);
            if (inStream.read()==-1) return null;
            inStream.reset();
            
            // Read up to \n, \r or end of data
            while (true) {
                c=inStream.read();
                if (c<0) break;
                if ((c==0) || (c=='\n') || (c=='\r')) break;
                // Each byte becomes one char, so multi-byte header text is not decoded.
                s.append((char)c);
                }
            if (c=='\r') {
                // Peek for a \n
                inStream.mark(1);
                // For CRLF the LF is consumed; after a lone CR the next byte is pushed back by
                // reset.
                if (inStream.read()!='\n') inStream.reset();
                }       
            } catch (Exception ex) {
            // Errors are swallowed, and the characters read so far are returned as the line.
            if (debugLevel>0) logStream.println("Error getting header: " + ex);
            }
        return s.toString();
        }
    
    //---------------------------------------------------------------------------------
    private byte[] readBody(InputStream inStream, StringBuffer streamHost, boolean isResponse) {
        // Buffers a whole message by piping it into a byte array; because the LoadRequest is null,
        // the Referer lookup runs on this message even when it is a response.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        pipeHttpMessage(inStream, out, streamHost, isResponse, null);
        return out.toByteArray();
        }    

    //------------------------------------------------------------------------
    // Set the read timeout on the connection to the remote host, in seconds (or 0 for never)
    public final void setTimeout(int timeoutSeconds) {
       // Converts seconds to milliseconds, for example 30 becomes 30000.
       this.timeoutMillis = 1000 * timeoutSeconds;            
        }

    //------------------------------------------------------------------------
    public final void setLogging(int level, PrintStream out) {
        debugLevel = level; logStream = out;
        }    


   // Main thread. Handles the connection to the requester
    @Override
    public final void run() {
        try {
           BufferedInputStream  inStreamReader = null;
           BufferedOutputStream outStreamWriter = null;
           // Start time for the elapsed figure in the summary log.
           long lastActionTime = System.currentTimeMillis();
           // Set up the streams to read from the requester and write to the requester
           inStreamReader  = new BufferedInputStream(clientSocket.getInputStream());
           outStreamWriter = new BufferedOutputStream(clientSocket.getOutputStream());
           // The initial request from the client
           StringBuffer streamHost = new StringBuffer("");
           byte[] data = null, response = null; // Used for holding data to send and receive
           int outByteCount=0, inByteCount=0; // Number of bytes sent and received
           // Default upstream port when the host value carries none.
           int port = 80;

                
            // The client's request is read completely before any upstream connection is made; its
            // Host header fills streamHost.
            data=readBody(inStreamReader, streamHost, false);
            Logger.verbose(TAG, "original request: "+data);
            
            if( streamHost.toString().contains("127.0.0.1")) {	// rewrite a request addressed to the local proxy for the real host
            	Logger.verbose(TAG, "host is " + streamHost.toString());
            	
            	String tmp = new String(data);
            	Logger.verbose(TAG, "tmp is:" + tmp);
            	
            	int idx1 = tmp.indexOf("http://");
            	int idx2 = tmp.indexOf("/", idx1 + 7);
            	
            	String tmpHost = null;
            	
            	if( idx1 != -1 && idx2 != -1){
            		tmpHost = tmp.substring(idx1+7, idx2);
            	}else {
            		// Fallback for the single-slash 'http:/' form, where the host begins six
            		// characters after the match.
            		idx1 = tmp.indexOf("http:/");
            		idx2 = tmp.indexOf("/", idx1 + 6);
            		if( idx1 != -1 && idx2 != -1){
                		tmpHost = tmp.substring(idx1+6, idx2);
                		
                	}
            	}
            	
            	if(tmpHost != null ) {	//if found host in tmp change streamHost value
            		streamHost.setLength(0);
            		streamHost.append(tmpHost);
            	}
            	
            	// A request with no http:// address in its path names no host to forward it to.
            	if (tmpHost == null) {
            		String error = "HTTP/1.0 400\nContent Type: text/plain\n\nNo host to forward the request to\n";
            		outStreamWriter.write(error.getBytes(), 0, error.length());
            		outStreamWriter.flush();
            		clientSocket.close();
            		return;
            	}
            	tmp = tmp.substring(0, idx1 - 1) + tmp.substring(idx2, tmp.length());
            	
            	// Any remaining mention of the proxy's own loopback address and port is removed or
            	// replaced by the real host, so a Host header that named the proxy now names the
            	// target.
            	String newRequest = tmp.replace("http://127.0.0.1:8070/", "").replace("127.0.0.1:8070", tmpHost);
            	
            	Logger.verbose(TAG, "new Request:" + newRequest);
            	Logger.verbose(TAG, "host:" + streamHost);
            	data = newRequest.getBytes();
            } 
            
            // Array.getLength gives the request's byte count, used both as the sent-bytes figure
            // and as the write length.
            int dataLength = Array.getLength(data);
            inByteCount=dataLength;
            String host = streamHost.toString();
            // Parse the host string - it may have a port number
            int p=host.indexOf(":");
            if (p>0) {
                try {port=Integer.parseInt(host.substring(p+1));}
                    catch (Exception ex) {}
                host=host.substring(0,p);
                }
                
            // Make the connection to the remote machine
            Socket httpSourceSocket = null;
            try {
               // A fixed upstream host and port take precedence over the request's host; the
               // request bytes are sent unchanged either way.
               if (this.host.length() > 0 && this.port > 0 ) httpSourceSocket = new Socket(this.host, this.port);
               else  httpSourceSocket = new Socket(host, port);
               
               }
           catch (Exception ex) {
                // On a connect failure a 500 reply goes to the client and the source socket stays
                // null, so nothing is forwarded.
                String error="HTTP/1.0 500\nContent Type: text/plain\n\nError connecting to the server:\n" + ex + "\n";
                outStreamWriter.write(error.getBytes(), 0, error.length());
                }
            
            // lr carries the request bytes and target host for the body logging in
            // pipeHttpMessage; its referer field holds the port as text.
            LoadRequest lr = new LoadRequest(this);
            lr.data = data;
            lr.url = host;
            lr.referer = port +"";

            if (httpSourceSocket!=null) {
                
                // Set the timeout
                httpSourceSocket.setSoTimeout(this.timeoutMillis);
                
                // Set up the streams for writing to the remote host
                BufferedInputStream  inSourceStreamReader       = new BufferedInputStream(httpSourceSocket.getInputStream());
                BufferedOutputStream outSourceStreamWriter      = new BufferedOutputStream(httpSourceSocket.getOutputStream());
                
                // Write the request buffer to the remote host
                outSourceStreamWriter.write(data, 0, dataLength);
                outSourceStreamWriter.flush();
                
                // Get the remote host response
                if (this.debugLevel>1) {
                    // Above debug level 1 the whole response is buffered so it can be logged, then
                    // written to the client further down; otherwise it is piped straight to the
                    // client.
                    response = readBody(inSourceStreamReader, new StringBuffer(""), true);
                    outByteCount = Array.getLength(response);
                    }
               else
                   outByteCount = pipeHttpMessage(inSourceStreamReader, outStreamWriter, new StringBuffer(""),true, lr);
                
                // And close the connection
                inSourceStreamReader.close();
                outSourceStreamWriter.close();
                }                
            
            // Send the response back to the original client
            if (debugLevel>1)
               outStreamWriter.write(response, 0, outByteCount);
            
            // Log a summary of the request
            if (debugLevel>0) {
                long elapsedTime = System.currentTimeMillis();
                logStream.println("Request from " + clientSocket.getInetAddress().getHostAddress() + " on Port " + clientSocket.getLocalPort() + " to host " + host + ":" +
                    port + "\n  (" + inByteCount + " bytes sent, " + outByteCount + " bytes returned, " +
                    Long.toString(elapsedTime-lastActionTime) + " ms elapsed)");
                logStream.flush();
                }
            
            // Extra debugging - send actual packets to the log
            if (debugLevel>1) {
                logStream.println("REQUEST:\n" + new String(data));
                logStream.println("RESPONSE:\n" + new String(response));
                logStream.flush();
                }
        // Close the streams to the client and the client socket
            outStreamWriter.close();
            inStreamReader.close();
            clientSocket.close();
        } catch (Exception ex) {
            if (debugLevel>0)
                logStream.println("Error in ProxyThread: " + ex);
                // Only the println depends on debugLevel; the stack trace is printed at every
                // level.
                ex.printStackTrace();
            }
    } 
}
