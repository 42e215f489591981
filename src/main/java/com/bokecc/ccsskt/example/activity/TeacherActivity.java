/*
 * Runs the teacher's side of a live class on the shared interact session. After joining, it
 * registers session listeners and starts the camera preview behind a permission check; starting or
 * stopping the class then publishes or unpublishes the stream. Co-host requests arrive on a
 * session callback and become dialogs on the UI thread, and a tap on a user's tile invites,
 * accepts, withdraws or removes that user depending on their status. A chosen document or uploaded
 * picture is kept in fields until the speaking template's LectureFragment is showing. That
 * fragment then displays the pages and reports each page turn back through pageChange.
 */
package com.bokecc.ccsskt.example.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bokecc.ccsskt.example.fragment.LectureFragment;
import com.bokecc.ccsskt.example.util.PicUploader;
import com.bokecc.sskt.CCInteractSession;
import com.bokecc.sskt.bean.User;
import com.bokecc.sskt.doc.DocInfo;
import com.bokecc.sskt.doc.RoomDocs;
import com.bokecc.sskt.exception.StreamException;
import com.ixletor.yzjc.R;

import java.util.ArrayList;
import java.util.Collections;

import eightbitlab.com.blurview.BlurView;

/**
 * The teacher's classroom: camera preview, starting and stopping the class, camera and microphone,
 * co-hosting requests, and the "more" menu (documents, a picture for the class, roll call,
 * template, settings).
 */
public class TeacherActivity extends ClassActivity {
    /**
     * Request code passed to pickImage, so onImagePicked can tell this picture apart from picks
     * that the superclass handles.
     */
    private static final int REQUEST_DOC_IMAGE = 2;
    /**
     * Labels for the template dialog, in the same order as TEMPLATE_TYPES: the index the user taps
     * picks the type at that same index.
     */
    private static final String[] TEMPLATES = {"主讲模式", "主视频模式", "平铺模式"};
    private static final int[] TEMPLATE_TYPES = {CCInteractSession.TEMPLATE_SPEAK, CCInteractSession.TEMPLATE_SINGLE,
            CCInteractSession.TEMPLATE_TILE};
    /**
     * Length of a roll call, passed to startNamed and shown in the toast.
     */
    private static final long ROLL_CALL_SECONDS = 30;

    ImageButton mFollow;
    ImageButton mCamera;
    ImageButton mMic;
    RelativeLayout mStartLayout;
    LinearLayout mStopLayout;
    BlurView mBlurView;
    RelativeLayout mBlurRoot;
    ImageButton mBlurDoc;
    ImageButton mBlurUpdateImg;
    ImageButton mBlurNamed;
    ImageButton mBlurLayout;
    ImageButton mBlurSetting;

