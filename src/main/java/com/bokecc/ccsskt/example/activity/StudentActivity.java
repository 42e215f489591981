/*
 * Adds the student's side to the shared classroom screen. onJoined registers listeners for the mic
 * queue, going on and off the mic, teacher invitations, roll calls, the teacher leaving, server
 * disconnects and the room timer, and each moves its view work onto the UI thread. mMaiStatus,
 * taken from queue updates for the own user, decides what the co-host button does next: apply,
 * cancel the queue or leave the mic. Going on the mic opens the camera, shows it and publishes;
 * going off removes the tile and closes the camera once unpublish answers. The room timer counts
 * down on a Handler that onDestroy clears.
 */
package com.bokecc.ccsskt.example.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bokecc.ccsskt.example.util.TimeUtil;
import com.bokecc.sskt.CCInteractSession;
import com.bokecc.sskt.bean.User;
import com.bokecc.sskt.exception.StreamException;
import com.ixletor.yzjc.R;

import java.util.ArrayList;


/**
 * The student's classroom: the class's videos, asking to co-host (连麦), the teacher's
 * invitations and roll calls, the room timer, and the class's state.
 */
public class StudentActivity extends ClassActivity {
    /**
     * Shown when the server disconnects; nothing in this screen hides it again.
     */
    RelativeLayout mOtherScenes;
    /**
     * Covers the screen while the class is not live.
     */
    LinearLayout mNoClassLayout;
    RelativeLayout mTeacherGoneLayout;
    RelativeLayout mRoomTimerLayout;
    TextView mTimerValue;
    Button mLianmaiStyle;
    Button mChatBtn;

