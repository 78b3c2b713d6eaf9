/*
 * Shows the stored scores kept in static Util fields, starts the picture-puzzle levels or the grid
 * games, grants reward coins for watching a rewarded video and opens the top scorer chart. Ad
 * listener callbacks only record an outcome in rwdStatus, and updateUI turns that outcome into
 * coins. onCreate runs updateUI and then loadAdmobAd, while onResume runs them in the opposite
 * order. Level and stage data reach the next screens through Util statics rather than intent
 * extras.
 */
package com.mivarex.puzzle_picture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.mivarex.mti.MainMtiActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class LevelScreen extends Activity implements RewardedVideoAdListener {

	// declaring global variables
	private Context myContext;

	private InterstitialAd interstitialAd = null;

	private TextView tvMTI1, tvMTI2, tvPPL1, tvPPL2, tvPPL3;
	private ImageButton rewardCoinIB;
	private RewardedVideoAd rewardedVideoAd;
	/**
	 * Holds 0 when no reward is pending, 2 after onRewardedVideoCompleted and 3 after
	 * onRewardedVideoAdLeftApplication; whichever callback runs last wins, and updateUI resets it
	 * to 0 once it is paid.
	 */
	private int rwdStatus = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.levelscreen_xml);

		myContext = LevelScreen.this;

		updateUI();
		loadAdmobAd();
	}

	private void updateUI() {
		rewardCoinIB = (ImageButton) findViewById(R.id.rewardCoin);
		tvMTI1 = (TextView) findViewById(R.id.mtiScore1);
		tvMTI2 = (TextView) findViewById(R.id.mtiScore2);
		tvPPL1 = (TextView) findViewById(R.id.ppScore1);
		tvPPL2 = (TextView) findViewById(R.id.ppScore2);
		tvPPL3 = (TextView) findViewById(R.id.ppScore3);
		tvMTI1.setText(Util.score_MTI1);
		tvMTI2.setText(Util.score_MTI2);
		tvPPL1.setText(Util.score_PPL1);
		tvPPL2.setText(Util.score_PPL2);
		tvPPL3.setText(Util.score_PPL3);
		// a completed reward video gives one coin, leaving the app through it gives two
		if (rwdStatus == 2 || rwdStatus == 3) {
			// For example, 5 coins with status 3 become 5 + 3 - 1 = 7, and the total is saved as
			// the string "7".
			Util.rewardCoinsCount = Util.rewardCoinsCount + rwdStatus - 1;
			Database db = new Database(myContext);
			db.saveCoins("" + Util.rewardCoinsCount);
			rwdStatus = 0;
		}
	}

	public void startLevel1(View view) {
		// A fresh 8-slot array is needed because registerStages writes indexes 0 to 7 before
		// StageScreen opens.
		Util.stageScreenImageAr = new Bitmap[8];
		registerStages(1);
	}

	public void startLevel2(View view) {
		Util.stageScreenImageAr = new Bitmap[8];
		registerStages(2);
	}

	public void startLevel3(View view) {
		Util.stageScreenImageAr = new Bitmap[8];
		registerStages(3);
	}

	private void registerStages(int levelSelected) {

		// MainActivity later reads this value to pick the quiz time and to build the score key
		// "PPL" plus the level number.
		Util.levelSelected = levelSelected;
		Util.stageScreenImageAr[0] = BitmapFactory.decodeResource(
				this.getResources(), R.mipmap.s1);
		Util.stageScreenImageAr[1] = BitmapFactory.decodeResource(
				this.getResources(), R.mipmap.s2);
		Util.stageScreenImageAr[2] = BitmapFactory.decodeResource(
				this.getResources(), R.mipmap.s3);
		Util.stageScreenImageAr[3] = BitmapFactory.decodeResource(
				this.getResources(), R.mipmap.s4);
		Util.stageScreenImageAr[4] = BitmapFactory.decodeResource(
				this.getResources(), R.mipmap.s5);
		Util.stageScreenImageAr[5] = BitmapFactory.decodeResource(
				this.getResources(), R.mipmap.s6);
		Util.stageScreenImageAr[6] = BitmapFactory.decodeResource(
				this.getResources(), R.mipmap.s7);
		Util.stageScreenImageAr[7] = BitmapFactory.decodeResource(
				this.getResources(), R.mipmap.s8);

		// No extras are passed, so StageScreen depends on the Util fields set just above.
		Intent stageIntent = new Intent(this, StageScreen.class);
		startActivity(stageIntent);

	}

	public void displayInterstitial() {
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();

		}
	}

	public void startMTI1(View view) {
		Intent intent = new Intent(LevelScreen.this, MainMtiActivity.class);
		// The grid size is sent as a string, "8" here and "10" in startMTI2.
		intent.putExtra("GRID", "8");
		startActivity(intent);
	}

	public void startMTI2(View view) {
		Intent intent = new Intent(LevelScreen.this, MainMtiActivity.class);
		intent.putExtra("GRID", "10");
		startActivity(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// loadAdmobAd builds new ad objects on each resume, and updateUI then pays out any reward
		// status set while the video covered this screen.
		loadAdmobAd();
		updateUI();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		rewardedVideoAd.destroy();
	}

	public void callCoinReward(View view) {

		// The coin is not granted here. The button is hidden and the next allowed time is saved,
		// and only a later onRewardedVideoAdLoaded that finds this time has passed shows the
		// button again.
		if (rewardedVideoAd.isLoaded()) {
			rewardedVideoAd.show();
			rewardCoinIB.setVisibility(View.GONE);
			Database db = new Database(myContext);
			Util.nextRewardTime = System.currentTimeMillis()+ Util.coinRewardInterval;
			db.setCoinsNextTime(""+ Util.nextRewardTime );
		} else {
			Toast.makeText(this, R.string.noNetReward, Toast.LENGTH_LONG)
					.show();
		}
	}
	
	public void displayTopScorers(View view) {
		if(isNetworkAvailable()){
			// Resource names have the form package:id/entry, so the part after "/" is the button's
			// id name, such as "ppScore1", which is used as the ordering key.
			Util.orderChildKey = view.getResources().getResourceName(view.getId()).split("/")[1];
			long intervalTime = System.currentTimeMillis()-Util.lastScoreupdatetime; 
			// Scores are uploaded and the top 10 fetched only on the first call or once more than
			// Util.level_1_quiztime milliseconds have passed; otherwise the chart opens with the
			// data already fetched.
			if(Util.lastScoreupdatetime == 0 || intervalTime > Util.level_1_quiztime){
				//Upload user score to firebase
				 Util.pushScoreToFirebase(this, "SCORE");
				 // get top 10 scores from firebase
				Util.getDataFromFirebase("PP/SCORE/", Util.orderChildKey ,10);
				Util.lastScoreupdatetime = System.currentTimeMillis();
			}
		Intent intent = new Intent(this, TopScorerChart.class);
		intent.putExtra("BUTTON", Util.orderChildKey);
		startActivity(intent);
		}else{
			Toast.makeText(this, R.string.noNet, Toast.LENGTH_LONG).show();
		}
		
	}
	
	protected boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when there is no active network, so the null check
		// must come first.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	@Override
	public void onRewarded(RewardItem reward) {

	}

	@Override
	public void onRewardedVideoAdClosed() {
		
	}

	@Override
	public void onRewardedVideoAdFailedToLoad(int errorCode) {
		
	}

	@Override
	public void onRewardedVideoAdLeftApplication() {
		rwdStatus = 3;
	}

	@Override
	public void onRewardedVideoAdLoaded() {
		// A loaded video shows the coin button only once the cooldown set in callCoinReward has
		// expired.
		if (Util.nextRewardTime < System.currentTimeMillis()) {
			rewardCoinIB.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onRewardedVideoAdOpened() {
		
	}

	@Override
	public void onRewardedVideoCompleted() {
		rwdStatus = 2;
		Toast.makeText(this, R.string.rewardReceived, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onRewardedVideoStarted() {

		
	}
	
	
	/**
	 * The banner and the interstitial share one request, and the rewarded video instance gets this
	 * activity as its listener again, so its callbacks update rwdStatus.
	 */
	private void loadAdmobAd() {
		// To Load Banner Ad
		AdView adView = (AdView) findViewById(R.id.AdmobLayout);
		AdRequest request = new AdRequest.Builder().build();

		adView.loadAd(request);

		// load interstitial ad

		interstitialAd = new InterstitialAd(LevelScreen.this);
		interstitialAd
				.setAdUnitId(getString(R.string.admob_interstitial_id));

		interstitialAd.loadAd(request);

		interstitialAd.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded() {

			}

			@Override
			public void onAdOpened() {

			}

			@Override
			public void onAdClosed() {

			}

		});

		rewardedVideoAd = MobileAds
				.getRewardedVideoAdInstance(this);
		rewardedVideoAd.setRewardedVideoAdListener(this);
		rewardedVideoAd.loadAd(
				getString(R.string.admob_reward_id),
				new AdRequest.Builder().build());
	}

}
