package com.mivarex.puzzle_picture;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.ArrayList;

/**
 * The {@code MainActivity} class is one of the core class of this app. It is
 * responsible for the gameplay of this app.
 */
public class MainActivity extends Activity implements AdapterView.OnItemClickListener,
		RewardedVideoAdListener {

	// Type of Layout,Button and other UI elements
	GridView grd;
	CustomAdapter adptr;
	TextView timeLeftTV, exchLeft;
	ImageView rewardView;
	private ImageButton exchangeBT;
	
	/**
	 * Extending time and resuming both replace this timer. Keeping one field lets onPause and
	 * onDestroy always cancel the one that is running.
	 */
	private MyCount counter;
	// Declaring fields
	Context mContext;

	/**
	 * 0 means no reward has been offered yet, 1 means it has been offered, 2 means the video was
	 * completed, and 3 means the user left the app through the video.
	 */
	int rewardStatus = 0;
	int reward = 0;
	int quizTime = 30;
	
	int timeLeft = 0;
	int totalTime = 0;
	

	// Handles onResume property
	boolean paused = false;
	// Set once the stage is solved or its time has run out, so that resuming starts no new timer
	boolean stageOver = false;

	private InterstitialAd interstitialAd = null;

	private RewardedVideoAd rewardedVideoAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		mContext = this;
		// Initializing countdown timer and starting it

		// Creating and referencing Ui components

		counter = new MyCount(Util.getQuizTime(Util.levelSelected), 1000);
		
		// CountDownTimer posts its first tick through the main thread's handler, so onTick only
		// runs after onCreate has found the views and loaded rewardedVideoAd.
		counter.start();
		grd = (GridView) findViewById(R.id.homegrid);
		timeLeftTV = (TextView) findViewById(R.id.QuizTimeLeft);
		rewardView = (ImageView) findViewById(R.id.reward);
		exchLeft = (TextView) findViewById(R.id.exchangeLeft);

		adptr = new CustomAdapter(this, Util.brokenImages);
		exchLeft.setText(""+Util.rewardCoinsCount);
		grd.setNumColumns(Util.noOfColumns);
		grd.setAdapter(adptr);
		grd.setOnItemClickListener(this);

		loadAdmobAd();

	}

	public void callReward(View view) {

		if (rewardedVideoAd.isLoaded()) {
			rewardedVideoAd.show();
		} else {
			Toast.makeText(this, R.string.noNetReward, Toast.LENGTH_LONG)
					.show();
		}
	}

	private boolean exchange = false;

	public void useExchange(View view) {

		if (Util.rewardCoinsCount == 0) {
			Toast.makeText(this, R.string.noExchReward, Toast.LENGTH_LONG)
					.show();
		} else {
			exchangeBT = (ImageButton)findViewById(R.id.rewardExchange);
			exchangeBT.setBackgroundResource(R.mipmap.b_exchange_focus);
			// In exchange mode, the next two taps on non-empty cells swap those tiles for one
			// coin.
			exchange = true;
			Toast.makeText(this, R.string.exchangeSwipe, Toast.LENGTH_LONG)
					.show();

		}

	}

	/**
	 * @description Touch events on Gridview children
	 * 
	 */
	private int gridImg1 = -1;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {

			if (exchange) {
				// The empty cell can be neither the first nor the second pick, so emptyGridIndex
				// stays valid after a swap.
				if ( Util.emptyGridIndex == position ) {
						Toast.makeText(mContext, "Not Allowed....", Toast.LENGTH_LONG).show();
				}else if (gridImg1 == -1) {
					gridImg1 = position;
				} else {
					
					Bitmap temp = Util.brokenImages[gridImg1];
					Util.brokenImages[gridImg1] = Util.brokenImages[position];
					Util.brokenImages[position] = temp;

					moveImages(mContext);

					exchange = false;
					gridImg1 = -1;
					Util.rewardCoinsCount--;
					exchangeBT.setBackgroundResource(R.mipmap.b_exchange);
					exchLeft.setText(""+Util.rewardCoinsCount);
					Database db = new Database(mContext);
					db.saveCoins(""+Util.rewardCoinsCount);
					
				}

			} else {

				// A normal tap drops any half-made exchange selection.
				gridImg1 = -1;
				Bitmap currentImage = Util.brokenImages[position];

				if (isClickedGridItemAdjacent(position, Util.emptyGridIndex)) {					
					// The tapped tile moves into the empty cell, and the empty cell takes the
					// tapped position.
					Util.brokenImages[position] = Util.empty_image;
					Util.brokenImages[Util.emptyGridIndex] = currentImage;
					Util.emptyGridIndex = position;
					moveImages(mContext);

				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * Refreshes the grid's adapter with the current images. When the puzzle
	 * is solved it shows the correct pattern, finishes the stage and stops
	 * the timer.
	 */
	private void moveImages(final Context mContext) {

		if (Util.isPuzzleSolved()) {
			adptr = new CustomAdapter(this, Util.correctPattern);
			grd.setAdapter(adptr);

			setStages();
			// Once solved, the grid is disabled so no further taps change the finished board.
			grd.setEnabled(false);
			Util.calculateScore(mContext,"PPL"+Util.levelSelected, true);
			counter.cancel();
			stageOver = true;

		} else {

			adptr = new CustomAdapter(this, Util.brokenImages);
			grd.setAdapter(adptr);

		}

	}

	/*
	 * If user touches the small image then it will check or confirm the small
	 * image can be exchanged position with Empty image. If yes, then it will
	 * return 'true'.
	 */
	private boolean isClickedGridItemAdjacent(int clickPosition,
			int currentEmptyIndex) {

		// This maps the index to a column and row. With 3 columns, index 5 is x = 2, y = 1.
		try {
			
			// To find x axis of empty image in grid
			int EmptyImg_x_Axis = currentEmptyIndex % Util.noOfColumns;

			// To find y axis of empty image in grid
			int EmptyImg_y_Axis = currentEmptyIndex / Util.noOfColumns;

			ArrayList<Integer> adjacentImagePosition = Util
					.findAdjacentGridItems(EmptyImg_x_Axis,
							EmptyImg_y_Axis, Util.noOfColumns);

			for (int i = 0; i < adjacentImagePosition.size(); i++) {

				// An empty neighbour list gives false.
				if (adjacentImagePosition.contains(clickPosition)) {
					return true;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		try {
			// Inflate the menu; this adds items to the action bar if it is
			// present.
			getMenuInflater().inflate(R.menu.main, menu);

		} catch (Exception e) {
			System.out.println("Eror in oncreateoptionsmenu" + e);
		} catch (Throwable e) {

		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();

		switch (id) {
		case R.id.action_search:

			// show dialog for preview
			AlertDialog.Builder dia = new AlertDialog.Builder(this);
			dia.setMessage("Preview");
			ImageView img = new ImageView(this);
			// Only stage 1 can use a custom bitmap. Every other stage previews from a resource id.
			if (Util.customImg && Util.currentStage == 1) {
				 img.setBackground(Util.bitmapToDrawable(mContext,Util.currentStageMainBitmap));
			} else {
				img.setBackgroundResource(Util.currentStageMainImageId);
			}
			
			dia.setView(img);
			dia.setPositiveButton("    Ok    ", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {

				}
			});
			dia.show();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/*
	 * Saves the completed stage of the current level and shows the result
	 * dialog, which leads to the next stage or, if the level is over, closes
	 * the game screen.
	 */
	// stages and levels
	public void setStages() {
		try {
			String msg = "", btnstring = "";
			boolean finishact = false;
			Database db = new Database(MainActivity.this);
			String tts = "", titleDialog = "";
			counter.cancel();

			switch (Util.levelSelected) {
			case 1:
				// Stage 8 is the last stage of every level. There finishact closes the game
				// screen; earlier stages go back to StageScreen.
				if (Util.currentStage == 8) {// if == no of stage

					db.setStageLevels(Util.currentStage, Util.levelSelected);
					msg = "Congrats You have completed level 1";
					btnstring = "    Ok    ";
					tts = "Congrats";
					titleDialog = "Share";

					finishact = true;

					// The five-argument overload shows the in-layout share panel, not an
					// AlertDialog.
					showDialog(msg, btnstring, titleDialog, finishact,tts);
					displayInterstitial();

				} else {
					db.setStageLevels(Util.currentStage, Util.levelSelected);
					msg = "U completed stage " + Util.currentStage
							+ " of 1st level in " + totalTime + " seconds!!";
					btnstring = "Next";
					finishact = false;
					tts = "Congrats";
					titleDialog = "Share";

					showDialog(msg, btnstring, titleDialog, finishact,tts);

//Fullscreen Admob ad
					displayInterstitial();
				}
				break;
			case 2:
				if (Util.currentStage == 8) {// if == no.of stage

					db.setStageLevels(Util.currentStage, Util.levelSelected);
					msg = "Congrats You have completed level 2";
					btnstring = "    Ok    ";
					tts = "Congrats";
					titleDialog = "Share";
					finishact = true;

					showDialog(msg, btnstring, titleDialog, finishact,tts);
					displayInterstitial();
				} else {

					db.setStageLevels(Util.currentStage, Util.levelSelected);
					msg = "U completed stage " + Util.currentStage
							+ " of 2nd level in " + totalTime + " seconds!!";
					btnstring = "Next";
					tts = "Congrats";
					titleDialog = "Share";
					finishact = false;

					showDialog(msg, btnstring, titleDialog, finishact,tts);
					displayInterstitial();

				}

				break;
			case 3:
				if (Util.currentStage == 8) {

					db.setStageLevels(Util.currentStage, Util.levelSelected);

					msg = "Congrats You have completed level 3";
					btnstring = "    Ok    ";
					titleDialog = "share";
					tts = "Congrats";
					finishact = true;

					showDialog(msg, btnstring, titleDialog, finishact,tts);
					displayInterstitial();
				} else {

					db.setStageLevels(Util.currentStage, Util.levelSelected);
					msg = "U completed stage " + Util.currentStage
							+ " of 3rd level in " + totalTime + " seconds!!";
					btnstring = "Next";
					titleDialog = "Share";
					tts = "Congrats";
					finishact = false;

					showDialog(msg, btnstring, titleDialog, finishact,tts);
					displayInterstitial();
				}

				break;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// Displays the stage results
	private void showDialog(String msg, String btnstr, boolean finishact,String title) {
		try {
			// show dialog
			final boolean act = finishact;
			AlertDialog.Builder dia = new AlertDialog.Builder(this);
			dia.setTitle(title);
			dia.setMessage(msg);
			dia.setCancelable(false);
			dia.setPositiveButton(btnstr, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
					// if levels are over quits game
					if (act) {
						finish();
					} else {
						// else takes to stages
						Intent intent = new Intent(MainActivity.this,
								StageScreen.class);
						startActivity(intent);
						finish();
					}
				}
			});
			dia.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Displays the stage results along with the share option and the profile picture
	private void showDialog(String msg, String btnstr, String btn2str,
			boolean finishact,String title) {
		try {
			// show dialog
			ImageView profileImageIV = (ImageView) this
					.findViewById(R.id.iv_profileimage);
			Util.loadDP(mContext, profileImageIV);

			TextView dia_tv = (TextView) this.findViewById(R.id.txt_dia);
			Button dia_ok = (Button) this.findViewById(R.id.dialog_ok);
			Button dia_share = (Button) this.findViewById(R.id.dialog_share);
			final boolean act = finishact;

			dia_tv.setText(msg);
			dia_ok.setText(btnstr);

			this.findViewById(R.id.sharedialog).setVisibility(View.VISIBLE);

			// ok button property
			dia_ok.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// if levels are over quits game
					if (act) {
						finish();
					} else {
						// else takes to stages
						Intent intent = new Intent(MainActivity.this,
								StageScreen.class);
						startActivity(intent);
						finish();
					}

				}
			});

			// calls share screen shot method
			dia_share.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View shareButton) {
					View v1 = MainActivity.this.getWindow().getDecorView();

					Share.share(mContext, v1);
					// Share leaves this screen without opening StageScreen, so the rewarded ad is
					// destroyed before finish.
					rewardedVideoAd.destroy();
					finish();
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// for preview button
	public void showPreview(View view) {
		try {
			AlertDialog.Builder dia = new AlertDialog.Builder(this);
			dia.setMessage("Preview");
			ImageView img = new ImageView(this);
			img.setBackgroundResource(Util.currentStageMainImageId);
			if (Util.customImg && Util.currentStage == 1) {
				img.setBackground(Util.bitmapToDrawable(mContext,Util.currentStageMainBitmap));
			} else {
				img.setBackgroundResource(Util.currentStageMainImageId);
			}
			
			dia.setView(img);
			dia.setPositiveButton("    Ok    ", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();

				}
			});
			dia.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// /////********Timer for quiz and reward time********
	public class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// When time runs out, the screen closes through the dialog and the score is recorded
			// with false.
			timeLeftTV.setText(" 0");
			totalTime = 0;
			stageOver = true;
			showDialog(MainActivity.this.getString(R.string.timeout),
					"     Ok     ", true,"Oops !!");
			Util.calculateScore(mContext,"PPL"+Util.levelSelected, false);

		}

		@Override
		public void onTick(long millisUntilFinished) {

			timeLeftTV.setText(" " + Util.milliSecondsToTimer(millisUntilFinished));
			// The last remaining time is kept so onResume can restart the timer from it.
			timeLeft = (int) millisUntilFinished;
			// The tick interval is 1000 ms, so this counts roughly seconds. It keeps counting
			// across replaced timers.
			totalTime ++;
			
			// With 60 s or less left, the reward is offered once. Moving rewardStatus to 1 keeps
			// the ad from being requested on every later tick.
			if (timeLeft <= 60000 && rewardStatus == 0) {
				rewardView.setVisibility(View.VISIBLE);
				rewardStatus = 1;
				rewardedVideoAd
						.loadAd(getString(R.string.admob_reward_id),
								new AdRequest.Builder().build());

			} else if (rewardStatus == 2 || rewardStatus == 3) {
				// leaving the app through the ad doubles the reward
				if (rewardStatus == 3) {
					reward = 2 * reward;
				}
				// Going back to 1 makes sure one video extends the time only once.
				rewardStatus = 1;
				rewardView.setVisibility(View.INVISIBLE);
				// The running timer is replaced from inside its own tick, because a
				// CountDownTimer's length cannot change once started.
				counter.cancel();
				// The extra time is reward × Util.rewardTime ms. With reward 1, rewardTime 30000
				// and 20000 ms left, the new timer runs 50000 ms.
				millisUntilFinished = ((reward) * (Util.rewardTime))
						+ millisUntilFinished;
				reward = 0;
				counter = new MyCount(millisUntilFinished, 1000);
				counter.start();

				Toast.makeText(mContext,
						"Congratulations ! reward time added....",
						Toast.LENGTH_LONG).show();
			}

		}

	}
	// /////********Timer for quiz and reward time ends******

	@Override
	protected void onResume() {
		super.onResume();

		// resume timer

		if (paused && !stageOver) {

			// paused is only true after onPause, so the first resume does not start a second
			// timer. Later resumes continue from the last tick's remaining time, unless the
			// stage is already over.
			counter = new MyCount(timeLeft+2, 1000);
			counter.start();

		}

	}

	@Override
	protected void onPause() {
		paused = true;
		// The timer stops while the screen is hidden, such as during the rewarded video. The
		// reward is applied by the first tick after resuming.
		counter.cancel();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		
		super.onDestroy();
		counter.cancel();
		finish();	
		rewardedVideoAd.destroy();
	}

	@Override
	public void onBackPressed() {
		// overriding the back button behavior
		try {
			AlertDialog.Builder dia = new AlertDialog.Builder(this);
			dia.setTitle("Confirm");
			dia.setMessage("sure! you want to leave stage ?");

			dia.setPositiveButton("     yes     ",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

							dialog.cancel();
							counter.cancel();
							
							rewardedVideoAd.destroy();		
							displayInterstitial();
							finish();
						}
					});

			dia.setNegativeButton("No",new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();

						}
					});

			dia.show();
		} catch (Exception e) {

			e.printStackTrace();
		}
	}
	
	
	public void displayInterstitial() {
		if (interstitialAd.isLoaded()) {			
			interstitialAd.show();			
	    }
	}

	@Override
	public void onRewarded(RewardItem reward) {

		// Only amounts of 1 or more are stored. The next tick after status 2 or 3 applies them and
		// resets the amount.
		if (reward.getAmount() >= 1) {
			this.reward = reward.getAmount();
		}
	}

	@Override
	public void onRewardedVideoAdClosed() {

	}

	@Override
	public void onRewardedVideoAdFailedToLoad(int errorCode) {

	}

	@Override
	public void onRewardedVideoAdLeftApplication() {
		// The next onTick reads this and doubles the stored reward.
		rewardStatus = 3;
	}

	@Override
	public void onRewardedVideoAdLoaded() {

	}

	@Override
	public void onRewardedVideoAdOpened() {

	}

	@Override
	public void onRewardedVideoCompleted() {
		// The next onTick reads this and adds the reward time.
		rewardStatus = 2;

	}

	@Override
	public void onRewardedVideoStarted() {

	}

	/**
	 * This runs only from onCreate. The rewarded ad is loaded again from onTick when time gets
	 * low.
	 */
	private void loadAdmobAd() {
		// To Load Banner Ad
		AdView adView = (AdView) findViewById(R.id.AdmobLayout);
		AdRequest request = new AdRequest.Builder().build();

		adView.loadAd(request);

		// load interstitial ad

		interstitialAd = new InterstitialAd(mContext);
		interstitialAd
				.setAdUnitId(mContext.getString(R.string.admob_interstitial_id));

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
				mContext.getString(R.string.admob_reward_id),
				new AdRequest.Builder().build());
	}
}
