/*
 * Runs the stage-selection screen of a sliding picture puzzle. It shows a three-column grid of
 * stages for the level in Util.levelSelected, and a tap builds that stage's tiles in Util's shared
 * static fields before a preview dialog offers to open MainActivity. getData picks the grid size
 * and the tile sources. One of the two setCorrectPattern_N_PatternImagesAr overloads then fills
 * Util.correctPattern in index order and scatters every tile but the last into Util.brokenImages,
 * putting a scaled blank in the remaining cell. Stage 1 of each level can use a photo the player
 * picks: onActivityResult scales and saves it with its square tiles as .jpg files, and checkCustom
 * keeps Util.customImg and both buttons in step with whether the main file exists.
 */
package com.mivarex.puzzle_picture;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

/**
 * Activity behind the stage grid; it also handles grid taps itself, so onCreate registers this
 * instance as the GridView's item-click listener.
 */
public class StageScreen extends Activity implements AdapterView.OnItemClickListener {

	/**
	 * Grid of stage thumbnails, set to three columns in onCreate whatever the level's puzzle size.
	 */
	GridView grd;
	/**
	 * Adapter built in onCreate over Util.stageScreenImageAr; the position reported for a tap is
	 * the zero-based stage index that getData switches on.
	 */
	StageCustomAdapter adptr;
	/**
	 * Set to this activity in onCreate. The file helpers use it for getExternalFilesDir and pass
	 * it to Share.storeBitmap, so it must be set before checkCustom or any image load runs.
	 */
	Context myContext;
	/**
	 * Shows the custom photo as its background; checkCustom makes it visible only while this
	 * level's main custom file exists.
	 */
	Button myImageBtn;
	/**
	 * Label switches between the upload and remove strings in checkCustom; uploadImage reads
	 * Util.customImg to decide which of the two actions a press performs.
	 */
	Button uploadImgBtn;
	/**
	 * Stays null until loadAdmobAd creates it during onCreate; displayInterstitial dereferences
	 * it, so that method may only run after loadAdmobAd.
	 */
	private InterstitialAd interstitialAd = null;
	
