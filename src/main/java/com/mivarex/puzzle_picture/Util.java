package com.mivarex.puzzle_picture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.widget.ImageView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The game's shared state, handed on between the screens, and its rules. Times are in ms.
 */
public class Util {

	// Keys of the "myPref" entries that Database writes
	public static final String KEY_STAGE = "stageLevels";
	public static final String KEY_PROFILE = "profile";
	public static final String KEY_MYREFERRAL = "myReferral";
	public static final String KEY_REFERRAL = "referral";
	public static final String KEY_CoinsNextTime = "coinsNextTime";
	public static final String KEY_CoinsCount = "coinsCount";
	public static final String KEY_Score_MTI1 = "scoreMTI1";
	public static final String KEY_Score_MTI2 = "scoreMTI2";
	public static final String KEY_Score_PPL1 = "scorePPL1";
	public static final String KEY_Score_PPL2 = "scorePPL2";
	public static final String KEY_Score_PPL3 = "scorePPL3";
	public static final String KEY_isBgSound = "isBgSound";

	public static final int PICK_IMAGE_REQUEST = 1;
	// time one reward video adds to the puzzle
	public static final long rewardTime = 30000;
	// cool-down between two reward coins
	public static final long coinRewardInterval = 60 * 60 * 1000;
	// level 1's puzzle time; level n gets n times as long
	public static final long level_1_quiztime = 3 * 60 * 1000;

	public static int levelSelected, currentStage, stageCompleted;
	public static int noOfColumns, totalGridItems, emptyGridIndex;
	public static int device_width, device_height;
	public static int rewardCoinsCount;
	public static boolean customImg;
	public static boolean isBgSound = true;
	public static String orderChildKey = "M1";
	public static String userMobile, userMailID;
	public static long nextRewardTime, lastScoreupdatetime;
	public static String score_MTI1 = "0", score_MTI2 = "0", score_PPL1 = "0", score_PPL2 = "0", score_PPL3 = "0";

	public static Bitmap[] stageScreenImageAr, brokenImages, correctPattern, currentStageBitmapArray;
	public static Bitmap empty_image, currentStageMainBitmap;
	public static int[] currentStageImageIdArray;
	public static int currentStageMainImageId;

	// top scorers fetched by getDataFromFirebase, shown by TopScorerChart
	public static ArrayList<ScoreBean> topScorers = new ArrayList<ScoreBean>();

	public static long getQuizTime(int level) {
		return level * level_1_quiztime;
	}

	// 125000 gives "2:05"
	public static String milliSecondsToTimer(long milliSeconds) {
		long seconds = milliSeconds / 1000;
		return String.format("%d:%02d", seconds / 60, seconds % 60);
	}

	/**
	 * Tile i goes to slot a[i]; the last entry is the blank's slot. The board is solvable when the
	 * permutation's parity equals the parity of the blank's distance from the last cell, and it
	 * is never handed out solved.
	 */
	public static int[] getRandomIntArray(int n) {
		int columns = (int) Math.sqrt(n);
		List<Integer> list = new ArrayList<Integer>();
		for (int i = 0; i < n; i++) {
			list.add(i);
		}
		int[] slots = new int[n];
		boolean solved = true;
		while (solved) {
			Collections.shuffle(list);
			for (int i = 0; i < n; i++) {
				slots[i] = list.get(i);
			}
			int inversions = 0;
			for (int i = 0; i < n; i++) {
				for (int j = i + 1; j < n; j++) {
					if (slots[i] > slots[j]) {
						inversions++;
					}
				}
			}
			int blank = slots[n - 1];
			int distance = (columns - 1 - blank % columns) + (columns - 1 - blank / columns);
			if (inversions % 2 != distance % 2) {
				// swapping two tiles flips the parity
				int temp = slots[0];
				slots[0] = slots[1];
				slots[1] = temp;
			}
			solved = true;
			for (int i = 0; i < n; i++) {
				if (slots[i] != i) {
					solved = false;
				}
			}
		}
		return slots;
	}

	// indices of the cells above, below, left and right of (x, y) on the board
	public static ArrayList<Integer> findAdjacentGridItems(int x, int y, int columns) {
		ArrayList<Integer> adjacent = new ArrayList<Integer>();
		if (y > 0) {
			adjacent.add((y - 1) * columns + x);
		}
		if (y < columns - 1) {
			adjacent.add((y + 1) * columns + x);
		}
		if (x > 0) {
			adjacent.add(y * columns + x - 1);
		}
		if (x < columns - 1) {
			adjacent.add(y * columns + x + 1);
		}
		return adjacent;
	}

