/*
 * Redirects plugin launches to the host's TheDialogActivity and TheService, which are what Android
 * actually starts. The plugin class to run travels on the PluginHelper stack for activities, or as
 * the "s_class" extra for services.
 */
package com.mitatec.pay.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.mitatec.pay.TheDialogActivity;
import com.mitatec.pay.TheService;

/**
 * Context工具类
 * <p>
 * 在插件中启动Activity和Service时,需要通过本类的方法转交给宿主中的TheDialogActivity和TheService.
 */
public class ContextUtils {

    /**
     * 启动TheDialogActivity.
     * <p>
     * 先将需要加载的class压入Stack中,再启动TheDialogActivity.
     *
     * @param activity 调用处的Activity.
     * @param intent   Intent对象
     * @param stack    需要压入Stack中的class
     * @param requestCode 请求码
     */
    public static void startDexDialogActivityForResult(Activity activity, Intent intent, Class stack, int requestCode) {
        // The class must be pushed before the launch so that it is already on the stack when
        // TheDialogActivity starts.
        PluginHelper.getInstance().pushActivity(stack);
        intent.setClass(activity, TheDialogActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startDexService(Context context, Intent intent, Class serviceClass) {
        intent.setClass(context, TheService.class);
        intent.putExtra("s_class", serviceClass.getName());
        context.startService(intent);
    }

}