	/**
	 * Setup order matters here: both buttons are bound before checkCustom touches them, and
	 * checkCustom sets Util.customImg before the test that decides whether the saved photo is
	 * loaded.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stagescreen_xml);
		
		myContext = this;
		
		// Result is stored for the level chosen earlier; Util.getCurrentStage receives this
		// activity as its context.
		Util.stageCompleted = Util.getCurrentStage(Util.levelSelected, this);
		
		grd = (GridView) findViewById(R.id.stageGrid);
		// getData only fills stage data for positions 0 to 7, so a tap on any later cell leaves
		// the freshly allocated tile arrays unfilled.
		adptr = new StageCustomAdapter(this, Util.stageScreenImageAr);
		grd.setNumColumns(3);
		grd.setAdapter(adptr);
		grd.setOnItemClickListener(this);
		
		myImageBtn = (Button) findViewById(R.id.myImage);
		uploadImgBtn = (Button) findViewById(R.id.uploadImg);
		
		// Requests the banner and the interstitial; the interstitial shows itself through
		// displayInterstitial once it has loaded.
		loadAdmobAd();
		
		// Decides Util.customImg from whether this level's main custom file exists, creating the
		// files directory first if it is missing.
		checkCustom();
		
		// Only with the flag set is the saved photo decoded onto myImageBtn; without a file,
		// checkCustom has already hidden that button.
		if(Util.customImg){
			
			loadCustomImage();
		}
	}

	/**
	 * Handles a stage tap: it records the one-based stage, builds the stage's puzzle data, then
	 * shows a preview dialog. Tapping the third cell gives position 2, so Util.currentStage
	 * becomes 3 and getData loads the third stage's tiles.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position,
			long id) {
		Util.currentStage = position + 1;
		// Must run before the preview below, which reads the currentStageMainImageId or
		// currentStageMainBitmap that getData has just written.
		getData(position);
		
		AlertDialog.Builder dlg = new AlertDialog.Builder(this);
		dlg.setMessage("Preview");
		ImageView imgView = new ImageView(this);
		
	
		// The picked photo applies only to stage 1; other stages always preview the built-in
		// drawable. If the custom file fails to decode, currentStageMainBitmap is null.
		if(Util.customImg && Util.currentStage == 1){
			
			// Util.bitmapToDrawable turns the custom bitmap stored by getData into something
			// usable as a view background.
			Drawable drawable = Util.bitmapToDrawable(myContext, Util.currentStageMainBitmap);
			imgView.setBackground(drawable);
			
		}
		else{
			
			// Resource id of the whole picture, set by getData for the tapped stage.
			imgView.setBackgroundResource(Util.currentStageMainImageId);
		}
		
		imgView.setOnClickListener(
			    new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
			}
		});
		dlg.setView(imgView);
		
		// Confirming dismisses the dialog, starts MainActivity and finishes this activity, so it
		// is no longer on the back stack beneath the puzzle.
		dlg.setPositiveButton("Go to Puzzle",
		    new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
			 
				dialog.dismiss();
				Intent intent = new Intent(StageScreen.this, MainActivity.class);
				startActivity(intent);
				StageScreen.this.finish();
			}
		});
		
		
		// The dialog has no negative button; closing it with back or an outside touch keeps this
		// screen, and the Util fields that getData already wrote remain.
		dlg.show();

	}

	/**
	 * Fills Util's shared puzzle fields for the tapped stage of Util.levelSelected. Each level
	 * branch sets the grid width and the tile count (width squared), decodes the blank tile, draws
	 * an order from Util.getRandomIntArray and reallocates the four per-tile arrays. It then loads
	 * the stage's tiles into index slots 0 to n-1 and hands them to
	 * setCorrectPattern_N_PatternImagesAr. A level other than 1 to 3 changes nothing, and any
	 * exception is printed and swallowed, leaving whatever had been written by then.
	 */
	protected void getData(int position) {
		
		try{
			
			// Level picks the grid: 1 gives 3 by 3, 2 gives 4 by 4, 3 gives 5 by 5, matching
			// getChunkNumber's 9, 16 and 25.
			switch(Util.levelSelected){
	
			case 1:
				Util.noOfColumns = 3;
				Util.totalGridItems = Util.noOfColumns * Util.noOfColumns;
				// All three levels decode this same blank resource; the overload later rescales it
				// to the size of tile 0.
				Util.empty_image = BitmapFactory.decodeResource(getResources(),R.mipmap.empty_image_l_1);
				
				// One cell index per tile: the overloads use entry i as the board cell for tile i,
				// so every value must fall between 0 and totalGridItems - 1.
				int[] random_Ar_Level1 = Util.getRandomIntArray(Util.totalGridItems);
				
				// New arrays are allocated on every tap, sized to the tile count, so no tile from
				// a previously tapped stage stays in them.
				Util.correctPattern = new Bitmap[Util.totalGridItems];
				Util.brokenImages = new Bitmap[Util.totalGridItems];
				Util.currentStageImageIdArray = new int[Util.totalGridItems];
				Util.currentStageBitmapArray = new Bitmap[Util.totalGridItems];
				
				// Positions 0 to 7 are listed; any other position leaves the new arrays empty.
				switch(position){
				
					// Stage 1 is the only stage of any level with a custom-photo variant.
					case 0:
						// Built-in path: resource ids go to the int[] overload, which decodes each
						// one itself.
						if(!Util.customImg){
							
							Util.currentStageMainImageId = R.mipmap.l_1_one; 
							Util.currentStageImageIdArray[0] = R.mipmap.l_1_one_1;
							Util.currentStageImageIdArray[1] = R.mipmap.l_1_one_2;
							Util.currentStageImageIdArray[2] = R.mipmap.l_1_one_3;
							Util.currentStageImageIdArray[3] = R.mipmap.l_1_one_4;
							Util.currentStageImageIdArray[4] = R.mipmap.l_1_one_5;
							Util.currentStageImageIdArray[5] = R.mipmap.l_1_one_6;
							Util.currentStageImageIdArray[6] = R.mipmap.l_1_one_7;			
							Util.currentStageImageIdArray[7] = R.mipmap.l_1_one_8;
							Util.currentStageImageIdArray[8] = R.mipmap.l_1_one_9;
							
							setCorrectPattern_N_PatternImagesAr(Util.currentStageImageIdArray,random_Ar_Level1);
						}
						else{
							
							// Custom path: reads the saved photo and its nine tiles from the files
							// splitImage wrote; loadImageB gives null for a missing or undecodable
							// file.
							Util.currentStageMainBitmap = loadImageB("l_1_one");
							Util.currentStageBitmapArray[0] =loadImageB( "l_1_one_1");
							Util.currentStageBitmapArray[1] = loadImageB("l_1_one_2");
							Util.currentStageBitmapArray[2] = loadImageB("l_1_one_3");
							Util.currentStageBitmapArray[3] = loadImageB("l_1_one_4");
							Util.currentStageBitmapArray[4] = loadImageB("l_1_one_5");
							Util.currentStageBitmapArray[5] = loadImageB("l_1_one_6");
							Util.currentStageBitmapArray[6] =	loadImageB( "l_1_one_7");	
							Util.currentStageBitmapArray[7] = loadImageB("l_1_one_8");
							Util.currentStageBitmapArray[8] = loadImageB("l_1_one_9");
							
							// Bitmap overload, because the custom tiles are already decoded.
							setCorrectPattern_N_PatternImagesAr(Util.currentStageBitmapArray,random_Ar_Level1);
						}
						
						break;
						
					// Stages 2 to 8 ignore Util.customImg and fill only resource ids.
					case 1:
						
							Util.currentStageMainImageId = R.mipmap.l_1_two; 
							Util.currentStageImageIdArray[0] = R.mipmap.l_1_two_1;
							Util.currentStageImageIdArray[1] = R.mipmap.l_1_two_2;
							Util.currentStageImageIdArray[2] = R.mipmap.l_1_two_3;
							Util.currentStageImageIdArray[3] = R.mipmap.l_1_two_4;
							Util.currentStageImageIdArray[4] = R.mipmap.l_1_two_5;
							Util.currentStageImageIdArray[5] = R.mipmap.l_1_two_6;
							Util.currentStageImageIdArray[6] = R.mipmap.l_1_two_7;			
							Util.currentStageImageIdArray[7] = R.mipmap.l_1_two_8;
							Util.currentStageImageIdArray[8] = R.mipmap.l_1_two_9;
							
							setCorrectPattern_N_PatternImagesAr(Util.currentStageImageIdArray,random_Ar_Level1);
						
						break;
						
					case 2:
				
							Util.currentStageMainImageId = R.mipmap.l_1_three; 
							Util.currentStageImageIdArray[0] = R.mipmap.l_1_three_1;
							Util.currentStageImageIdArray[1] = R.mipmap.l_1_three_2;
							Util.currentStageImageIdArray[2] = R.mipmap.l_1_three_3;
							Util.currentStageImageIdArray[3] = R.mipmap.l_1_three_4;
							Util.currentStageImageIdArray[4] = R.mipmap.l_1_three_5;
							Util.currentStageImageIdArray[5] = R.mipmap.l_1_three_6;
							Util.currentStageImageIdArray[6] = R.mipmap.l_1_three_7;			
							Util.currentStageImageIdArray[7] = R.mipmap.l_1_three_8;
							Util.currentStageImageIdArray[8] = R.mipmap.l_1_three_9;
							
							setCorrectPattern_N_PatternImagesAr(Util.currentStageImageIdArray,random_Ar_Level1);
						
						break;
						
					case 3:
						
							Util.currentStageMainImageId = R.mipmap.l_1_four; 
							Util.currentStageImageIdArray[0] = R.mipmap.l_1_four_1;
							Util.currentStageImageIdArray[1] = R.mipmap.l_1_four_2;
							Util.currentStageImageIdArray[2] = R.mipmap.l_1_four_3;
							Util.currentStageImageIdArray[3] = R.mipmap.l_1_four_4;
							Util.currentStageImageIdArray[4] = R.mipmap.l_1_four_5;
							Util.currentStageImageIdArray[5] = R.mipmap.l_1_four_6;
							Util.currentStageImageIdArray[6] = R.mipmap.l_1_four_7;			
							Util.currentStageImageIdArray[7] = R.mipmap.l_1_four_8;
							Util.currentStageImageIdArray[8] = R.mipmap.l_1_four_9;
							
							setCorrectPattern_N_PatternImagesAr(Util.currentStageImageIdArray,random_Ar_Level1);
						
						break;
						
						
					case 4:
						
							Util.currentStageMainImageId = R.mipmap.l_1_five; 
							Util.currentStageImageIdArray[0] = R.mipmap.l_1_five_1;
							Util.currentStageImageIdArray[1] = R.mipmap.l_1_five_2;
							Util.currentStageImageIdArray[2] = R.mipmap.l_1_five_3;
							Util.currentStageImageIdArray[3] = R.mipmap.l_1_five_4;
							Util.currentStageImageIdArray[4] = R.mipmap.l_1_five_5;
							Util.currentStageImageIdArray[5] = R.mipmap.l_1_five_6;
							Util.currentStageImageIdArray[6] = R.mipmap.l_1_five_7;			
							Util.currentStageImageIdArray[7] = R.mipmap.l_1_five_8;
							Util.currentStageImageIdArray[8] = R.mipmap.l_1_five_9;
							
							setCorrectPattern_N_PatternImagesAr(Util.currentStageImageIdArray,random_Ar_Level1);
						
						break;
						
					case 5:
						
							Util.currentStageMainImageId = R.mipmap.l_1_six; 
							Util.currentStageImageIdArray[0] = R.mipmap.l_1_six_1;
							Util.currentStageImageIdArray[1] = R.mipmap.l_1_six_2;
							Util.currentStageImageIdArray[2] = R.mipmap.l_1_six_3;
							Util.currentStageImageIdArray[3] = R.mipmap.l_1_six_4;
							Util.currentStageImageIdArray[4] = R.mipmap.l_1_six_5;
							Util.currentStageImageIdArray[5] = R.mipmap.l_1_six_6;
							Util.currentStageImageIdArray[6] = R.mipmap.l_1_six_7;			
							Util.currentStageImageIdArray[7] = R.mipmap.l_1_six_8;
							Util.currentStageImageIdArray[8] = R.mipmap.l_1_six_9;
							
							setCorrectPattern_N_PatternImagesAr(Util.currentStageImageIdArray,random_Ar_Level1);
						
						break;
						
					case 6:
						
							Util.currentStageMainImageId = R.mipmap.l_1_seven; 
							Util.currentStageImageIdArray[0] = R.mipmap.l_1_seven_1;
							Util.currentStageImageIdArray[1] = R.mipmap.l_1_seven_2;
							Util.currentStageImageIdArray[2] = R.mipmap.l_1_seven_3;
							Util.currentStageImageIdArray[3] = R.mipmap.l_1_seven_4;
							Util.currentStageImageIdArray[4] = R.mipmap.l_1_seven_5;
							Util.currentStageImageIdArray[5] = R.mipmap.l_1_seven_6;
							Util.currentStageImageIdArray[6] = R.mipmap.l_1_seven_7;			
							Util.currentStageImageIdArray[7] = R.mipmap.l_1_seven_8;
							Util.currentStageImageIdArray[8] = R.mipmap.l_1_seven_9;
							
							setCorrectPattern_N_PatternImagesAr(Util.currentStageImageIdArray,random_Ar_Level1);
						
						break;
						
					case 7:
						
							Util.currentStageMainImageId = R.mipmap.l_1_eight; 
							Util.currentStageImageIdArray[0] = R.mipmap.l_1_eight_1;
							Util.currentStageImageIdArray[1] = R.mipmap.l_1_eight_2;
							Util.currentStageImageIdArray[2] = R.mipmap.l_1_eight_3;
							Util.currentStageImageIdArray[3] = R.mipmap.l_1_eight_4;
							Util.currentStageImageIdArray[4] = R.mipmap.l_1_eight_5;
							Util.currentStageImageIdArray[5] = R.mipmap.l_1_eight_6;
							Util.currentStageImageIdArray[6] = R.mipmap.l_1_eight_7;			
							Util.currentStageImageIdArray[7] = R.mipmap.l_1_eight_8;
							Util.currentStageImageIdArray[8] = R.mipmap.l_1_eight_9;
							
							setCorrectPattern_N_PatternImagesAr(Util.currentStageImageIdArray,random_Ar_Level1);
						
						break;
				}
				// Ends the level-1 branch; without it control would fall into the level-2 setup
				// and overwrite the grid size with 4.
				break;
				
			// Level 2 repeats the level-1 steps on a 4 by 4 grid, so each stage lists 16 tiles.
			case 2:
				
				Util.noOfColumns = 4;
				Util.totalGridItems = Util.noOfColumns * Util.noOfColumns;
				Util.empty_image = BitmapFactory.decodeResource(getResources(),R.mipmap.empty_image_l_1);
				
				// Sixteen cell indexes for this level's shuffle.
				int[] random_Ar_Level2 = Util.getRandomIntArray(Util.totalGridItems);
				
				Util.correctPattern = new Bitmap[Util.totalGridItems];
				Util.brokenImages = new Bitmap[Util.totalGridItems];
				Util.currentStageImageIdArray = new int[Util.totalGridItems];
				Util.currentStageBitmapArray = new Bitmap[Util.totalGridItems];
				
				switch(position){
				
					// As in level 1, only stage 1 reads custom files, here the l_2 ones.
					case 0:
						if(!Util.customImg){
							
							Util.currentStageMainImageId = R.mipmap.l_2_one; 
							Util.currentStageImageIdArray[0] = R.mipmap.l_2_one_1;
							Util.currentStageImageIdArray[1] = R.mipmap.l_2_one_2;
							Util.currentStageImageIdArray[2] = R.mipmap.l_2_one_3;
							Util.currentStageImageIdArray[3] = R.mipmap.l_2_one_4;
							Util.currentStageImageIdArray[4] = R.mipmap.l_2_one_5;
							Util.currentStageImageIdArray[5] = R.mipmap.l_2_one_6;
							Util.currentStageImageIdArray[6] = R.mipmap.l_2_one_7;			
							Util.currentStageImageIdArray[7] = R.mipmap.l_2_one_8;
							Util.currentStageImageIdArray[8] = R.mipmap.l_2_one_9;
							Util.currentStageImageIdArray[9] = R.mipmap.l_2_one_10;
							Util.currentStageImageIdArray[10] = R.mipmap.l_2_one_11;
							Util.currentStageImageIdArray[11] = R.mipmap.l_2_one_12;			
							Util.currentStageImageIdArray[12] = R.mipmap.l_2_one_13;
							Util.currentStageImageIdArray[13] = R.mipmap.l_2_one_14;
							Util.currentStageImageIdArray[14] = R.mipmap.l_2_one_15;
							Util.currentStageImageIdArray[15] = R.mipmap.l_2_one_16;
							
							setCorrectPattern_N_PatternImagesAr(Util.currentStageImageIdArray,random_Ar_Level2);
						}
						else{
							
							// Matches what splitImage writes for level 2: the main photo plus
							// tiles 1 to 16.
							Util.currentStageMainBitmap = loadImageB("l_2_one");
							Util.currentStageBitmapArray[0] = this.loadImageB("l_2_one_1");
							Util.currentStageBitmapArray[1] = this.loadImageB("l_2_one_2");
							Util.currentStageBitmapArray[2] = this.loadImageB("l_2_one_3");
							Util.currentStageBitmapArray[3] = this.loadImageB("l_2_one_4");
							Util.currentStageBitmapArray[4] = this.loadImageB("l_2_one_5");
							Util.currentStageBitmapArray[5] = this.loadImageB("l_2_one_6");
							Util.currentStageBitmapArray[6] = this.loadImageB("l_2_one_7");		
							Util.currentStageBitmapArray[7] = this.loadImageB("l_2_one_8");
							Util.currentStageBitmapArray[8] = this.loadImageB("l_2_one_9");
							Util.currentStageBitmapArray[9] = this.loadImageB("l_2_one_10");
							Util.currentStageBitmapArray[10] = this.loadImageB("l_2_one_11");
							Util.currentStageBitmapArray[11] = this.loadImageB("l_2_one_12");			
							Util.currentStageBitmapArray[12] = this.loadImageB("l_2_one_13");
							Util.currentStageBitmapArray[13] = this.loadImageB("l_2_one_14");
							Util.currentStageBitmapArray[14] = this.loadImageB("l_2_one_15");
							Util.currentStageBitmapArray[15] = this.loadImageB("l_2_one_16");
							
							setCorrectPattern_N_PatternImagesAr(Util.currentStageBitmapArray,random_Ar_Level2);
						}
						
						break;
						
					case 1:
						
							Util.currentStageMainImageId = R.mipmap.l_2_two; 
							Util.currentStageImageIdArray[0] = R.mipmap.l_2_two_1;
							Util.currentStageImageIdArray[1] = R.mipmap.l_2_two_2;
							Util.currentStageImageIdArray[2] = R.mipmap.l_2_two_3;
							Util.currentStageImageIdArray[3] = R.mipmap.l_2_two_4;
							Util.currentStageImageIdArray[4] = R.mipmap.l_2_two_5;
							Util.currentStageImageIdArray[5] = R.mipmap.l_2_two_6;
							Util.currentStageImageIdArray[6] = R.mipmap.l_2_two_7;			
							Util.currentStageImageIdArray[7] = R.mipmap.l_2_two_8;
							Util.currentStageImageIdArray[8] = R.mipmap.l_2_two_9;
							Util.currentStageImageIdArray[9] = R.mipmap.l_2_two_10;
							Util.currentStageImageIdArray[10] = R.mipmap.l_2_two_11;
							Util.currentStageImageIdArray[11] = R.mipmap.l_2_two_12;			
							Util.currentStageImageIdArray[12] = R.mipmap.l_2_two_13;
							Util.currentStageImageIdArray[13] = R.mipmap.l_2_two_14;
							Util.currentStageImageIdArray[14] = R.mipmap.l_2_two_15;
							Util.currentStageImageIdArray[15] = R.mipmap.l_2_two_16;
							
							setCorrectPattern_N_PatternImagesAr(Util.currentStageImageIdArray,random_Ar_Level2);
						
						break;
						
					case 2:
				
							Util.currentStageMainImageId = R.mipmap.l_2_three; 
							Util.currentStageImageIdArray[0] = R.mipmap.l_2_three_1;
							Util.currentStageImageIdArray[1] = R.mipmap.l_2_three_2;
							Util.currentStageImageIdArray[2] = R.mipmap.l_2_three_3;
							Util.currentStageImageIdArray[3] = R.mipmap.l_2_three_4;
							Util.currentStageImageIdArray[4] = R.mipmap.l_2_three_5;
							Util.currentStageImageIdArray[5] = R.mipmap.l_2_three_6;
							Util.currentStageImageIdArray[6] = R.mipmap.l_2_three_7;			
							Util.currentStageImageIdArray[7] = R.mipmap.l_2_three_8;
							Util.currentStageImageIdArray[8] = R.mipmap.l_2_three_9;
							Util.currentStageImageIdArray[9] = R.mipmap.l_2_three_10;
							Util.currentStageImageIdArray[10] = R.mipmap.l_2_three_11;
							Util.currentStageImageIdArray[11] = R.mipmap.l_2_three_12;			
							Util.currentStageImageIdArray[12] = R.mipmap.l_2_three_13;
							Util.currentStageImageIdArray[13] = R.mipmap.l_2_three_14;
							Util.currentStageImageIdArray[14] = R.mipmap.l_2_three_15;
							Util.currentStageImageIdArray[15] = R.mipmap.l_2_three_16;
							
							setCorrectPattern_N_PatternImagesAr(Util.currentStageImageIdArray,random_Ar_Level2);
						
						break;
						
					case 3:
						
							Util.currentStageMainImageId = R.mipmap.l_2_four; 
							Util.currentStageImageIdArray[0] = R.mipmap.l_2_four_1;
							Util.currentStageImageIdArray[1] = R.mipmap.l_2_four_2;
							Util.currentStageImageIdArray[2] = R.mipmap.l_2_four_3;
							Util.currentStageImageIdArray[3] = R.mipmap.l_2_four_4;
							Util.currentStageImageIdArray[4] = R.mipmap.l_2_four_5;
							Util.currentStageImageIdArray[5] = R.mipmap.l_2_four_6;
							Util.currentStageImageIdArray[6] = R.mipmap.l_2_four_7;			
							Util.currentStageImageIdArray[7] = R.mipmap.l_2_four_8;
							Util.currentStageImageIdArray[8] = R.mipmap.l_2_four_9;
							Util.currentStageImageIdArray[9] = R.mipmap.l_2_four_10;
							Util.currentStageImageIdArray[10] = R.mipmap.l_2_four_11;
							Util.currentStageImageIdArray[11] = R.mipmap.l_2_four_12;			
							Util.currentStageImageIdArray[12] = R.mipmap.l_2_four_13;
							Util.currentStageImageIdArray[13] = R.mipmap.l_2_four_14;
							Util.currentStageImageIdArray[14] = R.mipmap.l_2_four_15;
							Util.currentStageImageIdArray[15] = R.mipmap.l_2_four_16;
							
							setCorrectPattern_N_PatternImagesAr(Util.currentStageImageIdArray,random_Ar_Level2);
						
						break;
						
						
					case 4:
						
							Util.currentStageMainImageId = R.mipmap.l_2_five; 
							Util.currentStageImageIdArray[0] = R.mipmap.l_2_five_1;
							Util.currentStageImageIdArray[1] = R.mipmap.l_2_five_2;
							Util.currentStageImageIdArray[2] = R.mipmap.l_2_five_3;
							Util.currentStageImageIdArray[3] = R.mipmap.l_2_five_4;
							Util.currentStageImageIdArray[4] = R.mipmap.l_2_five_5;
							Util.currentStageImageIdArray[5] = R.mipmap.l_2_five_6;
							Util.currentStageImageIdArray[6] = R.mipmap.l_2_five_7;			
							Util.currentStageImageIdArray[7] = R.mipmap.l_2_five_8;
							Util.currentStageImageIdArray[8] = R.mipmap.l_2_five_9;
							Util.currentStageImageIdArray[9] = R.mipmap.l_2_five_10;
							Util.currentStageImageIdArray[10] = R.mipmap.l_2_five_11;
							Util.currentStageImageIdArray[11] = R.mipmap.l_2_five_12;			
							Util.currentStageImageIdArray[12] = R.mipmap.l_2_five_13;
							Util.currentStageImageIdArray[13] = R.mipmap.l_2_five_14;
							Util.currentStageImageIdArray[14] = R.mipmap.l_2_five_15;
							Util.currentStageImageIdArray[15] = R.mipmap.l_2_five_16;
							
							setCorrectPattern_N_PatternImagesAr(Util.currentStageImageIdArray,random_Ar_Level2);
						
						break;
						
					case 5:
						
							Util.currentStageMainImageId = R.mipmap.l_2_six; 
							Util.currentStageImageIdArray[0] = R.mipmap.l_2_six_1;
							Util.currentStageImageIdArray[1] = R.mipmap.l_2_six_2;
							Util.currentStageImageIdArray[2] = R.mipmap.l_2_six_3;
							Util.currentStageImageIdArray[3] = R.mipmap.l_2_six_4;
							Util.currentStageImageIdArray[4] = R.mipmap.l_2_six_5;
							Util.currentStageImageIdArray[5] = R.mipmap.l_2_six_6;
							Util.currentStageImageIdArray[6] = R.mipmap.l_2_six_7;			
							Util.currentStageImageIdArray[7] = R.mipmap.l_2_six_8;
							Util.currentStageImageIdArray[8] = R.mipmap.l_2_six_9;
							Util.currentStageImageIdArray[9] = R.mipmap.l_2_six_10;
							Util.currentStageImageIdArray[10] = R.mipmap.l_2_six_11;
							Util.currentStageImageIdArray[11] = R.mipmap.l_2_six_12;			
							Util.currentStageImageIdArray[12] = R.mipmap.l_2_six_13;
							Util.currentStageImageIdArray[13] = R.mipmap.l_2_six_14;
							Util.currentStageImageIdArray[14] = R.mipmap.l_2_six_15;
							Util.currentStageImageIdArray[15] = R.mipmap.l_2_six_16;
							
							setCorrectPattern_N_PatternImagesAr(Util.currentStageImageIdArray,random_Ar_Level2);
						
						break;
						
					case 6:
						
							Util.currentStageMainImageId = R.mipmap.l_2_seven; 
							Util.currentStageImageIdArray[0] = R.mipmap.l_2_seven_1;
							Util.currentStageImageIdArray[1] = R.mipmap.l_2_seven_2;
							Util.currentStageImageIdArray[2] = R.mipmap.l_2_seven_3;
							Util.currentStageImageIdArray[3] = R.mipmap.l_2_seven_4;
							Util.currentStageImageIdArray[4] = R.mipmap.l_2_seven_5;
							Util.currentStageImageIdArray[5] = R.mipmap.l_2_seven_6;
							Util.currentStageImageIdArray[6] = R.mipmap.l_2_seven_7;			
							Util.currentStageImageIdArray[7] = R.mipmap.l_2_seven_8;
							Util.currentStageImageIdArray[8] = R.mipmap.l_2_seven_9;
							Util.currentStageImageIdArray[9] = R.mipmap.l_2_seven_10;
							Util.currentStageImageIdArray[10] = R.mipmap.l_2_seven_11;
							Util.currentStageImageIdArray[11] = R.mipmap.l_2_seven_12;			
							Util.currentStageImageIdArray[12] = R.mipmap.l_2_seven_13;
							Util.currentStageImageIdArray[13] = R.mipmap.l_2_seven_14;
							Util.currentStageImageIdArray[14] = R.mipmap.l_2_seven_15;
							Util.currentStageImageIdArray[15] = R.mipmap.l_2_seven_16;
							
							setCorrectPattern_N_PatternImagesAr(Util.currentStageImageIdArray,random_Ar_Level2);
						
						break;
						
					case 7:
						
							Util.currentStageMainImageId = R.mipmap.l_2_eight; 
							Util.currentStageImageIdArray[0] = R.mipmap.l_2_eight_1;
							Util.currentStageImageIdArray[1] = R.mipmap.l_2_eight_2;
							Util.currentStageImageIdArray[2] = R.mipmap.l_2_eight_3;
							Util.currentStageImageIdArray[3] = R.mipmap.l_2_eight_4;
							Util.currentStageImageIdArray[4] = R.mipmap.l_2_eight_5;
							Util.currentStageImageIdArray[5] = R.mipmap.l_2_eight_6;
							Util.currentStageImageIdArray[6] = R.mipmap.l_2_eight_7;			
							Util.currentStageImageIdArray[7] = R.mipmap.l_2_eight_8;
							Util.currentStageImageIdArray[8] = R.mipmap.l_2_eight_9;
							Util.currentStageImageIdArray[9] = R.mipmap.l_2_eight_10;
							Util.currentStageImageIdArray[10] = R.mipmap.l_2_eight_11;
							Util.currentStageImageIdArray[11] = R.mipmap.l_2_eight_12;			
							Util.currentStageImageIdArray[12] = R.mipmap.l_2_eight_13;
							Util.currentStageImageIdArray[13] = R.mipmap.l_2_eight_14;
							Util.currentStageImageIdArray[14] = R.mipmap.l_2_eight_15;
							Util.currentStageImageIdArray[15] = R.mipmap.l_2_eight_16;
							
							setCorrectPattern_N_PatternImagesAr(Util.currentStageImageIdArray,random_Ar_Level2);
						
						break;
				}
				// Keeps level 2 from running into the level-3 setup.
				break;
				
			// Level 3 uses a 5 by 5 grid, so 25 tiles per stage.
			case 3:
				
				Util.noOfColumns = 5;
				Util.totalGridItems = Util.noOfColumns * Util.noOfColumns;
				Util.empty_image = BitmapFactory.decodeResource(getResources(),R.mipmap.empty_image_l_1);
				
				int[] random_Ar_Level3 = Util.getRandomIntArray(Util.totalGridItems);
				
				Util.correctPattern = new Bitmap[Util.totalGridItems];
				Util.brokenImages = new Bitmap[Util.totalGridItems];
				Util.currentStageImageIdArray = new int[Util.totalGridItems];
				Util.currentStageBitmapArray = new Bitmap[Util.totalGridItems];
				
				switch(position){
				
					case 0:
						// Util.customImg here reflects the l_3 main file, because checkCustom
						// built its file name from the level this screen was opened with.
						if(!Util.customImg){
							
							Util.currentStageMainImageId = R.mipmap.l_3_one; 
							Util.currentStageImageIdArray[0] = R.mipmap.l_3_one_1;
							Util.currentStageImageIdArray[1] = R.mipmap.l_3_one_2;
							Util.currentStageImageIdArray[2] = R.mipmap.l_3_one_3;
							Util.currentStageImageIdArray[3] = R.mipmap.l_3_one_4;
							Util.currentStageImageIdArray[4] = R.mipmap.l_3_one_5;
							Util.currentStageImageIdArray[5] = R.mipmap.l_3_one_6;
							Util.currentStageImageIdArray[6] = R.mipmap.l_3_one_7;			
							Util.currentStageImageIdArray[7] = R.mipmap.l_3_one_8;
							Util.currentStageImageIdArray[8] = R.mipmap.l_3_one_9;
							Util.currentStageImageIdArray[9] = R.mipmap.l_3_one_10;
							Util.currentStageImageIdArray[10] = R.mipmap.l_3_one_11;
							Util.currentStageImageIdArray[11] = R.mipmap.l_3_one_12;
							Util.currentStageImageIdArray[12] = R.mipmap.l_3_one_13;
							Util.currentStageImageIdArray[13] = R.mipmap.l_3_one_14;			
							Util.currentStageImageIdArray[14] = R.mipmap.l_3_one_15;
							Util.currentStageImageIdArray[15] = R.mipmap.l_3_one_16;
							Util.currentStageImageIdArray[16] = R.mipmap.l_3_one_17;
							Util.currentStageImageIdArray[17] = R.mipmap.l_3_one_18;
							Util.currentStageImageIdArray[18] = R.mipmap.l_3_one_19;			
							Util.currentStageImageIdArray[19] = R.mipmap.l_3_one_20;
							Util.currentStageImageIdArray[20] = R.mipmap.l_3_one_21;
							Util.currentStageImageIdArray[21] = R.mipmap.l_3_one_22;
							Util.currentStageImageIdArray[22] = R.mipmap.l_3_one_23;
							Util.currentStageImageIdArray[23] = R.mipmap.l_3_one_24;
							Util.currentStageImageIdArray[24] = R.mipmap.l_3_one_25;
							
							setCorrectPattern_N_PatternImagesAr(Util.currentStageImageIdArray,random_Ar_Level3);
						}
						else{
							
							// Reads the photo and the 25 tiles saved for level 3 by
							// onActivityResult and splitImage.
							Util.currentStageMainBitmap = loadImageB("l_3_one");
							Util.currentStageBitmapArray[0] = this.loadImageB("l_3_one_1");
							Util.currentStageBitmapArray[1] = this.loadImageB("l_3_one_2");
							Util.currentStageBitmapArray[2] = this.loadImageB("l_3_one_3");
							Util.currentStageBitmapArray[3] = this.loadImageB("l_3_one_4");
							Util.currentStageBitmapArray[4] = this.loadImageB("l_3_one_5");
							Util.currentStageBitmapArray[5] = this.loadImageB("l_3_one_6");
							Util.currentStageBitmapArray[6] = this.loadImageB("l_3_one_7");		
							Util.currentStageBitmapArray[7] = this.loadImageB("l_3_one_8");
							Util.currentStageBitmapArray[8] = this.loadImageB("l_3_one_9");
							Util.currentStageBitmapArray[9] = this.loadImageB("l_3_one_10");
							Util.currentStageBitmapArray[10] = this.loadImageB("l_3_one_11");
							Util.currentStageBitmapArray[11] = this.loadImageB("l_3_one_12");
							Util.currentStageBitmapArray[12] = this.loadImageB("l_3_one_13");			
							Util.currentStageBitmapArray[13] = this.loadImageB("l_3_one_14");
							Util.currentStageBitmapArray[14] = this.loadImageB("l_3_one_15");
							Util.currentStageBitmapArray[15] = this.loadImageB("l_3_one_16");
							Util.currentStageBitmapArray[16] = this.loadImageB("l_3_one_17");
							Util.currentStageBitmapArray[17] = this.loadImageB("l_3_one_18");
							Util.currentStageBitmapArray[18] = this.loadImageB("l_3_one_19");			
							Util.currentStageBitmapArray[19] = this.loadImageB("l_3_one_20");
							Util.currentStageBitmapArray[20] = this.loadImageB("l_3_one_21");
							Util.currentStageBitmapArray[21] = this.loadImageB("l_3_one_22");
							Util.currentStageBitmapArray[22] = this.loadImageB("l_3_one_23");
							Util.currentStageBitmapArray[23] = this.loadImageB("l_3_one_24");
							Util.currentStageBitmapArray[24] = this.loadImageB("l_3_one_25");
							
							setCorrectPattern_N_PatternImagesAr(Util.currentStageBitmapArray,random_Ar_Level3);
						}
						
						break;
						
					case 1:
						
							Util.currentStageMainImageId = R.mipmap.l_3_two; 
							Util.currentStageImageIdArray[0] = R.mipmap.l_3_two_1;
							Util.currentStageImageIdArray[1] = R.mipmap.l_3_two_2;
							Util.currentStageImageIdArray[2] = R.mipmap.l_3_two_3;
							Util.currentStageImageIdArray[3] = R.mipmap.l_3_two_4;
							Util.currentStageImageIdArray[4] = R.mipmap.l_3_two_5;
							Util.currentStageImageIdArray[5] = R.mipmap.l_3_two_6;
							Util.currentStageImageIdArray[6] = R.mipmap.l_3_two_7;			
							Util.currentStageImageIdArray[7] = R.mipmap.l_3_two_8;
							Util.currentStageImageIdArray[8] = R.mipmap.l_3_two_9;
							Util.currentStageImageIdArray[9] = R.mipmap.l_3_two_10;
							Util.currentStageImageIdArray[10] = R.mipmap.l_3_two_11;
							Util.currentStageImageIdArray[11] = R.mipmap.l_3_two_12;
							Util.currentStageImageIdArray[12] = R.mipmap.l_3_two_13;
							Util.currentStageImageIdArray[13] = R.mipmap.l_3_two_14;			
							Util.currentStageImageIdArray[14] = R.mipmap.l_3_two_15;
							Util.currentStageImageIdArray[15] = R.mipmap.l_3_two_16;
							Util.currentStageImageIdArray[16] = R.mipmap.l_3_two_17;
							Util.currentStageImageIdArray[17] = R.mipmap.l_3_two_18;
							Util.currentStageImageIdArray[18] = R.mipmap.l_3_two_19;			
							Util.currentStageImageIdArray[19] = R.mipmap.l_3_two_20;
							Util.currentStageImageIdArray[20] = R.mipmap.l_3_two_21;
							Util.currentStageImageIdArray[21] = R.mipmap.l_3_two_22;
							Util.currentStageImageIdArray[22] = R.mipmap.l_3_two_23;
							Util.currentStageImageIdArray[23] = R.mipmap.l_3_two_24;
							Util.currentStageImageIdArray[24] = R.mipmap.l_3_two_25;
							
							setCorrectPattern_N_PatternImagesAr(Util.currentStageImageIdArray,random_Ar_Level3);
						
						break;
						
					case 2:
				
							Util.currentStageMainImageId = R.mipmap.l_3_three; 
							Util.currentStageImageIdArray[0] = R.mipmap.l_3_three_1;
							Util.currentStageImageIdArray[1] = R.mipmap.l_3_three_2;
							Util.currentStageImageIdArray[2] = R.mipmap.l_3_three_3;
							Util.currentStageImageIdArray[3] = R.mipmap.l_3_three_4;
							Util.currentStageImageIdArray[4] = R.mipmap.l_3_three_5;
							Util.currentStageImageIdArray[5] = R.mipmap.l_3_three_6;
							Util.currentStageImageIdArray[6] = R.mipmap.l_3_three_7;			
							Util.currentStageImageIdArray[7] = R.mipmap.l_3_three_8;
							Util.currentStageImageIdArray[8] = R.mipmap.l_3_three_9;
							Util.currentStageImageIdArray[9] = R.mipmap.l_3_three_10;
							Util.currentStageImageIdArray[10] = R.mipmap.l_3_three_11;
							Util.currentStageImageIdArray[11] = R.mipmap.l_3_three_12;
							Util.currentStageImageIdArray[12] = R.mipmap.l_3_three_13;
							Util.currentStageImageIdArray[13] = R.mipmap.l_3_three_14;			
							Util.currentStageImageIdArray[14] = R.mipmap.l_3_three_15;
							Util.currentStageImageIdArray[15] = R.mipmap.l_3_three_16;
							Util.currentStageImageIdArray[16] = R.mipmap.l_3_three_17;
							Util.currentStageImageIdArray[17] = R.mipmap.l_3_three_18;
							Util.currentStageImageIdArray[18] = R.mipmap.l_3_three_19;			
							Util.currentStageImageIdArray[19] = R.mipmap.l_3_three_20;
							Util.currentStageImageIdArray[20] = R.mipmap.l_3_three_21;
							Util.currentStageImageIdArray[21] = R.mipmap.l_3_three_22;
							Util.currentStageImageIdArray[22] = R.mipmap.l_3_three_23;
							Util.currentStageImageIdArray[23] = R.mipmap.l_3_three_24;
							Util.currentStageImageIdArray[24] = R.mipmap.l_3_three_25;
							
							setCorrectPattern_N_PatternImagesAr(Util.currentStageImageIdArray,random_Ar_Level3);
						
						break;
						
					case 3:
						
							Util.currentStageMainImageId = R.mipmap.l_3_four; 
							Util.currentStageImageIdArray[0] = R.mipmap.l_3_four_1;
							Util.currentStageImageIdArray[1] = R.mipmap.l_3_four_2;
							Util.currentStageImageIdArray[2] = R.mipmap.l_3_four_3;
							Util.currentStageImageIdArray[3] = R.mipmap.l_3_four_4;
							Util.currentStageImageIdArray[4] = R.mipmap.l_3_four_5;
							Util.currentStageImageIdArray[5] = R.mipmap.l_3_four_6;
							Util.currentStageImageIdArray[6] = R.mipmap.l_3_four_7;			
							Util.currentStageImageIdArray[7] = R.mipmap.l_3_four_8;
							Util.currentStageImageIdArray[8] = R.mipmap.l_3_four_9;
							Util.currentStageImageIdArray[9] = R.mipmap.l_3_four_10;
							Util.currentStageImageIdArray[10] = R.mipmap.l_3_four_11;
							Util.currentStageImageIdArray[11] = R.mipmap.l_3_four_12;
							Util.currentStageImageIdArray[12] = R.mipmap.l_3_four_13;
							Util.currentStageImageIdArray[13] = R.mipmap.l_3_four_14;			
							Util.currentStageImageIdArray[14] = R.mipmap.l_3_four_15;
							Util.currentStageImageIdArray[15] = R.mipmap.l_3_four_16;
							Util.currentStageImageIdArray[16] = R.mipmap.l_3_four_17;
							Util.currentStageImageIdArray[17] = R.mipmap.l_3_four_18;
							Util.currentStageImageIdArray[18] = R.mipmap.l_3_four_19;			
							Util.currentStageImageIdArray[19] = R.mipmap.l_3_four_20;
							Util.currentStageImageIdArray[20] = R.mipmap.l_3_four_21;
							Util.currentStageImageIdArray[21] = R.mipmap.l_3_four_22;
							Util.currentStageImageIdArray[22] = R.mipmap.l_3_four_23;
							Util.currentStageImageIdArray[23] = R.mipmap.l_3_four_24;
							Util.currentStageImageIdArray[24] = R.mipmap.l_3_four_25;
							
							setCorrectPattern_N_PatternImagesAr(Util.currentStageImageIdArray,random_Ar_Level3);
						
						break;
						
						
					case 4:
						
							Util.currentStageMainImageId = R.mipmap.l_3_five; 
							Util.currentStageImageIdArray[0] = R.mipmap.l_3_five_1;
							Util.currentStageImageIdArray[1] = R.mipmap.l_3_five_2;
							Util.currentStageImageIdArray[2] = R.mipmap.l_3_five_3;
							Util.currentStageImageIdArray[3] = R.mipmap.l_3_five_4;
							Util.currentStageImageIdArray[4] = R.mipmap.l_3_five_5;
							Util.currentStageImageIdArray[5] = R.mipmap.l_3_five_6;
							Util.currentStageImageIdArray[6] = R.mipmap.l_3_five_7;			
							Util.currentStageImageIdArray[7] = R.mipmap.l_3_five_8;
							Util.currentStageImageIdArray[8] = R.mipmap.l_3_five_9;
							Util.currentStageImageIdArray[9] = R.mipmap.l_3_five_10;
							Util.currentStageImageIdArray[10] = R.mipmap.l_3_five_11;
							Util.currentStageImageIdArray[11] = R.mipmap.l_3_five_12;
							Util.currentStageImageIdArray[12] = R.mipmap.l_3_five_13;
							Util.currentStageImageIdArray[13] = R.mipmap.l_3_five_14;			
							Util.currentStageImageIdArray[14] = R.mipmap.l_3_five_15;
							Util.currentStageImageIdArray[15] = R.mipmap.l_3_five_16;
							Util.currentStageImageIdArray[16] = R.mipmap.l_3_five_17;
							Util.currentStageImageIdArray[17] = R.mipmap.l_3_five_18;
							Util.currentStageImageIdArray[18] = R.mipmap.l_3_five_19;			
							Util.currentStageImageIdArray[19] = R.mipmap.l_3_five_20;
							Util.currentStageImageIdArray[20] = R.mipmap.l_3_five_21;
							Util.currentStageImageIdArray[21] = R.mipmap.l_3_five_22;
							Util.currentStageImageIdArray[22] = R.mipmap.l_3_five_23;
							Util.currentStageImageIdArray[23] = R.mipmap.l_3_five_24;
							Util.currentStageImageIdArray[24] = R.mipmap.l_3_five_25;
							
							setCorrectPattern_N_PatternImagesAr(Util.currentStageImageIdArray,random_Ar_Level3);
						
						break;
						
					case 5:
						
							Util.currentStageMainImageId = R.mipmap.l_3_six; 
							Util.currentStageImageIdArray[0] = R.mipmap.l_3_six_1;
							Util.currentStageImageIdArray[1] = R.mipmap.l_3_six_2;
							Util.currentStageImageIdArray[2] = R.mipmap.l_3_six_3;
							Util.currentStageImageIdArray[3] = R.mipmap.l_3_six_4;
							Util.currentStageImageIdArray[4] = R.mipmap.l_3_six_5;
							Util.currentStageImageIdArray[5] = R.mipmap.l_3_six_6;
							Util.currentStageImageIdArray[6] = R.mipmap.l_3_six_7;			
							Util.currentStageImageIdArray[7] = R.mipmap.l_3_six_8;
							Util.currentStageImageIdArray[8] = R.mipmap.l_3_six_9;
							Util.currentStageImageIdArray[9] = R.mipmap.l_3_six_10;
							Util.currentStageImageIdArray[10] = R.mipmap.l_3_six_11;
							Util.currentStageImageIdArray[11] = R.mipmap.l_3_six_12;
							Util.currentStageImageIdArray[12] = R.mipmap.l_3_six_13;
							Util.currentStageImageIdArray[13] = R.mipmap.l_3_six_14;			
							Util.currentStageImageIdArray[14] = R.mipmap.l_3_six_15;
							Util.currentStageImageIdArray[15] = R.mipmap.l_3_six_16;
							Util.currentStageImageIdArray[16] = R.mipmap.l_3_six_17;
							Util.currentStageImageIdArray[17] = R.mipmap.l_3_six_18;
							Util.currentStageImageIdArray[18] = R.mipmap.l_3_six_19;			
							Util.currentStageImageIdArray[19] = R.mipmap.l_3_six_20;
							Util.currentStageImageIdArray[20] = R.mipmap.l_3_six_21;
							Util.currentStageImageIdArray[21] = R.mipmap.l_3_six_22;
							Util.currentStageImageIdArray[22] = R.mipmap.l_3_six_23;
							Util.currentStageImageIdArray[23] = R.mipmap.l_3_six_24;
							Util.currentStageImageIdArray[24] = R.mipmap.l_3_six_25;
							
							setCorrectPattern_N_PatternImagesAr(Util.currentStageImageIdArray,random_Ar_Level3);
						
						break;
						
					case 6:
						
							Util.currentStageMainImageId = R.mipmap.l_3_seven; 
							Util.currentStageImageIdArray[0] = R.mipmap.l_3_seven_1;
							Util.currentStageImageIdArray[1] = R.mipmap.l_3_seven_2;
							Util.currentStageImageIdArray[2] = R.mipmap.l_3_seven_3;
							Util.currentStageImageIdArray[3] = R.mipmap.l_3_seven_4;
							Util.currentStageImageIdArray[4] = R.mipmap.l_3_seven_5;
							Util.currentStageImageIdArray[5] = R.mipmap.l_3_seven_6;
							Util.currentStageImageIdArray[6] = R.mipmap.l_3_seven_7;			
							Util.currentStageImageIdArray[7] = R.mipmap.l_3_seven_8;
							Util.currentStageImageIdArray[8] = R.mipmap.l_3_seven_9;
							Util.currentStageImageIdArray[9] = R.mipmap.l_3_seven_10;
							Util.currentStageImageIdArray[10] = R.mipmap.l_3_seven_11;
							Util.currentStageImageIdArray[11] = R.mipmap.l_3_seven_12;
							Util.currentStageImageIdArray[12] = R.mipmap.l_3_seven_13;
							Util.currentStageImageIdArray[13] = R.mipmap.l_3_seven_14;			
							Util.currentStageImageIdArray[14] = R.mipmap.l_3_seven_15;
							Util.currentStageImageIdArray[15] = R.mipmap.l_3_seven_16;
							Util.currentStageImageIdArray[16] = R.mipmap.l_3_seven_17;
							Util.currentStageImageIdArray[17] = R.mipmap.l_3_seven_18;
							Util.currentStageImageIdArray[18] = R.mipmap.l_3_seven_19;			
							Util.currentStageImageIdArray[19] = R.mipmap.l_3_seven_20;
							Util.currentStageImageIdArray[20] = R.mipmap.l_3_seven_21;
							Util.currentStageImageIdArray[21] = R.mipmap.l_3_seven_22;
							Util.currentStageImageIdArray[22] = R.mipmap.l_3_seven_23;
							Util.currentStageImageIdArray[23] = R.mipmap.l_3_seven_24;
							Util.currentStageImageIdArray[24] = R.mipmap.l_3_seven_25;
							
							setCorrectPattern_N_PatternImagesAr(Util.currentStageImageIdArray,random_Ar_Level3);
						
						break;
						
					case 7:
						
							Util.currentStageMainImageId = R.mipmap.l_3_eight; 
							Util.currentStageImageIdArray[0] = R.mipmap.l_3_eight_1;
							Util.currentStageImageIdArray[1] = R.mipmap.l_3_eight_2;
							Util.currentStageImageIdArray[2] = R.mipmap.l_3_eight_3;
							Util.currentStageImageIdArray[3] = R.mipmap.l_3_eight_4;
							Util.currentStageImageIdArray[4] = R.mipmap.l_3_eight_5;
							Util.currentStageImageIdArray[5] = R.mipmap.l_3_eight_6;
							Util.currentStageImageIdArray[6] = R.mipmap.l_3_eight_7;			
							Util.currentStageImageIdArray[7] = R.mipmap.l_3_eight_8;
							Util.currentStageImageIdArray[8] = R.mipmap.l_3_eight_9;
							Util.currentStageImageIdArray[9] = R.mipmap.l_3_eight_10;
							Util.currentStageImageIdArray[10] = R.mipmap.l_3_eight_11;
							Util.currentStageImageIdArray[11] = R.mipmap.l_3_eight_12;
							Util.currentStageImageIdArray[12] = R.mipmap.l_3_eight_13;
							Util.currentStageImageIdArray[13] = R.mipmap.l_3_eight_14;			
							Util.currentStageImageIdArray[14] = R.mipmap.l_3_eight_15;
							Util.currentStageImageIdArray[15] = R.mipmap.l_3_eight_16;
							Util.currentStageImageIdArray[16] = R.mipmap.l_3_eight_17;
							Util.currentStageImageIdArray[17] = R.mipmap.l_3_eight_18;
							Util.currentStageImageIdArray[18] = R.mipmap.l_3_eight_19;			
							Util.currentStageImageIdArray[19] = R.mipmap.l_3_eight_20;
							Util.currentStageImageIdArray[20] = R.mipmap.l_3_eight_21;
							Util.currentStageImageIdArray[21] = R.mipmap.l_3_eight_22;
							Util.currentStageImageIdArray[22] = R.mipmap.l_3_eight_23;
							Util.currentStageImageIdArray[23] = R.mipmap.l_3_eight_24;
							Util.currentStageImageIdArray[24] = R.mipmap.l_3_eight_25;
							
							setCorrectPattern_N_PatternImagesAr(Util.currentStageImageIdArray,random_Ar_Level3);
						
						break;
				}
				break;	
			}
			
		}
		catch (Exception e) {
			// Exceptions from decoding or indexing are only logged; Util then holds partly rebuilt
			// arrays and onItemClick still opens the preview.
			e.printStackTrace();
		}
	
	}
	
