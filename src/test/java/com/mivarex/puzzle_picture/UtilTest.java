/*
 * Calls Util's static rules and the Database directly, without any screen. Covers the shuffle's
 * solvability, grid neighbours, the win check, score arithmetic, timer text, saved stage progress
 * and the stored profile with its referral codes. The solve test writes the Util board arrays
 * itself, since isPuzzleSolved reads them.
 */
package com.mivarex.puzzle_picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules the puzzle, the scores and the saved progress rest on, as the screens call them.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void shuffleIsAnUnsolvedSolvablePermutation() {
        for (int columns = 3; columns <= 5; columns++) {
            int n = columns * columns;
            for (int run = 0; run < 200; run++) {
                // slots[tile] is the cell the tile lands in. The last tile, n-1, stands for the
                // blank, and -2 marks unfilled cells so that a duplicate slot leaves a gap.
                int[] slots = Util.getRandomIntArray(n);
                int[] board = new int[n];
                Arrays.fill(board, -2);
                for (int tile = 0; tile < n; tile++) {
                    board[slots[tile]] = tile == n - 1 ? -1 : tile;
                }
                int inversions = 0;
                for (int i = 0; i < n; i++) {
                    assertTrue("every slot filled once", board[i] != -2);
                    for (int j = i + 1; j < n; j++) {
                        // The blank is skipped when counting inversions.
                        if (board[i] >= 0 && board[j] >= 0 && board[i] > board[j]) {
                            inversions++;
                        }
                    }
                }
                // reading-order rule: odd widths need even inversions; even widths need inversions
                // plus the blank's row counted from the bottom to be odd
                int blankRowFromBottom = columns - slots[n - 1] / columns;
                boolean solvable = columns % 2 == 1 ? inversions % 2 == 0
                        : (inversions + blankRowFromBottom) % 2 == 1;
                assertTrue(Arrays.toString(slots), solvable);
                int[] solved = new int[n];
                Arrays.setAll(solved, i -> i);
                // The shuffle never returns the solved order.
                assertFalse(Arrays.equals(solved, slots));
            }
        }
    }

    @Test
    public void neighboursStayOnTheBoard() {
        // The arguments are column, row and width, and the answer lists up, down, left, right,
        // omitting off-board cells. For (2, 1, 4), cell 6 gives up 2, down 10, left 5 and right 7.
        assertEquals(Arrays.asList(3, 1), Util.findAdjacentGridItems(0, 0, 3));
        assertEquals(Arrays.asList(5, 7), Util.findAdjacentGridItems(2, 2, 3));
        assertEquals(Arrays.asList(2, 10, 5, 7), Util.findAdjacentGridItems(2, 1, 4));
        assertEquals(Arrays.asList(15, 21), Util.findAdjacentGridItems(0, 4, 5));
    }

    @Test
    public void solvedMeansEveryTileInPlaceAndTheBlankLast() {
        Util.correctPattern = new Bitmap[4];
        Util.brokenImages = new Bitmap[4];
        Util.empty_image = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 4; i++) {
            Util.correctPattern[i] = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
            // Each tile gets its own colour so that a misplaced tile differs in pixels.
            Util.correctPattern[i].eraseColor(Color.rgb(60 * i, 0, 255 - 60 * i));
            // decoded apart from correctPattern: equal pixels, other objects
            Util.brokenImages[i] = Util.correctPattern[i].copy(Bitmap.Config.ARGB_8888, false);
        }
        Util.brokenImages[3] = Util.empty_image;
        // Solved with equal-pixel copies in place and the blank in the last cell.
        assertTrue(Util.isPuzzleSolved());

        Util.brokenImages[1] = Util.correctPattern[2];
        Util.brokenImages[2] = Util.correctPattern[1];
        assertFalse(Util.isPuzzleSolved());

        Util.brokenImages[1] = Util.correctPattern[1];
        Util.brokenImages[2] = Util.empty_image;
        Util.brokenImages[3] = Util.correctPattern[2];
        // Tiles in order but with the blank not last still counts as unsolved.
        assertFalse(Util.isPuzzleSolved());
    }

    @Test
    public void scoreRisesByTenFallsByFiveAndStopsAtZero() {
        Database db = new Database(context);
        Util.calculateScore(context, "PPL2", true);
        Util.calculateScore(context, "PPL2", true);
        Util.calculateScore(context, "PPL2", false);
        // 10 + 10 - 5 = 15, stored and cached. Another board's score stays at 0.
        assertEquals("15", db.getScorePPL2());
        assertEquals("15", Util.score_PPL2);
        assertEquals("0", db.getScorePPL3());

        Util.calculateScore(context, "MTI1", true);
        Util.calculateScore(context, "MTI1", false);
        Util.calculateScore(context, "MTI1", false);
        // 10 - 5 - 5 = 0.
        assertEquals("0", db.getScoreMTI1());
        assertEquals("0", Util.score_MTI1);
    }

    @Test
    public void timerTextAndQuizTime() {
        assertEquals("2:05", Util.milliSecondsToTimer(125000));
        // 59999 ms shows 0:59, so partial seconds are dropped.
        assertEquals("0:59", Util.milliSecondsToTimer(59999));
        assertEquals(3 * Util.level_1_quiztime, Util.getQuizTime(3));
        // The quiz time exceeds a minute, so the last-minute reward window can open.
        assertTrue(Util.level_1_quiztime > 60000);
    }

    @Test
    public void stageProgressOnlyRisesLevelByLevel() {
        Database db = new Database(context);
        assertEquals(0, Util.getCurrentStage(2, context));
        db.setStageLevels(3, 2);
        db.setStageLevels(1, 2);
        db.setStageLevels(5, 1);
        // Lowering level 2 from 3 to 1 is ignored, and level 1's 5 is kept beside it.
        assertEquals("5,3,0", db.getStageLevels());
        assertEquals(3, Util.getCurrentStage(2, context));
        assertEquals(0, Util.getCurrentStage(3, context));
    }

    @Test
    public void profileCarriesTheReferralCodes() {
        Database db = new Database(context);
        assertEquals("", db.getUserProfile());
        assertFalse(db.getReferralStatus());

        db.saveUserProfile("5550100", "a@b.c");
        // The code depends only on the mobile number: the same number gives the same code and
        // another number gives another.
        String code = Util.generateMyReferralCode("5550100");
        assertEquals(code, Util.generateMyReferralCode("5550100"));
        assertFalse(code.equals(Util.generateMyReferralCode("5550101")));
        assertEquals("5550100,a@b.c," + code, db.getUserProfile());

        db.setReferral("FRIEND");
        assertTrue(db.getReferralStatus());
        Util.userMobile = null;
        // Reading the profile sets Util.userMobile from the stored first field.
        assertEquals("5550100,a@b.c," + code + ",FRIEND", db.getUserProfile());
        assertEquals("5550100", Util.userMobile);
    }
}
