/*
 * Runs the system ping command for a PingNetEntity and fills in that same entity, which it
 * returns. It records the raw output lines, the average round-trip time parsed from the summary
 * line, and success taken from the exit code.
 */
package com.talvoria.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.talvoria.mode.PingNetEntity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Pings a host with the system's ping command; blocks, so run it off the main thread. */
public class PingNet {

    /**
     * Captures the second number of the summary: "min/avg/max/mdev = 10.1/12.3/14.5/1.2 ms" gives
     * "12.3".
     */
    private static final Pattern AVERAGE = Pattern.compile("min/avg/max(?:/mdev)? = [\\d.]+/([\\d.]+)/");

    /**
     * Sends the entity's count of pings, each waiting its time in seconds, to its host (an address
     * or a URL). The output goes into its buffer; the average time ("12.3ms") and whether any
     * answer came back are set on it.
     */
    public static PingNetEntity ping(PingNetEntity entity) {
        String host = entity.getIp();
        if (host != null && host.contains("://")) {
            // A URL keeps only its host, since ping takes no scheme or path.
            host = Uri.parse(host).getHost();
        }
        // A missing host, or a URL without one, fails without running the command.
        if (TextUtils.isEmpty(host)) {
            entity.setResult(false);
            return entity;
        }
        String command = "ping -c " + entity.getPingCount() + " -W " + entity.getPingWtime() + " " + host;
        try {
            Process process = Runtime.getRuntime().exec(command);
            // The output is read to its end before waitFor, so the process never stalls on a full
            // output pipe.
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    entity.getResultBuffer().append(line).append('\n');
                    Matcher matcher = AVERAGE.matcher(line);
                    if (matcher.find()) {
                        entity.setPingTime(matcher.group(1) + "ms");
                    }
                }
            }
            // ping exits with 0 when at least one reply came back.
            entity.setResult(process.waitFor() == 0);
        } catch (IOException e) {
            entity.setResult(false);
        } catch (InterruptedException e) {
            // The interrupt flag is restored so that the caller's thread still sees it.
            Thread.currentThread().interrupt();
            entity.setResult(false);
        }
        return entity;
    }
}
