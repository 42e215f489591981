package com.ixletor.yzjc;

import org.json.JSONObject;

import java.net.URL;
import java.util.Scanner;

/** Reads the server stand-in directly, as its admin or a phone's SMS inbox would. */
public class Server {
    /** The reply's data for a path and query such as "/sms?phone=..". */
    public static JSONObject get(String pathAndQuery) {
        try (Scanner s = new Scanner(new URL("http://learn.example" + pathAndQuery).openStream(), "UTF-8")) {
            return new JSONObject(s.useDelimiter("\\A").next()).getJSONObject("data");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
