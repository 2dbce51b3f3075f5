// Stand-in for the Vungle publisher SDK's EventListener: told when a video ends.
package com.vungle.publisher;

public interface EventListener {
	void onAdEnd(boolean wasSuccessfulView, boolean wasCallToActionClicked);
}
