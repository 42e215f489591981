/*
 * Shows a paged list of the user's course orders for one pay status, and lets the user open, pay,
 * cancel, delete or ask for a refund on each order. loadData builds the request from id, page and
 * count, and WorkerHandler receives the reply. updateOrderList then either replaces the adapter's
 * rows or appends to them, depending on loaddata_first. refresh goes back to page 1, and
 * onLoadMore moves to the next page only while the last page came back full. Paying runs from the
 * go_pay click through the order field, PayDialog and buy to buyHandler, which passes the server's
 * answer to Alipay or to the WeChat SDK through genPayReq. A cancel reply and every delete reply
 * trigger refresh.
 */
package com.ixletor.yzjc.moudle.owner.orders;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixletor.yzjc.R;
import com.ixletor.yzjc.alipay.Alipay;
import com.ixletor.yzjc.bean.Courses;
import com.ixletor.yzjc.bean.OfflineCourse;
import com.ixletor.yzjc.common.MyConfig;
import com.ixletor.yzjc.dialog.PayDialog;
import com.ixletor.yzjc.exception.DataInvalidException;
import com.ixletor.yzjc.http.JsonDataListener;
import com.ixletor.yzjc.http.NetComTools;
import com.ixletor.yzjc.moudle.course.CoursesDetailsActivity;
import com.ixletor.yzjc.moudle.offline.OffLineDetailsActivity;
import com.ixletor.yzjc.moudle.organ.OrganDetailsActivity;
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
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：按支付状态显示的订单列表
 */
@SuppressLint("ValidFragment")
public class OrdersFragment extends MyFragment_v4 implements OnRefreshListener {
    /**
     * WeChat API handle, created and registered in initView; sendPayReq sends payment requests
     * through it.
     */
    private IWXAPI api;
    String payStyle;
    /**
     * One PayReq is reused for every WeChat payment; genPayReq overwrites all of its fields before
     * each send.
     */
    private PayReq req;
    private Alipay al;
    private LoadDataListView listview;
    private TextView kc_wu;
    private OrderAdapter adapter;
    private PayDialog payDialog;
    WorkerHandler handler;
    /**
     * When true, the next list result replaces the adapter contents (first load or refresh); when
     * false, it is appended. updateOrderList clears it after one use.
     */
    private boolean loaddata_first;
    /**
     * Page numbers start at 1, and count is the page size; both go into the request URL.
     */
    private int page = 1;
    private int count = 8;
    /**
     * While true, updateOrderList hides the list footer once a page arrives.
     */
    private boolean refreshFoot;
    /**
     * True when the last page held at least count rows, which means another page may exist;
     * onLoadMore checks it.
     */
    private boolean isLoadData;
    private String url;
    // 订单的支付状态
    private int id;
	// the system re-creates the fragment with this one; id comes back from the arguments
	public OrdersFragment() {
	}

