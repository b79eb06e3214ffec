package net.cyvenor.util;

public class DeviceInfoException extends Exception {
	public DeviceInfoException(String message) {
		super(message);
	}
}