	/**
	 * Decodes each resource id into Util.correctPattern in index order and places the same tile in
	 * Util.brokenImages at the cell brokenPatternImagesAr gives it. The last tile stays off the
	 * scrambled board: its cell gets the blank, scaled to tile 0's size, and that cell is saved in
	 * Util.emptyGridIndex. For a 3 by 3 stage whose order array ends in 4, tiles 0 to 7 land in
	 * their shuffled cells and cell 4 holds the blank. Both Util arrays must already be sized to
	 * imagesAr.length, as getData does.
	 */
	public void setCorrectPattern_N_PatternImagesAr(int[] imagesAr, int[] brokenPatternImagesAr){
		
		try{
			int i=0;
			int totalImages = imagesAr.length;
			while(i<totalImages){
				
				// Each id is decoded again for brokenImages below, so the two arrays hold separate
				// bitmaps of the same tile.
				Util.correctPattern[i] = BitmapFactory.decodeResource(getResources(),imagesAr[i]);
				
				// Every index but the last is a real tile placed on the scrambled board.
				if( i != (totalImages - 1) ){
					
					Util.brokenImages[brokenPatternImagesAr[i]] = BitmapFactory.decodeResource(getResources(),imagesAr[i]); 	
				}
				else{
					
					// Size comes from tile 0, so the blank fits the cells only while all tiles
					// share one size.
					int xDimension = (BitmapFactory.decodeResource(getResources(),imagesAr[0])).getWidth();
					int yDimension = (BitmapFactory.decodeResource(getResources(),imagesAr[0])).getHeight();
					// Replaces the shared blank with the scaled copy, so a later call scales from
					// the already-scaled image.
					Util.empty_image = Bitmap.createScaledBitmap(Util.empty_image, xDimension, yDimension, true);
					
				    Util.brokenImages[brokenPatternImagesAr[i]] = Util.empty_image;
				    // Cell index of the blank, shared through Util.
				    Util.emptyGridIndex = brokenPatternImagesAr[i];
				}
				i = i+1;
			}
		}
		catch (Exception e) {
			
			// A failure partway through is logged and leaves both arrays filled only up to that
			// tile.
			e.printStackTrace();
		}
	}
	
