package com.ixletor.yzjc;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ixletor.yzjc.common.MyConfig;
import com.ixletor.yzjc.http.JsonDataListener;
import com.ixletor.yzjc.http.NetComTools;
import com.ixletor.yzjc.utils.ToastUtils;
import com.ixletor.yzjc.utils.Utils;

import org.json.JSONObject;

import java.security.MessageDigest;

public class Net {
    /**
     * Asks the server whether face checking is on for a scene ("login", "login_force_verify",
     * an exam ...). 274: it is on. 276: it is off, arg1 1 when the face module itself is on.
     * 275: the request failed, with its message (shown too when showError).
     */
    public static void checkFaceScene(final Context context, String scene, final Handler handler, final boolean showError) {
        String url = MyConfig.GET_FACE_SCENE + "&scene=" + scene
                + Utils.getTokenString(context);
        NetComTools.getInstance(context).getNetJson(url, new JsonDataListener() {
            @Override
            public void OnReceive(JSONObject reply) {
                JSONObject data = reply.optJSONObject("data");
                if (reply.optInt("code", -1) != 0 || data == null) {
                    OnError(reply.optString("msg", "请求失败"));
                } else if (data.optInt("is_open") == 1) {
                    handler.sendEmptyMessage(MyConfig.SUCCESS);
                } else {
                    Message msg = Message.obtain(handler, MyConfig.EMPTY, reply.optString("msg", null));
                    msg.arg1 = data.optInt("moudle_open");
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void OnError(String error) {
                if (showError) {
                    ToastUtils.show(context, error);
                }
                handler.sendMessage(Message.obtain(handler, MyConfig.ERROR, error));
            }
        });
    }

    /** The request time the Config calls carry: "&hextime=<hex seconds>&token=<md5 of it>". */
    public static String getHexTimeAndToken() {
        String hextime = Long.toHexString(System.currentTimeMillis() / 1000);
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(hextime.getBytes("UTF-8"));
            StringBuilder token = new StringBuilder();
            for (byte b : md5) {
                token.append(String.format("%02x", b));
            }
            return "&hextime=" + hextime + "&token=" + token;
        } catch (Exception e) {
            return "&hextime=" + hextime;
        }
    }
}