    /**
     * Own co-host status as last reported for the own user; starts idle, so the first tap applies.
     */
    private int mMaiStatus = CCInteractSession.LIANMAI_STATUS_IDLE;
    /**
     * Created along with the activity on the main thread, so the timer's ticks run there.
     */
    private final Handler mHandler = new Handler();
    /**
     * The running countdown, kept so stopTimer can remove its pending tick.
     */
    private Runnable mTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.cc_activity_student;
    }

    @Override
    protected void onJoined() {
        // super runs first so streams already in the room get tiles before the student's listeners
        // are set.
        super.onJoined();
        mInteractSession.setOnQueueMaiUpdateListener(new CCInteractSession.OnQueueMaiUpdateListener() {
            @Override
            public void onUpdate(ArrayList<User> users) {
                // Only the entry whose id matches the id the session publishes under is applied;
                // other users' entries are skipped.
                for (User user : users) {
                    if (user.getUserId().equals(mInteractSession.getUserIdInPusher())) {
                        final int status = user.getLianmaiStatus();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showMaiStatus(status);
                            }
                        });
                    }
                }
            }
        });
        mInteractSession.setOnNotifyMaiStatusLisnter(new CCInteractSession.OnNotifyMaiStatusLisnter() {
            @Override
            public void onUpMai(int status) {
                // The status passed in is not used; the room's mic state decides only that upMai
                // runs.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        upMai();
                    }
                });
            }

            @Override
            public void onDownMai() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        downMai();
                    }
                });
            }
        });
        mInteractSession.setOnNotifyInviteListener(new CCInteractSession.OnNotifyInviteListener() {
            @Override
            public void onInvite() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showInvite();
                    }
                });
            }

            @Override
            public void onCancel() {
                // toast posts itself, so this reaches the UI thread without runOnUiThread.
                toast("老师取消了连麦邀请");
            }
        });
        mInteractSession.setOnReceiveNamedListener(new CCInteractSession.OnReceiveNamedListener() {
            @Override
            public void onReceived(final int second) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showNamed(second);
                    }
                });
            }
        });
        mInteractSession.setOnTeacherDownListener(new CCInteractSession.OnTeacherDownListener() {
            @Override
            public void onTeacherDown() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Stays until onClassStatus(true) hides it when a class starts again.
                        mTeacherGoneLayout.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
        mInteractSession.setOnServerDisconnectListener(new CCInteractSession.OnServerDisconnectListener() {
            @Override
            public void onDisconnect(int src) {
                // The disconnect source is ignored; every disconnect shows the same overlay.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mOtherScenes.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
        mInteractSession.setOnRoomTimerListener(new CCInteractSession.OnRoomTimerListener() {
            @Override
            public void onTimer(final long startTime, final long seconds) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // End time in milliseconds: start plus the length in seconds, so a start
                        // of 1,000,000 with 90 seconds ends at 1,090,000.
                        startTimer(startTime + seconds * 1000);
                    }
                });
            }

            @Override
            public void onStop() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stopTimer();
                    }
                });
            }
        });
    }

    @Override
    protected void onClassStatus(boolean live) {
        mNoClassLayout.setVisibility(live ? View.GONE : View.VISIBLE);
        // The teacher-gone overlay is cleared only when a class goes live; stopping keeps it.
        if (live) {
            mTeacherGoneLayout.setVisibility(View.GONE);
        }
    }

    private void showMaiStatus(int status) {
        mMaiStatus = status;
        // Idle offers applying, queued offers cancelling the queue, and every other status offers
        // leaving the mic, the same three-way split requestMai uses.
        mLianmaiStyle.setText(status == CCInteractSession.LIANMAI_STATUS_IDLE ? "申请连麦"
                : status == CCInteractSession.LIANMAI_STATUS_IN_MAI ? "取消排麦" : "下麦");
    }

    private void upMai() {
        try {
            // The camera opens in the room's media mode; if it fails, no tile is added and nothing
            // is published.
            mInteractSession.initCameraStream(mInteractSession.getMediaMode());
        } catch (StreamException e) {
            toast(e.getMessage());
            return;
        }
        addLocalVideo();
        // Publish failures only toast; the local tile stays.
        mInteractSession.publish(callback());
    }

    /** Closes the camera once unpublishing has finished: the room thread reads the stream until then. */
    private void downMai() {
        // The tile is removed at once, before unpublish answers.
        removeVideo(LOCAL);
        mInteractSession.unpublish(new CCInteractSession.AtlasCallBack<Void>() {
            @Override
            public void onSuccess(Void result) {
                mInteractSession.closeLocalCameraStream();
            }

            @Override
            public void onFailure(String err) {
                mInteractSession.closeLocalCameraStream();
                toast(err);
            }
        });
    }

    /**
     * Either answer reports only failures; going on the mic arrives later through onUpMai.
     */
    private void showInvite() {
        new AlertDialog.Builder(this).setMessage("老师邀请你连麦")
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mInteractSession.refuseTeacherInvite(callback());
                    }
                })
                .setPositiveButton("接受", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mInteractSession.acceptTeacherInvite(callback());
                    }
                }).show();
    }

    private void showNamed(int second) {
        // The seconds are only displayed; the dialog does not close when time runs out, so a late
        // tap gets a false studentNamed and the roll-call-over toast.
        new AlertDialog.Builder(this).setTitle("老师点名").setMessage("请在" + second + "秒内签到")
                .setPositiveButton("签到", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!mInteractSession.studentNamed()) {
                            toast("点名已结束");
                        }
                    }
                }).show();
    }

    private void startTimer(final long end) {
        // Cancels any earlier countdown first, so a new timer event replaces the old one.
        stopTimer();
        mRoomTimerLayout.setVisibility(View.VISIBLE);
        mTimer = new Runnable() {
            @Override
            public void run() {
                // Integer division floors, so 2.9 s left shows 2; an end already past shows 0.
                long left = Math.max(0, (end - System.currentTimeMillis()) / 1000);
                mTimerValue.setText(TimeUtil.formatNamed99(left));
                // Ticks once a second until zero, and the last tick posts nothing more.
                if (left > 0) {
                    mHandler.postDelayed(this, 1000);
                }
            }
        };
        // The first tick runs at once, so the value shows without a one-second wait.
        mTimer.run();
    }

    private void stopTimer() {
        mHandler.removeCallbacks(mTimer);
        mRoomTimerLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Drops pending ticks so the countdown does not touch views after the screen is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    void requestMai() {
        // Only applying needs the camera and microphone check; cancelling the queue and leaving
        // the mic go straight to the session.
        if (mMaiStatus == CCInteractSession.LIANMAI_STATUS_IDLE) {
            StudentActivityPermissionsDispatcher.doRequestMaiWithCheck(this);
        } else if (mMaiStatus == CCInteractSession.LIANMAI_STATUS_IN_MAI) {
            mInteractSession.cancleLianMai(callback());
        } else {
            mInteractSession.stopLianMai(callback());
        }
    }

    void doRequestMai() {
        // Reached once the permissions are held; applying only queues the student, and going on
        // the mic comes later through onUpMai.
        mInteractSession.requestLianMai(new CCInteractSession.AtlasCallBack<Void>() {
            @Override
            public void onSuccess(Void result) {
                toast("已申请连麦，请等待老师同意");
            }

            @Override
            public void onFailure(String err) {
                toast(err);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the answer so the dispatcher can go on to doRequestMai or the rationale and
        // denial handlers.
        StudentActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
