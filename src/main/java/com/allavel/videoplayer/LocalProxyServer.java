package com.allavel.videoplayer;

import com.allavel.common.Logger;

import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;

/**
 * Local proxy server thread; every accepted client connection is handed to a SourceLoader.
 */
public final class LocalProxyServer extends Thread {
	
	public static String logTag = "LocalProxy";

	// Singleton instance of this class
	private static LocalProxyServer instance = null;

	/**
	 * Get the singleton instance. Start the server if not already running
	 */
	public static LocalProxyServer getInstance() {
		// Not synchronised, so concurrent first calls could create two servers.
		if (instance == null) {
			instance = new LocalProxyServer();
			instance.start();
		} else if (instance.stopped){
			Logger.verbose(logTag, "trying to restart proxy");
			instance.stopped = false;
			// Calls start() again on the same Thread object after it was stopped; Java rejects a
			// second start with IllegalThreadStateException.
			instance.start();
		}
		return instance;
	}

	// Variables
	private HashMap properties   = new HashMap();
	private boolean stopped = false;
	private ServerSocket serverSocket = null; 
	private int port = 8070;
	private String host = "";
	private int connectTimeout = 0;
	/**
	 * 20 seconds, applied to each client socket.
	 */
	private int socketTimeout = 1000 * 20;
	private int verbosity = 1;
	private PrintStream logStream = System.out;

	/**
	 * Constructor
	 */
	private LocalProxyServer() {
		port = 8070;
	}

	/**
	 * Get jProxy property with the specified key
	 */
	public final String getProperty(String key) {
		return (String) properties.get(key);
	}

	/**
	 * Set jProxy property with the specified key
	 */
	public final void setProperty(String key, String value) {
		properties.put(key, value);
	}


	/**
	 * Get the port the proxy server is running on
	 */
	public final int getPort() {
		return port;
	}


	private ThreadGroup threadGroup = new ThreadGroup("proxies");
	
	/**
	 * Accept client connections until stopped, then close the server socket.
	 */
	@Override
	public final void run() {
		try {
			serverSocket = new ServerSocket(port);
			if(verbosity>0) logStream.println("Started jProxy on port "+port);
			
			// accept() blocks, so setting stopped only takes effect after the next connection
			// arrives.
			while (!stopped) {
				Socket client_sock = serverSocket.accept();
				SourceLoader s = new SourceLoader(threadGroup, client_sock, host, connectTimeout);
				s.setLogging(verbosity, logStream);
				s.setTimeout(socketTimeout / 1000);
				s.start();
				Logger.verbose(logTag, threadGroup.activeCount() + " proxies are active.");
			}

		} catch (Exception e) {
			if(verbosity>0) logStream.println("jProxy Thread error: " + e);
		}

		Logger.verbose(logTag, "closing server socket!");
		// serverSocket is null here if the ServerSocket constructor threw.
		try {
			serverSocket.close();
		} catch (Exception e) {
			if(verbosity>0) logStream.println(e);
		}
		serverSocket = null;
	}
}
