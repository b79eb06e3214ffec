// Stand-in for the offer wall SDK's UninitializedException: a call that needs initialize made before it succeeded.
package net.cyvenor.sdk;

public class UninitializedException extends Exception {
	public UninitializedException(String message) {
		super(message);
	}
}
