package net.cyvenor.util;

public class ServerConnectionException extends Exception {
	public ServerConnectionException(String message) {
		super(message);
	}
}
