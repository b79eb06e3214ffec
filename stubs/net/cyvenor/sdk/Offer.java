// Stand-in for the offer wall SDK's Offer: one offer of the stand-in's catalogue (status 1 once rewarded).
package net.cyvenor.sdk;

public class Offer {
	private final String appId, campaignId, packageName, scenario, appName;
	private final int rewardForUser, rewardForMedia;
	int status;

	Offer(String appId, String scenario, int number) {
		this.appId = appId;
		this.scenario = scenario;
		campaignId = scenario + "-" + number;
		packageName = "com.example.offer" + number;
		appName = "Offer " + number;
		rewardForUser = 10 * number;
		rewardForMedia = 5 * number;
	}

	public String getAppId() { return appId; }
	public String getCampaignId() { return campaignId; }
	public String getPackageName() { return packageName; }
	public String getScenario() { return scenario; }
	public String getAppName() { return appName; }
	public int getRewardForUser() { return rewardForUser; }
	public int getRewardForMedia() { return rewardForMedia; }
	public int getStatus() { return status; }
}
