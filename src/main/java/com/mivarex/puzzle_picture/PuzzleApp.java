package com.mivarex.puzzle_picture;

import android.app.Application;
import android.util.DisplayMetrics;

/**
 * Loads what Database saved back into Util, and the screen's size, once when the app starts.
 */
public class PuzzleApp extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		Database db = new Database(this);
		Util.score_MTI1 = db.getScoreMTI1();
		Util.score_MTI2 = db.getScoreMTI2();
		Util.score_PPL1 = db.getScorePPL1();
		Util.score_PPL2 = db.getScorePPL2();
		Util.score_PPL3 = db.getScorePPL3();
		Util.rewardCoinsCount = Integer.parseInt(db.getCoins());
		Util.nextRewardTime = Long.parseLong(db.getCoinsNextTime());
		db.getUserProfile();

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		Util.device_width = metrics.widthPixels;
		Util.device_height = metrics.heightPixels;
	}
}
