/*
 * Two helpers that return text from outside the process: one runs a command and captures its
 * standard output, the other reads a whole file. Both swallow failures, returning null or an empty
 * string respectively.
 */
package com.base.deviceutils.utils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;

/**
 * Bridge工具类，读取文件或者执行命令的方式。
 */
public class Bridge {

    public static String execByRuntime(String cmd) {
        Process process = null;
        String returnStr = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        try {
            process = Runtime.getRuntime().exec(cmd);
            inputStreamReader = new InputStreamReader(process.getInputStream());
            bufferedReader = new BufferedReader(inputStreamReader);
            char[] buf = new char[4096];
            int len;
            StringBuilder stringBuilder = new StringBuilder();
            // Reads in 4096-character chunks until read signals end of stream with -1; only
            // standard output is captured.
            while ((len = bufferedReader.read(buf)) > 0) {
                stringBuilder.append(buf, 0, len);
            }
            returnStr = stringBuilder.toString();
        } catch (Exception ignored) {
            ignored.printStackTrace();
        } finally {
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (Throwable ignored) {
                }
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Throwable ignored) {
                }
            }
            // Destroying the process after the streams close ends the child even if it is still
            // running.
            if (process != null) {
                try {
                    process.destroy();
                } catch (Throwable ignored) {
                }
            }
        }
        return returnStr;
    }

    public static String read(String file) {
        try {
            StringBuilder log = new StringBuilder();
            BufferedReader reader = new BufferedReader(new FileReader(file));
            String line = reader.readLine();
            // The first line is appended without a separator and each later one after a newline,
            // so "a\nb\n" comes back as "a\nb". The final trim also drops leading and trailing
            // whitespace.
            log.append(line == null ? "" : line);
            line = reader.readLine();
            while (line != null) {
                log.append('\n').append(line);
                line = reader.readLine();
            }
            reader.close();
            return log.toString().trim();
        } catch (Exception ex) {
            return "";
        }
    }
}
