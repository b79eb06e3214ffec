// Stand-in for the offer wall SDK's Receiver: told of each rewarded offer (retrieve), and of one it refused (finalizeOnError).
package net.cyvenor.sdk;

public interface Receiver {
	boolean retrieve(int jewel, Offer offer);
	boolean finalizeOnError(Offer offer);
}
