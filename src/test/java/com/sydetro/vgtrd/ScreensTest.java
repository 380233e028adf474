/*
 * Opens each activity under Robolectric and checks what its controls do: the main menu links,
 * share, settings, set-wallpaper and typeface, the exit dialog, the settings seek bar and its
 * stored clock size, the two pickers and their saved choice, and whether ads are built as
 * Global.isAdVisible says. open() sets the activity up and runs the main looper, and tap() returns
 * the next activity the clicked view started, so each tap is checked right after it.
 */
package com.sydetro.vgtrd;

import static android.app.WallpaperManager.*;
import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import com.google.android.gms.ads.AdView;
import com.sydetro.vgtrd.util.CommonPref;
import java.util.function.ToIntFunction;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setup() takes the activity through create, start, resume and visible, and the idle then runs
     * any posted work.
     */
    static <T extends Activity> T open(Class<T> c) {
        T a = Robolectric.buildActivity(c).setup().get();
        idle();
        return a;
    }

    /** Taps the view, returns the activity it started. */
    static Intent tap(Activity a, int id) {
        a.findViewById(id).performClick();
        // Returns null when the click started nothing; opened() dereferences the result, so it
        // expects an activity.
        return shadowOf(a).getNextStartedActivity();
    }

    static String opened(Activity a, int id) {
        return tap(a, id).getComponent().getClassName();
    }

    static void assertView(String link, Intent i) {
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals(link, i.getDataString());
    }

    @Test
    public void mainMenuItems() {
        MainActivity a = open(MainActivity.class);
        assertView(Global.MORE_APP_LINK, tap(a, R.id.txtMoreApp));
        assertView(Global.RATE_APP_LINK, tap(a, R.id.txtRateApp));
        Intent share = tap(a, R.id.txtShareApp);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertTrue(share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT)
                .getStringExtra(Intent.EXTRA_TEXT).endsWith("\n" + Global.RATE_APP_LINK));
        assertEquals(SettingsActivity.class.getName(), opened(a, R.id.txtSettings));
        Intent set = tap(a, R.id.txtSetWallpaper);
        assertEquals(ACTION_CHANGE_LIVE_WALLPAPER, set.getAction());
        assertEquals(new ComponentName(a, MyWallpaperService.class),
                set.getParcelableExtra(EXTRA_LIVE_WALLPAPER_COMPONENT));
        // where nothing takes that intent
        shadowOf(a.getApplication()).checkActivities(true);
        set = tap(a, R.id.txtSetWallpaper);
        assertEquals(SetWallpaperActivity.class.getName(), set.getComponent().getClassName());
        shadowOf(a.getApplication()).checkActivities(false);
        Activity s = Robolectric.buildActivity(SetWallpaperActivity.class, set).setup().get();
        // SetWallpaperActivity forwards to the live wallpaper chooser and finishes itself.
        assertEquals(ACTION_LIVE_WALLPAPER_CHOOSER, shadowOf(s).getNextStartedActivity().getAction());
        assertTrue(s.isFinishing());
        for (int id : new int[] {R.id.txtMoreApp, R.id.txtRateApp, R.id.txtShareApp, R.id.txtSettings,
                R.id.txtSetWallpaper})
            assertEquals("fonts/font.ttf", shadowOf(((TextView) a.findViewById(id)).getTypeface())
                    .getFontDescription().getFamilyName());
    }

    @Test
    public void exitDialog() {
        MainActivity a = open(MainActivity.class);
        a.onBackPressed();
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The negative button only dismisses the dialog: the activity stays and nothing is
        // started.
        d.getButton(BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(d.isShowing());
        assertFalse(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
        a.onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(BUTTON_POSITIVE).performClick();
        idle();
        Intent home = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void settings() {
        SettingsActivity a = open(SettingsActivity.class);
        SeekBar bar = a.findViewById(R.id.seekBar1);
        // A touch at 80% of the width moves the progress away from 30, the value assertNotEquals
        // rules out.
        float x = bar.getWidth() * 0.8f, y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        int size = bar.getProgress();
        assertNotEquals(30, size);
        assertEquals(size, CommonPref.getClockSizePref(a));
        // A fresh SettingsActivity shows the stored size, so the value survives reopening.
        assertEquals(size, ((SeekBar) open(SettingsActivity.class).findViewById(R.id.seekBar1)).getProgress());
        assertEquals(ClockSelectionActivity.class.getName(), opened(a, R.id.layoutClockStyle));
        assertEquals(BackgroundSelectionActivity.class.getName(), opened(a, R.id.layoutBackground));
        assertView(Global.MORE_APP_LINK, tap(a, R.id.gift2));
        tap(a, R.id.btnBack);
        assertTrue(a.isFinishing());
    }

    static int shown(Activity a, int image) {
        // Gives the resource id of the drawable the preview ImageView was made from.
        return shadowOf(((ImageView) a.findViewById(image)).getDrawable()).getCreatedFromResId();
    }

    static void pick(Class<? extends Activity> c, int gallery, int image, int gift, int[] drawables,
            ToIntFunction<Context> pref) {
        Activity a = open(c);
        ((Gallery) a.findViewById(gallery)).setSelection(4);
        idle();
        assertEquals(4, pref.applyAsInt(a));
        assertEquals(drawables[4], shown(a, image));
        // Reopening checks that the gallery starts on the saved position.
        a = open(c);
        assertEquals(4, ((Gallery) a.findViewById(gallery)).getSelectedItemPosition());
        assertEquals(drawables[4], shown(a, image));
        assertView(Global.MORE_APP_LINK, tap(a, gift));
        tap(a, R.id.btnBack);
        assertTrue(a.isFinishing());
    }

    @Test
    public void pickers() {
        pick(ClockSelectionActivity.class, R.id.galleryClock, R.id.imgClock, R.id.gift1,
                MyWallpaperService.DIALS, CommonPref::getClockPref);
        pick(BackgroundSelectionActivity.class, R.id.galleryBackground, R.id.imgBackground, R.id.gift,
                MyWallpaperService.BACKGROUNDS, CommonPref::getBackgoundPref);
    }

    @Test
    public void everyScreenBuildsItsAds() {
        // MainActivity's interstitial field is read directly, and the other screens' fields are
        // read by reflection.
        assertNotNull(open(MainActivity.class).interstitial);
        for (Class<?> c : new Class<?>[] {SettingsActivity.class, ClockSelectionActivity.class,
                BackgroundSelectionActivity.class}) {
            Activity a = open(c.asSubclass(Activity.class));
            assertTrue(((ViewGroup) a.findViewById(R.id.adView)).getChildAt(0) instanceof AdView);
            assertNotNull(ReflectionHelpers.getField(a, "interstitial"));
        }
    }

    @Test
    public void adsOffBuildsNoAds() {
        // Global.isAdVisible is static and shared by every test, so the finally block restores it
        // even when an assertion throws.
        Global.isAdVisible = false;
        try {
            for (Class<?> c : new Class<?>[] {SettingsActivity.class, ClockSelectionActivity.class}) {
                Activity a = open(c.asSubclass(Activity.class));
                assertEquals(0, ((ViewGroup) a.findViewById(R.id.adView)).getChildCount());
                assertNull(ReflectionHelpers.getField(a, "interstitial"));
            }
        } finally {
            Global.isAdVisible = true;
        }
    }
}
