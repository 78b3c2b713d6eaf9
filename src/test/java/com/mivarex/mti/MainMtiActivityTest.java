/*
 * Drives the memory game through the level menu under Robolectric and checks the grid's views, the
 * latest toast and the scores kept in Database and Util. Each game is opened by tapping a menu
 * button and then starting the intent that tap produced. The deal is read from the static
 * MainMtiActivity.pos, where two tiles with equal values form a pair. Taps go through
 * GridView.performItemClick, and the main looper is idled to run posted work such as the face-down
 * delay.
 */
package com.mivarex.mti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Switch;

import java.time.Duration;

import com.mivarex.puzzle_picture.Database;
import com.mivarex.puzzle_picture.LevelScreen;
import com.mivarex.puzzle_picture.R;
import com.mivarex.puzzle_picture.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * The memory game started from the level menu's "Memory 8": 16 tiles, eight pairs, scored as MTI1.
 */
@RunWith(RobolectricTestRunner.class)
public class MainMtiActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Database db = new Database(context);

    @Before
    public void soundIsKnown() {
        // Robolectric's media player needs info for a source before it can prepare it; every
        // source here gets a 100 ms length and no preparation delay, so the background music can
        // start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    @Test
    public void matchingEveryPairWins() {
        // A win adds 10, so 7 becomes 17 both in storage and in Util.
        db.setScoreMTI1("7");
        MainMtiActivity game = startGame();
        matchEveryPair(game, 16);
        assertEquals(View.VISIBLE, game.findViewById(R.id.playAgain).getVisibility());
        assertEquals(context.getString(R.string.win), ShadowToast.getTextOfLatestToast());
        assertEquals("17", db.getScoreMTI1());
        assertEquals("17", Util.score_MTI1);

        // play again deals a new game of the same size, face down
        int[] dealt = pos();
        // Play again finishes this game and starts a new MainMtiActivity, which the test builds
        // from the started intent.
        game.findViewById(R.id.playAgain).performClick();
        Intent again = shadowOf(game).getNextStartedActivity();
        assertTrue(game.isFinishing());
        game = Robolectric.buildActivity(MainMtiActivity.class, again).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // This checks identity only: a new pos array was dealt, whatever its contents.
        assertNotSame(dealt, pos());
        assertEquals(16, pos().length);
        assertEquals(View.GONE, game.findViewById(R.id.winner).getVisibility());
        assertEquals(MainMtiActivity.hiddenDrawable[MainMtiActivity.hidden], resId(game.findViewById(R.id.gridView), 0));

        // "Memory 10" draws its ten faces from the whole list
        game = startGame(R.id.mti2);
        // Every face index in rawGrid1 must lie within drawable, or a tile would have no picture.
        for (int face : game.rawGrid1) {
            assertTrue(face < game.drawable.length);
        }
        // Ten pairs make 20 tiles; MTI2 starts at 0 and gains 10.
        matchEveryPair(game, 20);
        assertEquals("10", db.getScoreMTI2());
    }

    @Test
    public void mismatchTurnsBothTilesFaceDown() {
        MainMtiActivity game = startGame();
        GridView grid = game.findViewById(R.id.gridView);
        // Uses tile 1 unless it is tile 0's partner, then tile 2; each face occurs only twice, so
        // either choice is a mismatch.
        int other = pos()[1] != pos()[0] ? 1 : 2;
        tap(grid, 0);
        tap(grid, other);
        assertEquals(context.getString(R.string.noMatch), ShadowToast.getTextOfLatestToast());
        // The second tile shows its face at once, before the delay.
        assertEquals(game.drawable[pos()[other]], resId(grid, other));

        // both stay face up for half a second, with the board waiting, and the screen goes on
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(game.drawable[pos()[0]], resId(grid, 0));
        assertEquals(game.drawable[pos()[other]], resId(grid, other));
        // The grid stays disabled during the delay, so a third tile can't be turned.
        assertFalse(grid.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(grid.isEnabled());
        int faceDown = MainMtiActivity.hiddenDrawable[MainMtiActivity.hidden];
        assertEquals(faceDown, resId(grid, 0));
        assertEquals(faceDown, resId(grid, other));
        assertEquals(View.GONE, game.findViewById(R.id.winner).getVisibility());
        // A mismatch costs nothing, so the total stays at its default.
        assertEquals("0", db.getScoreMTI1());
    }

    @Test
    public void theSameTileTurnsBackAndAMatchedOneIgnoresTaps() {
        MainMtiActivity game = startGame();
        GridView grid = game.findViewById(R.id.gridView);
        int faceDown = MainMtiActivity.hiddenDrawable[MainMtiActivity.hidden];
        // Tapping the same face-up tile again turns it back down instead of counting as a pair.
        tap(grid, 0);
        tap(grid, 0);
        assertEquals(faceDown, resId(grid, 0));

        // next is a tile that is neither 0 nor 0's partner, so it has a pair of its own.
        int next = partner(0) == 1 ? 2 : 1;
        tap(grid, 0);
        tap(grid, partner(0));
        // Tile 0 is matched now, so this tap must leave it face up.
        tap(grid, 0);
        assertEquals(game.drawable[pos()[0]], resId(grid, 0));
        // the ignored tap began no turn: the next two tiles make a pair of their own
        tap(grid, next);
        tap(grid, partner(next));
        assertEquals(game.drawable[pos()[next]], resId(grid, partner(next)));
        // After idling, both matched pairs still show their faces.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(game.drawable[pos()[next]], resId(grid, next));
        assertEquals(game.drawable[pos()[0]], resId(grid, partner(0)));
    }

    @Test
    public void leavingAfterAMatchTakesFiveOffButNotBelowZero() {
        db.setScoreMTI1("7");
        // a half-made turn is left behind with its game
        MainMtiActivity first = startGame();
        // With one tile turned and no match yet, leaving costs nothing and 7 stays.
        tap(first.findViewById(R.id.gridView), 0);
        leave(first);
        assertEquals("7", db.getScoreMTI1());

        // Each game makes one match and then leaves: 7 − 5 = 2, then 2 − 5 is held at 0.
        for (String expected : new String[] {"2", "0"}) {
            MainMtiActivity game = startGame();
            GridView grid = game.findViewById(R.id.gridView);
            tap(grid, 0);
            tap(grid, partner(0));
            leave(game);
            assertEquals(expected, db.getScoreMTI1());
            assertEquals(expected, Util.score_MTI1);
        }
    }

    @Test
    public void musicSwitchSavesTheSetting() {
        MainMtiActivity game = startGame();
        Switch music = game.findViewById(R.id.switch_bg_music);
        assertTrue(music.isChecked());
        assertTrue(game.mediaPlayer.isPlaying());

        // Switching off clears Util.isBgSound and saves "false" under KEY_isBgSound.
        music.performClick();
        assertFalse(Util.isBgSound);
        assertEquals("false", db.getSettings(Util.KEY_isBgSound));

        // the next game starts silent
        game = startGame();
        music = game.findViewById(R.id.switch_bg_music);
        assertFalse(music.isChecked());
        // No player exists while music is off; switching on creates one and starts it.
        assertNull(game.mediaPlayer);
        music.performClick();
        assertEquals("true", db.getSettings(Util.KEY_isBgSound));
        assertTrue(game.mediaPlayer.isPlaying());
    }

    private MainMtiActivity startGame() {
        return startGame(R.id.mti1);
    }

    /**
     * Going through LevelScreen gives the game the intent the menu builds for that button; idling
     * afterwards runs work the game posts on start.
     */
    private MainMtiActivity startGame(int button) {
        LevelScreen menu = Robolectric.buildActivity(LevelScreen.class).setup().get();
        menu.findViewById(button).performClick();
        Intent started = shadowOf(menu).getNextStartedActivity();
        assertEquals(MainMtiActivity.class.getName(), started.getComponent().getClassName());
        MainMtiActivity game = Robolectric.buildActivity(MainMtiActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return game;
    }

    /**
     * Taps each pair once, from its lower index, then expects every tile face up and the winner
     * view shown; tiles is the expected child count.
     */
    private static void matchEveryPair(MainMtiActivity game, int tiles) {
        GridView grid = game.findViewById(R.id.gridView);
        assertEquals(tiles, grid.getChildCount());
        for (int i = 0; i < tiles; i++) {
            if (partner(i) > i) {
                tap(grid, i);
                tap(grid, partner(i));
            }
        }
        for (int i = 0; i < tiles; i++) {
            assertEquals(game.drawable[pos()[i]], resId(grid, i));
        }
        assertEquals(View.VISIBLE, game.findViewById(R.id.winner).getVisibility());
    }

    private static int[] pos() {
        return MainMtiActivity.pos;
    }

    /**
     * Finds the other tile with the same value in pos; a deal with an unpaired tile fails the
     * test.
     */
    private static int partner(int tile) {
        for (int j = 0; j < pos().length; j++) {
            if (j != tile && pos()[j] == pos()[tile]) {
                return j;
            }
        }
        throw new AssertionError("tile " + tile + " has no pair");
    }

    private static void tap(GridView grid, int position) {
        grid.performItemClick(grid.getChildAt(position), position, 0);
    }

    /**
     * Returns the resource id that the tile's drawable was created from, as Robolectric records
     * it.
     */
    private static int resId(GridView grid, int position) {
        return shadowOf(((ImageView) grid.getChildAt(position)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Back opens a confirmation dialog; its positive button confirms leaving, and the idle lets
     * the activity finish.
     */
    private static void leave(MainMtiActivity game) {
        game.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(game.isFinishing());
    }
}
