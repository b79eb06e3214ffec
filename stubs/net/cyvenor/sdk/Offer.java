package net.cyvenor.sdk;

public class Offer {
	public String getAppId() { return null; }
	public String getCampaignId() { return null; }
	public String getPackageName() { return null; }
	public String getScenario() { return null; }
	public String getAppName() { return null; }
	public int getRewardForUser() { return 0; }
	public int getRewardForMedia() { return 0; }
	public int getStatus() { return 0; }
}