	/**
	 * id is also stored in the arguments because onCreateView reads it back only from there and
	 * overwrites the field.
	 */
	public OrdersFragment(int id) {
		this.id = id;
		Bundle args = new Bundle();
		args.putInt("id", id);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requires arguments to have been set through the int constructor (or restored by the
        // system); getArguments() is null otherwise.
        id = getArguments().getInt("id");
        main = inflater.inflate(R.layout.refresh_list, null);
        // initView must run before loadData because it creates the handler that loadData passes on
        // for the reply.
        initView();
		initPayDialog();
        loadData();
		return main;
	}

	/***
     * 类名： WorkerHandler 内容： 处理网络请求返回的数据
     */
    public class WorkerHandler extends Handler {
        /**
         * Created in initView on the thread that runs onCreateView, so replies are handled on that
         * thread's looper.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MyConfig.SUCCESS:
                    Log.i("OrderFragment2  ", "- WorkerHandlerSUCCESS");
                    // updateOrderList ends the refresh spinner itself, so this branch returns
                    // early.
                    updateOrderList((JSONArray) msg.obj);
                    return;
                // With no rows on page 1, the list is cleared and kc_wu is shown; on a later page,
                // the list is only told that no more data exists.
                case MyConfig.EMPTY:
                	Log.i("OrderFragment2 ", "- WorkerHandlerEMPTY");
                    if(page==1){
                    	kc_wu.setVisibility(View.VISIBLE);
                        adapter.setData(null);
                    }else{
                        listview.setNoData();
                    }
                    listview.footerHiden();
                    return;
                // Shows the same UI as EMPTY but breaks instead of returning, so setRefresh(false)
                // below still runs.
                case MyConfig.ERROR:
                	Log.i("OrderFragment2 ", "- WorkerHandlerERROR");
                	if(page==1){
                		kc_wu.setVisibility(View.VISIBLE);
                		adapter.setData(null);
                	}else{
                		listview.setNoData();
                	}
                	listview.footerHiden();
                    break;
            }
            setRefresh(false);
        }
    }
    protected void initView() {
    	// Needs main to be inflated already, which onCreateView does just before calling this
    	// method.
    	setSwipeRefreshLayout(main);
        handler = new WorkerHandler();
        loaddata_first = true;
        refreshFoot = true;
        al = new Alipay(mContext);
        api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        req = new PayReq();
        listview = (LoadDataListView) main.findViewById(R.id.listview);
        kc_wu= (TextView) main.findViewById(R.id.kc_wu);
        adapter = new OrderAdapter();
        listview.setAdapter(adapter);
        listview.setOnRefreshListener(this);
    }
    /**
     * Turns one page of JSON into OrdersBean rows and updates the list, the footer and the kc_wu
     * view.
     */
    private void updateOrderList(JSONArray jsonArray) {
        ArrayList<OrdersBean> list = new ArrayList<OrdersBean>();
        if (jsonArray != null){
            // For example, 8 rows with count 8 allows another page, while 5 rows ends paging.
            isLoadData = jsonArray.length() >= count;
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                	OrdersBean ordersBean = new OrdersBean(jsonArray.optJSONObject(i));
                	// Keeps orders that have no course or whose course id is non-zero; an order
                	// whose course has id 0 is dropped. Rows that throw DataInvalidException are
                	// skipped.
                	if(ordersBean.getCourse() ==null || ordersBean.getCourse().getId()!=0)
                    list.add(ordersBean);
                } catch (DataInvalidException e) {
                    e.printStackTrace();
                }
            }
        }else{
        	isLoadData = false;
        }
        // A first load or refresh replaces the list, and a later page is appended.
        if(loaddata_first){
            adapter.setData(list);
            loaddata_first = false;
        }else{
        adapter.addData(list);
        }
        if (refreshFoot) {
            listview.footerHiden();
        }
        listview.setIsRefreshable(false);
        listview.setVisibility(View.VISIBLE);
        // kc_wu is chosen from the adapter's total row count, not from the size of this page.
        if(adapter.getCount()== 0){
        	kc_wu.setVisibility(View.VISIBLE);
        }else{
        	kc_wu.setVisibility(View.GONE);
        }
        setRefresh(false);
    }

    private void loadData(){
    	// For id 1 on page 2, the query ends with "&pay_status=1&page=2&count=8". The token string
    	// is appended right after the fixed query.
    	String path = "https://school.example/index.php?app=api&mod=Order&act=getOrder"+Utils.getTokenString(mContext)+"&type=course&pay_status="+id+"&page="+page+"&count="+count;
        Log.i("info", "订单列表 url= " + withoutToken(path));
        // The reply arrives at WorkerHandler as SUCCESS, EMPTY or ERROR.
        NetDataHelper.getJSON_1(mContext, handler, path, false);
    }

    // 日志中不输出登录令牌
    private String withoutToken(String path) {
        // Removes every occurrence of the token string from the path so it can be logged. The path
        // comes back unchanged when it is null or when no token is set.
        String token = Utils.getTokenString(mContext);
        if (path == null || token == null || token.isEmpty()) {
            return path;
        }
        return path.replace(token, "");
    }
    
    class OrderAdapter extends BaseAdapter {
        private ArrayList<OrdersBean> Data;

