/*
 * HTTP helpers built on HttpURLConnection, plus a connectivity check. buildUrl appends map entries
 * as URL-encoded query parameters and returns the body of a GET to that URL, fetched through
 * fetchText. downloadFile saves a URL to a file under a file lock and treats a matching length as
 * completion. isNetworkAvailable reports whether any network is connected. Failures come back as
 * null or false rather than as exceptions.
 */
package com.mitatec.pay.plugin.libs;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.Iterator;
import java.util.Map;

public class NetworkUtil {

  /**
   * Keys must be Strings, and the base must not already hold a query, since the first entry always
   * opens one with '?'. With {version=3, updVersion=4} the base gains ?version=3&updVersion=4, in
   * whatever order the map yields its keys. A null map fetches the base unchanged, and a null
   * result means the request failed.
   */
  public static String buildUrl(String paramString, Map paramMap) {
    StringBuffer localStringBuffer = new StringBuffer(paramString);
    if (paramMap != null) {
      boolean bool = true;
      Iterator localIterator = paramMap.keySet().iterator();
      while (true) {
        if (true != localIterator.hasNext()) {
          break;
        }
        String str = (String) localIterator.next();
        // The first parameter starts the query string, the rest are joined with '&'.
        if (true == bool) {
          StringBuilder localStringBuilder6 = new StringBuilder("?");
          StringBuilder localStringBuilder7 = localStringBuilder6.append(encode(str)).append("=");
          Object localObject = paramMap.get(str);
          StringBuilder localStringBuilder8 = localStringBuilder7.append(encode(localObject));
          String localString2 = localStringBuilder6.toString();
          localStringBuffer.append(localString2);
          bool = false;
          continue;
        }
        StringBuilder localStringBuilder3 = new StringBuilder("&");
        StringBuilder localStringBuilder4 = localStringBuilder3.append(encode(str)).append("=");
        Object localObject2 = paramMap.get(str);
        String localString1 = localStringBuilder3.append(encode(localObject2)).toString();
        localStringBuffer.append(localString1);
      }
    }
    localStringBuffer.toString().trim();
    String str2 = localStringBuffer.toString();
    return fetchText(str2);
  }

  /**
   * Encodes form-style, so a space becomes '+' and non-ASCII text becomes UTF-8 percent escapes; a
   * null value becomes the text null.
   */
  private static String encode(Object value) {
    try {
      return URLEncoder.encode(String.valueOf(value), "UTF-8");
    } catch (UnsupportedEncodingException e) {
      return String.valueOf(value);
    }
  }

  /**
   * Saves the body at paramString1 to the file at paramString2 and returns true only when the
   * file's length equals the server's Content-Length. Being static and synchronized, it runs one
   * download at a time in this process, and the file lock below guards against other processes.
   */
  public static synchronized boolean downloadFile(String paramString1, String paramString2) {
    HttpURLConnection localObject1 = null;
    RandomAccessFile localRandomAccessFile = null;
    new StringBuilder("inUrl:").append(paramString1).append(",out:").append(paramString2);
    try {
      File localFile = new File(paramString2);
      URL localURL = new URL(paramString1);
      HttpURLConnection localHttpURLConnection = (HttpURLConnection) localURL.openConnection();
      localObject1 = localHttpURLConnection;
      ((HttpURLConnection) localObject1).setConnectTimeout(10000);
      ((HttpURLConnection) localObject1).setDoInput(true);
      if (localFile.exists()) {
        long l7 = localFile.length();
        // getContentLength is -1 when the server sends no length, so such a file never matches and
        // is downloaded again.
        long l8 = ((HttpURLConnection) localObject1).getContentLength();
        // A local file with the remote size counts as already downloaded.
        if (l7 == l8)
          return true;
      } else {
        File localFile2 = localFile.getParentFile();
        if (!localFile2.exists())
          localFile2.mkdirs();
      }
      RandomAccessFile localRandomAccessFile2 = new RandomAccessFile(localFile, "rw");
      localRandomAccessFile = localRandomAccessFile2;
      FileChannel localFileChannel = localRandomAccessFile.getChannel();
      FileLock localFileLock = localFileChannel.lock();
      // Checked again after lock() stops blocking, so a file completed by another lock holder is
      // not downloaded twice.
      long l4 = localFile.length();
      long l5 = ((HttpURLConnection) localObject1).getContentLength();
      if (l4 == l5) {
        return true;
      }
      if (localFileLock != null) {
        localRandomAccessFile.seek(0L);
        int i = ((HttpURLConnection) localObject1).getResponseCode();
        int j = 200;
        // Only a 200 reply rewrites the file; any other code leaves it as it is, and the final
        // length check decides the result.
        if (j == i) {
          // Truncating first drops leftover bytes, so an older 8000-byte file overwritten by a
          // 5000-byte body ends at 5000 bytes.
          localRandomAccessFile.setLength(0L);
          int k = 1024;
          byte[] arrayOfByte = new byte[k];
          InputStream localInputStream = ((HttpURLConnection) localObject1).getInputStream();
          while (true) {
            int l = localInputStream.read(arrayOfByte);
            if (l <= 0)
              break;
            localRandomAccessFile.write(arrayOfByte, 0, l);
          }
        }
        localFileLock.release();
      }
      // For example, a 5000-byte body with Content-Length 5000 returns true; with no length (-1),
      // even a full write returns false.
      long l1 = localFile.length();
      long l2 = ((HttpURLConnection) localObject1).getContentLength();
      return l1 == l2;
    } catch (IOException localIOException1) {
      return false;
    } finally {
      if (localObject1 != null)
        ((HttpURLConnection) localObject1).disconnect();
      // Closing the file also closes its channel, which releases the lock on the early return
      // above and on errors.
      if (localRandomAccessFile != null)
        try {
          localRandomAccessFile.close();
        } catch (IOException localIOException3) {
        }
    }
  }

