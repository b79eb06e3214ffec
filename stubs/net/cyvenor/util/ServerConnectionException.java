// Stand-in for the offer wall SDK's ServerConnectionException: no active network to reach its server.
package net.cyvenor.util;

public class ServerConnectionException extends Exception {
	public ServerConnectionException(String message) {
		super(message);
	}
}
