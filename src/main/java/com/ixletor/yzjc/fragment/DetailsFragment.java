/*
 * Shows one course's details inside a host activity and loads the course's lecturer. After the
 * view is inflated, initCollect either fills the page at once from the Courses given to the
 * constructor (fromIndex 1) or, for fromIndex 2, fetches course info and hands it to
 * CoursesDetailsHandler. That handler merges the JSON into courses and calls setCoursesDetails.
 * setCoursesDetails fills titles, prices, rating, description and the school block, then calls
 * getNetData for the teacher. The teacher result is posted to DetailsHandler and shown through
 * LecturerListAdapter, and the host activity is told through loadDataSuccessData when responses
 * arrive.
 */
package com.ixletor.yzjc.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixletor.yzjc.R;
import com.ixletor.yzjc.bean.Courses;
import com.ixletor.yzjc.bean.Lecturer;
import com.ixletor.yzjc.bean.Special;
import com.ixletor.yzjc.common.MyConfig;
import com.ixletor.yzjc.global.ChuYouApp;
import com.ixletor.yzjc.http.JsonDataListener;
import com.ixletor.yzjc.http.NetComTools;
import com.ixletor.yzjc.moudle.course.CoursesDetailsActivity;
import com.ixletor.yzjc.moudle.lecturer.LecturerDetailsActivity;
import com.ixletor.yzjc.moudle.organ.OrganDetailsActivity;
import com.ixletor.yzjc.moudle.organ.adapter.OrgaClassGridAdapter;
import com.ixletor.yzjc.moudle.organ.bean.OrganiztionBean;
import com.ixletor.yzjc.moudle.qa.URLImageParser;
import com.ixletor.yzjc.moudle.zhibo.ZhiBoDetailsActivity;
import com.ixletor.yzjc.moudle.zhibo.bean.ZhiBoBean;
import com.ixletor.yzjc.my.MyFragment_v4;
import com.ixletor.yzjc.utils.ImageLoaderUtils;
import com.ixletor.yzjc.utils.IsNet;
import com.ixletor.yzjc.utils.NetDataHelper;
import com.ixletor.yzjc.utils.ToastUtils;
import com.ixletor.yzjc.utils.Utils;
import com.ixletor.yzjc.widget.MyTextView;

import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Silences the lint rule against non-default fragment constructors, since this fragment receives
 * its context, course and refresh layout through the constructor instead of arguments.
 */
