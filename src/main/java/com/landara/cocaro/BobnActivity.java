/*
 * Hosts the game screen. onCreate builds a vertical layout with the OpenGL board surface above the
 * controls, resets the shared board once, and places two ads: a bottom banner overlay and an
 * interstitial that is shown as soon as it loads. A static instance lets board and AI code reach
 * the renderer and controls through get(). showOptions and showGame swap the whole content view,
 * and showGame builds a new renderer, surface and controls each time.
 */
package com.landara.cocaro;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.landara.cocaro.board.BobnBoard;
import com.landara.cocaro.graphics.BobnRenderer;
import com.landara.cocaro.graphics.BobnSurfaceView;
import com.landara.cocaro.ui.ControlsView;
import com.landara.cocaro.ui.OptionsView;

import java.util.ArrayList;

public class BobnActivity extends Activity {

	private BobnRenderer qRenderer;
	private BobnSurfaceView qSurfaceView;
	private ControlsView qControls;
	private LinearLayout mainLayout;
	private OptionsView optionsView;
	/**
	 * Set in onCreate before the board is reset; get() returns null until then, so callers such as
	 * BobnBoard.resetBoard need the activity to exist first.
	 */
	private static BobnActivity instance;
	/**
	 * Surfaces added through registerSurface; updateSurface asks each of them to render, and
	 * nothing in this class removes entries.
	 */
	private ArrayList<BobnSurfaceView> surfaces = new ArrayList<BobnSurfaceView>();

	public static BobnActivity get() {
		return instance;
	}

	private InterstitialAd inter;

	// khởi tạo quảng cáo dưới cùng.
	private void addAdmob() {
		AdView mAdView = new AdView(this);
		mAdView.setAdUnitId("ca-app-pub-0000000000000000/0000000001");
		mAdView.setAdSize(AdSize.SMART_BANNER);
		AdRequest request = new AdRequest.Builder().build();
		mAdView.loadAd(request);

		// The banner goes into a separate overlay rather than into mainLayout, so it sits on top
		// of the board instead of taking part of the 0.615/0.385 split.
		createLayout(true, mAdView);
	}

	/**
	 * Wraps the view in a full-screen RelativeLayout and pins it to the bottom or top edge,
	 * centred horizontally, at its own wrapped size.
	 */
	private RelativeLayout createLayout(boolean isbottom, View adView) {
		RelativeLayout lnAd = new RelativeLayout(this);

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		if (isbottom) {
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		} else {
			lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		}
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lnAd.addView(adView, lp);

		// addContentView stacks the overlay over the current content; a later setContentView in
		// showGame or showOptions replaces all content, so the overlay is not carried over.
		addContentView(lnAd, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		return lnAd;
	}

	// khởi tạo quảng cáo giữa màn hình
	private void loadFullAdmob() {

		AdRequest request = new AdRequest.Builder().build();

		// The listener below calls showFullAdmob from onAdLoaded, so the interstitial appears as
		// soon as this request finishes loading.
		inter.loadAd(request);
		inter.setAdListener(new AdListener() {
			public void onAdLoaded() {
				super.onAdLoaded();
				showFullAdmob();
			}

			public void onFailLoadAd() {
				super.onAdFailedToLoad(0);
			}
		});
	}

	private void showFullAdmob() {
		// Showing is skipped when no ad has loaded yet.
		if (inter.isLoaded()) {
			inter.show();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		/** create a new renderer, glsurfaceview and controlsview */
		instance = this;

		// Must run before setContentView, because Android only accepts requestWindowFeature before
		// content is added.
		updateFullscreen();

		mainLayout = new LinearLayout(this);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));

		// Height 0 with weights 0.615 and 0.385 splits the vertical space, giving the board 61.5%
		// and the controls 38.5%.
		qRenderer = new BobnRenderer();
		qSurfaceView = new BobnSurfaceView(qRenderer, this);
		qSurfaceView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.615f));
		mainLayout.addView(qSurfaceView);

		qControls = new ControlsView(this);
		qControls.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.385f));
		mainLayout.addView(qControls);

		optionsView = new OptionsView(this);

		// qRenderer must already exist at this point, because resetBoard recentres the renderer
		// through this activity.
		BobnBoard.get().resetBoardOnce();

		setContentView(mainLayout);

		// khởi tạo dialog full Ad
		inter = new InterstitialAd(this);
		// The unit id is set before loadFullAdmob issues the request.
		inter.setAdUnitId("ca-app-pub-0000000000000000/0000000002");
		loadFullAdmob();
		addAdmob();
	}

	public void change3d() {
		qRenderer.change3d();
	}

	private void updateFullscreen() {
		// Setting the flags to 0 under the FULLSCREEN mask clears fullscreen when the option is
		// off.
		if (BobnOptions.fullscreen) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow()
					.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
							WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else
			getWindow().setFlags(0,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	public void updateControls() {
		// Posted to the UI thread so that callers on other threads, such as a render thread, can
		// refresh the control views.
		runOnUiThread(new Runnable() {
			public void run() {
				qControls.updateControls();
			}
		});
	}

	public void resetRendererCenter() {
		// Centres the view on tile (0,0), where resetBoard places the starting tile.
		qRenderer.setCenter(0, 0);
	}

	public void setRendererCenter(int x, int y) {
		qRenderer.setCenter(x, y);
	}

	public void registerSurface(BobnSurfaceView surface) {
		surfaces.add(surface);
	}

	public void updateSurface() {
		// Each registered surface is asked to render again; a surface registered twice renders
		// twice.
		for (BobnSurfaceView s : surfaces) {
			s.requestRender();
		}
	}

	/**
	 * Rebuilds the game screen from new objects with the same split as onCreate, so the previous
	 * renderer and its centre are dropped.
	 */
	public void showGame() {
		// show game.
		mainLayout = new LinearLayout(this);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));

		qRenderer = new BobnRenderer();
		qSurfaceView = new BobnSurfaceView(qRenderer, this);
		qSurfaceView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.615f));
		mainLayout.addView(qSurfaceView);

		qControls = new ControlsView(this);

		qControls.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.385f));
		mainLayout.addView(qControls);
		setContentView(mainLayout);
	}

	public void showOptions() {
		// optionsView was built once in onCreate and is reused each time the options are shown.
		setContentView(optionsView);
	}
}
