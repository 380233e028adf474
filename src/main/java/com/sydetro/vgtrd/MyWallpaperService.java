/*
 * Draws a clock live wallpaper. While visible, the engine repaints the whole surface: a
 * full-screen background, then a square dial centred on the screen, then hour, minute and second
 * hands turned about the dial's centre. The picture choices and the size are read from CommonPref
 * on every frame, so a changed setting shows on the next redraw. Redraws are chained through one
 * main-thread Handler. Each frame posts the next one, and hiding or destroying the surface removes
 * the pending one.
 */
package com.sydetro.vgtrd;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.sydetro.vgtrd.util.CommonPref;

import java.util.Calendar;

/** The live wallpaper: the chosen background and dial, with hands showing the time, redrawn each second. */
public class MyWallpaperService extends WallpaperService {
	static final int[] BACKGROUNDS = { R.drawable.bg1, R.drawable.bg2, R.drawable.bg3,
			R.drawable.bg4, R.drawable.bg5, R.drawable.bg6 };
	/**
	 * There are six dials but four sets of hands; draw picks hands with clock % 4, so dials 4 and
	 * 5 reuse hand sets 0 and 1.
	 */
	static final int[] DIALS = { R.drawable.dial_1, R.drawable.dial_2, R.drawable.dial_3,
			R.drawable.dial_4, R.drawable.dial_5, R.drawable.dial_6 };
	static final int[] HOUR_HANDS = { R.drawable.hhand_1, R.drawable.hhand_2, R.drawable.hhand_3,
			R.drawable.hhand_4 };
	static final int[] MINUTE_HANDS = { R.drawable.mhand_1, R.drawable.mhand_2,
			R.drawable.mhand_3, R.drawable.mhand_4 };
	static final int[] SECOND_HANDS = { R.drawable.shand_1, R.drawable.shand_2,
			R.drawable.shand_3, R.drawable.shand_4 };

	@Override
	public Engine onCreateEngine() {
		return new ClockEngine();
	}

	class ClockEngine extends Engine {
		private final Handler handler = new Handler(Looper.getMainLooper());
		private final Runnable drawRunner = new Runnable() {
			@Override
			public void run() {
				drawFrame();
			}
		};
		private boolean visible;

		@Override
		public void onVisibilityChanged(boolean visible) {
			this.visible = visible;
			if (visible) {
				drawFrame();
			} else {
				handler.removeCallbacks(drawRunner);
			}
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
			visible = false;
			handler.removeCallbacks(drawRunner);
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			visible = false;
			handler.removeCallbacks(drawRunner);
		}

		private void drawFrame() {
			SurfaceHolder holder = getSurfaceHolder();
			Canvas canvas = holder.lockCanvas();
			// lockCanvas can return null when the surface isn't ready; that frame is skipped, but
			// the next one is still scheduled while visible.
			if (canvas != null) {
				try {
					draw(canvas, Calendar.getInstance());
				} finally {
					holder.unlockCanvasAndPost(canvas);
				}
			}
			// Removing the pending post first keeps at most one redraw queued, even when
			// onVisibilityChanged calls drawFrame while a post is waiting.
			handler.removeCallbacks(drawRunner);
			if (visible) {
				handler.postDelayed(drawRunner, 1000);
			}
		}

		/** Draws the background, the dial and the hands at the given time; reads the preferences each time. */
		void draw(Canvas canvas, Calendar time) {
			int width = canvas.getWidth(), height = canvas.getHeight();
			int clock = CommonPref.getClockPref(MyWallpaperService.this);
			drawRotated(canvas, BACKGROUNDS[CommonPref.getBackgoundPref(MyWallpaperService.this)],
					new Rect(0, 0, width, height), 0);
			// For example, on a 1080x1920 screen with the default size 30, side = 1080 * 70 / 100
			// = 756 pixels; multiplying before dividing keeps integer precision.
			int side = Math.min(width, height)
					* (40 + CommonPref.getClockSizePref(MyWallpaperService.this)) / 100;
			int left = (width - side) / 2, top = (height - side) / 2;
			Rect dial = new Rect(left, top, left + side, top + side);
			drawRotated(canvas, DIALS[clock], dial, 0);
			int h = time.get(Calendar.HOUR_OF_DAY), m = time.get(Calendar.MINUTE), s = time.get(Calendar.SECOND);
			// Angles run clockwise from twelve. At 15:30, hour = (15 % 12 + 30/60) * 30 = 105 and
			// minute = (30 + 0) * 6 = 180.
			drawRotated(canvas, HOUR_HANDS[clock % 4], dial, (h % 12 + m / 60f) * 30);
			drawRotated(canvas, MINUTE_HANDS[clock % 4], dial, (m + s / 60f) * 6);
			// The second hand moves in whole 6-degree steps, matching the one-second redraw.
			drawRotated(canvas, SECOND_HANDS[clock % 4], dial, s * 6);
		}

		private void drawRotated(Canvas canvas, int drawableId, Rect bounds, float degrees) {
			Drawable drawable = getDrawable(drawableId);
			drawable.setBounds(bounds);
			canvas.save();
			// save and restore keep this rotation from carrying over to the next layer.
			canvas.rotate(degrees, bounds.exactCenterX(), bounds.exactCenterY());
			drawable.draw(canvas);
			canvas.restore();
		}
	}
}
