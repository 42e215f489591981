package com.ixletor.yzjc.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ixletor.yzjc.common.MyConfig;
import com.ixletor.yzjc.http.JsonDataListener;
import com.ixletor.yzjc.http.NetComTools;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads a server reply {"code":0,"msg":..,"data":..} and reports it to a handler:
 * 274 (MyConfig.SUCCESS) with what the caller reads, 275 (MyConfig.ERROR) with the message of a
 * failed request, 276 (MyConfig.EMPTY) with the message when there is no data.
 */
public class NetDataHelper {
    private static final int SUCCESS = MyConfig.SUCCESS;
    private static final int ERROR = MyConfig.ERROR;
    private static final int EMPTY = MyConfig.EMPTY;

    /** What a 274 carries. */
    private enum Reply { DATA, OBJECT, WHOLE, MSG }

    /** 274: the reply's data, a JSONArray (a JSONObject for a details call); 276 when it is empty. */
    public static void getJSON_0(Context context, Handler handler, String url, boolean showError) {
        getJSON_1(context, handler, url, showError);
    }

    /** 274: the reply's data as it is (a JSONArray or a JSONObject); 276 when it is empty. */
    public static void getJSON_1(Context context, Handler handler, String url, boolean showError) {
        load(context, handler, url, Reply.DATA, true, showError);
    }

    /** 274: the reply's data object; 276 when there is none. */
    public static void getJSONObject(Context context, Handler handler, String url) {
        load(context, handler, url, Reply.OBJECT, true, false);
    }

    /** 274: the reply's data object (an empty one when there is none); 275 on failure. */
    public static void getJSONObject_C1(Context context, Handler handler, String url) {
        load(context, handler, url, Reply.OBJECT, false, false);
    }

    /** 274: the whole reply object; 275 on failure. */
    public static void getJSONObject_C2(Context context, Handler handler, String url) {
        load(context, handler, url, Reply.WHOLE, false, false);
    }

    /** 274: the reply's message once the server accepted the request; 275 on failure. */
    public static void getJSONObject_C3(Context context, Handler handler, String url) {
        load(context, handler, url, Reply.MSG, false, false);
    }

    private static void load(final Context context, final Handler handler, String url, final Reply kind,
                             final boolean reportEmpty, final boolean showError) {
        NetComTools.getInstance(context).getNetJson(url, new JsonDataListener() {
            @Override
            public void OnReceive(JSONObject reply) {
                String msg = reply.optString("msg", "");
                if (reply.optInt("code", -1) != 0) {
                    send(ERROR, msg.isEmpty() ? "请求失败" : msg);
                    return;
                }
                Object data = reply.opt("data");
                if (kind == Reply.WHOLE) {
                    send(SUCCESS, reply);
                } else if (kind == Reply.MSG) {
                    send(SUCCESS, msg);
                } else if (isEmpty(data)) {
                    if (reportEmpty) {
                        send(EMPTY, msg);
                    } else {
                        send(SUCCESS, new JSONObject());
                    }
                } else if (kind == Reply.OBJECT && !(data instanceof JSONObject)) {
                    send(ERROR, "数据解析失败，请重试！");
                } else {
                    send(SUCCESS, data);
                }
            }

            @Override
            public void OnError(String error) {
                send(ERROR, error);
            }

            private void send(int what, Object obj) {
                if (what == ERROR && showError && context != null) {
                    ToastUtils.show(context, String.valueOf(obj));
                }
                handler.sendMessage(Message.obtain(handler, what, obj));
            }
        });
    }

    private static boolean isEmpty(Object data) {
        return data == null || data == JSONObject.NULL
                || data instanceof JSONArray && ((JSONArray) data).length() == 0
                || data instanceof JSONObject && ((JSONObject) data).length() == 0
                || data instanceof String && ((String) data).isEmpty();
    }
}
