/*
 * Opens a level's stage screen by clicking its button in a freshly built level menu. It checks
 * which stages the saved progress unlocks and how a preview leads to a puzzle with Util's board
 * filled. It also covers how a picked photo is stored and cut into stage 1's tiles, how Remove
 * brings back the built-in tiles, and how sharing a solved puzzle sends a screenshot. openLevel
 * and goToPuzzle are static so the puzzle tests reach the game the same way. The class-wide shadow
 * makes MediaStore's getBitmap decode the stream registered for the picked Uri.
 */
package com.mivarex.puzzle_picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import com.google.android.gms.ads.InterstitialAd;

/** A level's stage screen from the level menu, the player's photo as stage 1, and sharing. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StageScreenTest.MediaReadingTheUri.class)
public class StageScreenTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The screen writes the picked photo and its tiles here, named after the level and stage, for
     * example l_1_one.jpg and l_1_one_1.jpg.
     */
    private final File dir = context.getExternalFilesDir("");

    @Test
    public void stagesOpenUpToTheNextUnplayedOne() {
        new Database(context).setStageLevels(2, 1);
        StageScreen screen = openLevel(R.id.levle1);
        // the interstitial is shown as soon as it has loaded
        shadowOf(Looper.getMainLooper()).idle();
        // After idling, the stub interstitial has loaded and already been shown, since the stub's
        // show() clears the loaded flag.
        assertFalse(((InterstitialAd) ReflectionHelpers.getField(screen, "interstitialAd")).isLoaded());
        GridView grid = screen.findViewById(R.id.stageGrid);
        ListAdapter stages = grid.getAdapter();
        assertEquals(8, stages.getCount());
        for (int i = 0; i < 8; i++) {
            // With progress 2, indices 0 to 2 are playable at full alpha. The rest are disabled
            // and dimmed to 0.3.
            assertEquals(i <= 2, stages.isEnabled(i));
            float alpha = stages.getView(i, null, grid).findViewById(R.id.stageImage).getAlpha();
            assertEquals(i <= 2 ? 1f : 0.3f, alpha, 0f);
        }
    }

    @Test
    public void openStagePreviewLeadsToItsPuzzle() {
        new Database(context).setStageLevels(2, 1);
        StageScreen screen = openLevel(R.id.levle1);
        Intent puzzle = goToPuzzle(screen, 2);
        assertEquals(MainActivity.class.getName(), puzzle.getComponent().getClassName());
        assertTrue(screen.isFinishing());
        // Position 2 in the grid is stage 3, since currentStage counts from 1. Opening the puzzle
        // finishes the stage screen.
        assertEquals(3, Util.currentStage);
        assertEquals(9, Util.correctPattern.length);
        assertEquals(9, Util.brokenImages.length);
        // The blank is compared by identity with empty_image.
        assertTrue(Util.brokenImages[Util.emptyGridIndex] == Util.empty_image);
        // The first tile is the built-in slice for stage three of level 1, compared pixel for
        // pixel.
        assertTrue(Util.correctPattern[0].sameAs(decode(R.mipmap.l_1_three_1)));
    }

    @Test
    public void pickedPhotoBecomesStageOnesTiles() {
        StageScreen screen = openLevel(R.id.levle1);
        pickPhoto(screen, Activity.RESULT_OK);
        // A 3x3 level stores the full photo plus exactly nine tiles, numbered 1 to 9.
        assertTrue(new File(dir, "l_1_one.jpg").exists());
        for (int i = 1; i <= 9; i++) {
            assertTrue(new File(dir, "l_1_one_" + i + ".jpg").exists());
        }
        assertFalse(new File(dir, "l_1_one_10.jpg").exists());
        assertEquals(context.getString(R.string.customRemove), uploadText(screen));
        // The 200-pixel-wide photo is shown 1024 pixels wide.
        assertEquals(1024, shownPhotoWidth(screen));

        goToPuzzle(screen, 0);
        assertEquals(9, Util.correctPattern.length);
        // 1024 / 3 gives 341 with integer division, so each of the nine tiles is 341 by 341.
        assertEquals(341, Util.correctPattern[0].getWidth());
        assertEquals(341, Util.correctPattern[0].getHeight());
        // the photo's left half is red, its right half blue; tiles go in reading order
        assertTrue(redness(0) > 150 && redness(6) > 150);
        assertTrue(redness(2) < -150 && redness(8) < -150);
        assertTrue(Util.brokenImages[Util.emptyGridIndex] == Util.empty_image);
    }

    @Test
    public void cancelledPickStoresNothing() {
        StageScreen screen = openLevel(R.id.levle1);
        pickPhoto(screen, Activity.RESULT_CANCELED);
        // A cancelled result writes neither the photo nor any tile, and the button keeps its
        // upload text.
        assertFalse(new File(dir, "l_1_one.jpg").exists());
        assertFalse(new File(dir, "l_1_one_1.jpg").exists());
        assertEquals(context.getString(R.string.customUpload), uploadText(screen));
        assertEquals(View.GONE, screen.findViewById(R.id.myImage).getVisibility());
    }

    @Test
    public void removeDeletesThePhotoAndStageOneIsBuiltInAgain() {
        pickPhoto(openLevel(R.id.level2), Activity.RESULT_OK);
        // Level 2 cuts a 4x4 board, so tiles are 1024 / 4 = 256 wide and end at number 16.
        assertEquals(256, BitmapFactory.decodeFile(dir + "/l_2_one_16.jpg").getWidth());
        assertFalse(new File(dir, "l_2_one_17.jpg").exists());

        // a later visit shows the stored photo, and Remove takes it away
        StageScreen screen = openLevel(R.id.level2);
        // A fresh stage screen reloads the stored photo from the file.
        assertEquals(1024, shownPhotoWidth(screen));
        // The same button now removes the photo, deleting the full image and all 16 tiles.
        screen.findViewById(R.id.uploadImg).performClick();
        assertFalse(new File(dir, "l_2_one.jpg").exists());
        for (int i = 1; i <= 16; i++) {
            assertFalse(new File(dir, "l_2_one_" + i + ".jpg").exists());
        }
        assertEquals(context.getString(R.string.customUpload), uploadText(screen));
        assertEquals(View.GONE, screen.findViewById(R.id.myImage).getVisibility());

        goToPuzzle(screen, 0);
        assertEquals(16, Util.correctPattern.length);
        // Stage 1 falls back to the built-in 16-tile picture.
        assertTrue(Util.correctPattern[0].sameAs(decode(R.mipmap.l_2_one_1)));
    }

    @Test
    public void shareSendsAReadableScreenshot() throws Exception {
        MainActivity game = Robolectric.buildActivity(MainActivity.class,
                goToPuzzle(openLevel(R.id.levle1), 0)).setup().get();
        // one move from solved: the blank beside the last cell, which holds the last tile
        int n = Util.correctPattern.length;
        // The same near-solved board as in the puzzle tests, but for any tile count n: the first
        // n-2 cells hold the correct bitmaps themselves, then the blank, then tile n-2 in the last
        // cell.
        System.arraycopy(Util.correctPattern, 0, Util.brokenImages, 0, n - 2);
        Util.brokenImages[n - 2] = Util.empty_image;
        Util.brokenImages[n - 1] = Util.correctPattern[n - 2];
        Util.emptyGridIndex = n - 2;
        shadowOf((GridView) game.findViewById(R.id.homegrid)).performItemClick(n - 1);
        assertEquals(View.VISIBLE, game.findViewById(R.id.sharedialog).getVisibility());

        game.findViewById(R.id.dialog_share).performClick();
        Intent chooser = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps a SEND of a JPEG whose stream is a content Uri, so the receiving app
        // reads it through a ContentResolver.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", image.getScheme());
        View screen = game.getWindow().getDecorView();
        try (InputStream in = context.getContentResolver().openInputStream(image)) {
            Bitmap shot = BitmapFactory.decodeStream(in);
            // The screenshot has exactly the size of the window's decor view.
            assertEquals(screen.getWidth(), shot.getWidth());
            assertEquals(screen.getHeight(), shot.getHeight());
        }
    }

    /** Robolectric's own shadow answers a blank 100x100 bitmap; Android reads the Uri. */
    @Implements(MediaStore.Images.Media.class)
    public static class MediaReadingTheUri {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            // Used in place of MediaStore.Images.Media.getBitmap in every test of this class. It
            // yields whatever the picked Uri's stream holds, here the registered PNG.
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    static StageScreen openLevel(int levelButton) {
        LevelScreen menu = Robolectric.buildActivity(LevelScreen.class).setup().get();
        // levle1 is the resource id as named. The click starts the stage screen, which is then
        // built from that intent.
        menu.findViewById(levelButton).performClick();
        Intent stages = shadowOf(menu).getNextStartedActivity();
        assertEquals(StageScreen.class.getName(), stages.getComponent().getClassName());
        return Robolectric.buildActivity(StageScreen.class, stages).setup().get();
    }

    static Intent goToPuzzle(StageScreen screen, int position) {
        shadowOf((GridView) screen.findViewById(R.id.stageGrid)).performItemClick(position);
        AlertDialog preview = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(preview.isShowing());
        // OK on the preview dialog starts the puzzle. Idling runs any posted work before the
        // started intent is read.
        preview.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(screen).getNextStartedActivity();
    }

    private void pickPhoto(StageScreen screen, int result) {
        screen.findViewById(R.id.uploadImg).performClick();
        // The upload click starts a chooser for a result, and the GET_CONTENT intent sits inside
        // it.
        IntentForResult chooser = shadowOf(screen).getNextStartedActivityForResult();
        Intent get = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, get.getAction());
        assertEquals("image/*", get.getType());

        int[] pixels = new int[200 * 200];
        for (int i = 0; i < pixels.length; i++) {
            // i % 200 is the column, so the left 100 columns are red and the right 100 blue.
            pixels[i] = i % 200 < 100 ? Color.RED : Color.BLUE;
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(pixels, 200, 200, Bitmap.Config.ARGB_8888)
                .compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://com.example.gallery/images/7");
        // Only the stream is registered, so the photo reaches the screen solely through this Uri.
        shadowOf(context.getContentResolver()).registerInputStream(uri,
                new ByteArrayInputStream(png.toByteArray()));
        // The result carries the Uri as its data. With RESULT_CANCELED, the data is delivered but
        // ignored.
        shadowOf(screen).receiveResult(chooser.intent, result, new Intent().setData(uri));
    }

    private static String uploadText(StageScreen screen) {
        return ((Button) screen.findViewById(R.id.uploadImg)).getText().toString();
    }

    private static int shownPhotoWidth(StageScreen screen) {
        View myImage = screen.findViewById(R.id.myImage);
        assertEquals(View.VISIBLE, myImage.getVisibility());
        return ((BitmapDrawable) myImage.getBackground()).getBitmap().getWidth();
    }

    private Bitmap decode(int id) {
        return BitmapFactory.decodeResource(context.getResources(), id);
    }

    private static int redness(int tile) {
        Bitmap b = Util.correctPattern[tile];
        int c = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
        // Red minus blue at the tile's centre is +255 for pure red and -255 for pure blue. The 150
        // thresholds leave room for JPEG loss.
        return Color.red(c) - Color.blue(c);
    }
}
