/*
 * Static helpers for plugin loading: a file CRC32, an archive's PackageInfo, a stream-to-file copy
 * and a once-per-day check kept in SharedPreferences. One lazily created instance also holds a
 * stack of activity classes. ContextUtils pushes a class there before a launch, and popActivity
 * takes it back.
 */
package com.mitatec.pay.plugin;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Stack;
import java.util.zip.CRC32;

/**
 * 插件辅助工具,并保存待启动的Activity类的Stack
 */
public final class PluginHelper {
	private static PluginHelper instance = null;

	private Stack stack = new Stack();

	private PluginHelper() {
		stack.clear();
	}

	/**
	 * Reads in 8192-byte chunks. A short read updates the checksum with only the bytes actually
	 * read, so the result covers exactly the file contents.
	 */
	public static long computeCrc32(final String path) throws IOException {
		InputStream in = new FileInputStream(path);
		final int Len = 8192;
		byte[] buffer = new byte[Len];
		int readcount = 0;

		CRC32 crc = new CRC32();
		try {
			while ((readcount = in.read(buffer)) != -1) {
				if (readcount == Len)
					crc.update(buffer);
				else {
					byte[] temp = new byte[readcount];
					System.arraycopy(buffer, 0, temp, 0, readcount);
					crc.update(temp);
				}

			}
		} finally {
			in.close();
		}
		return crc.getValue();
	}

	/**
	 * Activity info is included. PluginLoader treats a null result as version code 0.
	 */
	public static PackageInfo getArchiveInfo(Context context, String filepath) {
		PackageManager pm = context.getPackageManager();
		int flags = PackageManager.GET_ACTIVITIES;
		return pm.getPackageArchiveInfo(filepath, flags);
	}

	public static PluginHelper getInstance() {
		if (instance == null) {
			instance = new PluginHelper();
		}
		return instance;
	}

	public static void saveDate(Context c) {
		SharedPreferences sp = c.getApplicationContext().getSharedPreferences("qin_config", Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		ed.putString("date", getDateStamp());
		ed.commit();
	}

	/**
	 * Closes both streams when done, including the caller's input stream.
	 */
	public static void copyStream(InputStream in, File file) throws IOException {
		OutputStream out = null;
		try {
			out = new BufferedOutputStream(new FileOutputStream(file), 4096);
			byte[] buffer = new byte[4096];
			int readcount = 0;
			while ((readcount = in.read(buffer)) != -1) {
				out.write(buffer, 0, readcount);
			}
		} finally {
			if (in != null)
				in.close();
			if (out != null)
				out.close();
		}

	}

	/**
	 * saveDate writes today's yyyyMMdd stamp, so this returns false until the local date changes.
	 */
	public static boolean isDateChanged(Context c) {
		SharedPreferences sp = c.getApplicationContext().getSharedPreferences("qin_config", Context.MODE_PRIVATE);
		String date = sp.getString("date", "");
		return !date.equals(getDateStamp());
	}

	private static String getDateStamp() {
		DateFormat aFormatter = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
		return aFormatter.format(new Date());
	}

	public final void pushActivity(Class stubActivity) {
		stack.push(stubActivity);
	}

	/**
	 * Returns null on an empty stack instead of throwing.
	 */
	public final Class popActivity() {
		Class result = null;
		int size = stack.size();
		if (size > 0) {
			result = (Class) stack.pop();
		}
		return result;
	}
}
