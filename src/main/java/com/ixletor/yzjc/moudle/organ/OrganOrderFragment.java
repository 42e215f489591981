/*
 * Shows one school's orders for a single payment-status tab, with swipe refresh and paged
 * load-more. onCreateView reads the tab position and school id from the arguments. initView then
 * builds the base url once, and refresh, onLoadMore and the cancel callback all reuse it. loadData
 * appends page and count to that url, replaces or extends the shared list, and tells OrderAdapter
 * to redraw. Each row's clicks open detail, organ, order or refund screens, or start cancel, pay
 * or delete requests whose replies arrive in listeners or Handlers that show a toast and usually
 * reload page 1.
 */
package com.ixletor.yzjc.moudle.organ;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixletor.yzjc.R;
import com.ixletor.yzjc.alipay.Alipay;
import com.ixletor.yzjc.bean.Courses;
import com.ixletor.yzjc.bean.OfflineCourse;
import com.ixletor.yzjc.common.MyConfig;
import com.ixletor.yzjc.exception.DataInvalidException;
import com.ixletor.yzjc.http.JsonDataListener;
import com.ixletor.yzjc.http.NetComTools;
import com.ixletor.yzjc.moudle.course.CoursesDetailsActivity;
import com.ixletor.yzjc.moudle.offline.OffLineDetailsActivity;
import com.ixletor.yzjc.moudle.owner.orders.OrderDetailsActivity;
import com.ixletor.yzjc.moudle.owner.orders.OrdersBean;
import com.ixletor.yzjc.moudle.owner.orders.ReimburseActivity;
import com.ixletor.yzjc.moudle.zhibo.ZhiBoDetailsActivity;
import com.ixletor.yzjc.my.MyFragment_v4;
import com.ixletor.yzjc.utils.ImageLoaderUtils;
import com.ixletor.yzjc.utils.IsNet;
import com.ixletor.yzjc.utils.NetDataHelper;
import com.ixletor.yzjc.utils.ToastUtils;
import com.ixletor.yzjc.utils.Utils;
import com.ixletor.yzjc.widget.LoadDataListView;
import com.ixletor.yzjc.widget.OnRefreshListener;
import com.ixletor.yzjc.widget.VideoDeleteDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 机构订单
@SuppressLint("ValidFragment")
public class OrganOrderFragment extends MyFragment_v4 implements
        OnRefreshListener {
    /**
     * List view that calls back into this fragment through OnRefreshListener when the user scrolls
     * for more rows.
     */
    private LoadDataListView listview;
    private OrderAdapter adapter;
    /**
     * Orders shown by OrderAdapter; a refresh replaces this list with a new one, and load-more
     * appends to it.
     */
    private ArrayList<OrdersBean> list;
    /**
     * Empty-list text, shown only while list holds no orders after a response.
     */
    private TextView kc_wu;
    /**
     * Number of the last page that actually arrived; it starts at 1 and is only set inside a
     * successful response.
     */
    private int page = 1;
    /**
     * Page size sent as count with every list request.
     */
    private int count = 8;
    /**
     * Status filter sent to the server, derived from position in initView; it stays 0 for any
     * position other than 0, 1 or 2.
     */
    private int pay_status = 0;
    private int position;

    /**
     * School whose orders are requested; it is appended to url as school_id.
     */
    private String schoolId;
    /**
     * Payment helper created in initView and used by checkBuyData for orders that are not free.
     */
    private Alipay al;

    /**
     * Public no-argument constructor, as the framework needs one to re-create fragments; the
     * fields are filled from the arguments in onCreateView.
     */
    public OrganOrderFragment() {
    }

    /**
     * position selects the status tab and schoolId the school whose orders are listed; both are
     * kept in the arguments, so a fragment the system re-creates has them too, and go into the
     * request URL in initView.
     */
    public OrganOrderFragment(int position, String schoolId) {
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putString("schoolId", schoolId);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The arguments must be read before initView, because initView builds pay_status and url
        // from position and schoolId.
        position = getArguments().getInt("position");
        schoolId = getArguments().getString("schoolId");
        main = inflater.inflate(R.layout.refresh_list, null);
        initView();
        initListener();
        // Runs after initView, since url is only set there; true asks for page 1 and starts a new
        // list.
        loadData(url, true);
        return main;
    }

    protected void initView() {
        // Hands the inflated layout to the base class, which owns the swipe-refresh widget and
        // calls refresh() on a pull.
        setSwipeRefreshLayout(main);

        al = new Alipay(mContext);
        listview = (LoadDataListView) main.findViewById(R.id.listview);
        kc_wu = (TextView) main.findViewById(R.id.kc_wu);

        adapter = new OrderAdapter();
        listview.setAdapter(adapter);
        // Load-more gestures on the list end up in onLoadMore, which requests the next page.
        listview.setOnRefreshListener(this);

        // Base request without page or count; loadData adds those to a copy for each call, so this
        // field keeps the same value between requests.
        url = "https://learning.example/index.php?app=api&mod=School&act=getOrderInfo"
                + Utils.getTokenString(mContext);

        // Maps the tab to a status code, e.g. position 1 gives pay_status 4, which the adapter
        // labels 退款审核中.
        if (position == 0) {
            pay_status = 3;
        } else if (position == 1) {
            pay_status = 4;
        } else if (position == 2) {
            pay_status = 5;
        }
        // OrdersBean 实体类
        url = url + "&school_id=" + schoolId;
        url = url + "&pay_status=" + pay_status;
    }

    /**
     * Set once in initView and shared by refresh, onLoadMore and the cancel callback.
     */
    private String url;

    private void initListener() {

    }

    // 加载数据
    private void loadData(String path, final boolean refresh) {
        // A refresh asks for page 1, load-more for the page after the last one that came in; with
        // count 8, the second call asks for page=2&count=8. page moves on only when the asked page
        // has come in, so a load-more that fails asks for the same page again.
        final int asked = refresh ? 1 : page + 1;

        // path is a local copy, so appending page and count here leaves the url field unchanged
        // for the next call.
        path += "&page=" + asked;
        path += "&count=" + count;

        try {
            // With no network the method returns before any request, and list and page stay as
            // they were.
            if (!IsNet.isNets(mContext)) {// 判断网络状态
                return;
            }
            NetComTools.getInstance(mContext).getNetJson(path,
                    new JsonDataListener() {

                        @Override
                        public void OnReceive(JSONObject jo) {
                            Log.i("info", "机构订单列表 = " + jo.toString());
                            try {
                                // A code other than 1 skips parsing, so list and page keep their
                                // values, but the empty-text update below still runs.
                                if (jo.getInt("code") == 1) {
                                    JSONArray array = jo.getJSONObject("data").getJSONArray("list");
                                    page = asked;

                                    // 如果是刷新数据,先清空list,然后添加进去
                                    if(refresh) {
                                        list = new ArrayList<OrdersBean>();
                                    }

                                    for (int i = 0; i < array.length(); i++) {
                                        try {
                                            // An entry that throws DataInvalidException is skipped
                                            // and the loop goes on, so 8 entries with one invalid
                                            // add 7 rows.
                                            OrdersBean ordersBean = new OrdersBean(array.getJSONObject(i));
                                            list.add(ordersBean);
                                        } catch (DataInvalidException e) {
                                            e.printStackTrace();
                                        }
                                        Log.i("info", "list.size = " + list.size());
                                    }
                                    adapter.notifyDataSetChanged();
                                }

                                // The empty text follows the size of the whole list, not of this
                                // page, so a load-more page with no rows keeps the earlier rows
                                // visible.
                                if(list.size() > 0) {
                                    kc_wu.setVisibility(View.GONE);
                                }else{
                                    kc_wu.setVisibility(View.VISIBLE);
                                }
                                Log.i("info"," list.size() = " + list.size());
                                // Ends the refresh indicator once the response is handled.
                                setRefresh(false);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void OnError(String msg) {
                            // On a network error the indicator stops and page stays unchanged, so
                            // the next load-more asks for the same page again.
                            setRefresh(false);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            setRefresh(false);
        }
    }

    // Get_handler
    private void cancelOrder(String path) {
        // Sends a cancel request built by the row's exit listener; the reply's msg is shown and
        // the list is reloaded from page 1.
        try {
            if (!IsNet.isNets(mContext)) {// 判断网络状态
                return;
            }
            NetComTools.getInstance(mContext).getNetJson(path,
                    new JsonDataListener() {

                        @Override
                        public void OnReceive(JSONObject jo) {
                            Log.i("info", "post_handler = " + jo.toString());
                            // Shown if the reply has no msg field.
                            String msg = "数据解析失败，请重试！";
                            try {
                                msg = jo.getString("msg");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            ToastUtils.show(mContext, msg);
                            // Reloads from page 1 so the cancelled order shows its new status.
                            loadData(url, true);
                        }

                        @Override
                        public void OnError(String msg) {}
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 支付接口 开始
    private Handler buyHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0x112: // 数据解析成功
                    checkBuyData((JSONObject) msg.obj);
                    break;
                case 0x113: // 数据解析失败
                    String txt = (String) msg.obj;
                    Utils.showToast(mContext, txt);
                    break;
            }
        }
    };

    /**
     * Builds the payOrder request from the order's type and id; the reply reaches checkBuyData
     * through buyHandler.
     */
    private void buy(OrdersBean ordersBean) {
        String url = "https://learning.example/index.php?app=api&mod=Order&act=payOrder"
                + Utils.getTokenString(mContext) + "&order_type="+ordersBean.getOrder_type()+"&order_id="+ordersBean.getOrder_id();
        NetDataHelper.getJSONObject_C1(mContext, buyHandler, url);
    }

    private void checkBuyData(JSONObject jsonObject) {
        try {
            // is_free 1 only shows a toast, 0 passes the alipay.public string to al.pay, and any
            // other value does nothing.
            if (jsonObject.getInt("is_free") == 1) { // 免费
                Utils.showToast(mContext, "兑换成功");
            } else if (jsonObject.getInt("is_free") == 0) { // 收费
                String pub_ali = jsonObject.getJSONObject("alipay").getString(
                        "public");
                al.pay(pub_ali, null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Utils.showToast(mContext, "数据解析失败，请稍后重试！");
        }
    }

    // 支付接口结束
    //
    // 删除接口 开始
    private Handler delectHandler = new Handler(){
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MyConfig.SUCCESS: // 数据解析成功
                    Utils.showToast(mContext, "删除成功！");
                    break;
                case MyConfig.ERROR: // 数据解析失败
                    Utils.showToast(mContext, (String) msg.obj);
                    break;
            }
            // Runs for success, error and any other what value, so the list is reloaded from page
            // 1 after every delete reply.
            refresh();
        }
    };
    // 删除
    private void delect(OrdersBean ordersBean) {
        String url = "https://learning.example/index.php?app=api&mod=Order&act=deleteOrder"
                + Utils.getTokenString(mContext) + "&order_type="+ordersBean.getOrder_type()+"&order_id="+ordersBean.getOrder_id();
        NetDataHelper.getJSONObject_C1(mContext, delectHandler, url);
    }
    // 删除接口结束

    @Override
    public void onLoadMore() {
        // false makes loadData ask for page + 1 and append the rows to the current list.
        loadData(url, false);
    }

    @Override
    protected void refresh() {
        // The base class handles its own refresh state first, then page 1 is requested again and
        // replaces list.
        super.refresh();
        loadData(url, true);// 刷新数据
    }

    /**
     * Reads the fragment's list field directly, so any swap of that field in loadData is seen on
     * the next redraw.
     */
    class OrderAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Creates an empty list on demand, so the list view can be drawn before the first
            // response arrives.
            if (list == null) {
                list = new ArrayList<OrdersBean>();
            }
            Log.i("info","list.size()  =  " + list.size());
            return list.size();
        }

        @Override
        public OrdersBean getItem(int index) {
            return list.get(index);
        }

        @Override
        public long getItemId(int index) {
            // Row ids are the server's order ids.
            return getItem(index).getOrder_id();
        }

        @SuppressWarnings("deprecation")
        @Override
        public View getView(final int i, View view, ViewGroup parent) {
            VHolder vh;
            // Inflates and caches child views only for a new row; a recycled row reuses its
            // VHolder from the tag.
            if (view == null) {
                view = View.inflate(mContext, R.layout.item_order, null);
                vh = new VHolder();
                vh.course_img = (ImageView) view.findViewById(R.id.course_img);
                vh.school_img = (ImageView) view.findViewById(R.id.school_img);
                vh.school_title = (TextView) view
                        .findViewById(R.id.school_title);
                vh.info = (TextView) view.findViewById(R.id.info);
                vh.course_title = (TextView) view
                        .findViewById(R.id.course_title);
                vh.course_info = (TextView) view.findViewById(R.id.course_info);
                vh.result = (TextView) view.findViewById(R.id.result);
                vh.payment = (TextView) view.findViewById(R.id.payment);
                vh.exit = (TextView) view.findViewById(R.id.exit);
                vh.go_pay = (TextView) view.findViewById(R.id.go_pay);
                vh.type = (TextView) view.findViewById(R.id.type);
                vh.course = (LinearLayout) view.findViewById(R.id.course);
                view.setTag(vh);
            } else {
                vh = (VHolder) view.getTag();
            }

            // When course is non-null the row shows a live or video course; otherwise it uses
            // offlineCourse.
            final Courses course = getItem(i).getCourse();
            final OfflineCourse offlineCourse = getItem(i).getOfflineCourse();
            if(course != null) {// 直播或者视频课程
                vh.course_title.setText(course.getVideo_title());
                String intro = Html.fromHtml(course.getVideo_intro()).toString().trim();
                // The plain-text intro is cut to 60 characters, e.g. a 75-character intro shows
                // its first 60.
                if (intro.length() > 60) {
                    intro = intro.substring(0, 60);
                }
                vh.course_info.setText(intro);
                vh.payment.setText("应付： " + getItem(i).getPrice() + "元");

                vh.school_title.setText(course.getSchool_info().getTitle());
                ImageLoaderUtils.displayImage(vh.school_img, course.getSchool_info().getLogo());
                ImageLoaderUtils.displayImage(vh.course_img, course.getCover());

            }else{// 线下课程
                vh.course_title.setText(offlineCourse.getCourse_name());
                String intro = Html.fromHtml(offlineCourse.getCourse_intro()).toString().trim();
                if (intro.length() > 60) {
                    intro = intro.substring(0, 60);
                }
                vh.course_info.setText(intro);
                vh.payment.setText("应付： " + getItem(i).getPrice() + "元");

                vh.school_title.setText(offlineCourse.getSchool_info().getTitle());
                ImageLoaderUtils.displayImage(vh.school_img, offlineCourse.getSchool_info().getLogo());
                ImageLoaderUtils.displayImage(vh.course_img, offlineCourse.getImageurl());
            }

            // Every listed status hides the pay, cancel and refund views and sets the label;
            // status 6 is the only one shown in red. Any other value changes nothing, so a
            // recycled row keeps the label and colours of the order it showed before.
            switch (getItem(i).getPay_status()) {
                case 1:// 未支付
                    vh.type.setTextColor(getResources().getColor(
                            R.color.black));
                    vh.go_pay.setVisibility(View.GONE);
                    vh.exit.setVisibility(View.GONE);
                    vh.result.setVisibility(View.GONE);
                    vh.type.setText("未支付");
                    break;
                case 2:// 已取消
                    vh.type.setTextColor(getResources().getColor(
                            R.color.black));
                    vh.go_pay.setVisibility(View.GONE);
                    vh.exit.setVisibility(View.GONE);
                    vh.result.setVisibility(View.GONE);
                    vh.type.setText("已取消");
                    break;
                case 3:// 已支付
                    vh.type.setTextColor(getResources().getColor(
                            R.color.black));
                    vh.go_pay.setVisibility(View.GONE);
                    vh.exit.setVisibility(View.GONE);
                    vh.result.setVisibility(View.GONE);
                    vh.type.setText("已支付");
                    break;
                case 4:// 退款审核中
                    vh.type.setTextColor(getResources().getColor(
                            R.color.black));
                    vh.go_pay.setVisibility(View.GONE);
                    vh.exit.setVisibility(View.GONE);
                    vh.result.setVisibility(View.GONE);
                    vh.type.setText("退款审核中");
                    break;
                case 5:// 退款成功
                    vh.type.setTextColor(getResources().getColor(
                            R.color.black));
                    vh.go_pay.setVisibility(View.GONE);
                    vh.exit.setVisibility(View.GONE);
                    vh.result.setVisibility(View.GONE);
                    vh.type.setText("退款成功");
                    break;
                case 6:// 被驳回
                    vh.go_pay.setVisibility(View.GONE);
                    vh.exit.setVisibility(View.GONE);
                    vh.result.setVisibility(View.GONE);
                    vh.type.setText("被驳回");
                    vh.type.setTextColor(getResources().getColor(R.color.red));
                    break;

                default:
                    break;
            }

            // order_type 3, 4 and 5 open the live, video and offline detail screens; any other
            // type does nothing.
            vh.course.setOnClickListener(new View.OnClickListener() {// 课程出跳转
                @SuppressWarnings("deprecation")
                @Override
                public void onClick(View v) {
                    Intent intent = null;
                    if (getItem(i).getOrder_type() == 3) {// 直播课程 跳转
                        // The live screen gets the course with its live id set from the order's
                        // source_id.
                        getItem(i).getCourse().setLiveId(getItem(i).getSource_id());
                        intent = new Intent(mContext,
                                ZhiBoDetailsActivity.class);
                        intent.putExtra("data", getItem(i).getCourse());
                    } else if (getItem(i).getOrder_type() == 4) {// 视频课程 跳转
                        intent = new Intent(mContext,
                                CoursesDetailsActivity.class);
                        intent.putExtra("data", getItem(i).getCourse());
                    }else if (getItem(i).getOrder_type() == 5) {// 线下课程 跳转
                        intent = new Intent(mContext,
                                OffLineDetailsActivity.class);
                        intent.putExtra("OFFLINEID",getItem(i).getOfflineCourse().getCourse_id());
                    }
                    if(intent == null){
                        return;
                    }
                    mContext.startActivity(intent);
                }
            });
            vh.go_pay.setOnClickListener(new View.OnClickListener() {// 支付
                @Override
                public void onClick(View v) {
                    buy(getItem(i));// 支付
                }
            });
            vh.exit.setOnClickListener(new View.OnClickListener() {// 取消
                @Override
                public void onClick(View v) {
                    // Cancel request for this row's order, built from its type and id.
                    String url = "https://learning.example/index.php?app=api&mod=Order&act=cancel"
                            + Utils.getTokenString(mContext) + "&order_type="+getItem(i).getOrder_type()+"&order_id="+getItem(i).getOrder_id();
                    cancelOrder(url);// 取消
                }
            });
            vh.result.setOnClickListener(new View.OnClickListener() {// 退款
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext,
                            ReimburseActivity.class);
                    // The whole OrdersBean goes to the refund screen as the "order" extra.
                    intent.putExtra("order", getItem(i));
                    mContext.startActivity(intent);
                }
            });

            vh.school_title.setOnClickListener(new View.OnClickListener() {// 跳转机构详情
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext,
                            OrganDetailsActivity.class);
                    // Offline orders (type 5) take the school from the offline course, every other
                    // type from the course.
                    if(getItem(i).getOrder_type() == 5){// 线下
                        intent.putExtra("ORGAN", getItem(i).getOfflineCourse().getSchool_info());
                    }else{
                        intent.putExtra("ORGAN", getItem(i).getCourse().getSchool_info());
                    }
                    mContext.startActivity(intent);
                }
            });
            vh.info.setOnClickListener(new View.OnClickListener() {// 跳转订单详情
                @Override
                public void onClick(View v) {
                    Intent detailsIntent = new Intent(mContext,
                            OrderDetailsActivity.class);
                    detailsIntent.putExtra("ob", getItem(i));
                    mContext.startActivity(detailsIntent);
                }
            });

            view.setOnLongClickListener(new View.OnLongClickListener() {// 长按删除
                @Override
                public boolean onLongClick(View v) {
                    // Orders with status 4 get no delete dialog; both paths return false.
                    if (getItem(i).getPay_status() == 4) {
                        return false;
                    }
                    final VideoDeleteDialog deleteDialog = new VideoDeleteDialog(mContext);
                    deleteDialog.setCancelMessage("取消");
                    // The course name in the message comes from the offline course when course is
                    // null.
                    deleteDialog.setMessage("是否确认删除《" + (course == null ? offlineCourse.getCourse_name() : course.getVideo_title()) + "》订单记录?");
                    deleteDialog.setOkMessage("确定");
                    deleteDialog.setCbVisibility(false);
                    deleteDialog.setTitle("订单记录删除");
                    deleteDialog.setDialogCallback(new VideoDeleteDialog.Dialogcallback() {

                        @Override
                        public void dialogdo(Dialog dialog, boolean isDelete) {
                            // Deletes this row's order and closes the dialog, whatever value
                            // isDelete has.
                            delect(getItem(i));// 删除
                            dialog.dismiss();
                        }


                    });
                    deleteDialog.show();
                    return false;
                }
            });

            return view;
        }

        /**
         * Keeps the row's child views so getView does not look them up again on recycled rows.
         */
        class VHolder {
            ImageView course_img, school_img;
            TextView school_title, info, course_title, course_info, result, payment, exit, go_pay, type;
            LinearLayout course;
        }
    }

}
