/*
 * Runs the pay SDK's init against a one-shot HTTP server on loopback and checks that it calls the
 * update URL from the "qin_config" preferences. It then checks the listener callbacks in their
 * order (start, end, finish with state 0) and that the plugin is not initialised afterwards. A
 * background thread answers a single request with backCode 500 and isUpd 0. The test thread waits
 * on a latch for the finish callback.
 */
package com.mitatec.pay.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.mitatec.pay.AppTache;
import com.mitatec.pay.IInitListener;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The pay SDK init as the game starts it (AppTache.init when the online controller is made):
 * with no plugin package and an update server that refuses, it ends "not ready", and the only
 * address it asks is the loopback one the update_url setting names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PluginLoaderTest {

    @Test
    public void initWithoutPluginEndsNotReadyAfterAskingTheConfiguredServer() throws Exception {
        final ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        final List<String> requests = new ArrayList<String>();
        Thread serverThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Accepts a single connection and records only its request line. The HTTP/1.0
                // reply carries a Content-Length, so the client can read the body without waiting
                // for the socket to close.
                try (Socket socket = server.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                    requests.add(in.readLine());
                    byte[] body = "{\"backCode\":500,\"isUpd\":0}".getBytes("UTF-8");
                    OutputStream out = socket.getOutputStream();
                    out.write(("HTTP/1.0 200 OK\r\nContent-Type: application/json\r\nContent-Length: "
                            + body.length + "\r\n\r\n").getBytes("UTF-8"));
                    out.write(body);
                    out.flush();
                } catch (Exception e) {
                    // the assertions below report a missing request
                }
            }
        });
        serverThread.start();

        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("qin_config", Context.MODE_PRIVATE).edit()
                .putString("update_url", "http://127.0.0.1:" + server.getLocalPort() + "/versionpatch").commit();

        // An init started by an earlier test in this JVM must be over, or this one is ignored.
        for (int i = 0; i < 400 && PluginLoader.getInstance() != null && PluginLoader.getInstance().loading; i++) {
            Thread.sleep(25);
        }
        final List<String> events = new ArrayList<String>();
        final CountDownLatch finished = new CountDownLatch(1);
        // The callbacks may run on another thread. The latch is released only in onInitFinish, so
        // the events list holds all three entries before it is read.
        AppTache.init(context, new IInitListener() {
            @Override
            public boolean onUpdateStart() {
                events.add("start");
                return true;
            }

            @Override
            public boolean onUpdateEnd() {
                events.add("end");
                return true;
            }

            @Override
            public void onInitFinish(int initState, String msg) {
                events.add("finish " + initState + " " + msg);
                finished.countDown();
            }
        });

        assertTrue(finished.await(20, TimeUnit.SECONDS));
        // Joining the server thread makes sure its write to requests is visible before the size is
        // checked.
        serverThread.join(5000);
        server.close();

        assertEquals(1, requests.size());
        // The request line is passed as the assert message, so a failure prints what was actually
        // asked. "version=0" must be among the query parameters.
        assertTrue(requests.get(0), requests.get(0).startsWith("GET /versionpatch?"));
        assertTrue(requests.get(0), requests.get(0).contains("version=0"));
        assertEquals("start", events.get(0));
        assertEquals("end", events.get(1));
        assertEquals("finish 0 SDK初始化异常，请检测网络并重新启动", events.get(2));
        assertFalse(PluginLoader.getInstance().isInitialized());
    }
}
