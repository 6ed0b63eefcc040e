package com.melverio.api.scoreclient.stub;

import android.content.Context;

import com.melverio.api.scoreclient.R;
import com.melverio.api.scoreclient.util.ChecksumHelper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the game's leaderboard server, which cannot be had. An HTTP server on this
 * machine (port of the string resource scoreclient_server_url) keeping submitted scores in
 * memory: the best score of each player (uid) per mode on the daily board (today's
 * submissions) and on the history board, ranked highest first, earlier first on a tie.
 * Protocol: see ScoresController. A submission whose checksum does not match is refused (403).
 */
public class LeaderboardServer {

	private static class Entry {
		String uid;
		String name;
		int mode;
		double score;
		long seq;
	}

	private static HttpServer _server;

	private static long _seq;

	private static String _day;

	private static final Map<String, Entry> _daily = new HashMap<String, Entry>();

	private static final Map<String, Entry> _history = new HashMap<String, Entry>();

	/** Starts an empty server on the port the app's setting names. */
	public static synchronized void start(Context context) throws IOException {
		start(URI.create(context.getString(R.string.scoreclient_server_url)).getPort());
	}

	public static synchronized void start(int port) throws IOException {
		stop();
		_daily.clear();
		_history.clear();
		_server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		_server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				answer(exchange);
			}
		});
		_server.start();
	}

	public static synchronized void stop() {
		if (_server != null) {
			_server.stop(0);
			_server = null;
		}
	}

	private static void answer(HttpExchange exchange) throws IOException {
		int status = 200;
		String body = "";
		try {
			String path = exchange.getRequestURI().getPath();
			if (path.endsWith("/submit") && "POST".equals(exchange.getRequestMethod())) {
				body = submit(params(read(exchange.getRequestBody())));
			} else if (path.endsWith("/scores")) {
				Map<String, String> p = params(exchange.getRequestURI().getRawQuery());
				body = page(board(Integer.parseInt(p.get("type"))), Integer.parseInt(p.get("mode")),
						Integer.parseInt(p.get("offset")), Integer.parseInt(p.get("count")),
						Boolean.parseBoolean(p.get("showme")), p.get("uid")).toString();
			} else {
				status = 404;
			}
		} catch (SecurityException e) {
			status = 403;
		} catch (Exception e) {
			status = 400;
		}
		byte[] bytes = body.getBytes("UTF-8");
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private static synchronized String submit(Map<String, String> p) throws JSONException {
		String name = p.get("name");
		String score = p.get("score");
		if (!ChecksumHelper.checksum(name, score, Double.parseDouble(p.get("time")))
				.equals(p.get("checksum")))
			throw new SecurityException("checksum");
		Entry entry = new Entry();
		entry.uid = p.get("uid");
		entry.name = name;
		entry.mode = Integer.parseInt(p.get("mode"));
		entry.score = Double.parseDouble(score);
		entry.seq = _seq++;
		keepBest(_history, entry);
		boolean best = keepBest(board(0), entry);
		JSONObject answer = new JSONObject();
		answer.put("best", best);
		answer.put("board", page(board(0), entry.mode, 0, Integer.parseInt(p.get("count")), true,
				entry.uid));
		return answer.toString();
	}

	/** Keeps the entry if it beats the player's one on the board; the name always follows. */
	private static boolean keepBest(Map<String, Entry> board, Entry entry) {
		String key = entry.mode + "/" + entry.uid;
		Entry old = board.get(key);
		if (old != null && old.score >= entry.score) {
			old.name = entry.name;
			return false;
		}
		board.put(key, entry);
		return true;
	}

	/** Type 0: the daily board, emptied when the day changes; 1: the history board. */
	private static synchronized Map<String, Entry> board(int type) {
		if (type == 1)
			return _history;
		String today = LocalDate.now().toString();
		if (!today.equals(_day)) {
			_daily.clear();
			_day = today;
		}
		return _daily;
	}

	/**
	 * Count rows of the mode's ranking from offset; with showMe from the start of the page
	 * holding the player's rank.
	 */
	private static synchronized JSONObject page(Map<String, Entry> board, int mode, int offset,
			int count, boolean showMe, String uid) throws JSONException {
		List<Entry> ranked = new ArrayList<Entry>();
		for (Entry e : board.values()) {
			if (e.mode == mode)
				ranked.add(e);
		}
		ranked.sort((a, b) -> a.score != b.score ? Double.compare(b.score, a.score)
				: Long.compare(a.seq, b.seq));
		JSONObject page = new JSONObject();
		for (int i = 0; i < ranked.size(); i++) {
			if (ranked.get(i).uid.equals(uid)) {
				page.put("me", row(ranked.get(i), i + 1));
				if (showMe)
					offset = i / count * count;
			}
		}
		JSONArray rows = new JSONArray();
		for (int i = offset; i < Math.min(offset + count, ranked.size()); i++) {
			rows.put(row(ranked.get(i), i + 1));
		}
		page.put("offset", offset);
		page.put("total", ranked.size());
		page.put("scores", rows);
		return page;
	}

	private static JSONObject row(Entry e, int rank) throws JSONException {
		JSONObject row = new JSONObject();
		row.put("rank", rank);
		row.put("name", e.name);
		row.put("mode", e.mode);
		row.put("score", e.score);
		return row;
	}

	private static Map<String, String> params(String form) throws IOException {
		Map<String, String> p = new HashMap<String, String>();
		if (form == null)
			return p;
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
						URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		return p;
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buff = new byte[1024];
		int len;
		while ((len = in.read(buff)) > 0) {
			out.write(buff, 0, len);
		}
		return out.toString("UTF-8");
	}
}
