/*
 * Runs a plain Application under Robolectric and checks two things: that its package name is the
 * manifest's, and that app_name, looked up through the generated R class, resolves to the packaged
 * string. Together these show that the built resources and the manifest package line up.
 */
package com.jaldeto.games.doudizhu;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.jaldeto.games.doudizhv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The aapt-built resources reach the app under its manifest package. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcePipelineTest {
    @Test
    public void resourcesResolveUnderTheAppPackage() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("com.june.game.doudizhu", app.getPackageName());
        assertEquals("斗地主", app.getString(R.string.app_name));
    }
}
