/*
 * Holds the load mode that InitTask and PluginLoader compare to choose a load path.
 */
package com.mitatec.pay.plugin;

/**
 * 插件加载模式:
 * 0为直接使用宿主的类加载器,1为apk调试(每次从assets重新拷贝且不执行更新),其他为dex插件包加载.
 */
public final class PluginFlags {
	public static final Integer mode = 2;
}