@SuppressLint("ValidFragment")
public class DetailsFragment extends MyFragment_v4 {
	private ZhiBoBean zhibo;
	/**
	 * Static, so the value written by getInstance is shared by every instance of this fragment.
	 */
	private static boolean iszhibo = false;
	private ZhiBoDetailsActivity zhiBoDetailsActivity;
	private ScrollView content_scroll;
	private TextView details_title;
	private TextView video_score_rate;
	private TextView section_count;
	private TextView course_list_title;
	private TextView get_more;
	private GridView teacher_course_recommend;
	private RatingBar details_score;
	private TextView details_order_count;
	private TextView notice;
	private TextView details_description;
	private TextView old_price;
	private TextView price;
	private TextView video_comment_count;
	private ListView lecturer_list;
	private TextView lecturer_list_notice;
	private GridView mark_gridview;
	private TextView mark_title;
	/**
	 * Chooses how a successful teacher response is read: true expects a JSON array of lecturers,
	 * false a single lecturer object.
	 */
	private boolean isLecturerList;
	private String path;
	private OrgaClassGridAdapter ocgAdapter;
	private Special special;
	private String[] tag_list;
	// 从网络加载html中的图片
	Html.ImageGetter imgGetter = new Html.ImageGetter() {
		@Override
		public Drawable getDrawable(String source) {
			Drawable drawable;
			// The download runs on whichever thread Html calls this getter from; any failure, such
			// as a malformed URL or an I/O error, yields null.
			try {
				URL url = new URL(source);
				drawable = Drawable.createFromStream(url.openStream(), "");
			} catch (Exception e) {
				return null;
			}
			// Html needs bounds on the drawable, so the image is sized to its intrinsic pixel
			// width and height.
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight());
			return drawable;
		}
	};
	private Courses courses;
	private static Special data;
	private CoursesDetailsHandler coursesHandler;
	private DetailsHandler handler;
	private LinearLayout evaluate;
	private LinearLayout count_info;
	private LinearLayout platform;
	private LinearLayout courses_ll;
	private CoursesDetailsActivity coursesDetailsActivity;
	private static int moduleType;
	/**
	 * Selects the flow: 1 fills the page directly and treats the host as ZhiBoDetailsActivity, 2
	 * fetches course info and treats the host as CoursesDetailsActivity.
	 */
	private int fromIndex;
	private SwipeRefreshLayout swipeRefreshLayout;

	public DetailsFragment() {
	}

	/**
	 * Sets the shared iszhibo flag to true only when the context's class simple name is exactly
	 * "ZhiBoDetailsActivity", and to false otherwise.
	 */
	public static DetailsFragment getInstance(Context mContext) {
		if (mContext.getClass().getSimpleName().equals("ZhiBoDetailsActivity")) {
			iszhibo = true;
		} else {
			iszhibo = false;
		}
		return null;
	}

	public DetailsFragment(Context mContext, Courses courses, int fromIndex,
			SwipeRefreshLayout swipeRefreshLayout) {
		this.mContext = mContext;
		this.courses = courses;
		this.swipeRefreshLayout = swipeRefreshLayout;
		this.fromIndex = fromIndex;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the layout's root layout parameters are not resolved
		// against the container.
		main = inflater.inflate(R.layout.details_layout_course, null);
		// initView must run before initCollect, because initCollect needs coursesHandler and the
		// bound views.
		initView();
		initCollect();
		return main;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private void initView() {
		// Binds the school views first, so showSchoolInfo can use them once the course data
		// arrives.
		initSchoolInfoView();
		coursesHandler = new CoursesDetailsHandler();
		handler = new DetailsHandler();
		// Any fromIndex other than 2 casts the context to ZhiBoDetailsActivity, which throws
		// ClassCastException if the host is a different activity.
		if (fromIndex == 2) {
			coursesDetailsActivity = (CoursesDetailsActivity) mContext;
		} else {
			zhiBoDetailsActivity = (ZhiBoDetailsActivity) mContext;
		}
		details_title = (TextView) main.findViewById(R.id.details_title);
		video_score_rate = (TextView) main.findViewById(R.id.video_score_rate);
		section_count = (TextView) main.findViewById(R.id.section_count);
		course_list_title = (TextView) main
				.findViewById(R.id.course_list_title);
		get_more = (TextView) main.findViewById(R.id.get_more);
		teacher_course_recommend = (GridView) main
				.findViewById(R.id.teacher_course_recommend);
		details_score = (RatingBar) main.findViewById(R.id.details_score);
		details_order_count = (TextView) main
				.findViewById(R.id.details_order_count);
		notice = (TextView) main.findViewById(R.id.notice);
		details_description = (TextView) main
				.findViewById(R.id.details_description);
		old_price = (TextView) main.findViewById(R.id.old_price);
		price = (TextView) main.findViewById(R.id.price);
		video_comment_count = (TextView) main
				.findViewById(R.id.video_comment_count);
		// Draws the original price with a strike-through line.
		old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

		lecturer_list = (ListView) main.findViewById(R.id.lecturer_listview);
		lecturer_list_notice = (TextView) main
				.findViewById(R.id.lecturer_list_notice);
		mark_gridview = (GridView) main.findViewById(R.id.mark_gridview);
		mark_title = (TextView) main.findViewById(R.id.mark_title);

		// Starts with no courses; setCoursesDetails later supplies the recommended list for
		// fromIndex 2.
		ocgAdapter = new OrgaClassGridAdapter(mContext, null);
		teacher_course_recommend.setAdapter(ocgAdapter);

		details_description.setMovementMethod(ScrollingMovementMethod
				.getInstance());

		// Pull-to-refresh is enabled only while the scroll view sits at its top, so dragging down
		// mid-page scrolls the content instead of refreshing. Returning false leaves the touch
		// event to the scroll view.
		main.findViewById(R.id.scroll).setOnTouchListener(
				new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {

						if (swipeRefreshLayout == null || v == null) {
							return false;
						}
						if (v.getScrollY() == 0) {
							swipeRefreshLayout.setEnabled(true);
						} else {
							swipeRefreshLayout.setEnabled(false);
						}
						return false;
					}
				});
	}

	/**
	 * Removes opening and closing tags whose name starts with p or P, together with their
	 * attributes, keeping the inner text. For example, "<p class=a>Hi</p>" becomes "Hi". Any tag
	 * starting with p, such as <pre>, is removed too.
	 */
	private String filter_P(String content) {
		return content.replaceAll("</?[p|P][^>]*>", "");
	}

	/**
	 * Fills the title, rating and plain-text description from a live-session bean.
	 */
	private void setZhiBoDetails(ZhiBoBean courses)
			throws NullPointerException {
		details_title.setText(courses.getTitle());
		details_score.setRating(courses.getScore());
		details_description.setText(courses.getInfo());
	}

	/**
	 * For fromIndex 1 the page is filled from the existing courses object. For fromIndex 2 a
	 * request goes out and the page is filled later in CoursesDetailsHandler. Other values do
	 * nothing.
	 */
	public void initCollect() {
		if (fromIndex == 1) {
			this.setCoursesDetails(courses);
		} else {
			if (fromIndex == 2) {
				// The request URL is the base query, then the token string, then the course id; id
				// 42 ends the URL with "&id=42".
				String url = "https://edu.example/index.php?app=api&mod=Video&act=videoInfo"
						+ Utils.getTokenString(mContext)
						+ "&id=" + courses.getId();
				Log.i("DetailsFragment课程详情 url", "&id=" + courses.getId());
				if (coursesHandler != null) {
					NetDataHelper.getJSONObject(mContext, coursesHandler, url);
				}
			}
		}
	}

	/**
	 * Can run twice on the fromIndex 2 path, once per CoursesDetailsHandler success. Each run
	 * rebinds the four sections and issues a new teacher request.
	 */
	public void setCoursesDetails(Courses courses)
			throws NullPointerException {
		evaluate = (LinearLayout) main.findViewById(R.id.evaluate);
		count_info = (LinearLayout) main.findViewById(R.id.count_info);
		platform = (LinearLayout) main.findViewById(R.id.platform);
		courses_ll = (LinearLayout) main.findViewById(R.id.courses_ll);
		// fromIndex 1 hides the evaluation, count, platform and course-list sections. fromIndex 2
		// shows evaluation and courses but still hides platform.
		if (fromIndex == 1) {
			evaluate.setVisibility(View.GONE);
			count_info.setVisibility(View.GONE);
			platform.setVisibility(View.GONE);
			courses_ll.setVisibility(View.GONE);

		} else {
			if (fromIndex == 2) {
				evaluate.setVisibility(View.VISIBLE);
				platform.setVisibility(View.GONE);
				courses_ll.setVisibility(View.VISIBLE);
				details_score.setRating(courses.getVideo_score());
				// With market status open the displayed order count is the marked figure,
				// otherwise the raw order count.
				if (ChuYouApp.isOpenMarketStatus()) {
					details_order_count.setText(courses
							.getVideo_order_count_mark() + "");
				} else {
					details_order_count
							.setText(courses.getVideo_order_count() + "");
				}
				// A course with 12 sections shows "共12节"; the review line follows the same pattern
				// with "人评论".
				section_count.setText("共" + courses.getSection_count() + "节");
				video_comment_count.setText(courses.getReviewCount() + "人评论");
				get_more.setVisibility(View.GONE);
				course_list_title.setText("推荐课程");
				ocgAdapter.setCourses(courses.getRecommend_list());
				// An iscollect value of 1 marks the course as collected in the host activity, and
				// any other value clears the mark. The cast holds on this path because fromIndex 2
				// hosts are CoursesDetailsActivity.
				int type = courses.getIscollect();
				if (type == 1) {
					((CoursesDetailsActivity) mContext)
							.setCollectState(true);
				} else {
					((CoursesDetailsActivity) mContext)
							.setCollectState(false);
				}
			}
		}
		// Starts the asynchronous teacher lookup before the text fields are filled. Its result
		// reaches DetailsHandler, not this method.
		String path = "https://edu.example/index.php?app=api&mod=Teacher&act=getTeacher"
				+ Utils.getTokenString(mContext)
				+ "&teacher_id=" + courses.getTeacher_id();
		Log.i("info", "讲师 teacher_id= " + courses.getTeacher_id());
		getNetData(path);
		details_title.setText(courses.getVideo_title());
		video_score_rate.setText(courses.getVideo_score_rate() + "好评");
		details_title.setText(courses.getVideo_title());
		double pricedouble = courses.getPrice();
		// Only an exact 0 shows "免费" in the free color. Otherwise the double is appended as is, so
		// 12.5 shows "¥12.5" and 12 shows "¥12.0".
		if (pricedouble == 0) {
			price.setTextColor(mContext.getResources().getColor(R.color.free));
			price.setText("免费");
		} else {
			price.setTextColor(mContext.getResources().getColor(R.color.price));
			price.setText("¥" + pricedouble);
		}
		old_price.setText("原价：¥" + courses.getV_price());
		// The intro's outer whitespace is trimmed and its p tags stripped before HTML parsing.
		// URLImageParser supplies images for the description view, and a null intro leaves the
		// view empty.
		if (courses.getVideo_intro() != null) {
			details_description.setText(Html.fromHtml(
					filter_P(courses.getVideo_intro().trim()),
					new URLImageParser(mContext, details_description), null));
		} else {
			details_description.setText("");
		}
		// Invalidates the view and assigns its current text again, which redraws and re-lays out
		// the description with its existing content.
		details_description.invalidate();
		details_description.setText(details_description.getText());
		// The school block is filled only when the course carries school info. Otherwise its views
		// keep their layout defaults.
		if (courses.getSchool_info() != null) {
			showSchoolInfo(courses.getSchool_info());
		}

	}

	private ImageView img;
	private TextView organization_name;
	private TextView organization_info;
	private TextView organization_location;
	private TextView organization_course_num;
	private TextView organization_learn_num;
	private LinearLayout school_ll;

	// 初始化机构信息view
	private void initSchoolInfoView() {
		img = (ImageView) main.findViewById(R.id.img);
		organization_name = (TextView) main
				.findViewById(R.id.organization_name);
		organization_info = (TextView) main
				.findViewById(R.id.organization_info);
		organization_location = (TextView) main
				.findViewById(R.id.organization_location);
		organization_course_num = (TextView) main
				.findViewById(R.id.organization_course_num);
		organization_learn_num = (TextView) main
				.findViewById(R.id.organization_learn_num);
		school_ll = (LinearLayout) main.findViewById(R.id.school_ll);
	}

	// 显示机构信息
	private void showSchoolInfo(final OrganiztionBean ob) {
		organization_name.setText(ob.getTitle());
		organization_info.setText(ob.getInfo());
		if (ob.getCount() != null) {
			organization_course_num.setVisibility(View.VISIBLE);
			organization_learn_num.setVisibility(View.VISIBLE);
			organization_location.setVisibility(View.VISIBLE);
			organization_course_num.setText(ob.getCount().getVideo_count()
					+ "");
			organization_learn_num.setText(ob.getCount().getLearn_count() + "");
			organization_location.setText(ob.getCount().getComment_rate() + "");
		} else {
			organization_course_num.setVisibility(View.GONE);
			organization_learn_num.setVisibility(View.GONE);
			organization_location.setVisibility(View.GONE);
		}
		ImageLoaderUtils.displayImage(img, ob.getLogo());
		// Tapping the school row opens OrganDetailsActivity with the bean under the "ORGAN" extra.
		// Nothing happens if the context is gone.
		school_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (ob != null) {
					if (mContext == null)
						return;
					Intent intent = new Intent(mContext,
							OrganDetailsActivity.class);
					intent.putExtra("ORGAN", ob);
					mContext.startActivity(intent);
				}
			}
		});
	}

	/**
	 * Fetches the lecturer JSON and turns the outcome into a DetailsHandler message: SUCCESS
	 * carrying the data, or ERROR for a nonzero code, a JSON null data field or a parse failure.
	 */
	private void getNetData(String path) {
		try {
			IsNet.isNets(getActivity());
			NetComTools.getInstance(mContext).getNetJson(path,
					new JsonDataListener() {
						@Override
						public void OnReceive(JSONObject jsonObject) {
							try {
								// Tells the host activity that loading finished before the
								// response body is checked, so this happens on failure as well.
								if (fromIndex == 1) {
									zhiBoDetailsActivity.loadDataSuccessData();
								} else if (fromIndex == 2) {
									coursesDetailsActivity
											.loadDataSuccessData();
								}
								if (jsonObject.getInt("code") == 0) {
									// A present but JSON-null "data" counts as no result and shows
									// the empty notice.
									if (jsonObject.get("data") == JSONObject.NULL) {
										Message msg = handler
												.obtainMessage(DetailsHandler.ERROR);
										handler.sendMessage(msg);
									} else {
										Message msg = handler
												.obtainMessage(DetailsHandler.SUCCESS);
										// The payload must match isLecturerList. A mismatch makes
										// getJSONArray or getJSONObject throw, which falls to the
										// ERROR message below.
										if (isLecturerList) {
											JSONArray array = jsonObject
													.getJSONArray("data");
											msg.obj = array;
										} else {
											JSONObject object = jsonObject
													.getJSONObject("data");
											msg.obj = object;
										}
										handler.sendMessage(msg);
									}
								} else {
									Message msg = handler
											.obtainMessage(DetailsHandler.ERROR);
									handler.sendMessage(msg);
								}
							} catch (JSONException e) {
								handler.sendMessage(handler.obtainMessage(DetailsHandler.ERROR));
							}
						}

						@Override
						public void OnError(String error) {
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 更新讲师信息<br>
	 */

	public class DetailsHandler extends Handler {
		// 查询结果成功,添加数据
		public static final int SUCCESS = 1;
		// 查询为null,或者其他,添加无数据
		public static final int ERROR = SUCCESS + 15;

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Runs on the Looper of the thread that built this handler in initView, which is the
			// one creating the view, so these view updates happen there.
			switch (msg.what) {
			case SUCCESS:
				// A list response adds one Lecturer per array element; a single object yields a
				// one-item list.
				ArrayList<Lecturer> list = new ArrayList<Lecturer>();
				if (isLecturerList) {
					JSONArray array = (JSONArray) msg.obj;
					for (int i = 0; i < array.length(); i++) {
						list.add(new Lecturer(array.optJSONObject(i)));
					}
				} else {
					list.add(new Lecturer((JSONObject) msg.obj));
				}
				LecturerListAdapter adapter = new LecturerListAdapter(list);
				lecturer_list.setAdapter(adapter);
				lecturer_list_notice.setVisibility(View.GONE);
				lecturer_list.setVisibility(View.VISIBLE);
				lecturer_list_notice.setText("");
				break;

			case ERROR:
				// With ERROR (value 16) the list is hidden and the notice shows "暂无数据".
				lecturer_list.setVisibility(View.GONE);
				lecturer_list_notice.setVisibility(View.VISIBLE);
				lecturer_list_notice.setText("暂无数据");
				break;
			default:
				break;
			}
		}

	}

	/**
	 * Shows the lecturers in lecturer_list. Each row opens the lecturer's details page through its
	 * own click listener.
	 */
	public class LecturerListAdapter extends BaseAdapter {
		private ArrayList<Lecturer> list;

		public LecturerListAdapter(ArrayList<Lecturer> list) {
			super();
			this.list = list;
		}

		/**
		 * All rows report as disabled, so the ListView gives them no selection or item-click
		 * handling. Row taps go only through the listener set in getView.
		 */
		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public boolean isEnabled(int position) {
			return false;
		}

		@Override
		public int getCount() {
			// A null list is replaced by an empty one, so the count is 0 instead of throwing.
			if (list == null) {
				list = new ArrayList<Lecturer>();
			}
			return list.size();
		}

		@Override
		public Lecturer getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder view_holder;
			// New rows are inflated and their child views cached in a ViewHolder tag. Recycled
			// rows reuse the cached views.
			if (convertView == null) {
				view_holder = new ViewHolder();
				convertView = LayoutInflater
						.from(mContext)
						.inflate(R.layout.courses_lecturer_list_item_new, null);
				view_holder.photo = (ImageView) convertView
						.findViewById(R.id.list_item_img);
				view_holder.name = (TextView) convertView
						.findViewById(R.id.list_item_title);
				view_holder.contents = (MyTextView) convertView
						.findViewById(R.id.list_item_txt);
				view_holder.fans_num = (TextView) convertView
						.findViewById(R.id.fans_num);
				view_holder.lecturer_teach_evaluation = (TextView) convertView
						.findViewById(R.id.lecturer_teach_evaluation);
				view_holder.view = convertView.findViewById(R.id.view);
				convertView.setTag(view_holder);
			} else {
				view_holder = (ViewHolder) convertView.getTag();
			}
			final Lecturer teacher = getItem(position);
			ImageLoaderUtils.displayImage(view_holder.photo,
					teacher.getHead_img());
			view_holder.name.setText(teacher.getName());
			// Reads the follower count through getExt_info, which must be non-null for every
			// lecturer shown.
			view_holder.fans_num.setText(teacher.getExt_info()
					.getFollower_count() + "");
			// Skips the literal string "null" that can come from the JSON. In that case the row
			// keeps whatever text its view already had.
			if (!"null".equals(teacher.getTeach_evaluation())) {
				view_holder.lecturer_teach_evaluation.setText(teacher
						.getTeach_evaluation());
			}
			// The listener is replaced on every bind, so a recycled row opens the lecturer it
			// currently shows.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(mContext,
							LecturerDetailsActivity.class);
					intent.putExtra("teacher", teacher);
					// FLAG_ACTIVITY_CLEAR_TOP reuses an existing LecturerDetailsActivity in the
					// task, closing the activities above it, instead of stacking another copy.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					mContext.startActivity(intent);
				}
			});

			return convertView;
		}

		/**
		 * ListView的item中的view对象
		 */
		private class ViewHolder {
			ImageView photo;// 头像
			TextView name;// 标题
			MyTextView contents;// 内容
			TextView fans_num;// 粉丝数
			TextView lecturer_teach_evaluation;// 讲师评定
			View view;// 分界线
		}
	}

	/**
	 * Receives the course-info result requested in initCollect. The host activity is told loading
	 * finished before the result type is checked.
	 */
	public class CoursesDetailsHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (fromIndex == 2) {
				coursesDetailsActivity.loadDataSuccessData();
			}
			switch (msg.what) {
			// 课程详情加载成功
			case MyConfig.SUCCESS:
				JSONObject jsonObject = (JSONObject) msg.obj;
				// Merges the response into the existing courses object, so fields the response
				// lacks keep their earlier values. The page and the host activity are then
				// refreshed from it.
				courses.setData(jsonObject);
				setCoursesDetails(courses);
				if (fromIndex == 2) {
					coursesDetailsActivity.setCoursesDetails(courses);
				}

				break;
			// 加载失败，提示错误信息
			case MyConfig.ERROR:
				// The error message is expected to be a String in msg.obj.
				ToastUtils.show(mContext, (String) msg.obj);
				break;
			default:
				break;
			}
		}

	}
}
