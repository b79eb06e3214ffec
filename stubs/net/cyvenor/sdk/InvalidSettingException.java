package net.cyvenor.sdk;

public class InvalidSettingException extends Exception {
	public InvalidSettingException(String message) {
		super(message);
	}
}
