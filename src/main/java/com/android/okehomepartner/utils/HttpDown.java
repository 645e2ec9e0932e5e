/*
 * Downloads one URL into a file under a directory and returns "success" or "failure" instead of
 * throwing. The URL is passed through HttpClient.resolve before the connection opens, and the
 * response body is copied to disk in 1024-byte chunks.
 */
package com.android.okehomepartner.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpDown {

    /*
     * 下载函数
     */
    public String download(String url, String path, String fileName) {
        OutputStream output = null;
        InputStream input = null;
        try {
           // mkdir creates only the last directory level, so any parent directories of path must
           // already exist.
           File file1 = new File(path);
            if (!file1.exists()) {               //判断存储文件的文件夹是否存在，不存在就创建
              file1.mkdir();
           }
           // Directory and name are joined by plain concatenation, so path must end with a
           // separator, e.g. "/sdcard/app/" + "a.apk".
           File file = new File(path + fileName);   //存储文件的绝对路径
            // An existing file of that name counts as a finished download and is reported as
            // "success" without being fetched again.
            if (!file.exists()) {               //如果文件已存在则不下载
               file.createNewFile();
              //1.得到HttpURLConnection对象
              HttpURLConnection conn = (HttpURLConnection) new URL(com.android.okehomepartner.network.HttpClient.resolve(url)).openConnection();
               //2.得到传输的流写入文件
              input = conn.getInputStream();
               output = new FileOutputStream(file);
              byte[] buffer = new byte[1024];
              int bytesRead = 0;
               //循环读取流
              while ((bytesRead = input.read(buffer)) != -1) {
                  output.write(buffer, 0, bytesRead);
              }
               output.flush();
           } else {
              return "success" ;
           }
          return "success" ;
       } catch (IOException e) {
          e.printStackTrace();
          // On any IOException the partly written file is deleted, so a later call will not
          // mistake it for a complete download.
          new File(path + fileName).delete();
       } finally {
         // Both streams are closed on the success path and the failure path alike; an error while
         // closing is only logged.
         try {
              if (output != null) output.close();
              if (input != null) input.close();
           } catch (Exception e) {
               e.printStackTrace();
           }
       }
      // Reached only after an IOException, because both successful branches return earlier.
      return "failure" ;          //下载失败
    }

}
