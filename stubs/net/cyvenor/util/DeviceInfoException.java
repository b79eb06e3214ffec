// Stand-in for the offer wall SDK's DeviceInfoException: the device could not be read.
package net.cyvenor.util;

public class DeviceInfoException extends Exception {
	public DeviceInfoException(String message) {
		super(message);
	}
}
