// Stand-in for the Unity Ads SDK's IUnityAdsListener: told when a video ends.
package com.unity3d.ads;

public interface IUnityAdsListener {
	void onVideoCompleted(String rewardItemKey, boolean skipped);
}
