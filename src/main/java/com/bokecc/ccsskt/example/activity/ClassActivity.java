/*
 * Runs the classroom screen shared by teacher and student around the singleton CCInteractSession.
 * onCreate binds the views, sets up the chat list and registers the session's listeners for chat,
 * class status, template, follow, streams and kick-out. It then shows the room's template fragment
 * and joins the room. Remote streams go through subscribe into renderer tiles kept in mVideos by
 * stream id, and each change to that map ends in refreshVideos, which hands the ordered tiles to
 * the current VideoFragment. Subclasses supply the layout and the class-status reaction, and may
 * extend onJoined, onUserClick and onImagePicked; leaving ends in releaseAll and finish whether
 * leaveRoom succeeds or fails.
 */
package com.bokecc.ccsskt.example.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bokecc.ccsskt.example.fragment.LectureFragment;
import com.bokecc.ccsskt.example.fragment.MainVideoFragment;
import com.bokecc.ccsskt.example.fragment.TilingFragment;
import com.bokecc.ccsskt.example.fragment.VideoFragment;
import com.bokecc.ccsskt.example.recycle.ChatAdapter;
import com.bokecc.ccsskt.example.recycle.OnClickListener;
import com.bokecc.ccsskt.example.util.PicUploader;
import com.bokecc.sskt.CCInteractSession;
import com.bokecc.sskt.IDocView;
import com.bokecc.sskt.SubscribeRemoteStream;
import com.bokecc.sskt.bean.ChatMsg;
import com.bokecc.sskt.bean.User;
import com.bokecc.sskt.exception.StreamException;
import com.bokecc.sskt.renderer.CCSurfaceRenderer;
import com.intel.webrtc.base.WoogeenIllegalArgumentException;
import com.ixletor.yzjc.R;
import com.ixletor.yzjc.utils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import butterknife.ButterKnife;
import permissions.dispatcher.PermissionRequest;

/**
 * What the teacher's and the student's classroom screens share: the room's videos in the
 * template's fragment, the chat panel with pictures, the member list, and leaving the room.
 */
public abstract class ClassActivity extends AppCompatActivity {
    /**
     * Key in mVideos for the own camera's tile; remote tiles are keyed by the stream id the room
     * reports, so removeVideo(LOCAL) targets the own camera.
     */
    protected static final String LOCAL = "local";
    /**
     * Request code for a chat picture; onImagePicked uploads results with this code, so subclasses
     * calling pickImage for their own purposes need other codes.
     */
    private static final int REQUEST_CHAT_IMAGE = 1;

    RelativeLayout mTopLayout;
    View mBottomLayout;
    View mClassMsg;
    /**
     * Overlay shown and hidden together with mChatLayout by chat() and clickDismissChatLayout().
     */
    FrameLayout mClickDismissChatLayout;
    RelativeLayout mChatLayout;
    RecyclerView mChatList;
    EditText mChatInput;
    RelativeLayout mChatImageLayout;
    ImageView mChatImage;

    /**
     * The process-wide session taken from getInstance() in onCreate; subclasses may use it only
     * after super.onCreate has run.
     */
    protected CCInteractSession mInteractSession;
    private ChatAdapter mChatAdapter;
    /** The video tiles by stream id (LOCAL for the own camera), each tagged with its user's id. */
    private final LinkedHashMap<String, View> mVideos = new LinkedHashMap<>();
    /**
     * Fragment of the current template; null until the first showTemplate, and refreshVideos skips
     * it while its view is not created.
     */
    private VideoFragment mFragment;
    /**
     * Template that mFragment shows, compared in showTemplate so an unchanged template is not
     * replaced.
     */
    private int mTemplate;

    /**
     * Layout set as content before ButterKnife binds this activity, so it must contain the views
     * the fields expect.
     */
    protected abstract int getLayoutId();