    /**
     * Set only after initCameraStream succeeds; it stops startPreview from starting the stream
     * twice and makes start ask for the preview first.
     */
    private boolean mPreviewing;
    /**
     * The open document's id, name and page URLs, kept from showDoc until a LectureFragment can
     * show them; mDocPages stays null until a document or picture is first opened.
     */
    private String mDocId;
    private String mDocName;
    private ArrayList<String> mDocPages;
    /** The students already told of, so that each co-host request is shown once. */
    private final ArrayList<String> mRequests = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.cc_activity_teacher;
    }

    @Override
    protected void onJoined() {
        super.onJoined();
        // Session callbacks may arrive off the main thread, so the queue is handled on the UI
        // thread, where dialogs can be shown.
        mInteractSession.setOnQueueMaiUpdateListener(new CCInteractSession.OnQueueMaiUpdateListener() {
            @Override
            public void onUpdate(final ArrayList<User> users) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showRequests(users);
                    }
                });
            }
        });
        mInteractSession.setOnStartNamedListener(new CCInteractSession.OnStartNamedListener() {
            @Override
            public void onStartNamedResult(boolean first, ArrayList<String> nameidList) {
                // first is false while an earlier roll call is still running; otherwise the count
                // is the size of the list handed back.
                toast(first ? "点名开始，共" + nameidList.size() + "人" : "上一次点名还没有结束");
            }
        });
        mInteractSession.setOnAnswerNamedListener(new CCInteractSession.OnAnswerNamedListener() {
            @Override
            public void onAnswered(String name, ArrayList<String> namedidList) {
                // The SDK adds the student to the list after this call.
                toast("已签到" + (namedidList.size() + 1) + "人");
            }
        });
        // The preview starts only once the room is joined, behind the permission check of
        // TeacherActivityPermissionsDispatcher.
        TeacherActivityPermissionsDispatcher.startPreviewWithCheck(this);
    }

    /**
     * Walks the latest queue. A user no longer in IN_MAI status is dropped from mRequests, so a
     * later request from them is shown again; a user in IN_MAI who is not yet in mRequests gets
     * one dialog. Ignoring leaves the id in mRequests, so the same pending request is not shown
     * again on the next update. Example: updates [A in], [A in, B in], [A out], [A in] show A,
     * then B, then A again.
     */
    private void showRequests(ArrayList<User> users) {
        for (final User user : users) {
            if (user.getLianmaiStatus() != CCInteractSession.LIANMAI_STATUS_IN_MAI) {
                mRequests.remove(user.getUserId());
            } else if (!mRequests.contains(user.getUserId())) {
                mRequests.add(user.getUserId());
                new AlertDialog.Builder(this).setMessage(user.getUserName() + " 申请连麦")
                        .setNegativeButton("忽略", null)
                        .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mInteractSession.certainHandup(user.getUserId(), callback());
                            }
                        }).show();
            }
        }
    }

    @Override
    protected void onClassStatus(boolean live) {
        // When live, only the stop controls show; otherwise only the start controls show.
        mStartLayout.setVisibility(live ? View.GONE : View.VISIBLE);
        mStopLayout.setVisibility(live ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onUserClick(User user) {
        String id = user.getUserId();
        // Only users with the TALKER role can be invited or removed; taps on any other role do
        // nothing.
        if (user.getUserRole() != CCInteractSession.TALKER) {
            return;
        }
        // The action follows the user's status: a pending request (IN_MAI) is accepted, a user who
        // is up or going up is removed, an outstanding invitation is withdrawn, and anyone else is
        // invited.
        switch (user.getLianmaiStatus()) {
            case CCInteractSession.LIANMAI_STATUS_IN_MAI:
                mInteractSession.certainHandup(id, callback());
                break;
            case CCInteractSession.LIANMAI_STATUS_UP_MAI:
            case CCInteractSession.LIANMAI_STATUS_MAI_ING:
                mInteractSession.kickUserFromLianmai(id, callback());
                break;
            case CCInteractSession.LIANMAI_STATUS_INVITE_MAI:
                mInteractSession.cancleInviteUserLianMai(id, callback());
                break;
            default:
                mInteractSession.inviteUserLianMai(id, callback());
        }
    }

    /**
     * Reached through the permission dispatcher; returns at once if the preview already runs.
     */
    void startPreview() {
        if (mPreviewing) {
            return;
        }
        try {
            mInteractSession.initCameraStream(mInteractSession.getMediaMode());
        } catch (StreamException e) {
            // On failure the message is shown and mPreviewing stays false, so the next start tries
            // the preview again.
            toast(e.getMessage());
            return;
        }
        mPreviewing = true;
        // The local video is added only after the camera stream exists.
        addLocalVideo();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the dispatcher, so a granted permission carries on into
        // startPreview.
        TeacherActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    void start() {
        // Without a preview there is nothing to publish. This tap only starts the preview, and the
        // class starts on the next tap.
        if (!mPreviewing) {
            TeacherActivityPermissionsDispatcher.startPreviewWithCheck(this);
            return;
        }
        mInteractSession.publish(callback());
    }

    void stop() {
        mInteractSession.unpublish(callback());
    }

    void camera() {
        // Flips video from its current state, then reads the state back from the session: the
        // button is selected while video is off.
        if (mInteractSession.isAllowVideo()) {
            mInteractSession.disableVideo(true);
        } else {
            mInteractSession.enableVideo(true);
        }
        mCamera.setSelected(!mInteractSession.isAllowVideo());
    }

    void toggleMic() {
        // Same toggle for audio: the mic button is selected while audio is off.
        if (mInteractSession.isAllowAudio()) {
            mInteractSession.disableAudio(true);
        } else {
            mInteractSession.enableAudio(true);
        }
        mMic.setSelected(!mInteractSession.isAllowAudio());
    }

    /** The main video of the single template follows the teacher, or no one. */
    void follow() {
        // An empty follow id means no one is followed, so this tap follows the pusher's own user
        // id; otherwise it sends an empty id to stop following. The button changes only in
        // onSuccess, so a failed change leaves it as it was.
        final boolean following = mInteractSession.teacherFollowUserID().isEmpty();
        mInteractSession.changeMainStreamInSigleTemplate(following ? mInteractSession.getUserIdInPusher() : "",
                new CCInteractSession.AtlasCallBack<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        mFollow.setSelected(following);
                    }

                    @Override
                    public void onFailure(String err) {
                        toast(err);
                    }
                });
    }

    void more() {
        mBlurRoot.setVisibility(View.VISIBLE);
    }

    void dismissBlur() {
        mBlurRoot.setVisibility(View.GONE);
    }

    /** Opens a document of the room for the class, in the speaking template. */
    void goDoc() {
        dismissBlur();
        // The dialog lists only the done documents; names is filled in the same order as done, so
        // the tapped index picks the matching DocInfo.
        mInteractSession.getRoomDocs(null, new CCInteractSession.AtlasCallBack<RoomDocs>() {
            @Override
            public void onSuccess(RoomDocs docs) {
                final ArrayList<DocInfo> done = docs.getDoneDocs();
                String[] names = new String[done.size()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = done.get(i).getName();
                }
                new AlertDialog.Builder(TeacherActivity.this).setTitle("文档").setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DocInfo doc = done.get(which);
                        showDoc(doc.getDocId(), doc.getName(), doc.getAllImgUrls());
                    }
                }).show();
            }

            @Override
            public void onFailure(String err) {
                toast(err);
            }
        });
    }

    private void showDoc(String docId, String name, ArrayList<String> pages) {
        // The document is stored before the template changes, so a LectureFragment created for the
        // speaking template can pick it up in onLectureShown.
        mDocId = docId;
        mDocName = name;
        mDocPages = pages;
        if (mInteractSession.getTemplate() != CCInteractSession.TEMPLATE_SPEAK) {
            mInteractSession.changeRoomTemplateMode(CCInteractSession.TEMPLATE_SPEAK, callback());
        }
        // If the speaking template's fragment already has its view, the pages are shown now;
        // otherwise LectureFragment calls onLectureShown from its own onViewCreated.
        Fragment fragment = getTemplateFragment();
        if (fragment instanceof LectureFragment && fragment.getView() != null) {
            onLectureShown((LectureFragment) fragment);
        }
    }

    /** The speaking template shows the open document, whose pages the teacher turns. */
    public void onLectureShown(LectureFragment lecture) {
        // Does nothing before any document has been opened. pageChange(0) tells the class the
        // first page explicitly, because the pager may already stand at 0 and then reports no
        // change.
        if (mDocPages != null) {
            lecture.showDoc(mDocPages);
            pageChange(0);
        }
    }

    /** Turns the class to this page of the open document. */
    public void pageChange(int page) {
        // page must lie in 0..size-1 of mDocPages; the session gets the doc id, name, page count,
        // that page's URL and its index.
        mInteractSession.docPageChange(mDocId, mDocName, mDocPages.size(), mDocPages.get(page), page);
    }

    /** Shows a picture to the class as a one-page document. */
    void updateImg() {
        dismissBlur();
        pickImage(REQUEST_DOC_IMAGE);
    }

    @Override
    protected void onImagePicked(int requestCode, Uri image) {
        // Picks with any other request code belong to the superclass.
        if (requestCode != REQUEST_DOC_IMAGE) {
            super.onImagePicked(requestCode, image);
            return;
        }
        PicUploader.upload(this, image, new PicUploader.Callback() {
            @Override
            public void onUploaded(String url) {
                // The uploaded picture becomes a one-page document whose page is its URL; the list
                // is copied into an ArrayList because showDoc takes one and singletonList cannot
                // be changed.
                showDoc("image", "图片", new ArrayList<>(Collections.singletonList(url)));
            }

            @Override
            public void onFailed(String err) {
                toast(err);
            }
        });
    }

    void goRoll() {
        dismissBlur();
        // The toast shows only when startNamed returns true; the listener set in onJoined also
        // reports the outcome.
        if (mInteractSession.startNamed(ROLL_CALL_SECONDS)) {
            toast("点名" + ROLL_CALL_SECONDS + "秒");
        }
    }

    void goLayout() {
        dismissBlur();
        new AlertDialog.Builder(this).setTitle("课堂模板").setItems(TEMPLATES, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which indexes both TEMPLATES and TEMPLATE_TYPES; for example, tapping the third
                // label sends TEMPLATE_TILE.
                mInteractSession.changeRoomTemplateMode(TEMPLATE_TYPES[which], callback());
            }
        }).show();
    }

    void goSetting() {
        dismissBlur();
        setting();
    }

    void setting() {
        startActivity(new Intent(this, SettingActivity.class));
    }
}