    /**
     * Same placement as the resource overload, but for bitmaps already decoded from the custom
     * files, with the blank scaled to imagesAr[0]'s size. With 16 tiles and an order array whose
     * entry 15 is 0, the blank takes cell 0 and Util.emptyGridIndex becomes 0.
     */
    public void setCorrectPattern_N_PatternImagesAr(Bitmap[] imagesAr, int[] brokenPatternImagesAr){
		
		try{
			int i=0;
			int totalImages = imagesAr.length;
			while(i<totalImages){
				
				// Stored by reference, so correctPattern and brokenImages share the same Bitmap
				// object for each tile.
				Util.correctPattern[i] = imagesAr[i];
				
				if( i != (totalImages - 1) ){
					
					Util.brokenImages[brokenPatternImagesAr[i]] = imagesAr[i]; 	
				}
				else{
					
					// Tiles cut by splitImage are all chunkWidth by chunkHeight, so tile 0's size
					// fits every cell.
					int xDimension = (imagesAr[0]).getWidth();
					int yDimension = (imagesAr[0]).getHeight();
					Util.empty_image = Bitmap.createScaledBitmap(Util.empty_image, xDimension, yDimension, true);
					
				    Util.brokenImages[brokenPatternImagesAr[i]] = Util.empty_image;
				    Util.emptyGridIndex = brokenPatternImagesAr[i];
				}
				i = i+1;
			}
		}
		catch (Exception e) {
			
			e.printStackTrace();
		}
	}
    