	// the tiles are decoded apart from correctPattern, so their pixels are compared
	public static boolean isPuzzleSolved() {
		int last = brokenImages.length - 1;
		for (int i = 0; i < last; i++) {
			if (brokenImages[i] == empty_image || !brokenImages[i].sameAs(correctPattern[i])) {
				return false;
			}
		}
		return brokenImages[last] == empty_image;
	}

	/**
	 * A win adds 10 to the game's saved total and a loss takes 5 away, never below 0. gameKey is
	 * MTI1, MTI2, PPL1, PPL2 or PPL3.
	 */
	public static void calculateScore(Context context, String gameKey, boolean win) {
		Database db = new Database(context);
		switch (gameKey) {
		case "MTI1":
			score_MTI1 = addScore(db.getScoreMTI1(), win);
			db.setScoreMTI1(score_MTI1);
			break;
		case "MTI2":
			score_MTI2 = addScore(db.getScoreMTI2(), win);
			db.setScoreMTI2(score_MTI2);
			break;
		case "PPL1":
			score_PPL1 = addScore(db.getScorePPL1(), win);
			db.setScorePPL1(score_PPL1);
			break;
		case "PPL2":
			score_PPL2 = addScore(db.getScorePPL2(), win);
			db.setScorePPL2(score_PPL2);
			break;
		case "PPL3":
			score_PPL3 = addScore(db.getScorePPL3(), win);
			db.setScorePPL3(score_PPL3);
			break;
		}
	}

	private static String addScore(String saved, boolean win) {
		return "" + Math.max(0, Integer.parseInt(saved) + (win ? 10 : -5));
	}

	// the highest stage completed in the level, from "level1,level2,level3"
	public static int getCurrentStage(int level, Context context) {
		return Integer.parseInt(new Database(context).getStageLevels().split(",")[level - 1]);
	}

	public static Drawable bitmapToDrawable(Context context, Bitmap bitmap) {
		return new BitmapDrawable(context.getResources(), bitmap);
	}

	public static void loadDP(Context context, ImageView imageView) {
		imageView.setImageResource(R.drawable.dp);
	}

	// the same mobile number always gives the same code
	public static String generateMyReferralCode(String mobile) {
		return "PP" + Long.toString(mobile.hashCode() & 0xffffffffL, 36).toUpperCase();
	}

	/**
	 * Writes this player's name and five saved totals under PP/<node>/<player>, each total under
	 * the id of the top-scorer button that ranks by it.
	 */
	public static void pushScoreToFirebase(Context context, String node) {
		Database db = new Database(context);
		String player = userMobile != null ? userMobile
				: Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		Map<String, Object> score = new HashMap<String, Object>();
		score.put("name", userMailID != null ? userMailID : "Player");
		score.put("M1", Integer.parseInt(db.getScoreMTI1()));
		score.put("M2", Integer.parseInt(db.getScoreMTI2()));
		score.put("L1", Integer.parseInt(db.getScorePPL1()));
		score.put("L2", Integer.parseInt(db.getScorePPL2()));
		score.put("L3", Integer.parseInt(db.getScorePPL3()));
		FirebaseDatabase.getInstance().getReference("PP/" + node + "/" + player).setValue(score);
	}

	// the n highest players by the child key, highest first, into topScorers
	public static void getDataFromFirebase(String path, String key, int n) {
		FirebaseDatabase.getInstance().getReference(path).orderByChild(key).limitToLast(n)
				.addListenerForSingleValueEvent(new ValueEventListener() {

					@Override
					public void onDataChange(DataSnapshot snapshot) {
						topScorers.clear();
						for (DataSnapshot player : snapshot.getChildren()) {
							topScorers.add(new ScoreBean(player.child("name").getValue(String.class),
									player.child("M1").getValue(Integer.class), player.child("M2").getValue(Integer.class),
									player.child("L1").getValue(Integer.class), player.child("L2").getValue(Integer.class),
									player.child("L3").getValue(Integer.class)));
						}
						Collections.sort(topScorers, new CompareSorter());
					}
				});
	}
}
