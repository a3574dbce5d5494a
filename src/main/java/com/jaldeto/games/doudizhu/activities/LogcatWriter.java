/*
 * Background thread that copies matching logcat output into a timestamped file in a given
 * directory. The constructor opens the file and builds a shell pipeline that filters logcat for
 * the tag in parentheses. Once started, the thread appends each matching line with a timestamp
 * until stopLogging is called or the stream ends. The finally block destroys the process and
 * closes both streams.
 */
package com.jaldeto.games.doudizhu.activities;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

class LogcatWriter extends Thread {
    final LogRecorder host;
    private BufferedReader reader = null;
    /**
     * Volatile because stopLogging is called from another thread; the loop sees the change only
     * after readLine returns, so a stop takes effect when the next line arrives or the stream
     * ends.
     */
    private volatile boolean running = true;
    private Process process;
    String command = null;
    private FileOutputStream output = null;
    private String tag;

    public LogcatWriter(LogRecorder host, String tag, String dir) {
        this.host = host;
        this.tag = tag;
        try {
            // If the file cannot be created, output stays null and the thread still reads logcat
            // but writes nothing.
            output = new FileOutputStream(new File(dir,
                    "acme-" + LogRecorder.timestamp() + ".log"));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        command = "logcat  | grep \"(" + this.tag + ")\"";
    }

    public void stopLogging() {
        running = false;
    }

    @Override
    public void run() {
        try {
            process = Runtime.getRuntime().exec(new String[] {"sh", "-c", command});
            reader = new BufferedReader(
                    new InputStreamReader(process.getInputStream()), 1024);

            String line = null;
            while (running == true && (line = reader.readLine()) != null) {
                if (running == false) {
                    break;
                }
                if (line.length() == 0) {
                    continue;
                }
                if (output != null && line.contains(tag)) {
                    // Each line is written with the current timestamp, two spaces and a trailing
                    // newline.
                    output.write((LogRecorder.timestamp() + "  " + line + "\n")
                            .getBytes());
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                process.destroy();
                process = null;
            }
            // Each close has its own catch, so a failure closing the reader still lets the output
            // file be closed.
            if (reader != null) {
                try {
                    reader.close();
                    reader = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                output = null;
            }
        }
    }
}
