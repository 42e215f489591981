/*
 * Validates a password change locally and sends the old and new passwords as URL-encoded query
 * parameters; SaveHandler shows the server's reply and closes the screen once it succeeds.
 */
package com.ixletor.yzjc.moudle.owner;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.ixletor.yzjc.R;
import com.ixletor.yzjc.common.MyConfig;
import com.ixletor.yzjc.my.MyActivity;
import com.ixletor.yzjc.utils.NetDataHelper;
import com.ixletor.yzjc.utils.ToastUtils;
import com.ixletor.yzjc.utils.Utils;

/** 修改密码: the old password and the new one twice; the server checks the old one and keeps the new. */
public class OwnerChangePwd extends MyActivity implements View.OnClickListener {
    private EditText oldPwd, newPwd, rePwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.owner_change_pwd);
        initCenterTitleToolbar(this, true, "修改密码");
        oldPwd = (EditText) findViewById(R.id.old_pwd);
        newPwd = (EditText) findViewById(R.id.new_pwd);
        rePwd = (EditText) findViewById(R.id.re_pwd);
        findViewById(R.id.save).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both passwords are trimmed, so leading or trailing spaces never reach the server.
        String old = oldPwd.getText().toString().trim();
        String pwd = newPwd.getText().toString().trim();
        if (old.isEmpty()) {
            ToastUtils.show(this, "请输入原密码");
        } else if (pwd.isEmpty()) {
            ToastUtils.show(this, "请输入新密码");
        } else if (!pwd.equals(rePwd.getText().toString().trim())) {
            ToastUtils.show(this, "两次输入的密码不一致");
        } else {
            String url = MyConfig.MODIFY_PASSWORD_UrL + Utils.getTokenString(this)
                    + SaveHandler.param("oldpwd", old) + SaveHandler.param("newpwd", pwd);
            // The server decides whether the old password is right; a reply other than SUCCESS
            // only toasts and leaves the screen open.
            NetDataHelper.getJSONObject_C3(this, new SaveHandler(this), url);
        }
    }
}