    /**
     * Called from the ad listener once loading finishes; the isLoaded check keeps show() from
     * running for an ad that is not ready.
     */
    public void displayInterstitial() {
		
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
		}
	}
    
    /**
     * Press handler that toggles custom mode. With no custom photo it opens a picker for any image
     * type, and the result returns to onActivityResult under Util.PICK_IMAGE_REQUEST. With a photo
     * it deletes the saved files and reruns checkCustom, which then finds no main file, clears
     * Util.customImg, restores the upload label and hides myImageBtn.
     */
    public void uploadImage(View view){
    	
    	if(!Util.customImg){
    		
    		Intent i = new Intent();
			 
    		i.setType("image/*");
			i.setAction(Intent.ACTION_GET_CONTENT);
			 
			// The chooser lists every app that answers ACTION_GET_CONTENT for images.
			startActivityForResult(Intent.createChooser(i, "Select Picture"), Util.PICK_IMAGE_REQUEST);
    	}
    	else{
    		
    		deleteImages();
    		checkCustom();
    		
    	}
    	
    }
    
    /**
     * Removes this level's custom photo and its tiles from the app's external files directory,
     * using the names onActivityResult and splitImage write; for level 2 that is l_2_one.jpg plus
     * l_2_one_1.jpg to l_2_one_16.jpg. File.delete reports failure only by returning false, which
     * is ignored, so absent files raise no error.
     */
    private void deleteImages(){
    	
        // Concatenation with an empty string turns the directory File into its path text.
        String path = myContext.getExternalFilesDir("") + "";

        /** Delete Main Image for Stage. */
        File myMainImg = new File(path, "l_" + Util.levelSelected +"_one" + ".jpg");
        myMainImg.delete();
        
        /** Delete Main Image Chunks for Stage. */
        int totalChunks = getChunkNumber(Util.levelSelected);
		// Tile count follows the level, 9, 16 or 25; for a level outside 1 to 3 it is 0 and the
		// loop removes nothing.
		for(int i=1; i<=totalChunks;i++){
		   
		   File myImgChunk = new File(path, "l_" + Util.levelSelected +"_one_" + i + ".jpg");
		   myImgChunk.delete();
		}
		
    }

    /**
     * Handles the picker result: the image is decoded, forced to 1024 by 1024, saved as the
     * level's main custom file, shown on myImageBtn and cut into tiles, then checkCustom switches
     * the screen to custom mode. Another request code, a cancel, or a result without a URI is
     * ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == Util.PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null)
        {
        	Uri filePath = data.getData();

            try
            {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), filePath);
                // Fixed square size so the image divides into equal rows and columns; a non-square
                // photo is stretched to fit.
                bitmap = Bitmap.createScaledBitmap(bitmap, 1024, 1024, true);
                // The file name is the one checkCustom tests, so once it exists checkCustom turns
                // custom mode on.
                Share.storeBitmap(myContext, bitmap, "l_" + Util.levelSelected +"_one.jpg");
                
                Resources res = getResources();
			    Drawable img = new BitmapDrawable(res,bitmap);
			    myImageBtn.setBackground(img);
                
			    int totalChunks = getChunkNumber(Util.levelSelected);
                // For level 1 the 9 chunks form 3 rows of 341 by 341 pixel tiles cut from the 1024
                // by 1024 image.
                splitImage(bitmap, totalChunks);
                
                // Run last so the button label and visibility reflect the files just written.
                checkCustom();
                
            }
            catch (Exception e){
            	
                        // A failure at any step is only logged; files already written stay and
                        // checkCustom is skipped, so the buttons change only when it runs again,
                        // as in onCreate.
                        e.printStackTrace();
            }
        }
    }
    
    /**
     * Cuts the bitmap into a square grid of chunkNumber tiles and saves each as
     * l_<level>_one_<n>.jpg, numbered row by row from 1. Rows and columns both equal the integer
     * square root of chunkNumber, and each tile's size is the image size divided by that count,
     * remainder dropped. For 1024 by 1024 and 16 chunks, tiles are 256 by 256, and the tile in row
     * 1, column 2 (both counted from 0) is number 7, cut at x 512, y 256.
     */
    private void splitImage( Bitmap bitmap, int chunkNumber) {
        

       int chunkHeight, chunkWidth;
       
       //For storing Individual chunk as image file.
       int imageCounter = 1;
       
        //Real Height and Width of Image.
        // The tiles are cut from this same-size copy, not from the passed bitmap.
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), true);
        
        // Exact squares such as 9, 16 and 25 give matching row and column counts; chunkNumber 0
        // gives 0 here and the divisions below throw, which the caller's catch logs.
        int actualRows = (int)Math.sqrt(chunkNumber);
        
        // Integer division drops leftover pixels: 1024 / 3 is 341, so the last pixel row and
        // column of a level-1 image fall in no tile.
        chunkHeight = bitmap.getHeight()/actualRows;
        chunkWidth = bitmap.getWidth()/actualRows;
        
        //Y coordinate of the current row of chunks
        int y = 0;
        
        //Splitting the original captured image into tiles on the basis of chunknumber.
        for(int x = 0 ; x < actualRows ; x++) {
	        
        	// Each row starts again at the left edge.
        	int xCord = 0;
        	 
           for(int z = 0 ; z < actualRows  ;z++) { 
              
             // Stays inside the source because rows times chunk size never exceeds the image size.
             Bitmap chunkedBitmap = Bitmap.createBitmap(scaledBitmap, xCord, y, chunkWidth, chunkHeight);
        	 // The counter runs from 1 to chunkNumber across all rows, matching the _1 to _N names
        	 // that getData and deleteImages use.
        	 Share.storeBitmap(myContext, chunkedBitmap, "l_" + Util.levelSelected +"_one_" + imageCounter + ".jpg");
        	
        	 imageCounter = imageCounter + 1;
        	 
              xCord += chunkWidth;
           }
        
           // Change Y Coordinate to Y + Height of First Chunk
           y += chunkHeight;
        }

        
     }
    
    /**
     * Sets Util.customImg from whether this level's main custom file exists and updates both
     * buttons to match. Only the main file is tested, not the tiles. The files directory is
     * created first if missing, so later saves and reads have a directory to use.
     */
    private void checkCustom(){
    	
        String path = myContext.getExternalFilesDir("") + "";
        File imgPath = new File(path);

        if (!imgPath.exists())
        {
        	imgPath.mkdirs();
        }
        
    	File myImg = new File(path, "l_" + Util.levelSelected +"_one" + ".jpg");
    	
        try {
            if(myImg.exists()){
            	
            	  Util.customImg = true;
            	  this.uploadImgBtn.setText(R.string.customRemove);
            	  
            	  this.myImageBtn.setVisibility(View.VISIBLE);
            }
            else{
        	 
        	    Util.customImg = false;
        	    this.uploadImgBtn.setText(R.string.customUpload);
        	    
        	    this.myImageBtn.setVisibility(View.GONE);
            }
       }
       catch (Exception e) {
		  
    	   // An exception, such as a button that was never bound, is logged after the flag has
    	   // already been set, leaving the buttons unchanged.
    	   e.printStackTrace();
       }    	
    }

    /**
     * Decodes the level's main custom file and shows it as myImageBtn's background; onCreate calls
     * it only after checkCustom has found that file.
     */
    private void loadCustomImage(){
    	
    		try {
        		String path = myContext.getExternalFilesDir("") + "";
        		// Same name onActivityResult writes, so this reads the whole 1024 by 1024 photo
        		// rather than a tile.
        		Bitmap original  = BitmapFactory.decodeFile(path + "/l_" + Util.levelSelected +"_one.jpg");
        		
        		Resources res = getResources();
			    Drawable img = new BitmapDrawable(res,original);
			    this.myImageBtn.setBackground(img);
    			    
            }
            catch (Exception e) {
        		  
			 e.printStackTrace();
            }
    	
    }
    
    /**
     * Reads a file by base name from the app's external files directory, adding .jpg when the name
     * does not already contain it, so l_1_one_3 and l_1_one_3.jpg open the same file.
     * BitmapFactory.decodeFile returns null for a missing or undecodable file, and a thrown
     * exception also yields null, so callers must accept null tiles.
     */
    private Bitmap loadImageB(String path){

    	try {
    		String fullPath = myContext.getExternalFilesDir("") + "";
    		fullPath = fullPath + "/"+ path;
    		if(path.indexOf(".jpg") == -1)
    		fullPath = fullPath + ".jpg";

    		return BitmapFactory.decodeFile(fullPath);
        }
        catch (Exception e) {
    		  
		 e.printStackTrace();
		 return null;
        }
	
}
    
    /**
     * Requests a banner for the layout's ad view and an interstitial using the ad unit id from
     * string resources, both with one shared AdRequest. The listener shows the interstitial
     * through displayInterstitial as soon as it loads, with no user action needed.
     */
    private void loadAdmobAd(){
		
		AdView mAdView = (AdView) findViewById(R.id.AdmobLayout);
		AdRequest adRequest = new AdRequest.Builder().build();
		
		mAdView.loadAd(adRequest);
		
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(myContext.getString(R.string.admob_interstitial_id));
		interstitialAd.loadAd(adRequest);
		interstitialAd.setAdListener(new AdListener() {

			public void onAdLoaded() {
				// Call displayInterstitial() function
				displayInterstitial();

			}
		});	
	}
    
    /**
     * Tile count per level, equal to the square of the grid width getData sets: level 1 gives 9,
     * level 2 gives 16, level 3 gives 25. Any other level yields 0.
     */
    private int getChunkNumber(int level){
		
		int toReturn = 0;
		if(level == 1){
			
			toReturn = 9;
		}
		else if(level == 2){
			
			toReturn = 16;
		}else if(level == 3){
			
			toReturn = 25;
		}
		
		return toReturn;		
	}
}
