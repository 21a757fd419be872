/*
 * Runs work posted by JeepRace.handleCommand and handleSetting: codes 1 and 2 hide and show the
 * banner, 4 and 5 hide and show the keypad when ads are enabled, and 3 and 6 start ads once the
 * activity exists. Other codes are ignored.
 */
package com.evvovia.cursicre;

import android.os.Handler;
import android.os.Message;

final class MessageHandler extends Handler {
	@Override
	public void handleMessage(Message message)
	{
		if (message.what == 1) {	
			JeepRace.hideAdView();
		} else if (message.what == 2) {	
			JeepRace.showAdView();
		} else if (message.what == 4) {
			if (JeepRace.adsEnabled == true) { 
				if (JeepRace.keyPad != null) {
					JeepRace.keyPad.HideKeyPad();
				}
			}
		} else if (message.what == 5) {
			if (JeepRace.adsEnabled == true) { 
				if (JeepRace.keyPad != null) {
					JeepRace.keyPad.ShowKeyPad();
				}
			}
		} else if (message.what == 3) {
			if (JeepRace.instance != null) {				
				JeepRace.showRandomMoreApps();
			}
		} else if (message.what == 6) {
			if (JeepRace.instance != null) {				
				JeepRace.showRandomInterstitial();
			}
		}

	}
}
