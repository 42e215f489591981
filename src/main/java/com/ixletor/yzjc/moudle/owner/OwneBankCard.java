/*
 * Shows the user's bank card. onCreate sets up the views and the scroll listener, then initData
 * creates the handler and URL, and loadData asks NetDataHelper to fetch. Results come back to
 * BankHandler as SUCCESS, ERROR or EMPTY. A successful reply is a single JSON object turned into
 * at most one BankCard, and the "添加" button appears only when no card was read. Tapping the card
 * or that button opens OwnerAddBankCard; any return from it reloads the list, as does a
 * pull-to-refresh.
 */
package com.ixletor.yzjc.moudle.owner;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixletor.yzjc.R;
import com.ixletor.yzjc.adapter.OwnerBankCardAdapter;
import com.ixletor.yzjc.bean.BankCard;
import com.ixletor.yzjc.common.MyConfig;
import com.ixletor.yzjc.my.MyActivity;
import com.ixletor.yzjc.utils.NetDataHelper;
import com.ixletor.yzjc.utils.Utils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class OwneBankCard extends MyActivity implements View.OnClickListener, AdapterView.OnItemClickListener{
    private TextView title;
    private String title_str = "我的银行卡";
    private TextView title_back;
    private TextView title_right , tv_wu;

    private BankHandler bankHandler;
    private ListView listView;
    private OwnerBankCardAdapter adapter;
    /**
     * True until the first reply builds the adapter; later replies reuse that adapter.
     */
    private boolean isFirstLoad;

    /**
     * Built once in initData, so the token is read at creation and every reload reuses it.
     */
    private String url;
    private static final String TAG = OwneBankCard.class.getSimpleName();
    /**
     * Replaced with a new list on each SUCCESS or EMPTY reply; the adapter and onItemClick both
     * index into it.
     */
    private ArrayList<BankCard> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//设置为无标题模式
        setContentView(R.layout.owner_bank);
        initView();
        initListener();
        // initData must precede loadData, because it creates the handler and URL that loadData
        // passes on.
        initData();
        loadData();
    }

    private void initListener() {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Only true when row 0 is visible and its top sits exactly at 0. For example,
                // scrolled by 5 pixels gives getTop() -5 and false; an empty list has no children,
                // so setSlide also gets false.
                boolean enable = false;
                if (listView != null && listView.getChildCount() > 0) {
                    // check if the first item of the list is visible
                    boolean firstItemVisible = listView.getFirstVisiblePosition() == 0;
                    // check if the top of the first item is visible
                    boolean topOfFirstItemVisible = listView.getChildAt(0).getTop() == 0;
                    // enabling or disabling the refresh layout
                    enable = firstItemVisible && topOfFirstItemVisible;
                }
                setSlide(enable);
            }
        });
        //设置一个监听器监听listview,防止上下滑动时与下拉刷新冲突
    }

    private void initView() {
        setSwipeRefreshLayout();
        title = (TextView) findViewById(R.id.title);
        title.setText(title_str);
        tv_wu = (TextView)findViewById(R.id.tv_wu);
        title_back = (TextView) findViewById(R.id.title_back);
        title_right = (TextView) findViewById(R.id.title_right);
        title_right.setText("添加");
        // Hidden until a reply tells whether a card exists.
        title_right.setVisibility(View.GONE);
        listView = (ListView) findViewById(R.id.listview);

        title_back.setOnClickListener(this);
        title_right.setOnClickListener(this);
    }

    @Override
    protected void refresh() {
        super.refresh();
        // Hidden again while reloading, so the button's state from the previous reply is not shown
        // during the fetch.
        title_right.setVisibility(View.GONE);
        loadData();
    }

    private void initData() {
        bankHandler = new BankHandler();
        isFirstLoad = true;
        url = "https://school.example/index.php?app=api&mod=User&act=card" + Utils.getTokenString(this);
    }

    private void loadData() {
        // the url carries the login token, so it is not logged
        Log.i(TAG, "获取银行卡列表");
        // The result arrives asynchronously as a message on bankHandler, not as a return value.
        NetDataHelper.getJSONObject(this, bankHandler, url);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.title_right:
                Intent intent = new Intent();
                intent.setClass(this, OwnerAddBankCard.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The request code 100 is not checked: onActivityResult reloads on any return.
                startActivityForResult(intent, 100);
                break;
        }
    }

    /**
     * Created with the no-argument constructor in onCreate, so it is bound to the main thread's
     * looper and handleMessage may update views.
     */
    public class BankHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The empty-state text is hidden on every reply and shown again in the 276 branch, or
            // when the card of a 274 reply cannot be read.
            tv_wu.setVisibility(View.GONE);
            switch (msg.what) {
                case MyConfig.SUCCESS: {
                    //数据获取成功，显示信息
                    updateCardList((JSONObject) msg.obj);
                    // A card that cannot be read leaves the list empty: adding is offered as with no card.
                    title_right.setVisibility(list.isEmpty() ? View.VISIBLE : View.INVISIBLE);
                    // With a card, the add button becomes INVISIBLE (it keeps its space) rather
                    // than GONE. For example, one parsed card gives a list of size 1, the button
                    // INVISIBLE and tv_wu GONE.
                    tv_wu.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                }
                break;
                // "" + msg.obj turns a null object into the text "null". The list and buttons keep
                // their previous state.
                case MyConfig.ERROR:
                    //数据获取失败，显示失败的消息
                    Utils.showToast(OwneBankCard.this, "" + msg.obj);
                    break;
                case MyConfig.EMPTY: {
                    title_right.setVisibility(View.VISIBLE);
                    title_right.setVisibility(View.VISIBLE);
                    tv_wu.setVisibility(View.VISIBLE);
                    // An empty list replaces any card shown before, so a removed card disappears.
                    updateCardList(null);
                }
                break;
                default:
                    break;
            }
            // Runs after every message, including unknown codes, so the refresh spinner always
            // stops.
            setRefresh(false);
        }
    }
    /**
     * On a JSONException the card is dropped and the list stays empty; the 274 branch then shows the
     * empty-state text.
     */
    private void jsonObjectToList(JSONObject jsonObject, ArrayList<BankCard> list) {
        try {
            // BankCard's constructor throws JSONException, caught below, when the object cannot be
            // read.
            BankCard card = new BankCard(jsonObject);
            list.add(card);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Always starts from a fresh list holding at most one card. The first call creates the adapter
     * and registers the item click listener; later calls hand the new list to setData and notify.
     * For example, a first SUCCESS builds the adapter with one card, and a later EMPTY passes it
     * an empty list.
     */
    private void updateCardList(JSONObject json) {
        list = new ArrayList<BankCard>();
        if (json != null)
            jsonObjectToList(json, list);
        if (isFirstLoad) {
            adapter = new OwnerBankCardAdapter(this, list);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(this);
            isFirstLoad = false;
        } else {
            adapter.setData(list);
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads whatever the request or result code, including when the user just pressed back.
        loadData();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(this, OwnerAddBankCard.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The tapped BankCard is passed under the extra key "id"; position indexes list, which is
        // the same list the adapter was last given.
        intent.putExtra("id",list.get(position));
        startActivityForResult(intent, 100);
    }
}
