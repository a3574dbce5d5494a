/*
 * Computes a fixed plugin path under the external storage root once, when the class is first
 * loaded.
 */
package com.mitatec.pay.plugin;

import android.os.Environment;

import java.io.File;

/**
 * 插件文件在外部存储中的路径
 */
public final class PluginPaths {
	private static final String externalDir = Environment
			.getExternalStorageDirectory().getAbsolutePath();

	/**
	 * 外部存储下的astep/plugin.apk_
	 */
	public static final String pluginApkPath = externalDir + File.separator
			+ "astep" + File.separator + "plugin.apk_";
}
