package com.lidroid.xutils.http;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.RequestBody;

/** Stand-in for xUtils 2's RequestParams: name/value pairs sent as a form body or as a query. */
public class RequestParams {
    private final List<String[]> pairs = new ArrayList<String[]>();

    public void addBodyParameter(String name, String value) {
        pairs.add(new String[]{name, value});
    }

    public RequestBody toBody() {
        FormBody.Builder body = new FormBody.Builder();
        for (String[] p : pairs) {
            body.add(p[0], p[1] == null ? "" : p[1]);
        }
        return body.build();
    }

    /**
     * Body parameters go into the query here, whereas xUtils sends them only in a request body, so
     * not on GET.
     */
    public String appendTo(String url) {
        HttpUrl.Builder b = HttpUrl.get(url).newBuilder();
        for (String[] p : pairs) {
            b.addQueryParameter(p[0], p[1]);
        }
        return b.build().toString();
    }
}