  /**
   * GETs paramString and returns the body with its lines joined without line breaks, e.g. "{" and
   * "}" on two lines become "{}". A non-200 reply gives an empty result, and a bad URL or an I/O
   * error gives null. Both timeouts are 10 seconds.
   */
  private static String fetchText(String paramString) {
    InputStreamReader localObject1 = null;
    StringBuffer localStringBuffer = new StringBuffer();
    HttpURLConnection localObject2 = null;
    try {
      URL localURL = new URL(paramString);
      HttpURLConnection localHttpURLConnection = (HttpURLConnection) localURL.openConnection();
      localObject2 = localHttpURLConnection;
      ((HttpURLConnection) localObject2).setConnectTimeout(10000);
      ((HttpURLConnection) localObject2).setReadTimeout(10000);
      ((HttpURLConnection) localObject2).setDoInput(true);
      int i = ((HttpURLConnection) localObject2).getResponseCode();
      int j = 200;
      if (j == i) {
        InputStreamReader localInputStreamReader = new InputStreamReader(
            ((HttpURLConnection) localObject2).getInputStream());
        localObject1 = localInputStreamReader;
        BufferedReader localBufferedReader = new BufferedReader(localObject1, 8192);
        while (true) {
          String str = localBufferedReader.readLine();
          if (str == null)
            break;
          localStringBuffer.append(str);
        }
        localBufferedReader.close();
      }
      return localStringBuffer.toString();
    } catch (MalformedURLException localMalformedURLException) {
      localMalformedURLException.printStackTrace();
      return null;
    } catch (IOException localIOException) {
      localIOException.printStackTrace();
      return null;
    } finally {
      if (localObject1 != null)
        try {
          localObject1.close();
        } catch (IOException localIOException3) {
          localIOException3.printStackTrace();
        }
      if (localObject2 != null)
        ((HttpURLConnection) localObject2).disconnect();
    }
  }

  /**
   * Returns true as soon as any network listed by ConnectivityManager is CONNECTED, and false when
   * the service or its list is unavailable.
   */
  public static boolean isNetworkAvailable(Context paramContext) {
    NetworkInfo localNetworkInfo[] = null;
    ConnectivityManager connectivity = (ConnectivityManager) paramContext
        .getSystemService("connectivity");
    if (connectivity != null) {
      localNetworkInfo = connectivity.getAllNetworkInfo();
    }
    if (localNetworkInfo != null) {

      int m = localNetworkInfo.length;
      for (int n = 0; n < m; n++) {
        if (localNetworkInfo[n].getState() == NetworkInfo.State.CONNECTED) {
          return true;
        }
      }
    }
    return false;
  }
}
