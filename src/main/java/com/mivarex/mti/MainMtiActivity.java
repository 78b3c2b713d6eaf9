/*
 * Runs a tile-matching memory game. onCreate turns the "GRID" extra into a pair count, picks that
 * many picture indices, doubles and shuffles them into pos, and sets up a grid click handler that
 * reveals tiles two at a time. A matching pair is locked through matchedImages and gridItemSet; a
 * mismatched pair stays visible for half a second and then turns face down. Once every pair is
 * found, the win views appear, the score is recorded through Util and an interstitial ad is
 * offered. Background music follows the switch and the activity lifecycle, and Database stores the
 * switch state.
 */
package com.mivarex.mti;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.Toast;

import com.mivarex.puzzle_picture.Database;
import com.mivarex.puzzle_picture.R;
import com.mivarex.puzzle_picture.Util;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

public class MainMtiActivity extends Activity {
    /**
     * Tile face pictures; every value stored in pos is an index into these 38 entries.
     */
    final int[] drawable = {R.mipmap.s_0, R.mipmap.s_1, R.mipmap.s_2, R.mipmap.s_3, R.mipmap.s_4, R.mipmap.s_5, R.mipmap.s_6, R.mipmap.s_7, R.mipmap.s_8, R.mipmap.s_9, R.mipmap.s_10, R.mipmap.s_11, R.mipmap.s_12,
            R.mipmap.s_13, R.mipmap.l_1_one, R.mipmap.l_1_two, R.mipmap.l_1_three, R.mipmap.l_1_four, R.mipmap.l_1_five, R.mipmap.l_1_six, R.mipmap.l_1_seven, R.mipmap.l_1_eight,
            R.mipmap.l_2_one, R.mipmap.l_2_two, R.mipmap.l_2_three, R.mipmap.l_2_four, R.mipmap.l_2_five, R.mipmap.l_2_six, R.mipmap.l_2_seven, R.mipmap.l_2_eight,
            R.mipmap.l_3_one, R.mipmap.l_3_two, R.mipmap.l_3_three, R.mipmap.l_3_four, R.mipmap.l_3_five, R.mipmap.l_3_six, R.mipmap.l_3_seven, R.mipmap.l_3_eight};
    /**
     * Face-down images; one of the four is picked for each game through hidden.
     */
    static final int[] hiddenDrawable = {R.mipmap.hidden, R.mipmap.hidden_1, R.mipmap.hidden_2, R.mipmap.l_3_five_1};
    /**
     * Grid position of the tile turned up by the first tap of a pair, or -1 when no tile waits for
     * a partner. It is static, so it outlives an activity instance and onCreate must reset it.
     */
    static int currentPos = -1;
    protected static int screenWidth = 1080;
    // Grid Items
    protected static int gridItemCount = 16;
    /**
     * Picture index for each grid position; each chosen index appears twice, so 8 pairs give 16
     * entries.
     */
    static int[] pos = new int[0];
    ImageView winnerView, curView;
    /**
     * First tap's position, kept so that tile can be locked once its partner matches.
     */
    static int oldPosition = -1;
    /**
     * Index into hiddenDrawable used for every face-down tile in the current game.
     */
    static int hidden = 0;
    /**
     * Second tile of a pair, which the delayed task turns face down again after a mismatch.
     */
    View tempView;
    Switch bg_switch;
    Database db;
    /**
     * Candidate picture indices for larger grids, covering all of drawable.
     */
    int[] rawGrid1 = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37};
    /**
     * Candidate picture indices for the 8-pair grid, covering only the first 14 drawables.
     */
    int[] rawGrid = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13};
    Context myContext;
    int gridLevelItem;
    /**
     * Score key passed to Util.calculateScore, chosen in onCreate by grid size.
     */
    private String gameKey;
    /**
     * matchedImages holds the drawable indices already matched. gridItemSet holds the grid positions
     * already matched, so those tiles ignore further taps.
     */
    private HashSet matchedImages = new HashSet(), gridItemSet = new HashSet();
    MediaPlayer mediaPlayer;

    // Ad Mob Interstitial
    private InterstitialAd interstitialAd = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mti_main);

        // GRID arrives as a string and counts pairs, not tiles; a missing or non-numeric extra
        // makes parseInt throw.
        gridLevelItem = Integer.parseInt(getIntent().getStringExtra("GRID"));
        myContext = this;
        db = new Database(myContext);
        // Called for its side effect of storing the display width in screenWidth; the returned
        // string is ignored here.
        getScreenSize();

        // With GRID "8", the 14 small-set indices are shuffled and 8 of them are used; any other
        // count draws from all 38.
        if (gridLevelItem == 8) {
            rawGrid = shuffleArray(rawGrid);
            gameKey = "MTI1";
        } else {
            rawGrid = shuffleArray(rawGrid1);
            gameKey = "MTI2";
        }

        // shuffle to choose hidden box
        int[] rand = {0, 1, 2, 3};
        // Shuffling 0 to 3 and taking the first element picks one face-down image at random for
        // the whole game.
        hidden = shuffleArray(rand)[0];

        // grid Items
        int[] copyRawGrid = Arrays.copyOfRange(rawGrid, 0, gridLevelItem);
        // Appending the chosen indices to themselves gives every picture exactly two tiles, e.g.
        // {5,2} becomes {5,2,5,2} before the positional shuffle below.
        pos = addArray(copyRawGrid, copyRawGrid);
        pos = shuffleArray(pos);    // Shuffle grid items
        currentPos = -1;    // a new game starts with no tile turned up

        // Grid Items
        gridItemCount = gridLevelItem * 2;
        final ImageAdapter adapter = new ImageAdapter(this);
        winnerView = (ImageView) findViewById(R.id.winner);

        // bg music
        bg_switch = (Switch) findViewById(R.id.switch_bg_music);
        // The saved setting sets the switch before the first onResume, so music starts only if it
        // was left on.
        Util.isBgSound = Boolean.parseBoolean(db.getSettings(Util.KEY_isBgSound));
        bg_switch.setChecked(Util.isBgSound);

        final GridView gridView = (GridView) findViewById(R.id.gridView);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {      // Click event for single grid item
            @Override
            public void onItemClick(AdapterView<?> parent, final View v, final int position, long id) {
                ImageView imageView;

                // Matched tiles ignore taps, so a found pair can never be counted twice.
                if (gridItemSet.contains(position)) {
                    return;
                }

                // The first tap only remembers the tile and shows its picture; nothing is compared
                // until the second tap.
                if (currentPos < 0) {  //First equivalent tile selection
                    currentPos = position;
                    oldPosition = position;
                    curView = (ImageView) v;
                    curView.setImageResource(drawable[pos[position]]); //Code to display it
                } else {               //Second Equivalent tile selection
                    tempView = v;
                    // Tapping the same tile twice turns it face down again and clears the
                    // selection.
                    if (currentPos == position) {
                        imageView = (ImageView) v;
                        imageView.setImageResource(hiddenDrawable[hidden]);

                    } else if (pos[currentPos] != pos[position]) {
                        Toast.makeText(MainMtiActivity.this, R.string.noMatch, Toast.LENGTH_SHORT).show();
                        // this code if user select another different tile
                        imageView = (ImageView) v;
                        imageView.setImageResource(drawable[pos[position]]); //Code to display it
                        // Both tiles stay face up for 500 ms, with no taps taken meanwhile.
                        gridView.setEnabled(false);
                        // The delayed task relies on tempView and curView still naming this pair;
                        // only taps reassign them, and taps are blocked until the task runs.
                        gridView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    ((ImageView) tempView).setImageResource(hiddenDrawable[hidden]);
                                    curView.setImageResource(hiddenDrawable[hidden]);
                                    gridView.setEnabled(true);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, 500);

                    } else {
                        imageView = (ImageView) v;
                        imageView.setImageResource(drawable[pos[position]]); //Code to display it
                        // Records the picture once and locks both tiles of the pair.
                        matchedImages.add(pos[currentPos]);
                        gridItemSet.add(oldPosition);
                        gridItemSet.add(position);
                        // matchedImages holds distinct pictures, so its size reaching the pair
                        // count, e.g. 8 of 8, means the board is solved.
                        if (matchedImages.size() == gridLevelItem) {
                            winnerView.setVisibility(View.VISIBLE);
                            Toast.makeText(MainMtiActivity.this, R.string.win, Toast.LENGTH_LONG).show();
                            gridView.setEnabled(false);
                            findViewById(R.id.playAgain).setVisibility(View.VISIBLE);
                            // score
                            Util.calculateScore(myContext, gameKey, true);
                            displayInterstitial();
                        }
                    }
                    // Reached after every second tap, so the next tap always starts a new pair.
                    currentPos = -1;
                }
            }
        });

        loadAdmobAd();
    }

    // backgroundMusic Sound
    private void backgroundMusic() {
        // When the switch is off, nothing plays and mediaPlayer is left as it was; otherwise every
        // call creates and starts a fresh looping player at half volume.
        if (bg_switch.isChecked()) {
            mediaPlayer = MediaPlayer.create(this, R.raw.sound1);
            mediaPlayer.setLooping(true);
            mediaPlayer.setVolume(0.5f, 0.5f);
            mediaPlayer.start();
        }
    }

    @Override
    public void onBackPressed() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.exitgamewarn);
            builder.setPositiveButton("yes", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int id) {
                    // score when user end the game.
                    if (matchedImages.size() >= 1) {
                        Util.calculateScore(myContext, gameKey, false);
                    }
                    dialog.cancel();
                    displayInterstitial();
                    finish();

                }
            });
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                    backgroundMusic();
                }
            });
            builder.show();
            // The dialog's show call returns at once, so the music is released while the question
            // is still open; "No" starts a new player.
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void displayInterstitial() {
        // Shows the interstitial only once it has finished loading; otherwise the call does
        // nothing.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Music restarts on every resume and is paired with the release in onPause.
        backgroundMusic();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // no player exists when background music is switched off
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }

    }

    /***
     * shuffleArray
     */
    protected int[] shuffleArray(int[] rawArray) {
        // Boxes the values into a list so Collections.shuffle can permute them, then copies them
        // into a new array. The input is left unchanged, and an empty input gives an empty result.
        int[] shuffledArray = new int[rawArray.length];
        List<Integer> list = IntStream.of(rawArray).boxed().collect(Collectors.toList());

        // shuffle the list
        Collections.shuffle(list);
        // convert Integer to int
        int index = 0;
        for (int num : list) {
            shuffledArray[index++] = num;
        }
        return shuffledArray;
    }

    /**
     * Merge two arrays to one
     **/
    protected int[] addArray(int[] array1, int[] array2) {
        int array1_len = array1.length;
        int array2_len = array2.length;

        // Concatenates the two arrays in order, e.g. {3,7} and {3,7} give {3,7,3,7}.
        int[] joinedArray = new int[array1_len + array2_len];
        System.arraycopy(array1, 0, joinedArray, 0, array1_len);
        System.arraycopy(array2, 0, joinedArray, array1_len, array2_len);
        return joinedArray;
    }

    /*
     *    to get phone height to build Grid tiles
     */
    protected String getScreenSize() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        // The width is kept in a static field; the result reads "width#height", e.g. "1080#1920".
        screenWidth = displayMetrics.widthPixels;

        return screenWidth + "#" + height;
    }

    // reload the activity when clicking playAgain image
    public void playAgain(View view) {
        Intent intent = new Intent(this, MainMtiActivity.class);
        // Passes the pair count back as a string because onCreate parses GRID with
        // Integer.parseInt; finish drops this instance so Back does not return to the finished
        // board.
        intent.putExtra("GRID", "" + gridLevelItem);
        startActivity(intent);
        finish();

    }

    /**
     * Ad Mob Interstitial
     */
    private void loadAdmobAd() {
        // Admob Banner ad
        AdView adView = findViewById(R.id.AdmobLayout);
        // One request serves both the banner and the interstitial; the interstitial must finish
        // loading before displayInterstitial can show it.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admob_interstitial_id));
        interstitialAd.loadAd(adRequest);

        interstitialAd.setAdListener(new AdListener() {
        });
    }

    /**
     * Switch handler. Turning it on runs onResume to start a player, and turning it off releases
     * the current one. Util.isBgSound is set before db.saveSettings because saveSettings writes
     * that flag.
     */
    public void bgSound(View view) {
        if (bg_switch.isChecked()) {
            onResume();

            Util.isBgSound = true;

        } else {
            mediaPlayer.release();
            Util.isBgSound = false;
        }
        db.saveSettings();
    }
}
