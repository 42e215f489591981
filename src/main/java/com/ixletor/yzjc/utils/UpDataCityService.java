/*
 * Fetches area and bank lists once and stores them in the local FinalDb, as a background service.
 * onCreate opens the database and starts a check that stops the service if the "ok" flag is
 * already saved, and otherwise polls every two seconds until the network is up. update then posts
 * on a worker thread, waits in http_Post for the reply, and parses it with getJsonArray and then
 * getBank. When both return true it saves the flag and stops the service, while HTTP, IO and JSON
 * errors start the check again.
 */
package com.ixletor.yzjc.utils;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.ixletor.yzjc.bean.Bank;
import com.ixletor.yzjc.bean.Province_Entity;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.IOException;
import java.util.Date;
import java.util.concurrent.CountDownLatch;

import net.tsz.afinal.FinalDb;

import org.apache.commons.httpclient.HttpException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更新城市Service
 */
public class UpDataCityService extends Service {

    private Context context;
    /**
     * Static, so the handle opened in onCreate is shared by every instance, and the parse methods
     * need onCreate to have run first.
     */
    private static FinalDb database = null;
    private SharedPreferences preferences;
    /**
     * Written both by the HTTP callback and by the worker thread in update, which then hands it to
     * the parsers.
     */
    String result = null;

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service can only be started, not bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        database = FinalDb.create(this);
        retryUntilNetworkThenUpdate();
    }

    /**
     * 每隔两秒钟检查网络状态 2秒后重试
     */
    private void retryUntilNetworkThenUpdate() {
        // The same preferences file that update writes the flag to, so a later start ends here at
        // once.
        preferences = getSharedPreferences("citys", Context.MODE_PRIVATE);
        //如果已经查询成功
        if (preferences.getBoolean("ok", false)) {
            context.stopService(new Intent(context, UpDataCityService.class));
            return;
        }

        //测试网络状态
        if (IsNet.isNets(context)) {
            //如果网络状态可用
            update();
        } else {
            //如果网络状态不可用
            Log.i("info", "没网");
            // Retries on the main thread two seconds later, without blocking it meanwhile.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    retryUntilNetworkThenUpdate();
                }
            }, 2000);
        }

    }

    public String getpro(Context context) throws HttpException, IOException {
        String URL = "http://edu.example/index.php?app=api&mod=User&act=addCard";
        return http_Post(URL);
    }

    /**
     * Waits for the reply, so it must not run on the main thread, where the callback comes. Returns
     * what the result field then holds: onSuccess writes the reply there.
     */
    public String http_Post(String URL) throws HttpException, IOException {
        final CountDownLatch replied = new CountDownLatch(1);
        // Besides ordering the wait, the latch makes the write of result in onSuccess visible to
        // this thread once await returns.
        XUtilsHttp.getInstance().post(URL, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                result = stringResponseInfo.result.toString();
                replied.countDown();
            }

            @Override
            public void onFailure(com.lidroid.xutils.exception.HttpException e, String msg) {
                replied.countDown();
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }
        });
        try {
            replied.await();
        } catch (InterruptedException e) {
            // Interruption becomes an IOException, so update's catch treats it like a network
            // failure and retries.
            throw new IOException(e);
        }
        return result;
    }

    /**
     * 开始查询
     */
    private void update() {
        // A new thread is made for each attempt, since http_Post blocks until the reply arrives.
        new Thread() {
            @Override
            public void run() {
                try {
                    result = getpro(context);
                    try {
                        // Both parsers read the same reply, and because of && banks are parsed
                        // only when areas succeeded; the flag is saved only when both did.
                        if (getJsonArray(result, context) && getBank(result, context)) {
                            //成功
                            preferences.edit().putBoolean("ok", true).commit();
                            //取消服务
                            context.stopService(new Intent(context, UpDataCityService.class));
                        }
                    } catch (JSONException e) {
                        // A malformed reply or a missing key ends up here and starts the cycle
                        // again, which checks the network first.
                        retryUntilNetworkThenUpdate();
                    }
                } catch (HttpException e) {
                    e.printStackTrace();
                    retryUntilNetworkThenUpdate();

                } catch (IOException e) {
                    e.printStackTrace();
                    retryUntilNetworkThenUpdate();
                }

            }
        }.start();
    }

    public boolean getJsonArray(String result, Context context) throws JSONException {

        if (result == null) {
            return false;
        }

        // One timestamp is shared by every row saved from this reply.
        Date date = new Date();
        JSONObject jsonObject = new JSONObject(result);
        // Any code other than 0 saves nothing and returns false.
        if (jsonObject.getInt("code") == 0) { //判断请求是否成功

            JSONObject data = jsonObject.getJSONObject("data");
            //获取数据数组
            JSONArray jsonArray = data.getJSONArray("area");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject areaObject = jsonArray.getJSONObject(i);
                Province_Entity area = new Province_Entity();
                // getInt and getString throw JSONException on a missing or mistyped key, which
                // stops the loop and reaches update's retry; rows saved before that stay saved.
                area.setArea_id(areaObject.getInt("area_id"));
                area.setPid(areaObject.getInt("pid"));
                area.setSort(areaObject.getInt("sort"));
                area.setTitle(areaObject.getString("title"));
                area.setTime(date.getTime());
                database.save(area);
            }
            return true;
        } else {
            return false;
        }

    }

    public boolean getBank(String result, Context context) throws JSONException {

        if (result == null) {
            return false;
        }
        JSONObject jsonObject = new JSONObject(result);
        Date date = new Date();

        if (jsonObject.getInt("code") == 0) { //判断请求是否成功
            JSONObject data = jsonObject.getJSONObject("data");
            //获取数据数组
            JSONArray jsonArray = data.getJSONArray("bank");

            for (int i = 0; i < jsonArray.length(); i++) {
                Bank bank = new Bank();
                // The id is the position in the array, so the third name gets id 2.
                bank.set_id(i);
                bank.setBank(jsonArray.getString(i));
                bank.setTime(date.getTime());
                database.save(bank);
            }
            return true;
        } else {
            return false;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
