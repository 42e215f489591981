/*
 * Checks two helpers: SizeToString stepping up units, and XUtilsHttp getting and posting to the
 * server. Reply stores either the response body or a failure message, and each wait ends once the
 * Reply objects it watches have text, before the JSON is parsed.
 */
package com.ixletor.yzjc.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixletor.yzjc.Wait;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    /**
     * The get sends name and password in the query and the post sends them in the body, both to
     * this login action.
     */
    private static final String LOGIN = "https://learn.example/index.php?app=api&mod=Oauth&act=authorize";

    @Test
    public void sizeToStringStepsUpUnits() {
        // 1500 / 1024 ≈ 1.46 gives kb and 2621440 / 1048576 = 2.5 gives mb, while 500 stays in b.
        assertEquals("500.0b", SizeToString.sizeToString(500, 1));
        assertEquals("1.46kb", SizeToString.sizeToString(1500, 1));
        assertEquals("2.5mb", SizeToString.sizeToString(2621440, 1));
    }

    /** The reply's text, or the failure's message. */
    private static class Reply extends RequestCallBack<String> {
        /**
         * Null until a reply or a failure arrives, which is what the waits check.
         */
        String text;

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            text = responseInfo.result;
        }

        @Override
        public void onFailure(HttpException error, String msg) {
            // The failure prefix lets a test tell an error from a body.
            text = "failure " + msg;
        }
    }

    @Test
    public void xUtilsHttpGetsAndPostsToTheServer() throws Exception {
        final Reply get = new Reply();
        XUtilsHttp.getInstance().get(LOGIN + "&uname=xiaoming&upwd=123456", get);
        final Reply post = new Reply();
        RequestParams params = new RequestParams();
        params.addBodyParameter("uname", "xiaoming");
        params.addBodyParameter("upwd", "bad");
        XUtilsHttp.getInstance().post(LOGIN, params, post);
        // Both requests are in flight at once, and the wait ends only when both have answered.
        Wait.until(() -> get.text != null && post.text != null);
        assertEquals(1, new JSONObject(get.text).getJSONObject("data").getInt("uid"));
        assertEquals("用户名或密码错误", new JSONObject(post.text).getString("msg"));

        final Reply missing = new Reply();
        // An unknown module and action must end in onFailure, not in a body.
        XUtilsHttp.getInstance().post("https://learn.example/index.php?app=api&mod=No&act=such", missing);
        Wait.until(() -> missing.text != null);
        assertTrue(missing.text.startsWith("failure"));
    }
}
