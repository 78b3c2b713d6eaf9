/*
 * Drives the puzzle screen exactly as a player reaches it, going through the level menu, the stage
 * grid and the preview's OK. It then checks solving, previewing, the back dialog, the coin-paid
 * tile exchange, the reward-video time bonus and the time-out penalty. The screen reads and writes
 * the static board in Util (brokenImages, correctPattern, emptyGridIndex, empty_image) and the
 * Database, so tests rewrite those statics directly after open() has filled them and before
 * tapping the grid. The countdown runs on the main looper and only advances when the test idles
 * it.
 */
package com.mivarex.puzzle_picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The puzzle screen of level 1, stage 1, prepared by the stage screen as the player reaches it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Opened on the same application context as the screens, so reads here see what the activity
     * saved.
     */
    private final Database db = new Database(context);
    private ActivityController<MainActivity> controller;
    private MainActivity puzzle;
    private GridView grid;

    @Before
    public void openStageOne() {
        // Index 0 is stage 1. The last-stage test reopens at index 7 after raising the saved
        // progress.
        open(0);
    }

    private void open(int stage) {
        // Going through the stage screen fills the Util board statics as in play. The assert shows
        // the preview's OK started this activity.
        Intent started = StageScreenTest.goToPuzzle(StageScreenTest.openLevel(R.id.levle1), stage);
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // setup() runs the lifecycle through resume, so the timer is already counting when each
        // test begins.
        controller = Robolectric.buildActivity(MainActivity.class, started).setup();
        puzzle = controller.get();
        grid = (GridView) puzzle.findViewById(R.id.homegrid);
    }

    @Test
    public void slidingTheLastTileSolvesTheStage() {
        int before = secondsLeft();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // A delta of 1 tolerates a tick falling on the boundary: with 5 seconds idled, the value
        // must be before minus 5, give or take one.
        assertEquals(before - 5, secondsLeft(), 1);

        oneMoveFromSolved();
        // Cell 0 is not next to the blank in cell 7 (its neighbours are 1 and 3), so the tap moves
        // nothing and cell 7 still holds the blank.
        grid.performItemClick(null, 0, 0);
        assertSame(Util.empty_image, Util.brokenImages[7]);
        // Cell 8 is next to cell 7, so the last tile slides left and the blank ends in cell 8.
        grid.performItemClick(null, 8, 0);
        assertSame(Util.empty_image, Util.brokenImages[8]);
        assertEquals(8, Util.emptyGridIndex);

        // the whole picture shows, and the board takes no more taps
        shadowOf(Looper.getMainLooper()).idle();
        // Cells 0 to 6 held copies, yet each cell now shows the correctPattern bitmap itself, so a
        // solved board is redrawn from the correct pattern.
        for (int i = 0; i < 9; i++) {
            ImageView cell = (ImageView) grid.getChildAt(i).findViewById(R.id.imagepart);
            assertSame(Util.correctPattern[i], ((BitmapDrawable) cell.getDrawable()).getBitmap());
        }
        assertFalse(grid.isEnabled());
        assertEquals(View.VISIBLE, puzzle.findViewById(R.id.sharedialog).getVisibility());
        assertTrue(text(R.id.txt_dia).startsWith("U completed stage 1 of 1st level"));
        // Solving adds 10 to a score of 0. The first stage of level 1 is then recorded as done.
        assertEquals("10", db.getScorePPL1());
        assertEquals("1,0,0", db.getStageLevels());
        // pausing and resuming the finished stage starts no new timer
        controller.pause().resume();
        // Waiting a full quiz time after resume leaves the score at 10, so no time-out penalty
        // fires for a solved stage.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Util.getQuizTime(1)));
        assertEquals("10", db.getScorePPL1());
        puzzle.findViewById(R.id.dialog_ok).performClick();
        assertEquals(StageScreen.class.getName(), shadowOf(puzzle).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theLastStagesOkClosesThePuzzle() {
        // Records seven finished stages of level 1 so that index 7, the eighth and last stage, is
        // unlocked. Solving it then gives 8.
        db.setStageLevels(7, 1);
        open(7);
        oneMoveFromSolved();
        grid.performItemClick(null, 8, 0);
        assertEquals("Congrats You have completed level 1", text(R.id.txt_dia));
        assertEquals("8,0,0", db.getStageLevels());
        puzzle.findViewById(R.id.dialog_ok).performClick();
        // On the last stage, OK finishes the puzzle instead of starting the stage screen.
        assertTrue(puzzle.isFinishing());
        assertNull(shadowOf(puzzle).getNextStartedActivity());
    }

    @Test
    public void previewShowsTheStagePicture() {
        puzzle.findViewById(R.id.preview).performClick();
        // The preview button and the action_search menu item both open a dialog whose view
        // background comes from the stage's picture resource.
        assertEquals(R.mipmap.l_1_one, previewed());
        puzzle.onOptionsItemSelected(new RoboMenuItem(R.id.action_search));
        assertEquals(R.mipmap.l_1_one, previewed());
    }

    @Test
    public void backAsksBeforeLeaving() {
        puzzle.onBackPressed();
        // Negative keeps the puzzle open. Positive finishes it, but only once the looper has run.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(puzzle.isFinishing());
        puzzle.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(puzzle.isFinishing());
    }

    @Test
    public void exchangeSwapsTwoTilesForACoin() {
        Util.rewardCoinsCount = 0;
        puzzle.findViewById(R.id.rewardExchange).performClick();
        assertEquals(context.getString(R.string.noExchReward), ShadowToast.getTextOfLatestToast());

        Util.rewardCoinsCount = 2;
        puzzle.findViewById(R.id.rewardExchange).performClick();
        // Picks two cells that are never the blank and never the same. With the blank at 0 they
        // are 1 and 2, with it at 2 they are 0 and 1, and otherwise 0 and 2.
        int first = Util.emptyGridIndex == 0 ? 1 : 0;
        int second = Util.emptyGridIndex == 2 ? 1 : 2;
        Bitmap a = Util.brokenImages[first];
        Bitmap b = Util.brokenImages[second];
        grid.performItemClick(null, Util.emptyGridIndex, 0);
        // In exchange mode, tapping the blank is refused with a toast and does not count as one of
        // the two picks.
        assertEquals("Not Allowed....", ShadowToast.getTextOfLatestToast());
        grid.performItemClick(null, first, 0);
        grid.performItemClick(null, second, 0);
        assertSame(b, Util.brokenImages[first]);
        assertSame(a, Util.brokenImages[second]);
        // One swap costs one coin, so 2 becomes 1, both in Util and in the Database.
        assertEquals("1", db.getCoins());

        // a second exchange in a row takes two new taps
        puzzle.findViewById(R.id.rewardExchange).performClick();
        grid.performItemClick(null, second, 0);
        // After a new exchange, a single tap swaps nothing. The second tap swaps the pair back,
        // leaving a in first, and spends the last coin, which the exchangeLeft label shows.
        assertSame(a, Util.brokenImages[second]);
        grid.performItemClick(null, first, 0);
        assertSame(a, Util.brokenImages[first]);
        assertEquals(0, Util.rewardCoinsCount);
        assertEquals("0", db.getCoins());
        assertEquals("0", text(R.id.exchangeLeft));
    }

    @Test
    public void rewardVideoInTheLastMinuteAddsThirtySeconds() {
        View reward = puzzle.findViewById(R.id.reward);
        // At 61 seconds left the reward button is still hidden. Two seconds later, with 59 left,
        // it shows, so it appears only in the last minute.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Util.getQuizTime(1) - 61000));
        assertEquals(View.INVISIBLE, reward.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, reward.getVisibility());
        int before = secondsLeft();

        reward.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.INVISIBLE, reward.getVisibility());
        // The stub video pays out at once. The bound of 28 allows 30 added seconds minus the idled
        // second and a tick of rounding.
        assertTrue(before + " then " + secondsLeft(), secondsLeft() >= before + 28);
    }

    @Test
    public void timeRunningOutCostsFivePoints() {
        // Seeded in the Database and in the static copy alike, since both are checked after the
        // penalty.
        db.setScorePPL1("12");
        Util.score_PPL1 = "12";
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Util.getQuizTime(1) + 2000));
        // The label drops the m:ss form once time is up, and the score falls from 12 to 7.
        assertEquals(" 0", text(R.id.QuizTimeLeft));
        assertEquals("7", db.getScorePPL1());
        assertEquals("7", Util.score_PPL1);
        // Pausing and resuming after time-out takes no second 5 points.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("7", db.getScorePPL1());
        // -1 is DialogInterface.BUTTON_POSITIVE. It finishes the puzzle once the looper idles.
        ShadowAlertDialog.getLatestAlertDialog().getButton(-1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(puzzle.isFinishing());
    }

    /** The blank in cell 7 and tile 7 in cell 8, as the stage screen cut them. */
    private static void oneMoveFromSolved() {
        // Bitmap copies with equal pixels as distinct objects, so the win check cannot rely on
        // object identity. Assumes level 1's 3x3 board and must run after open(), which overwrites
        // these arrays.
        for (int i = 0; i < 7; i++) {
            Util.brokenImages[i] = Util.correctPattern[i].copy(Bitmap.Config.ARGB_8888, false);
        }
        Util.brokenImages[7] = Util.empty_image;
        Util.brokenImages[8] = Util.correctPattern[7];
        Util.emptyGridIndex = 7;
    }

    private static int previewed() {
        View picture = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        // Reports the resource that the dialog view's background drawable was created from.
        return shadowOf(picture.getBackground()).getCreatedFromResId();
    }

    private String text(int id) {
        return ((TextView) puzzle.findViewById(id)).getText().toString();
    }

    private int secondsLeft() {
        // Parses the m:ss label, so " 2:05" gives 125. Only valid while time remains, since the
        // timed-out label " 0" has no colon.
        String[] time = text(R.id.QuizTimeLeft).trim().split(":");
        return Integer.parseInt(time[0]) * 60 + Integer.parseInt(time[1]);
    }
}
