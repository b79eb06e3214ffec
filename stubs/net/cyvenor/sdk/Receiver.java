package net.cyvenor.sdk;

public interface Receiver {
	boolean retrieve(int jewel, Offer offer);
	boolean finalizeOnError(Offer offer);
}
