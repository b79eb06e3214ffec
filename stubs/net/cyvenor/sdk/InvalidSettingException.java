// Stand-in for the offer wall SDK's InvalidSettingException: an empty client id, application id or key.
package net.cyvenor.sdk;

public class InvalidSettingException extends Exception {
	public InvalidSettingException(String message) {
		super(message);
	}
}