        @Override
        public int getCount() {
            // Replaces a null list with an empty one, so setData(null) from the EMPTY and ERROR
            // paths shows zero rows.
            if(Data ==null)
                Data = new ArrayList<>();
            Log.i("info", "list.size()  =  " + Data.size());
            return Data.size();
        }
        public void setData(ArrayList<OrdersBean> orders) {
            Data = orders;
            notifyDataSetChanged();
        }
        public void addData(ArrayList<OrdersBean> orders) {
            // Creates the list if needed and ignores a null batch, so appending never fails on a
            // null list.
            if(Data ==null)
                Data = new ArrayList<OrdersBean>();
            if(orders != null)
                Data.addAll(orders);
            notifyDataSetChanged();
        }
        @Override
        public OrdersBean getItem(int i) {
            return Data.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The order id doubles as the row id.
            return getItem(i).getOrder_id();
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            final VHolder vh;
            // Standard view-holder reuse: children are looked up once per inflated row, and
            // recycled rows take their holder from the tag.
            if(view == null){
            	view = View.inflate(mContext, R.layout.item_order, null);
            	vh = new VHolder();
            	vh.course_img = (ImageView) view.findViewById(R.id.course_img);
            	vh.school_img = (ImageView) view.findViewById(R.id.school_img);
            	vh.school_title = (TextView) view.findViewById(R.id.school_title);
            	vh.info = (TextView) view.findViewById(R.id.info);
            	vh.course_title = (TextView) view.findViewById(R.id.course_title);
            	vh.course_info = (TextView) view.findViewById(R.id.course_info);
            	vh.result = (TextView) view.findViewById(R.id.result);
            	vh.payment = (TextView) view.findViewById(R.id.payment);
            	vh.payment_type = (TextView) view.findViewById(R.id.payment_type);
            	vh.exit = (TextView) view.findViewById(R.id.exit);
            	vh.go_pay = (TextView) view.findViewById(R.id.go_pay);
            	vh.type = (TextView) view.findViewById(R.id.type);
            	vh.course = (LinearLayout) view.findViewById(R.id.course);
            	view.setTag(vh);
            }else{
            	vh = (VHolder) view.getTag();
            }
            final OrdersBean ob = getItem(i);
            // Order type 5 reads its display data from the OfflineCourse; every other type reads
            // from the Course.
            if(ob.getOrder_type()==5){//线下
            	final OfflineCourse offlineCourse = ob.getOfflineCourse();
            	vh.course_title.setText(offlineCourse.getCourse_name());
            	vh.course_info.setText("¥"+offlineCourse.getCourse_price());
            	vh.payment.setText("¥"+ob.getPrice());
    			vh.school_title.setText(offlineCourse.getSchool_info().getTitle());
    			ImageLoaderUtils.displayImage(vh.school_img,offlineCourse.getSchool_info().getLogo());
    			ImageLoaderUtils.displayImage(vh.course_img,offlineCourse.getImageurl());
            }else{//视频线上直播
            	final Courses course = ob.getCourse();
            	vh.course_title.setText(course.getVideo_title());
        		vh.course_info.setText("¥"+course.getV_price());
        		vh.payment.setText("¥"+ob.getPrice());
        		vh.school_title.setText(course.getSchool_info().getTitle());
        		ImageLoaderUtils.displayImage(vh.school_img,course.getSchool_info().getLogo());
        		ImageLoaderUtils.displayImage(vh.course_img,course.getCover());
            }
            // Status 1 shows the pay and cancel buttons. Status 3 shows the refund button only
            // when the price is non-zero. Status 6 colours the label red. Other statuses hide all
            // three buttons.
            switch (ob.getPay_status()) {
				case 1:
					vh.type.setTextColor(mContext.getResources().getColor(R.color.lan));
					vh.go_pay.setVisibility(View.VISIBLE);
					vh.exit.setVisibility(View.VISIBLE);
					vh.result.setVisibility(View.GONE);
					vh.payment_type.setText("应付款：");
					vh.type.setText("未支付");
					break;
				case 2:
					vh.type.setTextColor(mContext.getResources().getColor(R.color.lan));
					vh.go_pay.setVisibility(View.GONE);
					vh.exit.setVisibility(View.GONE);
					vh.result.setVisibility(View.GONE);
					vh.type.setText("已取消");
					vh.payment_type.setText("应付款：");
					break;
				case 3:
					vh.type.setTextColor(mContext.getResources().getColor(R.color.lan));
					vh.go_pay.setVisibility(View.GONE);
					vh.exit.setVisibility(View.GONE);
					if(ob.getPrice() ==0){
						vh.result.setVisibility(View.GONE);
					}else{
						vh.result.setVisibility(View.VISIBLE);
					}
					vh.payment_type.setText("实付款：");
					vh.type.setText("已支付");
					break;
				case 4:
					vh.type.setTextColor(mContext.getResources().getColor(R.color.lan));
					vh.go_pay.setVisibility(View.GONE);
					vh.exit.setVisibility(View.GONE);
					vh.result.setVisibility(View.GONE);
					vh.type.setText("退款审核中");
					vh.payment_type.setText("实付款：");
					break;
				case 5:
					vh.type.setTextColor(mContext.getResources().getColor(R.color.lan));
					vh.go_pay.setVisibility(View.GONE);
					vh.exit.setVisibility(View.GONE);
					vh.result.setVisibility(View.GONE);
					vh.type.setText("退款成功");
					vh.payment_type.setText("实付款：");
					break;
				case 6:
					vh.go_pay.setVisibility(View.GONE);
					vh.exit.setVisibility(View.GONE);
					vh.result.setVisibility(View.GONE);
					vh.type.setText("被驳回");
					vh.type.setTextColor(mContext.getResources().getColor(R.color.red));
					break;
				default:
					break;
			}
            vh.course.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                	Intent intent = null;
                	// For type 3, the order's source_id is copied into the course as its liveId
                	// before the live detail screen opens; buy reads that same liveId for type 3
                	// orders. Types other than 3, 4 and 5 open nothing.
                	if(ob.getOrder_type()==3){
                		ob.getCourse().setLiveId(getItem(i).getSource_id());
            			intent = new Intent(mContext,ZhiBoDetailsActivity.class);
            			intent.putExtra("data", ob.getCourse());
            		}else if(ob.getOrder_type()==4){
            			intent = new Intent(mContext,CoursesDetailsActivity.class);
            			intent.putExtra("data", ob.getCourse());
            		}else if(ob.getOrder_type()==5){
            			intent = new Intent(mContext,OffLineDetailsActivity.class);
        				intent.putExtra("OFFLINEID", ob.getOfflineCourse().getCourse_id());
            		}
                    if(intent == null){
                        return;
                    }
                    mContext.startActivity(intent);
                }
            });
            vh.go_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                	// The order is remembered in the fragment field because the PayDialog listener
                	// only receives the payment method string.
                	order =ob;
					payDialog.show();
					payDialog.setPrice("¥"+ ob.getPrice());
                }
            });
            vh.exit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                	// The cancel request names the order by its type and id; cancelOrder shows the
                	// result and then reloads the list.
                	String url = "https://school.example/index.php?app=api&mod=Order&act=cancel"+Utils.getTokenString(mContext)+"&order_type="+getItem(i).getOrder_type()+"&order_id="+getItem(i).getOrder_id();
        			Log.i("取消订单URL ",""+withoutToken(url));
        			cancelOrder(url);
                }
            });
            vh.result.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                	Intent intent = new Intent(mContext,ReimburseActivity.class);
                	intent.putExtra("order", getItem(i));
                	mContext.startActivity(intent);
                }
            });
            vh.school_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                	Intent intent = new Intent(mContext,OrganDetailsActivity.class);
                	if(ob.getOrder_type() ==5){
                		intent.putExtra("ORGAN",getItem(i).getOfflineCourse().getSchool_info());
                	}else{
                		intent.putExtra("ORGAN",getItem(i).getCourse().getSchool_info());
                	}
                	mContext.startActivity(intent);
                }
            });
            vh.info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                	Intent intent = new Intent(mContext,OrderDetailsActivity.class);
                	intent.putExtra("ob", getItem(i));
                	mContext.startActivity(intent);
                }
            });
            // Long press offers deletion, except for status 4, where nothing happens. It returns
            // false, so the press is not consumed.
            view.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					if(getItem(i).getPay_status() ==4){
						return false;
					}
					VideoDeleteDialog deleteDialog = new VideoDeleteDialog(mContext);
					deleteDialog.setCancelMessage("取消");// 设置取消按钮内容
					deleteDialog.setOkMessage("确定");// 设置确认按钮内容
					deleteDialog.setCbVisibility(false);
					deleteDialog.setTitle("订单记录删除");
					deleteDialog.setDialogCallback(new VideoDeleteDialog.Dialogcallback() {
						@Override
						public void dialogdo(Dialog dialog, boolean isDelete) {
        					// The row is read again by position when the dialog confirms, not
        					// taken from ob.
        					delect(getItem(i));
        					dialog.dismiss();
						}
					});
					deleteDialog.show();
					return false;
				}
			});
            return view;
        }
        class VHolder{
        	ImageView course_img,school_img;
        	TextView school_title,info,course_title,course_info,payment,payment_type,exit,go_pay,type,result;
        	LinearLayout course;
        }
        private void cancelOrder(String path){
        	Log.i("info", "post_handler url= " + withoutToken(path));
        	try {
        		// Without a network connection, the method returns silently and sends no request.
        		if(!IsNet.isNets(mContext)){
        			return;
        		}
        		NetComTools.getInstance(mContext).getNetJson(path, new JsonDataListener() {
        			@Override
        			public void OnReceive(JSONObject jsonObject) {
        				Log.i("info", "post_handler = " + jsonObject.toString());
        				// This fallback text is shown when the reply has no msg field.
        				String txt ="数据解析失败，请重试！";
        				try {
        					txt = jsonObject.getString("msg");
        				} catch (JSONException e) {
        					e.printStackTrace();
        				}
        				ToastUtils.show(mContext, txt);
        				// Reloads from page 1 so the cancelled order shows its new status.
        				refresh();
        			}
        			@Override
        			public void OnError(String error) {
        			}
        		});
        	} catch (Exception e) {
        		e.printStackTrace();
        	}
        }
        private void delect(OrdersBean order){
			String url = "https://school.example/index.php?app=api&mod=Order&act=deleteOrder"+Utils.getTokenString(mContext)+
					"&order_type="+order.getOrder_type()+"&order_id="+order.getOrder_id();
			Log.i("info", "url = " + withoutToken(url));
			// The result goes to delectHandler, which reloads the list whatever the outcome.
			NetDataHelper.getJSONObject_C1(mContext, delectHandler, url);
		}
    }
    /**
     * Set by a go_pay click and read when PayDialog calls back, so it always holds the order whose
     * pay button was pressed last.
     */
    OrdersBean order;
    public void initPayDialog(){
		payDialog = new PayDialog(mContext, new PayDialog.BuyListener() {
			@Override
			public void buy_ls(String string) {
				// The string from the dialog is the payment method; buy stores it in payStyle and
				// sends it as pay_for.
				buy(order,string);
			}
		});
	}
    private Handler buyHandler = new Handler() {
    	public void handleMessage(android.os.Message msg) {
    		super.handleMessage(msg);
    		// For code 274, msg.obj is the purchase reply, and payStyle selects the Alipay or
    		// WeChat path. Codes 275 and 276 carry a message string, and 276 also reloads the
    		// list.
    		switch (msg.what) {
    		case 274:
    			if("alipay".equals(payStyle)){
    				checkBuyData((JSONObject) msg.obj);
    			}else if("wxpay".equals(payStyle)){
    				JSONObject obj = (JSONObject) msg.obj;
    				try {
    					// getJSONObject throws when the wxpay key is missing, so that case ends in
    					// the catch and no request is sent.
    					if(obj.getJSONObject("wxpay")!=null){
    						genPayReq(obj.getJSONObject("wxpay").getJSONObject("public"));
    					}
    				} catch (JSONException e) {
    					e.printStackTrace();
    				}
    			}
    			break;
    		case 275:
    			Utils.showToast(mContext, (String)msg.obj);
    			break;
    		case 276:
    			Utils.showToast(mContext, (String)msg.obj);
    			refresh();
    			break;
    		}
    	};
    };
    
    private void buy(OrdersBean order,String path){
    	payStyle = path;
		String url = "";
		// Type 3 buys by live id, type 4 by course id, type 5 by offline course id, and any other
		// type pays through the generic order endpoint.
		switch (order.getOrder_type()) {
			case 3:// 直播
				url = "https://school.example/index.php?app=api&mod=Live&act=buyOperating"+Utils.getTokenString(mContext)
					+"&live_id="+order.getCourse().getLiveId();
				break;
			case 4:// 视频
				url = "https://school.example/index.php?app=api&mod=Video&act=buyVideos"+Utils.getTokenString(mContext)+
					"&vids="+order.getCourse().getId();
				break;
			case 5:// 线下
				url = "https://school.example/index.php?app=api&mod=Video&act=buyLineClass"+Utils.getTokenString(mContext)+
						"&vids="+order.getOfflineCourse().getCourse_id();
				break;
			default:
				url = "https://school.example/index.php?app=api&mod=Order&act=payOrder"+Utils.getTokenString(mContext)+
					"&order_type="+order.getOrder_type()+"&order_id="+order.getOrder_id();
				break;
		}
		// A coupon is added only when its id is non-zero. For example, type 4, course id 12, no
		// coupon and "wxpay" give "...buyVideos<token>&vids=12&pay_for=wxpay".
		if(order.getCoupon_id() !=0){
			url += "&coupon_id="+order.getCoupon_id();
		}
		url += "&pay_for="+path;
		Log.i("info", "url = " + withoutToken(url));
		NetDataHelper.getJSON_1(mContext, buyHandler, url,false);
	}
    
    private void genPayReq(JSONObject obj) {
    	try {
    		// If any of these seven keys is missing, a JSONException stops the method before
    		// sendPayReq, so no partial request is sent.
    		req.appId = obj.getString("appid");
    		req.partnerId = obj.getString("partnerid");
    		req.prepayId = obj.getString("prepayid");
    		req.packageValue = obj.getString("package");
    		req.nonceStr = obj.getString("noncestr");
    		req.timeStamp = obj.getString("timestamp");
    		req.sign = obj.getString("sign");
    		sendPayReq();
    	} catch (JSONException e) {
    		e.printStackTrace();
    	}
    }
    private void sendPayReq() {
    	// The request is sent only when the installed WeChat reports API support at or above this
    	// threshold; otherwise the user sees a toast.
    	if(api.getWXAppSupportAPI() >= 570425345){
    		api.sendReq(req);
    	}else{
    		Toast.makeText(mContext, "未检测到微信！", Toast.LENGTH_SHORT).show();
    	}
    }
    
    /**
     * 检测购买接口返回的数据
     * @param data
     */
    private void checkBuyData(JSONObject data) {
    	try {
    		// is_free 1 only shows a toast, is_free 0 passes the alipay.public string to
    		// Alipay.pay, and any other value does nothing.
    		if(data.getInt("is_free")==1){
    			Utils.showToast(mContext, "兑换成功");
    		}else if(data.getInt("is_free")==0){
    			JSONObject zhifu =data.getJSONObject("alipay");
    			String pub_ali= zhifu.getString("public");
    			al.pay(pub_ali,null);
    			}
    		} catch (JSONException e) {
    		e.printStackTrace();
    	}
    }

	@Override
	public void onLoadMore() {
		// When the last page was short, the footer is set to "no data" and page stays unchanged,
		// so no request is sent.
		if (!isLoadData) {
			listview.footerHiden();
			listview.setNoData();
			return;
		}
		listview.setHasData();
		refreshFoot = true;
		// loaddata_first is already false here, so this page gets appended to the list.
		page++;
		loadData();
	}
	@Override
	protected void refresh(){
		// Resetting loaddata_first and page makes the next reply replace the whole list from page
		// 1.
		super.refresh();
		loaddata_first = true;
        page = 1;
		loadData();        	
    }
	private Handler delectHandler = new Handler(){
    	public void handleMessage(android.os.Message msg) {
    		super.handleMessage(msg);
    			switch (msg.what) {
    			case MyConfig.SUCCESS:
    				Utils.showToast(mContext, "删除成功！");
    				break;
    			case MyConfig.ERROR:
    				Utils.showToast(mContext, (String)msg.obj);
    				break;
    			}
    			// Runs after success, error or any other code, so the list always reloads after a
    			// delete attempt.
    			refresh();
    	}
    };
}
