/*
 * Runs the title screen: it builds the cover layout, starts several ad and offer SDK sessions,
 * wires the menu buttons to other screens, and loops the title music while the screen is visible.
 * The sound manager is a static field used by the static playSound helper, so it outlives this
 * activity; onCreate sets it according to the sound preference. Title music starts in onResume and
 * pauses in onPause, and Chartboost receives each start, stop and destroy callback. Back shows a
 * video or interstitial ad and then asks for confirmation before finishing.
 */
package com.melverio.irunner;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AnimationSet;

import com.chartboost.sdk.Chartboost;
import com.melverio.api.promptclient.util.ShareFileUtil;
import com.melverio.api.promptclient.util.ShareUtil;
import com.melverio.api.scoreclient.ui.AchievementListActivity;
import com.melverio.game.global.GlobalSession;
import com.melverio.game.layout.CoverLayout;
import com.melverio.game.sound.SoundManager;
import com.melverio.game.sound.SoundManager.Type;
import com.melverio.game.sound.SoundManagerFactory;
import com.google.ads.AdView;
import com.heyzap.sdk.ads.HeyzapAds;
import com.heyzap.sdk.ads.InterstitialAd;
import com.heyzap.sdk.ads.VideoAd;
import com.dornelio.R;
import com.tapjoy.TapjoyConnect;

public class CoverActivity extends Activity{

    private static final String TAG = "MyActivity";

    private AdView adView;
    View moreNewBadge;

    private Chartboost cb;

    private static SoundManager _soundMng;

    private OnClickListener _listener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Play, rate and more games play the click sound first; options, achievements and
            // share do not.
            switch (v.getId()) {
                case R.id.option_btn: {
                    Intent intent = new Intent(CoverActivity.this, OptionActivity.class);
                    startActivity(intent);
                    break;
                }

                case R.id.achievement: {
					Intent intent = new Intent(CoverActivity.this, AchievementListActivity.class);
					startActivity(intent);
                    break;
                }

                case R.id.play_game: {
                    playSound(Type.ClickButton);

                    Intent intent = new Intent(CoverActivity.this, SelectActivity.class);
                    startActivity(intent);
                    break;
                }

                case R.id.score: {
                    playSound(Type.ClickButton);
                    Intent intent = new Intent("android.intent.action.VIEW");
                    // Opens this app's own store page by package name. If no app handles the
                    // market scheme, startActivity throws ActivityNotFoundException.
                    intent.setData(Uri.parse("market://details?id=" + getPackageName()));
                    startActivity(intent);
                    break;
                }
                case R.id.more_games: {
                    playSound(Type.ClickButton);
                    // Stops any animation running on the badge before hiding it, so it does not
                    // reappear.
                    moreNewBadge.clearAnimation();
                    moreNewBadge.setVisibility(View.GONE);
                    cb.showMoreApps();
                    break;
                }
                case R.id.share: {
                    // Shares the sharePic.jpg asset through the share helper.
                    ShareUtil.share(CoverActivity.this, ShareFileUtil.getShareFileFromAsset(CoverActivity.this, "sharePic.jpg"));
                    break;
                }
            }
        }
    };

    /**
     * Static so the listener can use it. It does nothing until a manager has been set.
     */
    private static void playSound(Type type) {
        if (_soundMng != null) {
            _soundMng.playSoundEffect(type);
        }
    }

    AnimationSet moveDown = new AnimationSet(true);
    AnimationSet moveUp = new AnimationSet(true);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The hardware volume keys then adjust the music stream that the sound manager plays on.
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // If global setup fails, onCreate returns with no layout, listeners or ad sessions. cb
        // stays null, which the lifecycle methods check for, but onResume still plays title music
        // if an earlier instance set the static manager.
        if (!GlobalSession.init(this)) {
            return;
        }

        // The layout must be set before the findViewById calls below, which look up ids inside
        // this generated view.
        View linearLayout = new CoverLayout(this).gen();
        setContentView(linearLayout);

        this.cb = Chartboost.sharedChartboost();
        String appId = "YOUR_CHARTBOOST_APP_ID";
        String appSignature = "YOUR_CHARTBOOST_APP_SIGNATURE";
        cb.onCreate(this, appId, appSignature, null);
        cb.startSession();
        // Caches an interstitial and the more-apps page ahead of use; the more-games button shows
        // that page.
        cb.cacheInterstitial();
        cb.cacheMoreApps();

        HeyzapAds.start(this);
        // Shows a Heyzap interstitial at launch, then fetches further interstitial and video ads
        // for onBackPressed to display.
        InterstitialAd.display(this);
        InterstitialAd.fetch();
        VideoAd.fetch();

        TapjoyConnect.requestTapjoyConnect(this,"YOUR_TAPJOY_APP_ID","YOUR_TAPJOY_SECRET_KEY");

        // SYSTEM_UI_FLAG_LOW_PROFILE exists from API 14 onward, hence the version check.
        if(Build.VERSION.SDK_INT>=14){
            linearLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }

        // The static field means the most recently created activity decides which manager every
        // caller of playSound uses.
        _soundMng = SoundManagerFactory.getInstance(this);

        findViewById(R.id.play_game).setOnClickListener(_listener);
        findViewById(R.id.more_games).setOnClickListener(_listener);
        findViewById(R.id.score).setOnClickListener(_listener);
        findViewById(R.id.option_btn).setOnClickListener(_listener);
        findViewById(R.id.share).setOnClickListener(_listener);
        findViewById(R.id.achievement).setOnClickListener(_listener);
        AdController.loadAd(this);
        // The new-items badge on more games; the first tap on that button clears and hides it.
        moreNewBadge = findViewById(R.id.more_new);
    }

	@Override
	public void onPause() {
		if (_soundMng != null) {
			// With the real manager this pauses, so onResume continues the title track from the
			// same point.
			_soundMng.stopTitleBG();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (_soundMng != null) {
			_soundMng.playTitleBG();
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
		// cb is null when global setup failed in onCreate.
		if (this.cb != null) {
			this.cb.onStop(this);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (this.cb != null) {
			this.cb.onDestroy(this);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (this.cb != null) {
			this.cb.onStart(this);
		}
	}

	public void onBackPressed() {
		// The ad and the dialog are shown together; nothing waits for the ad. The dialog cannot be
		// cancelled, so only Yes finishes the activity.
		if (VideoAd.isAvailable()) {
			VideoAd.display(this);
		} else {
			InterstitialAd.display(this);
		}

		AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
		builder1.setMessage("Are you sure you want to exit?")
				.setCancelable(false).setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								finish();
							}
						}).setNegativeButton("No", null).show();
	}
}
