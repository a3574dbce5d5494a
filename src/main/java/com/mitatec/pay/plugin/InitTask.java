/*
 * Initializes the plugin on the thread that PluginLoader.init starts. In mode 0 it reuses the
 * host's resources and class loader. Otherwise it asks PluginLoader.prepareApk for plugin.apk in
 * the files directory, then builds Resources over that APK and a DexClassLoader for it. Either way
 * it passes resources, package info and a class loader to PluginBundle.setInstance through
 * reflection. It stores the results in the loader's package-private fields, reports status 1 or 0
 * through the callback, and finally clears the loader's loading flag.
 */
package com.mitatec.pay.plugin;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.util.Log;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * 初始化插件的线程
 */
final class InitTask implements Runnable {
	private final StatusCallback callback;
	private final Context context;
	final PluginLoader outer;

	InitTask(PluginLoader outer, Context context, StatusCallback callback) {
		this.outer = outer;
		this.context = context;
		this.callback = callback;
	}

	@Override
	public final void run() {
		if (PluginFlags.mode.equals(0)) {
			// 直接使用宿主自身的资源和类加载器
			try {
				outer.resources = this.context.getResources();
				outer.packageInfo = context.getPackageManager()
						.getPackageInfo(this.context.getPackageName(),
								PackageManager.GET_ACTIVITIES);

				Class<?> pluginBundleClass = context.getClassLoader()
						.loadClass("com.mitatec.pay.impl.PluginBundle");
				Class[] paramTypes = new Class[] { Resources.class,
						PackageInfo.class, ClassLoader.class };
				Object[] args = { outer.resources, outer.packageInfo,
						context.getClassLoader() };
				Method method = pluginBundleClass.getDeclaredMethod(
						"setInstance", paramTypes);
				// initialized is set only if every step up to and including this call succeeds;
				// any exception is logged and leaves it false.
				method.invoke(pluginBundleClass, args);

				outer.initialized = true;
			} catch (Exception e) {
				Log.e("InitTask", "plugin init failed", e);
			}
		} else {
			boolean ret = outer.prepareApk(this.context);
			if (ret) {
				try {
					String prefix = this.context.getFilesDir()
							+ File.separator;
					String apkPath = prefix + "plugin.apk";
					// 加载asset

					String className = "android.content.res.AssetManager";
					// AssetManager is created through reflection and pointed at the APK with
					// addAssetPath, so the Resources built below resolve the plugin's own
					// resources.
					Class cl = Class.forName(className);
					Constructor constructor = cl
							.getDeclaredConstructor(new Class[] {});
					Object assets = constructor
							.newInstance(new Object[] {});
					Method method = cl.getDeclaredMethod("addAssetPath",
							new Class[] { String.class });
					method.invoke(assets, new Object[] { apkPath });

					Resources resTmp = this.context
							.getResources();
					// Display metrics and configuration come from the host, so plugin resources
					// resolve for the same screen and configuration.
					Constructor constructor2 = Resources.class
							.getDeclaredConstructor(new Class[] {
									assets.getClass(),
									resTmp.getDisplayMetrics().getClass(),
									resTmp.getConfiguration().getClass() });

					outer.resources = (Resources) constructor2
							.newInstance(new Object[] {
									assets,
									resTmp.getDisplayMetrics(),
									resTmp.getConfiguration() });
					outer.packageInfo = PluginHelper.getArchiveInfo(
							this.context, apkPath);
					ClassLoader defaultClassLoader = this.context
							.getClassLoader();
					// The files directory also serves as the optimized-dex output directory. The
					// host loader is the parent, so a class it can find is loaded from there
					// first.
					outer.dexClassLoader = new DexClassLoader(
							apkPath, prefix, null, defaultClassLoader);
					Class<?> pluginBundleClass = outer.dexClassLoader
							.loadClass("com.mitatec.pay.impl.PluginBundle");

					Class[] paramTypes = new Class[] { Resources.class,
							PackageInfo.class, ClassLoader.class };
					Object[] args = { outer.resources, outer.packageInfo,
							context.getClassLoader() };
					Method mm = pluginBundleClass.getDeclaredMethod(
							"setInstance", paramTypes);
					mm.invoke(pluginBundleClass, args);

					outer.initialized = true;
				} catch (Exception e) {
					Log.e("InitTask", "plugin apk load failed", e);
				}
			}
		}
		if (outer.initialized) {
			callback.onStatus(1, outer.statusMessage);
		} else {
			callback.onStatus(0, outer.statusMessage);
		}
		// loading is cleared only after the callback, so an init call made during the callback
		// still returns early.
		outer.loading = false;
	}
}
