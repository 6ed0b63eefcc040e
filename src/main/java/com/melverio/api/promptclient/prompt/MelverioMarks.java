/*
 * Keeps a list of package sub-names in a file on external storage that every app using this code
 * can read. MarkMe appends the calling app's sub-name, and each new instance reads the file into a
 * list. FetchPrompt removes currently installed names from that list, so the remaining names
 * belong to apps marked earlier but no longer installed.
 */
package com.melverio.api.promptclient.prompt;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.ArrayList;

public class MelverioMarks {
	private static final String MARK_FILE = "melverio/pmdatas";
	/**
	 * Set on the first MarkMe call. Later calls in the same process skip writing.
	 */
	private static boolean _hasMarked = false;
	private ArrayList<String> _installed = new ArrayList<String>();
	public MelverioMarks() {
		try {
			File recordSaver = new File(Environment.getExternalStorageDirectory(), MARK_FILE);
			// With no file, the list stays empty.
			if(!recordSaver.exists()) return ;
			BufferedReader br = new BufferedReader(new FileReader(recordSaver));
			String line = null;
			int count = 0;
			boolean dataError = false;
			while((line = br.readLine()) != null) {
				line = line.trim();
				// A line longer than 100 characters, or a 201st entry, is treated as corrupt. The
				// list is then replaced by a single marker entry and the file is deleted, so later
				// writes start fresh.
				if(line.length() > 100) {
					//too long should be error!
					dataError = true;
					break;
				}
				if(line.length() == 0) continue;
				_installed.add(line);
				if(++count > 200) {
					//too many should be error!!
					dataError = true;
					break;
				}
			}
			br.close();
			if(dataError) {
				_installed.clear();
				_installed.add("data_hacked");
				recordSaver.delete();
			}
		} catch(Throwable t) {
			t.printStackTrace();
		}
	}
	
	
	public static void MarkMe(Context ctx) {
		try {
			if(!_hasMarked) {
				_hasMarked = true;
				recordPkg(ctx);
			}
		} catch(Throwable t) {
			t.printStackTrace();
		}
	}
	
	private static void recordPkg(Context ctx) throws Throwable {
		String pkg = ctx.getPackageName();
		pkg = FetchPrompt.getMelverioSubName(pkg);
		MelverioMarks marks = new MelverioMarks();
		// Skips a name already listed, so repeated launches do not add duplicate lines.
		if(marks.getDeletedApps().contains(pkg)) return;
		File recordSaver = new File(Environment.getExternalStorageDirectory(), MARK_FILE);
		if(!recordSaver.exists()) {
			recordSaver.getParentFile().mkdirs();
		}
		// Opens in append mode, adding one line per recorded app.
		FileWriter fw = new FileWriter(recordSaver, true);
		PrintWriter pw = new PrintWriter(fw);
		pw.println(pkg);
		pw.flush();
		pw.close();
	}
	
	public ArrayList<String> getDeletedApps() {
		return _installed;
	}
	public void remove(String pkg) {
		if(_installed.size()> 0) {
			// Removes only the first occurrence, so any duplicate lines would stay in the list.
			_installed.remove(pkg);
		}
	}
}
