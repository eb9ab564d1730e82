/*
 * Fetches the body of a URL with a blocking HTTP GET from the Apache client and returns it as
 * text.
 */
package com.branorex.english.dictionary.com;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class Rush {
  /**
   * Only uri[0] is used. Each line read gets "\n" appended. Any exception, including one from an
   * empty argument list, is logged under "netlog", and the text read up to that point is returned,
   * possibly empty.
   */
  public  StringBuilder SNRush(String... uri) {
        StringBuilder sb = new StringBuilder();
        try {
            DefaultHttpClient client = new DefaultHttpClient();
            HttpGet httpGet = new HttpGet(uri[0]);
            HttpResponse response = client.execute(httpGet);
            HttpEntity getResponseEntity = response.getEntity();
            // Buffers the whole response entity in memory before its content is read line by line.
            HttpEntity entity = new BufferedHttpEntity(getResponseEntity);
            InputStream inputStream = entity.getContent();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line + "\n");
            }
            bufferedReader.close();
            client.getConnectionManager().shutdown();
        } catch (Exception e) {
            Log.i("netlog", e.toString());
        }
        return sb;
    }
}