    /** The class started (true) or stopped. */
    protected abstract void onClassStatus(boolean live);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        mInteractSession = CCInteractSession.getInstance();
        // A tap on a chat row opens a picture message (type 1, whose text is passed to the image
        // loader as the picture) full-size in mChatImageLayout; taps on other messages do nothing.
        mChatAdapter = new ChatAdapter(new OnClickListener() {
            @Override
            public void onClick(RecyclerView.ViewHolder holder) {
                ChatMsg msg = mChatAdapter.getMsg(holder.getAdapterPosition());
                if (msg.getType() == 1) {
                    ImageLoaderUtils.displayImage(mChatImage, msg.getMsg());
                    mChatImageLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        mChatList.setLayoutManager(new LinearLayoutManager(this));
        mChatList.setAdapter(mChatAdapter);
        // Every received message, own ones included since isSelf is not checked, is appended on
        // the UI thread and the list scrolls to the last row; with 5 rows after add it scrolls to
        // position 4.
        mInteractSession.setOnChatListener(new CCInteractSession.OnChatListener() {
            @Override
            public void onReceived(final User from, final ChatMsg msg, boolean isSelf) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mChatAdapter.add(from, msg);
                        mChatList.scrollToPosition(mChatAdapter.getItemCount() - 1);
                    }
                });
            }

            @Override
            public void onError(String errMsg) {
                // toast already posts to the UI thread, so no runOnUiThread is needed here.
                toast(errMsg);
            }
        });
        // Start and stop both go through classStatus, which moves the subclass's reaction onto the
        // UI thread.
        mInteractSession.setOnClassStatusListener(new CCInteractSession.OnClassStatusListener() {
            @Override
            public void onStart() {
                classStatus(true);
            }

            @Override
            public void onStop() {
                classStatus(false);
            }
        });
        // A template change from the room rebuilds the video fragment on the UI thread;
        // showTemplate ignores a repeat of the current one.
        mInteractSession.setOnTemplateTypeUpdateListener(new CCInteractSession.OnTemplateTypeUpdateListener() {
            @Override
            public void onTemplateUpdate(final int type) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showTemplate(type);
                    }
                });
            }
        });
        // The followed user id is not used here: following only changes the tile order, which
        // getVideos recomputes, so the tiles are just shown again.
        mInteractSession.setOnFollowUpdateListener(new CCInteractSession.OnFollowUpdateListener() {
            @Override
            public void onFollow(String userid) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshVideos();
                    }
                });
            }
        });
        mInteractSession.setOnNotifyStreamListener(new CCInteractSession.OnNotifyStreamListener() {
            @Override
            public void onStreamAdded(SubscribeRemoteStream subor) {
                // subscribe posts its own view work to the UI thread once the subscription
                // succeeds.
                subscribe(subor);
            }

            @Override
            public void onStreamRemoved(final SubscribeRemoteStream subor) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Removes by the remote stream's id, the same key addVideo stored the tile
                        // under.
                        removeVideo(subor.getRemoteStream().getId());
                    }
                });
            }

            @Override
            public void onStreamError() {
                toast("视频流出错");
            }
        });
        // A kicked-out user gets a toast and then leaves the room the normal way, ending in
        // releaseAll and finish.
        mInteractSession.setOnKickOutListener(new CCInteractSession.OnKickOutListener() {
            @Override
            public void onKickOut() {
                toast("你已被老师移出课堂");
                leave();
            }
        });
        // The fragment is placed before joining, so tiles from the subscriptions started in
        // onJoined have a fragment to go to.
        showTemplate(mInteractSession.getTemplate());
        mInteractSession.joinRoom(new CCInteractSession.AtlasCallBack<Void>() {
            @Override
            public void onSuccess(Void result) {
                // classStatus posts to the UI thread itself; onJoined is posted separately because
                // subclasses register listeners and touch views there.
                classStatus(mInteractSession.isRoomLive());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onJoined();
                    }
                });
            }

            @Override
            public void onFailure(String err) {
                toast(err);
            }
        });
    }

    /** In the room: the streams that came before are subscribed. */
    protected void onJoined() {
        // Subclasses overriding this must call super, or streams already published before joining
        // never get tiles; later streams arrive through onStreamAdded.
        for (SubscribeRemoteStream stream : mInteractSession.getSubscribeRemoteStreams()) {
            subscribe(stream);
        }
    }

    /**
     * Bridges session callbacks to the abstract onClassStatus on the UI thread, since subclasses
     * change view visibility there.
     */
    private void classStatus(final boolean live) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onClassStatus(live);
            }
        });
    }

    /**
     * Callable from any thread: the Toast itself is always made and shown on the UI thread.
     */
    protected void toast(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ClassActivity.this, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Reports a failure; success shows through the room's own events. */
    protected CCInteractSession.AtlasCallBack<Void> callback() {
        // A fresh callback per call that shows only failures as toasts; successes are left to the
        // room's listeners.
        return new CCInteractSession.AtlasCallBack<Void>() {
            @Override
            public void onSuccess(Void result) {
            }

            @Override
            public void onFailure(String err) {
                toast(err);
            }
        };
    }

    /**
     * Camera and microphone rationale; the user's answer decides whether the pending permission
     * request continues.
     */
    void showRationale(PermissionRequest request) {
        rationale(this, "上课需要使用相机和麦克风", request);
    }

    /** Tells why a permission is asked for, and asks again or gives up as the user says. */
    static void rationale(Activity activity, String why, final PermissionRequest request) {
        // cancel() ends the request as denied and proceed() asks the system again; dismissing the
        // dialog by back or outside tap calls neither.
        new AlertDialog.Builder(activity).setMessage(why)
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                }).show();
    }

    void onNeverAskAgain() {
        toast("相机和麦克风权限已被拒绝，请在系统设置中开启");
    }

    /**
     * Subscribes one remote stream and, once subscribed, attaches it to a new renderer tile on the
     * UI thread. A StreamException thrown at once and a later onFailure both end in a toast; if
     * attach rejects the renderer, no tile is added.
     */
    private void subscribe(SubscribeRemoteStream stream) {
        try {
            mInteractSession.subscribe(stream, new CCInteractSession.AtlasCallBack<SubscribeRemoteStream>() {
                @Override
                public void onSuccess(final SubscribeRemoteStream sub) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CCSurfaceRenderer renderer = newRenderer();
                            try {
                                sub.getRemoteStream().attach(renderer);
                            } catch (WoogeenIllegalArgumentException e) {
                                return;
                            }
                            addVideo(sub.getRemoteStream().getId(), sub.getUserId(), sub.getUserName(), renderer);
                        }
                    });
                }

                @Override
                public void onFailure(String err) {
                    toast(err);
                }
            });
        } catch (StreamException e) {
            toast(e.getMessage());
        }
    }

    /**
     * Each tile needs its own renderer, and the session must set up its surface context before a
     * stream is attached to it.
     */
    private CCSurfaceRenderer newRenderer() {
        CCSurfaceRenderer renderer = new CCSurfaceRenderer(this);
        mInteractSession.initSurfaceContext(renderer);
        return renderer;
    }

    /** Shows the own camera among the videos. */
    protected void addLocalVideo() {
        // The camera stream must already exist (StudentActivity's upMai calls initCameraStream
        // first); if attaching throws, only a toast shows and no tile is added.
        CCSurfaceRenderer renderer = newRenderer();
        try {
            mInteractSession.attachLocalCameraStram(renderer);
        } catch (StreamException e) {
            toast(e.getMessage());
            return;
        }
        // Tagged with the id the session publishes under, so getVideos can move this tile to the
        // front when that user is followed.
        addVideo(LOCAL, mInteractSession.getUserIdInPusher(), mInteractSession.getUserName(), renderer);
    }

    /**
     * Wraps the renderer in a tile with the name label at the bottom; the tag holds the user id
     * that getVideos compares with the followed id. Putting an existing stream id replaces its
     * tile but keeps its place, since LinkedHashMap keeps first-insertion order on re-put.
     */
    private void addVideo(String streamId, String userId, String name, View renderer) {
        FrameLayout tile = new FrameLayout(this);
        tile.setTag(userId);
        tile.setContentDescription(name);
        tile.addView(renderer);
        TextView label = new TextView(this);
        label.setText(name);
        label.setTextColor(0xFFFFFFFF);
        tile.addView(label, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        mVideos.put(streamId, tile);
        refreshVideos();
    }

    /**
     * Re-shows the tiles only if the id was present, so a repeated or unknown id does nothing.
     */
    protected void removeVideo(String streamId) {
        if (mVideos.remove(streamId) != null) {
            refreshVideos();
        }
    }

    /** The video tiles, the followed user's first. */
    public ArrayList<View> getVideos() {
        // Starts in insertion order and moves each tile whose tag equals the followed user id to
        // the front: tiles A, B, C with C's user followed give C, A, B. If several tiles share
        // that id, the last one met ends up first, and a null followed id matches no tile.
        ArrayList<View> videos = new ArrayList<>(mVideos.values());
        String follow = mInteractSession.teacherFollowUserID();
        for (View video : mVideos.values()) {
            if (video.getTag().equals(follow)) {
                videos.remove(video);
                videos.add(0, video);
            }
        }
        return videos;
    }

    private void refreshVideos() {
        // Before the fragment's view exists, nothing is shown; the tiles stay in mVideos and
        // appear at the next refresh.
        if (mFragment != null && mFragment.getView() != null) {
            mFragment.showVideos(getVideos());
        }
    }

    private void showTemplate(int template) {
        // A null mFragment means nothing has been placed yet, so the first call always builds a
        // fragment even if the template equals mTemplate's initial 0.
        if (mFragment != null && template == mTemplate) {
            return;
        }
        mTemplate = template;
        // TEMPLATE_SPEAK gives LectureFragment, TEMPLATE_SINGLE gives MainVideoFragment, and any
        // other value falls back to TilingFragment.
        mFragment = template == CCInteractSession.TEMPLATE_SPEAK ? new LectureFragment()
                : template == CCInteractSession.TEMPLATE_SINGLE ? new MainVideoFragment() : new TilingFragment();
        // commitNowAllowingStateLoss applies the swap at once and does not throw if the activity's
        // state was already saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.id_class_video_container, mFragment)
                .commitNowAllowingStateLoss();
    }

    protected Fragment getTemplateFragment() {
        return mFragment;
    }

    public boolean isTopAndBottomShown() {
        // The top bar's visibility stands for both bars, because showTopAndBottom always sets them
        // together.
        return mTopLayout.getVisibility() == View.VISIBLE;
    }

    public void showTopAndBottom(boolean show) {
        mTopLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        mBottomLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** The room shows its document pages on this view. */
    public void setDocView(IDocView docView) {
        mInteractSession.setDocView(docView);
    }

    void classUserList() {
        // A null member list shows no dialog at all.
        final ArrayList<User> users = mInteractSession.getUserList();
        if (users == null) {
            return;
        }
        String[] items = new String[users.size()];
        for (int i = 0; i < items.length; i++) {
            User user = users.get(i);
            // The presenter is marked as teacher; every other user is labelled by co-host status,
            // and the title carries the member count.
            items[i] = user.getUserName() + (user.getUserRole() == CCInteractSession.PRESENTER ? "（老师）"
                    : "（" + maiStatus(user.getLianmaiStatus()) + "）");
        }
        new AlertDialog.Builder(this).setTitle("成员（" + items.length + "）").setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The list captured when the dialog opened is used, so the tapped row maps to the
                // same User even if the room's list has changed since.
                onUserClick(users.get(which));
            }
        }).show();
    }

    /** A tap on a member of the list. */
    protected void onUserClick(User user) {
    }

    protected static String maiStatus(int status) {
        // Both the up-mic and the in-progress states count as on the mic; any status not listed,
        // idle included, reads as not co-hosting.
        switch (status) {
            case CCInteractSession.LIANMAI_STATUS_IN_MAI:
                return "排麦中";
            case CCInteractSession.LIANMAI_STATUS_UP_MAI:
            case CCInteractSession.LIANMAI_STATUS_MAI_ING:
                return "连麦中";
            case CCInteractSession.LIANMAI_STATUS_INVITE_MAI:
                return "邀请中";
            default:
                return "未连麦";
        }
    }

    void chat() {
        mClickDismissChatLayout.setVisibility(View.VISIBLE);
        mChatLayout.setVisibility(View.VISIBLE);
    }

    void clickDismissChatLayout() {
        mClickDismissChatLayout.setVisibility(View.GONE);
        mChatLayout.setVisibility(View.GONE);
    }

    void chatSend() {
        // Blank or whitespace-only input only toasts and leaves the field; nothing is added to the
        // list here, since rows come only through onReceived.
        String msg = mChatInput.getText().toString().trim();
        if (msg.isEmpty()) {
            toast("请输入聊天内容");
            return;
        }
        mInteractSession.sendMsg(msg);
        mChatInput.setText("");
    }

    void openImg() {
        pickImage(REQUEST_CHAT_IMAGE);
    }

    protected void pickImage(int requestCode) {
        // Lets any app that returns an image answer; the pick comes back to onActivityResult with
        // the same request code.
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), requestCode);
    }

    void dismissChatImage() {
        mChatImageLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without a Uri are dropped before onImagePicked.
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            onImagePicked(requestCode, data.getData());
        }
    }

    protected void onImagePicked(int requestCode, Uri image) {
        // Only the chat picture code is handled here; subclasses override for their own codes and
        // call super to keep chat pictures. The picture is uploaded first, and the url it returns
        // is sent as a picture message.
        if (requestCode == REQUEST_CHAT_IMAGE) {
            PicUploader.upload(this, image, new PicUploader.Callback() {
                @Override
                public void onUploaded(String url) {
                    mInteractSession.sendPic(url);
                }

                @Override
                public void onFailed(String err) {
                    toast(err);
                }
            });
        }
    }

    void close() {
        new AlertDialog.Builder(this).setMessage("确定离开课堂吗？").setNegativeButton("取消", null)
                .setPositiveButton("离开", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        leave();
                    }
                }).show();
    }

    protected void leave() {
        // Both outcomes finish the screen, so a failed leaveRoom never keeps the user in the
        // class.
        mInteractSession.leaveRoom(new CCInteractSession.AtlasCallBack<Void>() {
            @Override
            public void onSuccess(Void result) {
                finishClass();
            }

            @Override
            public void onFailure(String err) {
                finishClass();
            }
        });
    }

    private void finishClass() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // releaseAll runs before finish on the UI thread, so the shared session is
                // released as the screen closes.
                mInteractSession.releaseAll();
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation through close instead of finishing at once.
        close();
    }
}
