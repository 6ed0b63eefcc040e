/*
 * Downloads recommendation data and icons and caches them locally. fetch applies two throttles: a
 * per-process gap and a stored global gap. It then calls fetchImpl, which builds a query from
 * installed and no-longer-installed package sub-names plus a stored uid. fetchImpl parses the JSON
 * reply into RecommendData, downloads each valid entry's icon through fetchIcon, and saves the
 * result with RecommendSaver. Both public methods lock on the class, so fetches and icon downloads
 * run one at a time. fetchImpl calls fetchIcon while already holding that lock, which Java
 * monitors allow.
 */
package com.melverio.api.promptclient.prompt;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.melverio.api.promptclient.PublisherType;
import com.melverio.api.promptclient.util.Constants;
import com.melverio.api.promptclient.util.IOUtil;
import com.melverio.api.promptclient.util.ShareFileUtil;
import com.melverio.api.promptclient.util.StringUtil;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;

public class FetchPrompt {

	public static final String MELVERIO_DIR = "melverio/";
	public static final long HOUR = 3600000L;
	public static final long FETCH_MIN_GAP_GLOBAL = 4L * HOUR;
	/**
	 * Thirty minutes in milliseconds, the minimum gap between fetches within one process.
	 */
	public static final long FETCH_MIN_GAP_PROGRESS = 30 * 60 * 1000L;
	public static final long FETCH_PROMPT_FIRST_INTERVAL = 12 * 1000 * 60L;
	/**
	 * fetchImpl applies this as both the connect timeout and the read timeout, in milliseconds.
	 */
	public static final int TIMEOUT_PER_KB = 30000;
	private final static int BUFFER_LENGTH = 1024;
	/**
	 * Static, so it resets to 0 with each process. Against 0, the first gap equals the current
	 * epoch time and never blocks.
	 */
	private static long lastFetchTimeInProgress;

	public static void fetch(Context ctx) {
		synchronized (FetchPrompt.class) {
			long now = System.currentTimeMillis();
			long gap = now - lastFetchTimeInProgress;
			// The gap > 0 test means a clock set backwards skips the throttle. Example: last fetch
			// at 10:00, now 10:20, gap 20 min < 30 min, so fetch returns.
			if (gap > 0 && (gap < FETCH_MIN_GAP_PROGRESS)) {
				return;
			}
			RecommendData rd = RecommendSaver.retrive(ctx);
			// The stored fetch time survives restarts. A fetch saved 3 h ago is still inside the 4
			// h gap and blocks.
			gap = now - rd.getLastFetchTime();
			if (gap > 0 && (gap < FETCH_MIN_GAP_GLOBAL)) {
				return;
			}
			fetchImpl(ctx, rd.getId());
			// Recorded after fetchImpl returns, and fetchImpl catches every throwable, so a failed
			// fetch still starts the 30-minute gap.
			lastFetchTimeInProgress = now;
		}
	}

