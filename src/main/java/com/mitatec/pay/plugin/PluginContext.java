/*
 * Wraps a host Context so that code using it sees the plugin's Resources, assets, class loader and
 * theme, while other system services still come from the host context.
 */
package com.mitatec.pay.plugin;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.view.LayoutInflater;

/**
 * Plugin上下文
 * <p>
 * <pre>
 * 自定义的上下文类,主要用于重写资源和Theme相关的方法.
 * </pre>
 */
public class PluginContext extends ContextWrapper {
	private static final String TAG = PluginContext.class.getSimpleName();
	private Context baseContext;
	private Resources resources;
	private PackageInfo packageInfo;
	private ClassLoader classLoader;
	private Resources.Theme theme;
	private LayoutInflater layoutInflater;

	public PluginContext(Context base, Resources resources, PackageInfo info,
                         ClassLoader cl) {
		super(base);
        baseContext = base;
		this.resources = resources;
		packageInfo = info;
		classLoader = cl;
	}

	@Override
	public final AssetManager getAssets() {
		return resources.getAssets();
	}

	@Override
	public final ClassLoader getClassLoader() {
		return classLoader;
	}

	@Override
	public final Resources getResources() {
		return resources;
	}

	@Override
	public final Object getSystemService(String name) {
		// Layout inflation goes through a clone bound to this context. The clone is created once
		// and cached, so inflated views use the plugin's resources and theme.
		if (Context.LAYOUT_INFLATER_SERVICE.equals(name)) {
			if (layoutInflater == null) {
				layoutInflater = LayoutInflater.from(baseContext)
						.cloneInContext(this);
			}
			return layoutInflater;
		} else {
			return baseContext.getSystemService(name);
		}
	}

	@Override
	public final Resources.Theme getTheme() {
		// The theme is built lazily: a new theme from the plugin resources copies the host theme,
		// then the plugin application's theme style is forced on top.
		if (theme != null) {
			return theme;
		}
		theme = resources.newTheme();
		theme.setTo(baseContext.getTheme());
		int appTheme = packageInfo.applicationInfo.theme;
		theme.applyStyle(appTheme, true);
		return theme;
	}

	@Override
	public final void setTheme(int resid) {
		// Layers resid over the current theme, creating that theme first if needed, rather than
		// replacing it.
		Resources.Theme t = resources.newTheme();
		t.setTo(getTheme());
		t.applyStyle(resid, true);
		theme = t;
	}

}
