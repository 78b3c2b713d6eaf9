/*
 * Runs LevelScreen under Robolectric with values saved through Database first, and checks what the
 * menu shows, what it saves and which screen it starts. The chart test pushes several players'
 * totals and then opens TopScorerChart from the intent a column button starts. Setting
 * Util.lastScoreupdatetime to 0 makes the next chart upload and fetch again instead of reusing the
 * last fetch.
 */
package com.mivarex.puzzle_picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The level menu: the totals saved before, the reward coin and the top-scorers chart.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelScreenTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Database db = new Database(context);

    @Test
    public void startShowsTheTotalsSavedBefore() {
        db.setScoreMTI1("20");
        db.setScorePPL3("45");
        db.saveCoins("3");
        db.setCoinsNextTime("1234");
        db.saveUserProfile("5550100", "a@b.c");
        Util.userMobile = null;
        // Calling the application's onCreate again reloads Util from the values just saved;
        // userMobile is cleared first, so the check below shows that the reload set it.
        RuntimeEnvironment.getApplication().onCreate();

        LevelScreen menu = Robolectric.buildActivity(LevelScreen.class).setup().get();
        assertEquals("20", ((TextView) menu.findViewById(R.id.mtiScore1)).getText().toString());
        assertEquals("45", ((TextView) menu.findViewById(R.id.ppScore3)).getText().toString());
        // PPL1 was never saved, so it shows the default 0.
        assertEquals("0", ((TextView) menu.findViewById(R.id.ppScore1)).getText().toString());
        assertEquals(3, Util.rewardCoinsCount);
        assertEquals(1234, Util.nextRewardTime);
        assertEquals("5550100", Util.userMobile);
        assertTrue(Util.device_width > 0 && Util.device_height > 0);
    }

    @Test
    public void rewardCoinPaysOneCoinOnceWhenTheMenuResumes() {
        ActivityController<LevelScreen> controller = Robolectric.buildActivity(LevelScreen.class).setup();
        LevelScreen menu = controller.get();
        View coin = menu.findViewById(R.id.rewardCoin);
        // A fresh install has no cool-down, so the coin is shown.
        assertEquals(View.VISIBLE, coin.getVisibility());

        // Claiming the coin hides it and stores the next reward time.
        coin.performClick();
        assertEquals(View.GONE, coin.getVisibility());
        assertEquals("" + Util.nextRewardTime, db.getCoinsNextTime());
        // the video has played and isn't loaded again until the menu asks
        menu.callCoinReward(coin);
        assertEquals(context.getString(R.string.noNetReward), ShadowToast.getTextOfLatestToast());

        // Resuming pays the coin, and the count goes from 0 to 1 in Util and in storage.
        controller.pause().resume();
        assertEquals(1, Util.rewardCoinsCount);
        assertEquals("1", db.getCoins());
        // the cool-down keeps the button hidden, and the same video pays once
        assertEquals(View.GONE, coin.getVisibility());
        // A second resume pays nothing more, so the count stays 1.
        controller.pause().resume();
        assertEquals("1", db.getCoins());
    }

    @Test
    public void chartListsPlayersHighestFirstByTheTappedColumn() {
        // The three rows by PPL1 are ann 40, me 25 and bob 10.
        upload("1001", "ann", "40");
        upload("1002", "bob", "10");
        db.saveUserProfile("1003", "me");
        db.setScorePPL1("25");
        Util.lastScoreupdatetime = 0;

        ListAdapter rows = openChart(R.id.L1);
        assertEquals("ann me bob", names(rows));
        TextView first = (TextView) rows.getView(0, null, null).findViewById(R.id.textViewPPL1);
        assertEquals("40", first.getText().toString());
        // The ranking column is drawn in bold italic.
        assertEquals(Typeface.BOLD_ITALIC, first.getTypeface().getStyle());
        // Stars follow the rank: the first row has three, the second two and the third one.
        assertStars(rows.getView(0, null, null), true, true, true);
        assertStars(rows.getView(1, null, null), true, true, false);
        assertStars(rows.getView(2, null, null), true, false, false);

        // within the refresh interval the chart opens on what was fetched
        db.setScorePPL1("50");
        // ann stays first even though me now has 50 saved.
        assertEquals("ann me bob", names(openChart(R.id.L1)));
        // uploading again replaces this player's row
        Util.lastScoreupdatetime = 0;
        // With a new fetch forced, me's 50 ranks above ann's 40.
        assertEquals("me ann bob", names(openChart(R.id.L1)));
    }

    @Test
    public void noNetworkShowsNoChart() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, tapping a chart button must only show the noNet toast and start
        // nothing.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        LevelScreen menu = Robolectric.buildActivity(LevelScreen.class).setup().get();
        menu.findViewById(R.id.M1).performClick();
        assertEquals(context.getString(R.string.noNet), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(menu).getNextStartedActivity());
    }

    /**
     * Saves this profile and PPL1 total, then pushes them under node SCORE, so each call adds or
     * replaces one player.
     */
    private void upload(String mobile, String name, String scorePPL1) {
        db.saveUserProfile(mobile, name);
        db.setScorePPL1(scorePPL1);
        Util.pushScoreToFirebase(context, "SCORE");
    }

    /**
     * Each call builds a new menu, so the tap starts from the menu's start state; the started
     * intent must target TopScorerChart.
     */
    private ListAdapter openChart(int button) {
        LevelScreen menu = Robolectric.buildActivity(LevelScreen.class).setup().get();
        menu.findViewById(button).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(TopScorerChart.class.getName(), intent.getComponent().getClassName());
        TopScorerChart chart = Robolectric.buildActivity(TopScorerChart.class, intent).setup().get();
        return ((ListView) chart.findViewById(R.id.list_view)).getAdapter();
    }

    /**
     * Returns the names of all rows, separated by spaces, in list order.
     */
    private static String names(ListAdapter rows) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < rows.getCount(); i++) {
            TextView name = (TextView) rows.getView(i, null, null).findViewById(R.id.textViewName);
            names.append(i == 0 ? "" : " ").append(name.getText());
        }
        return names.toString();
    }

    /**
     * A star counts as shown when its view has a background; stars[i] says whether rank star i + 1
     * should be shown.
     */
    private static void assertStars(View row, boolean... stars) {
        int[] ids = {R.id.rankStar1, R.id.rankStar2, R.id.rankStar3};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(stars[i], row.findViewById(ids[i]).getBackground() != null);
        }
    }
}
