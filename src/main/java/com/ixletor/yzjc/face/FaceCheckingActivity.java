/*
 * Runs a one-frame face capture. The front camera previews onto the surface once both exist: the
 * camera is opened in onResume and the surface arrives in surfaceChanged. A tap asks for one
 * preview frame, which is turned into JPEG, Base64-encoded and posted to the endpoint picked by
 * the operation type. The reply's code then leads to accepted, which finishes, or to failed, which
 * shows the error and leaves the screen open. onPause releases the camera.
 */
package com.ixletor.yzjc.face;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Base64;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.ixletor.yzjc.R;
import com.ixletor.yzjc.activity.HomeActivity;
import com.ixletor.yzjc.bean.User;
import com.ixletor.yzjc.common.MyConfig;
import com.ixletor.yzjc.db.UserSqlHelper;
import com.ixletor.yzjc.global.ChuYouApp;
import com.ixletor.yzjc.my.MyActivity;
import com.ixletor.yzjc.utils.PreferenceUtil;
import com.ixletor.yzjc.utils.ToastUtils;
import com.ixletor.yzjc.utils.Utils;
import com.ixletor.yzjc.utils.XUtilsHttp;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 人脸识别 (extra OperationType: 1 login, 2 verify, 3 and 4 collect a face; extras oauth_token and
 * oauth_token_secret for a user not signed in yet). On 开始识别 a frame of the front camera goes to
 * the server's face service; RESULT_OK when it accepts it, and a face login signs the user in.
 */
public class FaceCheckingActivity extends MyActivity implements SurfaceHolder.Callback,
        Camera.PreviewCallback, View.OnClickListener {
    /**
     * Indexed by OperationType minus 1, so type 1 uses FACE_LOGIN and type 4 uses ADDFACE; the
     * extra must lie in 1..4.
     */
    private static final String[] URLS = {MyConfig.FACE_LOGIN, MyConfig.FACE_VERIFY,
            MyConfig.CREATENEWPERSON, MyConfig.ADDFACE};
    private int operationType;
    private TextView tip;
    private SurfaceHolder holder;
    Camera camera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_checking);
        initCenterTitleToolbar(this, true, "人脸识别");
        operationType = getIntent().getIntExtra("OperationType", 1);
        tip = (TextView) findViewById(R.id.face_tip);
        ((SurfaceView) findViewById(R.id.face_surface)).getHolder().addCallback(this);
        findViewById(R.id.face_start).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without the permission the request is made and the camera stays closed until a later
        // onResume finds the permission granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
            return;
        }
        int id = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Keeps the last front-facing camera found; when there is none, id stays 0 and the first
        // camera is opened.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                id = i;
            }
        }
        camera = Camera.open(id);
        startPreview();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            ToastUtils.show(this, "请允许使用相机");
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the camera while the screen is hidden; setting it to null also makes onClick
        // ignore taps until onResume opens it again.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        this.holder = holder;
        startPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Dropping the holder keeps startPreview from binding the camera to a surface that no
        // longer exists.
        this.holder = null;
    }

    private void startPreview() {
        // Does something only when both the camera and the holder are present, so whichever of
        // onResume and surfaceChanged comes second starts the preview.
        if (camera != null && holder != null) {
            try {
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            } catch (IOException e) {
                tip.setText("相机打开失败");
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (camera != null) {
            tip.setText("识别中...");
            // A one-shot callback delivers exactly one frame to onPreviewFrame, so each tap sends
            // a single image.
            camera.setOneShotPreviewCallback(this);
        }
    }

    @Override
    public void onPreviewFrame(byte[] frame, Camera cam) {
        Camera.Size size = cam.getParameters().getPreviewSize();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // Frames are read as NV21, the camera's default preview format, and the whole frame is
        // compressed at quality 80.
        if (!new YuvImage(frame, ImageFormat.NV21, size.width, size.height, null)
                .compressToJpeg(new Rect(0, 0, size.width, size.height), 80, jpeg)) {
            failed("拍照失败，请重试");
            return;
        }
        String token = getIntent().getStringExtra("oauth_token");
        // A token passed in the intent, for a user not yet signed in, takes the place of the
        // stored session token in the query string.
        String url = URLS[operationType - 1] + (token == null ? Utils.getTokenString(this)
                : "&oauth_token=" + token + "&oauth_token_secret=" + getIntent().getStringExtra("oauth_token_secret"));
        RequestParams params = new RequestParams();
        params.addBodyParameter("image", Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP));
        XUtilsHttp.getInstance().post(url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> info) {
                try {
                    JSONObject reply = new JSONObject(info.result);
                    // Only code 0 counts as acceptance; any other code shows the server's msg, or
                    // a generic retry message when msg is absent.
                    if (reply.getInt("code") == 0) {
                        // accepted can throw too, for example on a login reply without uid, and
                        // that lands in the parse-error branch below.
                        accepted(reply.optJSONObject("data"));
                    } else {
                        failed(reply.optString("msg", "识别失败，请重试"));
                    }
                } catch (JSONException e) {
                    failed("数据解析失败，请重试！");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                failed("访问网络错误，请检测网络设置！");
            }
        });
    }

    /** The server accepted the face: a face login signs its user in and goes home. */
    private void accepted(JSONObject data) throws JSONException {
        // Type 1 stores the session in the app, the database and the preferences before opening
        // home; the other types only report RESULT_OK to the caller.
        if (operationType == 1) {
            User user = new User(data);
            ChuYouApp.setMy(user);
            UserSqlHelper.getInstance(this).addUser(user, true);
            PreferenceUtil preferenceUtil = PreferenceUtil.getInstance(this);
            preferenceUtil.saveString("oauth_token_secret", user.getOauthTokenSecret());
            preferenceUtil.saveString("oauth_token", user.getOauthToken());
            preferenceUtil.saveInt("uid", user.getUid());
            startActivity(new Intent(this, HomeActivity.class));
        } else {
            setResult(RESULT_OK);
        }
        finish();
    }

    /**
     * Leaves the activity open with the camera still previewing, so the user can tap again to
     * retry.
     */
    private void failed(String msg) {
        tip.setText(msg);
        ToastUtils.show(this, msg);
    }
}
