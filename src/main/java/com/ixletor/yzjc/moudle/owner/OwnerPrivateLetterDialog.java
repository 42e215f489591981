/*
 * Takes the recipient's uid and name through setters. show then builds an AlertDialog with a text
 * box whose send button passes the trimmed text to send, which posts it with the user's token
 * through NetComTools and toasts the outcome.
 */
package com.ixletor.yzjc.moudle.owner;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.ixletor.yzjc.common.MyConfig;
import com.ixletor.yzjc.http.JsonDataListener;
import com.ixletor.yzjc.http.NetComTools;
import com.ixletor.yzjc.utils.ToastUtils;
import com.ixletor.yzjc.utils.Utils;

import org.json.JSONObject;

import java.net.URLEncoder;

/** 私信: writes a private letter to a user (a teacher, a school) and sends it. */
public class OwnerPrivateLetterDialog {
    private final Context context;
    /**
     * 0 until setToUid is called; it is read when send runs.
     */
    private int toUid;
    private String recvName = "";

    public OwnerPrivateLetterDialog(Context context) {
        this.context = context;
    }

    public void setToUid(int toUid) {
        this.toUid = toUid;
    }

    public void setRecvName(String recvName) {
        this.recvName = recvName;
    }

    public void show() {
        // A new text box and dialog for each show call, so nothing typed carries over.
        final EditText content = new EditText(context);
        content.setHint("请输入私信内容");
        new AlertDialog.Builder(context)
                .setTitle("发私信给 " + recvName)
                .setView(content)
                .setNegativeButton("取消", null)
                .setPositiveButton("发送", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        send(content.getText().toString().trim());
                    }
                })
                .show();
    }

    private void send(String content) {
        // Empty text is refused after the dialog has already closed, so the user must open it
        // again.
        if (content.isEmpty()) {
            ToastUtils.show(context, "请输入私信内容");
            return;
        }
        String url = MyConfig.OWNER_SEND_CHAT + Utils.getTokenString(context)
                + "&to_uid=" + toUid + "&content=" + URLEncoder.encode(content);
        NetComTools.getInstance(context).getNetJson(url, new JsonDataListener() {
            @Override
            public void OnReceive(JSONObject reply) {
                // Code 0 means sent; a reply without a code reads as -1 and shows the server's
                // msg.
                ToastUtils.show(context, reply.optInt("code", -1) == 0 ? "发送成功" : reply.optString("msg"));
            }

            @Override
            public void OnError(String error) {
                ToastUtils.show(context, error);
            }
        });
    }
}
