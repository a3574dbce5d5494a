/*
 * Carries an update forward from the version check. Code 1000 brings the parsed VersionResponse,
 * and code 1001 brings a local APK path to install. Each path through codes 1000 and 1001 ends in
 * one updater.finish call. Code 1000 re-enters onSuccess as 1001 once an APK passes its CRC check.
 */
package com.mitatec.pay.plugin.libs;

import com.mitatec.pay.plugin.PluginPaths;

final class UpdaterCallback implements Callback {
    final PluginUpdater updater;

    UpdaterCallback(PluginUpdater updater) {
        this.updater = updater;
    }

    @Override
    public final void onFailure(int requestCode) {
        switch (requestCode) {
            // 1000 falls through, so both codes end the update as failed.
            case 1000: {
            }
            case 1001: {
                this.updater.finish(false);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final void onSuccess(int requestCode, Object data) {
        switch (requestCode) {
            case 1000: {
                VersionResponse response = (VersionResponse) data;
                if (response.getBackCode() == 200) {
                    if (response.isUpd()) {
                        // The cache path is the base path plus the version number, e.g. version 7
                        // appends "7".
                        String localPath = PluginPaths.pluginApkPath + response.getVersion();

                        // Reuse a cached download whose checksum already matches.
                        if (updater.isCrcMatch(response.getCrc(), localPath)) {
                            onSuccess(1001, localPath);
                        } else {
                            String apkPath = PluginPaths.pluginApkPath + response.getVersion();
                            boolean res = false;
                            // Only type 1 is downloaded; any other type fails unless a cached file
                            // already matched.
                            if (response.getType() == 1) {
                                res = NetworkUtil.downloadFile(response.getDownload(),
                                        apkPath);
                            }
                            // A download of complete length still fails if its CRC differs.
                            if (res && updater.isCrcMatch(response.getCrc(), apkPath)) {
                                onSuccess(1001, apkPath);
                            } else {
                                updater.finish(false);
                            }
                        }
                    } else {
                        updater.finish(true);
                    }
                } else {
                    updater.finish(false);
                }
                break;
            }
            case 1001:

                String localPath = (String) data;

                if (updater.copyPlugin(localPath)) {
                    updater.finish(true);
                } else
                    updater.finish(false);
                break;
            default:
                break;
        }
    }
}
