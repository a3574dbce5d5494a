/*
 * Coordinates plugin setup. createInstance makes the shared loader, init starts an InitTask thread
 * unless one is running, and prepareApk makes plugin.apk available by copying it from assets or
 * updating it through PluginUpdater. InitTask fills resources, packageInfo and dexClassLoader,
 * which loadPluginClass, getResources and getPackageInfo then expose. Callback codes are 1 for
 * success, 0 for failure, and 2 and 3 around an update.
 */
package com.mitatec.pay.plugin;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.os.Build;

import com.mitatec.pay.plugin.libs.PluginUpdater;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 加载Dex插件的类
 * <p>
 * 此处可以支持加载Apk格式(仅仅用于开发过程中的调试),和Dex格式的插件包
 */
public class PluginLoader {
	static final String TAG = PluginLoader.class.getSimpleName();

	private static PluginLoader instance;

	/**
	 * getInstance returns null until this is called, and each call replaces the shared instance.
	 */
	public static PluginLoader createInstance() {
		instance = new PluginLoader();
		return instance;
	}

	Resources resources;
	PackageInfo packageInfo;
	boolean initialized = false;
	boolean loading = false;
	DexClassLoader dexClassLoader;
	String statusMessage;
	private StatusCallback listener;
	private PluginUpdater updater = PluginUpdater.getInstance();

	private PluginLoader() {
	}

	/**
	 * 升级插件并拷贝到私有目录
	 * 
	 * @param context
	 * @return 插件可用时返回true
	 */
	boolean prepareApk(Context context) {
		final String dexFilename = "plugin.apk";
		File apk = new File(context.getFilesDir(), dexFilename);
		// In mode 1 the file is deleted so that it is always re-copied from assets.
		if (PluginFlags.mode.equals(1)) {
			apk.delete();
		}
		if (apk.exists()) {
			PackageInfo plugin = null;
			int pluginVersionCode = -1;
			// If PluginUpdater reports the plugin as not ready, the existing file is used without
			// an update.
			if (!PluginUpdater.isPluginReady(context)) {
				return true;
			} else {
				plugin = PluginHelper.getArchiveInfo(context,
						apk.getAbsolutePath());
				pluginVersionCode = (plugin != null) ? plugin.versionCode : 0;
			}
			listener.onStatus(2, "SDK更新开始");
			updater.update(context, pluginVersionCode, false);
			listener.onStatus(3, "SDK更新结束");
			return true;
		} else {
			InputStream in = null;
			try {
				String[] files = context.getAssets().list("");
				for (String filename : files) {
					// The first asset whose name starts with "astep" is taken as the plugin.
					if (filename.startsWith("astep")) {
						in = context.getAssets().open(filename);
						break;
					}
				}
			} catch (IOException e) {
			}
			if (in != null) {// assets
				try {
					PluginHelper.copyStream(in, apk);
					if (PluginFlags.mode.equals(1)) {
						// APK模式下不再执行更新
						return true;
					} else {
						// After the copy, the recursive call finds the file and goes through the
						// update branch.
						return this.prepareApk(context);
					}
				} catch (IOException e) {
				} finally {
					try {
						in.close();
					} catch (IOException e) {
					}
				}
			}
			// Reached when no asset was found or the copy failed; the updater's result decides
			// success.
			listener.onStatus(2, "SDK更新开始");
			updater.update(context, 0, true);
			listener.onStatus(3, "SDK更新结束");
			if (!updater.isSuccess()) {
				statusMessage = "SDK初始化异常，请检测网络并重新启动";
				return false;
			}
			return true;
		}
	}

	public static PluginLoader getInstance() {
		return instance;
	}

	public synchronized final void init(Context context, StatusCallback listener) {
		// Stored first because prepareApk reports update progress through it.
		this.listener = listener;
		if (initialized) {
			statusMessage = "SDK已经初始化过了";
			listener.onStatus(1, statusMessage);
			return;
		}
		if (loading) {
			return;
		}
		loading = true;
		Thread thread = new Thread(new InitTask(this, context, listener));
		thread.start();
	}

	/**
	 * 按当前模式加载插件中的类
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public final Class loadPluginClass(String className)
			throws ClassNotFoundException {
		if (PluginFlags.mode.equals(0)) {
			return Class.forName(className);
		} else {
			// Returns null rather than throwing if init has not yet created the class loader.
			return (dexClassLoader == null) ? null : dexClassLoader
					.loadClass(className);
		}
	}

	public final Resources getResources() {
		return resources;
	}

	public final PackageInfo getPackageInfo() {
		return packageInfo;
	}

	/**
	 * 插件是否已经初始化
	 */
	public final boolean isInitialized() {
		return initialized;
	}
}
