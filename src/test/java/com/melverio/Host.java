package com.melverio;

import com.melverio.game.opengl.GL2DView;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Host setup shared by the tests and the start: media for every source, a GL10 that records its
 * calls, and a frame driver for GL2DView, whose renderer Robolectric never calls.
 */
public final class Host {
	/**
	 * Tests that use other qualifiers must also set their own 480x320 fallbacks in frames().
	 */
	public static final String QUALIFIERS = "w480dp-h320dp-land-mdpi";
	public static final List<String> calls = new ArrayList<String>();
	/**
	 * Weak keys let views from finished tests be collected. A view stays in the set while it
	 * lives, so its surface is created only once.
	 */
	private static final Set<GL2DView> created = Collections.newSetFromMap(new WeakHashMap<GL2DView, Boolean>());
	/**
	 * Ids are shared by every recorder in the process and never reused. The first id handed out is
	 * 1, never 0.
	 */
	private static int nextTextureId = 1;

	private Host() {
	}

	/**
	 * Every source lasts an hour: ShadowMediaPlayer doubles a looping track's completion messages
	 * on each loop, so a short track floods the looper during a long run.
	 */
	public static void media() {
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
	}

	/**
	 * Every call is recorded in calls, and nothing clears that list here. Calls returning int give
	 * 0, calls returning boolean give false, and all other calls give null.
	 */
	public static GL10 gl() {
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, method, args) -> {
					calls.add(method.getName());
					if (method.getName().equals("glGenTextures")) {
						int[] ids = (int[]) args[1];
						for (int i = 0; i < (Integer) args[0]; i++) {
							// For example, a first glGenTextures(2, ids, 0) sets ids[0] = 1 and
							// ids[1] = 2.
							ids[(Integer) args[2] + i] = nextTextureId++;
						}
					}
					Class<?> type = method.getReturnType();
					return type == int.class ? 0 : type == boolean.class ? false : null;
				});
	}

	/** Draws n frames, ms apart; the first call on a view creates and sizes its surface. */
	public static void frames(GL2DView view, int n, long ms) {
		GL10 gl = gl();
		// add is true only on a view's first pass.
		if (created.add(view)) {
			view.onSurfaceCreated(gl, null);
			// An unlaid view has zero size, so it gets the 480x320 of QUALIFIERS instead.
			view.onSurfaceChanged(gl, view.getWidth() > 0 ? view.getWidth() : 480,
					view.getHeight() > 0 ? view.getHeight() : 320);
		}
		for (int i = 0; i < n; i++) {
			// Clock time moves forward before each frame, so work posted for that time runs before
			// the frame draws.
			ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
			view.onDrawFrame(gl);
		}
		// Runs whatever the last frame posted.
		ShadowLooper.idleMainLooper();
	}
}
