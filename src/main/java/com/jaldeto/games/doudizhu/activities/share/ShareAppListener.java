/*
 * Click handler that offers to send the installed game's APK to another device. A click calls
 * showPrevious on the game controller, then opens a dialog with two buttons handled by
 * ShareConfirmListener and ShareOtherListener. Each of those dismisses the dialog, clears the
 * table and calls shareDirect or shareWithChooser here. Both share methods find the APK through
 * the package manager and build an ACTION_SEND intent aimed at the system Bluetooth file-transfer
 * activity. They show a failure toast when the APK is not found or the launch throws.
 */
package com.jaldeto.games.doudizhu.activities.share;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.jaldeto.games.doudizhu.activities.buttons.FullWidthDialog;
import com.jaldeto.games.doudizhu.activities.game.GameController;
import com.jaldeto.games.doudizhv.R;

import java.io.File;
import java.util.List;

public class ShareAppListener implements View.OnClickListener {
    private Context context;

    public ShareAppListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        GameController.getInstance().showPrevious();
        showShareDialog();
    }

    private void showShareDialog() {
        Dialog dlg = new FullWidthDialog(context, R.style.ThemeDialogCustom);
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.setContentView(R.layout.message_box_share_app);
        dlg.findViewById(R.id.btn_share).setOnClickListener(new ShareConfirmListener(this, dlg));
        dlg.findViewById(R.id.btn_share_other).setOnClickListener(new ShareOtherListener(this, dlg));
        dlg.show();
    }

    /**
     * Tries a direct launch first. If that throws, it retries the same intent wrapped in a
     * chooser, and shows the failure toast only when both attempts throw.
     */
    final void shareDirect() {
        String path = getAppSourcePath();
        if (path == null) {
            Toast.makeText(context, "文件分享失败", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            Uri uri = Uri.fromFile(new File(path));
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("*/*");
            intent.setClassName("com.android.bluetooth",
                    "com.android.bluetooth.opp.BluetoothOppLauncherActivity");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            context.startActivity(intent);
        } catch (Exception e) {
            try {
                Uri uri = Uri.fromFile(new File(path));
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("*/*");
                intent.setClassName("com.android.bluetooth",
                        "com.android.bluetooth.opp.BluetoothOppLauncherActivity");
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                context.startActivity(Intent.createChooser(intent, "Share"));
            } catch (Exception ex) {
                Toast.makeText(context, "文件分享失败", Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }

    /**
     * Unlike shareDirect, wraps the Bluetooth intent in a chooser on the first attempt and does
     * not retry.
     */
    final void shareWithChooser() {
        String path = getAppSourcePath();
        if (path == null) {
            Toast.makeText(context, "文件分享失败", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            Uri uri = Uri.fromFile(new File(path));
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("*/*");
            intent.setClassName("com.android.bluetooth",
                    "com.android.bluetooth.opp.BluetoothOppLauncherActivity");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            context.startActivity(Intent.createChooser(intent, "Share"));
        } catch (Exception e) {
            Toast.makeText(context, "文件分享失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Scans every installed application for a fixed package name, compared ignoring case, and
     * returns the path of its APK; returns null when that package is not installed.
     */
    private String getAppSourcePath() {
        PackageManager pm = context.getPackageManager();
        List<ApplicationInfo> apps = pm.getInstalledApplications(0);
        for (ApplicationInfo app : apps) {
            if (app.packageName != null && app.packageName.equalsIgnoreCase("com.june.game.doudizhu")) {
                return app.sourceDir;
            }
        }
        return null;
    }
}
