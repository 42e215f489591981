/*
 * Starts the classroom flow: it initialises the SDK and then takes a room link, either scanned by
 * ScanActivity after a camera permission check or typed into the join dialog. join reads the room
 * id from the link's roomid query parameter and the role from a presenter or talker path segment.
 * It then logs in with the entered name and password and, on success, opens TeacherActivity or
 * StudentActivity. A progress dialog covers the login and is dismissed on both outcomes.
 */
package com.bokecc.ccsskt.example.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bokecc.sskt.CCInteractSDK;
import com.bokecc.sskt.CCInteractSession;
import com.ixletor.yzjc.R;

import butterknife.ButterKnife;
import permissions.dispatcher.PermissionRequest;

/**
 * The classroom demo's start: a room link, pasted or scanned from its QR code, with a name (and
 * the teacher's password) logs in to the room as its role says, and opens the teacher's or the
 * student's screen. A link is https://HOST/index/presenter/?roomid=ROOM (or .../talker/...).
 */
public class HomeActivity extends AppCompatActivity {
    private static final int REQUEST_SCAN = 1;

    TextView mVersion;
    CheckBox mZbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_activity_home);
        ButterKnife.bind(this);
        // The SDK is initialised here, before any CCInteractSession call this screen makes.
        CCInteractSDK.init(this);
        try {
            mVersion.setText("版本 " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the version line is left empty.
            mVersion.setText("");
        }
    }

    void scan() {
        // The dispatcher calls goScan once the camera permission is held, or the rationale and
        // denial handlers below.
        HomeActivityPermissionsDispatcher.goScanWithCheck(this);
    }

    void goScan() {
        // The checkbox state travels as EXTRA_ZBAR, and the scan result comes back under
        // REQUEST_SCAN.
        startActivityForResult(new Intent(this, ScanActivity.class).putExtra(ScanActivity.EXTRA_ZBAR, mZbar.isChecked()),
                REQUEST_SCAN);
    }

    void showRationaleForCamera(PermissionRequest request) {
        ClassActivity.rationale(this, "扫描课堂二维码需要使用相机", request);
    }

    void onCameraNeverAskAgain() {
        Toast.makeText(this, "相机权限已被拒绝，请在系统设置中开启", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the answer so the dispatcher can go on to goScan or report the denial.
        HomeActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SCAN && resultCode == RESULT_OK && data != null) {
            // The scanned text only prefills the dialog; the user still confirms it and enters a
            // name.
            showJoin(data.getStringExtra(ScanActivity.EXTRA_RESULT));
        }
    }

    void goByLink() {
        // An empty link lets the user paste or type one.
        showJoin("");
    }

    private void showJoin(String link) {
        final View view = getLayoutInflater().inflate(R.layout.cc_dialog_join, null);
        final EditText linkInput = view.findViewById(R.id.id_join_link);
        linkInput.setText(link);
        new AlertDialog.Builder(this).setTitle("进入课堂").setView(view).setNegativeButton("取消", null)
                .setPositiveButton("进入", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Link and name are trimmed, while the password is passed exactly as
                        // typed.
                        join(linkInput.getText().toString().trim(),
                                ((EditText) view.findViewById(R.id.id_join_name)).getText().toString().trim(),
                                ((EditText) view.findViewById(R.id.id_join_password)).getText().toString());
                    }
                }).show();
    }

    private void join(String link, String name, String password) {
        // Uri.parse does not validate, so checks follow: an opaque URI gives no room id, and a
        // link lacking roomid or a presenter/talker segment is refused with a toast. A path
        // /index/talker/ with roomid=R joins room R as TALKER.
        Uri uri = Uri.parse(link);
        String roomId = uri.isHierarchical() ? uri.getQueryParameter("roomid") : null;
        final int role = uri.getPathSegments().contains("presenter") ? CCInteractSession.PRESENTER
                : uri.getPathSegments().contains("talker") ? CCInteractSession.TALKER : -1;
        if (roomId == null || role < 0) {
            Toast.makeText(this, "请输入正确的课堂链接", Toast.LENGTH_SHORT).show();
            return;
        }
        final ProgressDialog progress = ProgressDialog.show(this, null, "正在进入课堂...");
        // The entered name is passed for two of the login's parameters.
        CCInteractSession.getInstance().login(roomId, name, role, name, password, new CCInteractSession.OnLoginStatusListener() {
            @Override
            public void onSuccess() {
                // The dialog is dismissed before opening the class screen; this activity stays
                // below it in the back stack.
                progress.dismiss();
                startActivity(new Intent(HomeActivity.this,
                        role == CCInteractSession.PRESENTER ? TeacherActivity.class : StudentActivity.class));
            }

            @Override
            public void onFailed(String errMsg) {
                progress.dismiss();
                Toast.makeText(HomeActivity.this, errMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
