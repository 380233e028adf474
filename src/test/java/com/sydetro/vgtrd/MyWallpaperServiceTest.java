/*
 * Draws the wallpaper clock into a 400 by 600 bitmap for chosen preferences and times, then checks
 * pixel colours along the hands and the dial. It also checks the service's manifest declaration,
 * and that the engine keeps a redraw posted one second ahead only while it is visible. Preferences
 * are written through CommonPref just before each draw.
 */
package com.sydetro.vgtrd;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import com.sydetro.vgtrd.util.CommonPref;
import java.time.Duration;
import java.util.Calendar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyWallpaperServiceTest {
    final Context app = RuntimeEnvironment.getApplication();
    final Bitmap bitmap = Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888);

    /** Colour r px from the centre, deg clockwise from 12. */
    int at(double r, double deg) {
        double a = Math.toRadians(deg);
        // Angles run clockwise from 12, so x grows with sin and y falls with cos; at 90 degrees
        // the point is r px right of (200, 300).
        return bitmap.getPixel((int) (200 + r * Math.sin(a)), (int) (300 - r * Math.cos(a)));
    }

    void draw(WallpaperService.Engine e, int clock, int bg, int size, int h, int m, int s) {
        CommonPref.setClockPref(app, clock);
        CommonPref.setBackgoundPref(app, bg);
        CommonPref.setClockSizePref(app, size);
        Calendar time = Calendar.getInstance();
        // Calendar months start at 0, so month 0 is January.
        time.set(2024, 0, 1, h, m, s);
        ((MyWallpaperService.ClockEngine) e).draw(new Canvas(bitmap), time);
    }

    @Test
    public void drawsChosenClockAtTheTime() {
        WallpaperService.Engine e = Robolectric.setupService(MyWallpaperService.class).onCreateEngine();
        // bg1, dial_1 filling the 400 px width, hand set 1; 3:00:45
        draw(e, 0, 0, 60, 3, 0, 45);
        assertEquals(0xff1e3c78, bitmap.getPixel(1, 1));
        assertEquals(0xffa0a5b4, at(180, 45));
        assertEquals(0xff141414, at(60, 90)); // short hour hand
        // At 140 px along 90 degrees the short hour hand has ended, so the dial shows there.
        assertEquals(0xffa0a5b4, at(140, 90));
        // At 0 minutes 45 seconds the minute hand is at 0.75 × 6 = 4.5 degrees.
        assertEquals(0xff141414, at(140, 4.5)); // minute
        assertEquals(0xffc80000, at(140, 270)); // second
        // bg6, dial_4 of 160 px, hand set 4; 21:15:30
        draw(e, 3, 5, 0, 21, 15, 30);
        assertEquals(0xff966e1e, bitmap.getPixel(1, 1));
        // The 160 px dial has a radius of 80, so the dial colour shows at 72 px and the background
        // at 88 px.
        assertEquals(0xfffab4c8, at(72, 45));
        assertEquals(0xff966e1e, at(88, 45));
        // At 21:15:30 the hour hand is at 9 × 30 + 15 × 0.5 = 277.5 degrees, the minute hand at
        // 15.5 × 6 = 93 and the second hand at 30 × 6 = 180.
        assertEquals(0xff5a3200, at(24, 277.5));
        assertEquals(0xfffab4c8, at(56, 277.5));
        assertEquals(0xff5a3200, at(56, 93));
        assertEquals(0xff0078c8, at(56, 180));
    }

    @Test
    public void declaredAndRedrawsEachSecondWhileVisible() {
        ServiceInfo info = app.getPackageManager().resolveService(
                new Intent(WallpaperService.SERVICE_INTERFACE).setPackage(app.getPackageName()), 0).serviceInfo;
        assertEquals(MyWallpaperService.class.getName(), info.name);
        assertEquals(Manifest.permission.BIND_WALLPAPER, info.permission);
        WallpaperService.Engine e = Robolectric.setupService(MyWallpaperService.class).onCreateEngine();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        Duration none = Duration.ZERO;
        e.onVisibilityChanged(true);
        // The redraw is posted exactly 1000 ms ahead, and after it runs the next one is again 1000
        // ms ahead.
        assertEquals(Duration.ofMillis(SystemClock.uptimeMillis() + 1000), looper.getNextScheduledTaskTime());
        looper.idleFor(Duration.ofSeconds(1));
        assertEquals(Duration.ofMillis(SystemClock.uptimeMillis() + 1000), looper.getNextScheduledTaskTime());
        e.onVisibilityChanged(false);
        // Becoming invisible removes the pending redraw; ZERO is what the shadow reports when no
        // task is queued.
        assertEquals(none, looper.getNextScheduledTaskTime());
        e.onVisibilityChanged(true);
        // Destroying the engine also clears the redraw posted by becoming visible again.
        e.onDestroy();
        assertEquals(none, looper.getNextScheduledTaskTime());
    }
}
