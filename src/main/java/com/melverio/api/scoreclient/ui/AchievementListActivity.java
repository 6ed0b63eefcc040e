/*
 * Shows the achievement gallery: a header with the game title and icon, an achieved-to-total
 * count, an optional gallery name and one list row per achievement. onCreate reads all of this
 * from the manager held by ScoreClientManagerSingleton. When no GameInfo is set, it uses the app's
 * own label and icon instead. The nested adapter picks each row's text and icon from its status
 * and hidden flag. It also paints the icon background with the theme edge color that onCreate
 * stores.
 */
package com.melverio.api.scoreclient.ui;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melverio.api.scoreclient.R;
import com.melverio.api.scoreclient.controller.AchievementsController;
import com.melverio.api.scoreclient.model.Achievement;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class AchievementListActivity extends Activity {

	private AchievementsController _achievementsController;

	private ListView _achievementListView;

	private List<Achievement> _achievements;

	/**
	 * Boxed so that null can mean no theme was set; the adapter checks for null before coloring
	 * any icon background.
	 */
	private Integer _edgeColor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.achievements_list);
		_achievementListView = (ListView) findViewById(R.id.achievements_list);

		// from is a plain cast, so this screen works only while the singleton holds a
		// StandardScoreClientManager.
		StandardScoreClientManager manager = StandardScoreClientManager
				.from(ScoreClientManagerSingleton.get());

		// Set game title and icon
		GameInfo gameInfo = manager.getGameInfo();
		TextView gameTitleTV = (TextView) findViewById(R.id.game_title);
		ImageView gameIconIV = (ImageView) findViewById(R.id.game_icon);
		// With GameInfo, the icon name is opened from the app's assets folder. An IOException is
		// logged and leaves the icon empty, though the title has already been set.
		if (gameInfo != null) {
			try {
				gameTitleTV.setText(gameInfo.getGameTitle(), null);
				InputStream is = this.getAssets().open(gameInfo.getGameIconFileName());
				gameIconIV.setImageBitmap(BitmapFactory.decodeStream(is));
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			// Without GameInfo, the label and icon come from PackageManager. getApplicationIcon
			// can throw NameNotFoundException, which the broad catch logs.
			try {
				String pkg = getPackageName();
				PackageManager pkgManager = getPackageManager();
				ApplicationInfo appInfo = this.getApplicationInfo();
				gameTitleTV.setText(pkgManager.getApplicationLabel(appInfo));
				gameIconIV.setImageDrawable(pkgManager.getApplicationIcon(pkg));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Get achievements
		_achievementsController = manager.getAchievementsController();
		_achievements = _achievementsController.getAchievements();

		// Rows are built by the overridden getView, which inflates its own item layout.
		AchievementsAdapter achievementsAdapter = new AchievementsAdapter(this,
				R.layout.achievements_list, _achievements);
		_achievementListView.setAdapter(achievementsAdapter);

		// Set gallery count
		StringBuilder sb = new StringBuilder();
		// Example: 3 achieved out of 10 entries shows "3/10".
		sb.append(_achievementsController.getAchievedCount()).append("/")
				.append(_achievements.size());
		TextView gallertCountTV = (TextView) findViewById(R.id.achievement_count);
		gallertCountTV.setText(sb.toString());

		// Set gallery name
		String galleryName = _achievementsController.getAchievementName();
		// With no name set, the name view keeps whatever text the layout gives it.
		if (galleryName != null) {
			TextView galleryNameTV = (TextView) findViewById(R.id.achievement_name);
			galleryNameTV.setText(galleryName);
		}

		// Set theme
		Theme theme = manager.getTheme();
		// Without a theme, the header keeps its layout colors and _edgeColor stays null.
		if (theme != null) {
			_edgeColor = theme.getEdgeColor();
			LinearLayout headerLL = (LinearLayout) findViewById(R.id.achievements_header_layout);
			headerLL.setBackgroundColor(theme.getBackgroundColor());
			findViewById(R.id.achievements_header_edge).setBackgroundColor(_edgeColor);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean processed = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			processed = true;
			break;
		case KeyEvent.KEYCODE_SEARCH:
			processed = true;
			break;
		default:
			processed = super.onKeyDown(keyCode, event);
			break;
		}
		return processed;
	}

	private class AchievementsAdapter extends ArrayAdapter<Achievement> {

		public AchievementsAdapter(Context context, int textViewId, List<Achievement> objects) {
			super(context, textViewId, objects);

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;

			// Recycled rows are reused. Each branch below sets the text and the image again, so
			// nothing from a row's earlier use is left showing.
			if (convertView == null) {
				view = getLayoutInflater().inflate(R.layout.list_item_achievement, null);
			} else {
				view = convertView;
			}
			Achievement achievement = this.getItem(position);

			TextView titleTV = (TextView) view.findViewById(R.id.achievement_title);
			TextView descriptionTV = (TextView) view.findViewById(R.id.achievement_description);
			ImageView imageIV = (ImageView) view.findViewById(R.id.image);

			int aStatus = achievement.getStatus();
			boolean hidden = achievement.getHidden();

			String title;
			String description;
			// Achieved rows always show their real text, whether or not they are hidden. Example:
			// status 0 with hidden true shows "Locked" and an empty description, while status 0
			// with hidden false shows the real title.
			if (aStatus == Achievement.STATUS_ACHIEVED) {
				title = achievement.getTitle();
				description = achievement.getDescription();
			} else if (hidden) {
				title = "Locked";
				description = "";
			} else {
				title = achievement.getTitle();
				description = achievement.getDescription();
			}

			titleTV.setText(title);
			descriptionTV.setText(description);

			String iconPath = null;

			// The same three-way choice picks the icon. The hidden flag only matters while the
			// achievement is not achieved.
			if (aStatus == Achievement.STATUS_ACHIEVED) {
				iconPath = achievement.getAchievedIconPath();
			} else if (hidden) {
				iconPath = achievement.getLockedIconPath();
			} else {
				iconPath = achievement.getUnachievedIconPath();
			}

			// A missing path falls back to the bundled default drawable for the same state.
			if (iconPath == null) {
				if (aStatus == Achievement.STATUS_ACHIEVED) {
					imageIV.setImageResource(R.drawable.default_achieved_icon);
				} else if (hidden) {
					imageIV.setImageResource(R.drawable.default_locked_icon);
				} else {
					imageIV.setImageResource(R.drawable.default_unachieved_icon);
				}
			} else {
				// A bad asset path logs and clears the image, so a reused view drops the previous
				// row's image.
				try {
					InputStream is = getAssets().open(iconPath);
					imageIV.setImageBitmap(BitmapFactory.decodeStream(is));
					is.close();
				} catch (Exception e) {
					e.printStackTrace();
					imageIV.setImageDrawable(null);
				}
			}

			if (_edgeColor != null) {
				imageIV.setBackgroundColor(_edgeColor);
			}

			return view;
		}
	}
}
