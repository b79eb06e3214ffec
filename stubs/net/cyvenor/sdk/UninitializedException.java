package net.cyvenor.sdk;

public class UninitializedException extends Exception {
	public UninitializedException(String message) {
		super(message);
	}
}