	public static void fetchIcon(Context ctx, String iconFileName) {
		synchronized (FetchPrompt.class) {
			File iconFile, iconTempFile, iconDir;
			// Icons go in the melverio directory on external storage when it is mounted, otherwise
			// in the app cache directory.
			boolean hasExternalSpace = Environment.getExternalStorageState()
					.equals(Environment.MEDIA_MOUNTED);
			FileOutputStream fos = null;
			InputStream is = null;
			FileLock lock = null;
			try {
				if (!hasExternalSpace) {
					iconDir = ctx.getCacheDir();
					iconFile = new File(ctx.getCacheDir(), iconFileName);
					iconTempFile = new File(ctx.getCacheDir(), iconFileName
							+ ".temp");
				} else {
					iconDir = new File(Environment
							.getExternalStorageDirectory(), MELVERIO_DIR);
					iconFile = new File(Environment
							.getExternalStorageDirectory(), MELVERIO_DIR
							+ iconFileName);
					iconTempFile = new File(Environment
							.getExternalStorageDirectory(), MELVERIO_DIR
							+ iconFileName + ".temp");
				}
				// iconFileName comes from the fetched JSON. The canonical-path check rejects names
				// that resolve outside iconDir, such as ones containing "..".
				if (!isInsideDir(iconDir, iconFile)
						|| !isInsideDir(iconDir, iconTempFile)) {
					return;
				}
				// An existing file that decodes as a bitmap is kept. One that fails to decode is
				// downloaded again and replaced.
				if (iconFile.exists()) {
					if (getBitmapFromLocalFile(iconFile) != null) {
						return;
					}
				} else {
					ShareFileUtil
							.prepareNoMediaDirectory(iconFile.getParentFile());
				}

				// Only the cache case clears a stale temp file. On external storage the file lock
				// below decides whether to write.
				if (!hasExternalSpace && iconTempFile.exists()) {
					iconTempFile.delete();
				}
				fos = new FileOutputStream(iconTempFile);
				if (hasExternalSpace) {
					// tryLock returns null when another process holds an overlapping lock. The
					// download is then skipped, so two apps sharing the directory do not write the
					// same temp file.
					lock = fos.getChannel().tryLock();
					if (lock == null)
						return;
				}
				HttpParams httpParams = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
				HttpConnectionParams.setSoTimeout(httpParams, 10000);
				DefaultHttpClient httpclient = new DefaultHttpClient(httpParams);
				HttpGet get = new HttpGet(
						"http://static.vendor.example/games/" + iconFileName
								+ "?from=prompt");
				HttpResponse response = httpclient.execute(get);
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {

					HttpEntity entity = response.getEntity();
					is = entity.getContent();
					byte[] buffer = new byte[BUFFER_LENGTH];
					int num = 0;
					// read returns -1 at end of stream, which ends the loop.
					while ((num = is.read(buffer)) >= 0) {
						fos.write(buffer, 0, num);
					}
					// Writing to the temp file and then renaming means the final icon file appears
					// only after a complete 200 response.
					boolean b = iconTempFile.renameTo(iconFile);
					System.err.println(b);
				}
			} catch (Throwable t) {
				t.printStackTrace();
			} finally {
				if (lock != null) {
					try {
						lock.release();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				IOUtil.closeQuiet(is);
				IOUtil.closeQuiet(fos);
			}
		}
	}

	private static void fetchImpl(Context ctx, int id) {
		MelverioApps apps = getInstalledMelveRioList(ctx);
		String url = getFetchUrl(ctx, id, apps.installed, apps.uninstalled);
		DataInputStream dis = null;
		HttpURLConnection conn = null;
		try {
			URL u = new URL(url);
			conn = (HttpURLConnection) u.openConnection();
			// TIMEOUT_PER_KB is 30000 ms, used here as a fixed limit for connecting and for each
			// read.
			conn.setConnectTimeout(TIMEOUT_PER_KB);
			conn.setReadTimeout(TIMEOUT_PER_KB);
			dis = new DataInputStream(new BufferedInputStream(conn
					.getInputStream()));
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] buffer = new byte[BUFFER_LENGTH];
			int i = 0;
			while ((i = dis.read(buffer, 0, BUFFER_LENGTH)) >= 0) {
				baos.write(buffer, 0, i);
			}
			// The whole body is buffered before it is decoded as UTF-8 and parsed.
			String jsonData = baos.toString("UTF-8");
			JSONObject jo = new JSONObject(jsonData);
			// getInt throws if "more_code" is missing. The catch below then swallows it, and
			// nothing is saved.
			RecommendPrefs.setMoreVersion(ctx, jo.getInt("more_code"));
			RecommendData rd = RecommendData.parse(jo);
			// With no usable data (null or a negative id), the stored data is kept and only its
			// fetch time is refreshed, so the 4-hour global gap still applies.
			if (rd != null && rd.getId() >= 0) {
				for (int i2 = 0; i2 < rd.getEntryCount(); ++i2) {
					RecommendEntry re = rd.getEntry(i2);
					if (re.isValid()) {
						fetchIcon(ctx, re.getIconURL());
					}
					// Each flagged entry submits one more notification run to PromptService.
					if (re.isNeedNotify()) {
						PromptService.notifyNewGame();
					}
				}
				RecommendSaver.save(ctx, rd);
			} else {
				rd = RecommendSaver.retrive(ctx);
				rd.setLastFetchTime(System.currentTimeMillis());
				RecommendSaver.save(ctx, rd);
			}
		} catch (Throwable t) {
			t.printStackTrace();
		} finally {
			IOUtil.closeQuiet(dis);
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static boolean isInsideDir(File dir, File file) throws IOException {
		// Canonical paths resolve ".." and symbolic links. The trailing separator stops
		// "/x/melverio" from matching "/x/melverio2/a".
		String dirPath = dir.getCanonicalPath();
		if (!dirPath.endsWith(File.separator)) {
			dirPath = dirPath + File.separator;
		}
		return file.getCanonicalPath().startsWith(dirPath);
	}

	/**
	 * Returns null for a null or missing file, an undecodable image, or any error while reading.
	 */
	public static Bitmap getBitmapFromLocalFile(File iconFile) {
		Bitmap bm = null;
		FileInputStream fis = null;
		if (iconFile != null && iconFile.exists()) {
			try {
				fis = new FileInputStream(iconFile);
				bm = BitmapFactory.decodeStream(fis);
			} catch (Throwable t) {
				t.printStackTrace();
			} finally {
				IOUtil.closeQuiet(fis);
			}
		}
		return bm;
	}

	/**
	 * Returns the index of the first matching prefix followed by the rest of the name, or null if
	 * none matches. With a prefix "a.b." at index 1, "a.b.game" becomes "1game".
	 */
	public static String getMelverioSubName(String pkg) {
		String ret = null;

		for (int i = 0; i < Constants.PACKAGE_PREFIX.length; i++) {
			if (pkg.startsWith(Constants.PACKAGE_PREFIX[i])) {
				ret = i + pkg.substring(Constants.PACKAGE_PREFIX[i].length());
				break;
			}
		}

		return ret;
	}

	/**
	 * Values are appended without URL encoding. The lists are ";"-joined, and a package with no
	 * matching prefix appends "null" for from.
	 */
	private static String getFetchUrl(Context ctx, int id, String pkgList,
			String deleleList) {
		StringBuilder sb = new StringBuilder();
		String uid = getUid(ctx);
		sb.append(PublisherType.CURRENT.getPromptUrl()).append("?id=").append(
				id).append("&package=").append(pkgList).append("&unins=")
				.append(deleleList).append("&from=").append(
						getMelverioSubName(ctx.getPackageName())).append("&sdk=")
				.append(Build.VERSION.SDK_INT).append("&version=2")
				.append("&uid=").append(uid);
		return sb.toString();
	}

	/**
	 * Starts from the names recorded in the marks file and removes every currently installed
	 * sub-name. What remains lists apps recorded earlier but not installed now.
	 */
	private static MelverioApps getInstalledMelveRioList(Context ctx) {
		PackageManager pm = ctx.getPackageManager();
		List<PackageInfo> pis = pm.getInstalledPackages(0);
		ArrayList<String> installed = new ArrayList<String>(10);
		MelverioMarks marks = new MelverioMarks();
		for (int i = 0; i < pis.size(); i++) {
			String pkg = pis.get(i).packageName;
			pkg = getMelverioSubName(pkg);
			if (pkg == null)
				continue;
			installed.add(pkg);
			marks.remove(pkg);
		}
		MelverioApps apps = new MelverioApps();
		apps.installed = StringUtil.joinString(";", installed);
		apps.uninstalled = StringUtil.joinString(";", marks.getDeletedApps());
		return apps;
	}

	/**
	 * Two ";"-joined strings of sub-names, used to build the fetch query.
	 */
	private static class MelverioApps {
		String installed;
		String uninstalled;
	}

	/**
	 * 取已保存的UID，没有则用设备ID或随机生成一个并保存
	 */
	private static String getUid(Context ctx) {
		// A stored uid is reused, so every fetch sends the same value.
		String uid = RecommendSaver.getUid(ctx);
		if (uid == null) {
			try {
				TelephonyManager mTelephonyMgr;
				mTelephonyMgr = (TelephonyManager) ctx.getSystemService(
						Context.TELEPHONY_SERVICE);
				// A failure here, for example from a missing permission, is swallowed and leaves
				// uid null.
				uid = mTelephonyMgr.getDeviceId();
			} catch (Throwable t) {
			}

			if (uid == null) {
				String sid = android.provider.Settings.Secure.ANDROID_ID;
				if (sid == null || sid.length() == 0) {
					sid = "MelveRio";
				}
				// When no device ID is available, the uid falls back to a prefix plus a random
				// UUID. It is saved just below so later calls reuse it.
				uid = sid + "-" + UUID.randomUUID().toString();
			}
			RecommendSaver.saveUid(ctx, uid);
		}
		return uid;
	}

}
