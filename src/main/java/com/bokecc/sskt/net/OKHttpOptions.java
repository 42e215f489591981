/*
 * Describes one HTTP request: an address, string parameters and a method code. It is assembled
 * through the nested builder, and package code reads it through the final fields.
 */
package com.bokecc.sskt.net;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求参数：地址、表单参数、方法(GET默认，POST为1)
 */
public class OKHttpOptions {
    public static final int GET = 0;
    public static final int POST = 1;

    /**
     * Package-private, so only code in this package reads them. url is null if the builder never
     * set one.
     */
    final String url;
    final Map<String, String> params;
    final int method;

    private OKHttpOptions(OKHttpOptionsBuilder builder) {
        url = builder.url;
        params = builder.params;
        method = builder.method;
    }

    public static class OKHttpOptionsBuilder {
        private String url;
        private final Map<String, String> params = new HashMap<>();
        /**
         * The method is GET (0) unless method() is called. The value is not checked, so any int is
         * accepted.
         */
        private int method = GET;

        public OKHttpOptionsBuilder url(String url) {
            this.url = url;
            return this;
        }

        public OKHttpOptionsBuilder params(Map<String, String> params) {
            // Adds to any parameters already set rather than replacing them. A repeated key keeps
            // the later value, as param does.
            this.params.putAll(params);
            return this;
        }

        public OKHttpOptionsBuilder param(String key, String value) {
            params.put(key, value);
            return this;
        }

        public OKHttpOptionsBuilder method(int method) {
            this.method = method;
            return this;
        }

        public OKHttpOptions build() {
            return new OKHttpOptions(this);
        }
    }
}
