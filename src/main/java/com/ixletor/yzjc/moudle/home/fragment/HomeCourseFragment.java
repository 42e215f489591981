/*
 * Runs a course search screen: a search bar, three drop-down filters (course type, a three-level
 * category tree, sort order) and a child fragment that shows results. Every search path (search
 * button, type pick, sort pick, category pick) first updates the shared fields searchContent,
 * searchCate_id, searchOrder and tosearchType, then calls the private displaySearchResultLay,
 * which hides all child fragments and shows or creates the one for the type, passing a Bundle of
 * those values. Category data comes from MyConfig.commonListDatas or, when that is empty, from a
 * network reply that GetCategoryHandler feeds into jsonArrayToCateList. Searched words are kept in
 * a comma-joined preference string, with a repeated word moved to the end.
 */
package com.ixletor.yzjc.moudle.home.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ixletor.yzjc.R;
import com.ixletor.yzjc.adapter.OfflineCommonCategoryListAdapter;
import com.ixletor.yzjc.adapter.SearchSortListAdapter;
import com.ixletor.yzjc.bean.BeanContent;
import com.ixletor.yzjc.bean.CommonCategory;
import com.ixletor.yzjc.common.MyConfig;
import com.ixletor.yzjc.fragment.SearchHistoryFragment;
import com.ixletor.yzjc.fragment.SearchResultLiveClassFragment;
import com.ixletor.yzjc.fragment.SearchResultVideoClassFragment;
import com.ixletor.yzjc.my.MyFragment_v4;
import com.ixletor.yzjc.utils.ListAddUtils;
import com.ixletor.yzjc.utils.NetDataHelper;
import com.ixletor.yzjc.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class HomeCourseFragment extends MyFragment_v4 implements View.OnClickListener {

    /**
     * Cached fragment handed out by getInstance; it is replaced whenever a different Context is
     * passed in.
     */
    private static HomeCourseFragment instance;
    private TextView cancel;
    private FragmentManager fm;
    private ImageView delete_search_content;
    private EditText search_edit_text;
    private TextView search;
    /**
     * Current search state, read by every displaySearchResultLay call: keyword text, category id
     * and sort code.
     */
    private String searchContent;
    private String searchCate_id;
    private String searchOrder;
    /**
     * Search type: 0 shows the history fragment, 1 video courses, 2 live courses, 3 only changes
     * the titles, 4 member courses in the video fragment.
     */
    private int tosearchType;
    private String keyword;
    private SearchResultVideoClassFragment videoFragment;
    private SearchResultLiveClassFragment liveFragment;
    private String previousSearchContent;
    private static final String TAG = "CommonSearchActivity";
    /**
     * Position of the last matching history entry, written by cotainSelectContent and read right
     * after it in the search click handler.
     */
    private int index;
    private String vip_id;
    private SearchSortListAdapter sortadapter;
    private ArrayList<String> sortDatas;
    private TextView course_name;
    private TextView course_profession;
    private TextView course_sort;
    private PopupWindow coursesPopupWindow;
    private PopupWindow sortPopupWindow;
    private LinearLayout course_cate_select;
    private LinearLayout professional_cate_select;
    private LinearLayout sort_cate_select;
    private PopupWindow allPopupWindow;
    private OfflineCommonCategoryListAdapter firstCategoryListAdapter;
    private OfflineCommonCategoryListAdapter secondCategoryListAdapter;
    private OfflineCommonCategoryListAdapter thirdCategoryListAdapter;
    /**
     * Incremented on each displaySearchResultLay call.
     */
    int initAllDialogCount = 0;
    private LinearLayout course_cate_ll;
    private String url;
    /**
     * The category tree: first-level items, the children of the picked first-level item and the
     * children of the picked second-level item; each list feeds one column of allPopupWindow.
     */
    private ArrayList<CommonCategory> commonListDatas = new ArrayList<CommonCategory>();
    private ArrayList<CommonCategory> commonSecondListDatas = new ArrayList<CommonCategory>();
    private ArrayList<CommonCategory> commonThirdListDatas = new ArrayList<CommonCategory>();
    private ListView category_f;
    private ListView category_t;
    private ListView category_th;
    /**
     * Indexes of the picked first- and second-level items, used to show the parent's title when a
     * "全部" child is picked.
     */
    private int firstCatePosition;
    private int secondCatePosition;
    private Handler handler;
    private SearchHistoryFragment historyFragment;
    public View suspension_bottom_lay;


    /**
     * Reuses the cached fragment only when the given Context equals the one it was built with;
     * otherwise builds a new one, so callers from a new Activity get a fresh fragment.
     */
    public static HomeCourseFragment getInstance(Context mContext) {
        if (instance == null) {
            instance = new HomeCourseFragment(mContext);
        } else {
            if (!mContext.equals(instance.mContext)) {
                instance = new HomeCourseFragment(mContext);
            }
        }
        return instance;
    }

    /**
     * Non-default constructor, hence the lint suppression; when Android recreates the fragment
     * through the no-argument constructor, this class does not set mContext.
     */
    @SuppressLint("ValidFragment")
    public HomeCourseFragment(Context mContext) {
        this.mContext = mContext;
    }

    public HomeCourseFragment() {
    }

    /**
     * Order matters: initView finds the views that setListener and initData use, and initData sets
     * fm and previousSearchContent, which displaySearchResultLay needs. The first display is
     * therefore a video search (type 1) with empty text and no category, and the type check below
     * then finds type 1, so the filter bar stays visible.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //关于搜索的功能
        main = inflater.inflate(R.layout.home_course_search_layout, null);
        // Views must exist before the listeners or the data setup touch them.
        initView();
        setListener();
        initData();
        displaySearchResultLay(searchContent, searchCate_id, searchOrder, tosearchType);

        //初始化几个弹出栏
        initCoursesSortPopupWindow();
        // Appends the sort labels to sortDatas, which initData created empty just before.
        initSortPopupWindow();
        if (tosearchType == 0) {//说明是历史搜索
            course_cate_ll.setVisibility(View.GONE);
        } else {
            course_cate_ll.setVisibility(View.VISIBLE);
        }
        return main;
    }

    /**
     * Sets up fragment handling, the category handler and the starting search state.
     * commonListDatas is pointed at the shared MyConfig list itself, not a copy, so the selection
     * reset and later additions change that shared list. The category popup is built here, after
     * the list is chosen, because its first adapter is given this list object.
     */
    private void initData() {
        fm = getChildFragmentManager();
        handler = new GetCategoryHandler();

        sortDatas = new ArrayList<String>();

        searchContent = "";

        if(MyConfig.commonListDatas == null) {
            commonListDatas = new ArrayList<CommonCategory>();
        } else {
            commonListDatas = MyConfig.commonListDatas;
        }
        // Clears selection flags left from an earlier use of the shared list.
        for (int i = 0; i < commonListDatas.size(); i++) {
            commonListDatas.get(i).setSelect(false);
        }
        //初始化所有分类的弹出项
        initAllPopupWindow();

        previousSearchContent = "";
        // The type is fixed to 1 here, so the else branch below is the one that runs.
        tosearchType = 1;
        Log.i(TAG, "tosearchType =" + tosearchType);
        // Types 0, 2 and 4 get a single-space vip_id; type 1 gets an empty one and resets the
        // category label to "课程专业", because keyword is empty.
        if(tosearchType == 0 || tosearchType==2 || tosearchType == 4) {//0显示历史纪录。2是直播搜索  4是会员搜索
            searchCate_id = "";
            keyword = "";
            vip_id = " ";
        }else {//顶部1搜索功能的时候
            searchCate_id = "";
            keyword = "";
            vip_id = "";
            course_profession.setText("".equals(keyword) ? "课程专业" : keyword);
        }

        // Matches sort item 0 ("智能排序") in the sort popup.
        searchOrder = "default";
    }

    /**
     * Finds the views in the inflated layout and routes the three filter bars' clicks to onClick.
     * The cancel button is hidden.
     */
    private void initView() {
        course_name = (TextView) main.findViewById(R.id.course_name);
        course_profession = (TextView) main.findViewById(R.id.course_profession);
        course_sort = (TextView) main.findViewById(R.id.course_sort);

        course_cate_select = (LinearLayout) main.findViewById(R.id.course_cate_select);
        professional_cate_select = (LinearLayout) main.findViewById(R.id.professional_cate_select);
        sort_cate_select = (LinearLayout) main.findViewById(R.id.sort_cate_select);
        course_cate_ll = (LinearLayout) main.findViewById(R.id.course_cate_ll);
        course_cate_select.setOnClickListener(this);
        professional_cate_select.setOnClickListener(this);
        sort_cate_select.setOnClickListener(this);

        cancel = (TextView) main.findViewById(R.id.cancel);
        cancel.setVisibility(View.GONE);
        search = (TextView) main.findViewById(R.id.search);
        delete_search_content = (ImageView) main.findViewById(R.id.delete_search_content);
        search_edit_text = (EditText) main.findViewById(R.id.search_edit_text);
        suspension_bottom_lay = main.findViewById(R.id.suspension_bottom_lay);


    }

    /**
     * Shows the clear button only when the trimmed input is non-empty; for example "  " keeps it
     * hidden. Button and text clicks go to onClick.
     */
    public void setListener() {
        search_edit_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().length() == 0) {
                    delete_search_content.setVisibility(View.GONE);
                } else {
                    delete_search_content.setVisibility(View.VISIBLE);
                }
                String input = search_edit_text.getText().toString();
            }
        });
        cancel.setOnClickListener(this);
        search.setOnClickListener(this);
        delete_search_content.setOnClickListener(this);
        search_edit_text.setOnClickListener(this);
    }

    /**
     * Hides every child fragment created so far, so that after the transaction only the one shown
     * for the current type is visible.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (videoFragment != null) {
            transaction.hide(videoFragment);
        }
        if (liveFragment != null) {
            transaction.hide(liveFragment);
        }
        if (historyFragment != null) {
            transaction.hide(historyFragment);
        }
    }


    /**
     * Public entry for a plain text search: drops any category filter, puts the text in the box
     * and turns the history type 0 into a video search, keeping the current sort order.
     */
    public void displaySearchResultLay(String searchContent) {
        searchCate_id = "";
        this.searchContent = searchContent;
        search_edit_text.setText(searchContent);

        if (tosearchType == 0) {
            tosearchType = 1;
        }
        displaySearchResultLay(searchContent, searchCate_id, searchOrder, tosearchType);
    }

    /**
     * 在搜索内容文本中展示搜索的结果
     *
     * @param searchContent 搜索的内容
     * @param cate_id       搜索id
     */
    private void displaySearchResultLay(String searchContent, String cate_id, String order, int search_type) {
        // Builds one Bundle (SEARCHCONTENT, SEARCHID, SEARCHTYPE, SEARCHORDER, VIPID) and shows
        // the fragment for search_type. A fragment is created and added on first use, getting the
        // bundle before add; later it is shown again and handed the new bundle. Type 3 only
        // changes the titles and any other value shows nothing, since all fragments were hidden.
        // The filter bar is made visible and hidden again only for history.
        System.out.println("displaySearchResultLay 方法 search_type == " + search_type);
        initAllDialogCount++;
        suspension_bottom_lay.setVisibility(View.VISIBLE);
        course_cate_ll.setVisibility(View.VISIBLE);
        FragmentTransaction transaction = fm.beginTransaction();
        hideFragments(transaction);
        // Records the last searched text; it starts as "" in initData, which must run first.
        if (!previousSearchContent.equals(searchContent)) {
            previousSearchContent = searchContent;
        }
        Bundle bundle = new Bundle();
        bundle.putString("SEARCHCONTENT", searchContent);
        bundle.putString("SEARCHID", cate_id);
        bundle.putInt("SEARCHTYPE", search_type);
        bundle.putString("SEARCHORDER", order);
        bundle.putString("VIPID", vip_id);
        if (search_type == 2) {
            setTitleCate("直播", "直播");
            if (liveFragment == null) {
                liveFragment = new SearchResultLiveClassFragment();
                liveFragment.setBundle(bundle);
                transaction.add(R.id.id_content, liveFragment);
            } else {
                transaction.show(liveFragment);
                liveFragment.setBundle(bundle);
            }
        } else if (search_type == 1 || search_type == 4) {
            if (search_type == 1) {
                setTitleCate("课程", "点播");
            } else {
                setTitleCate("会员课程", "会员");
            }
            if (videoFragment == null) {
                videoFragment = new SearchResultVideoClassFragment();
                videoFragment.setBundle(bundle);
                transaction.add(R.id.id_content, videoFragment);
            } else {
                transaction.show(videoFragment);
                videoFragment.setBundle(bundle);
            }
        } else if (search_type == 0) {
            course_cate_ll.setVisibility(View.GONE);
            if (historyFragment == null) {
                historyFragment = SearchHistoryFragment.getInstance();
                historyFragment.setBundle(bundle);
                transaction.add(R.id.id_content, historyFragment);
            } else {
                transaction.show(historyFragment);
                historyFragment.setBundle(bundle);
            }
        } else if (search_type == 3) {
            setTitleCate("线下课", "线下课");
        }
        // Commit is queued, so newly added fragments appear when the main thread runs the
        // transaction, not during this call.
        transaction.commit();
        //隐藏软键盘
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive(search_edit_text)) {
            search_edit_text.requestFocus();
            if (mContext instanceof Activity) {
                imm.hideSoftInputFromWindow(((Activity) mContext).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            imm.restartInput(search_edit_text);
        }
    }

    /**
     * Handles clicks from the screen and from the course-type popup, which registers its two
     * options with this listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Switches to a video or live search with the current text, category and order, then
            // closes the type popup.
            case R.id.video_course:
                tosearchType = 1;
                displaySearchResultLay(searchContent, searchCate_id, searchOrder, tosearchType);
                coursesPopupWindow.dismiss();
                break;
            case R.id.live_course:
                tosearchType = 2;
                displaySearchResultLay(searchContent, searchCate_id, searchOrder, tosearchType);
                coursesPopupWindow.dismiss();
                break;
            case R.id.search:
                // keyword takes the trimmed text even when it is empty; an empty entry only shows
                // a toast and does not search.
                String inputContent = search_edit_text.getText().toString().trim();
                keyword = inputContent;
                if (inputContent.equals("") || inputContent.length() == 0) {
                    Toast.makeText(mContext, "请输入搜索关键字", Toast.LENGTH_SHORT).show();
                } else {
                    searchContent = inputContent;
                    // Searching from the history view turns into a video search.
                    if (tosearchType == 0) {
                        tosearchType = 1;
                    }
                    displaySearchResultLay(searchContent, searchCate_id, searchOrder, tosearchType);
                    // 将输入框中的内容保存到偏好设置中
                    if (inputContent != null) {
                        // History is one comma-joined string. Example: stored "java,python," and
                        // input "java": cotainSelectContent sets index to 0, the loop keeps
                        // "python," and appends "java,", saving "python,java,". A new word is
                        // simply appended; with no history the string becomes "java,".
                        String selectHistory = Utils.getPreferences(mContext, "SEARCHHISTORY");
                        if (selectHistory != null) {// 已经搜索

                            // The check must run before the loop, because it sets index to the
                            // entry that the loop skips.
                            if (true == cotainSelectContent(inputContent, selectHistory)) {
                                String[] keywords = selectHistory.split(",");
                                String tosave = "";
                                for (int i = 0; i < keywords.length; i++) {
                                    if (i != index) {
                                        tosave = tosave + keywords[i] + ",";
                                    }
                                }
                                tosave = tosave + inputContent + ",";// 把已有的关键字移到末尾
                                selectHistory = tosave;
                            } else {
                                selectHistory = selectHistory + inputContent + ",";
                            }
                        } else {
                            selectHistory = inputContent + ",";
                        }
                        Utils.savePreferences(mContext, "SEARCHHISTORY", selectHistory);
                        if (selectHistory != null) {
                            ArrayList<String> allHistoryStrLists = new ArrayList<String>();
                            // String.split drops the trailing empty piece left by the final comma,
                            // so the array holds only the words.
                            String[] historyArray = selectHistory.split(",");
                            for (int i = 0; i < historyArray.length; i++) {
                                allHistoryStrLists.add(historyArray[i]);
                            }
                        }
                    }
                }
                break;
            case R.id.delete_search_content:
                search_edit_text.setText("");// 清空输入框里面的内容
                break;
            // Each filter bar opens its popup just below itself.
            case R.id.course_cate_select:
                coursesPopupWindow.showAsDropDown(course_cate_select, 0, 0);
                break;
            case R.id.sort_cate_select:
                sortPopupWindow.showAsDropDown(sort_cate_select, 0, 0);
                break;
            case R.id.professional_cate_select:
                //分类为空时请求网络数据
                if(commonListDatas.size() == 0) {
                    // The request answers through the handler, so the popup opens at once and its
                    // list fills when the reply arrives.
                    getCommonCategory();
                }
                allPopupWindow.showAsDropDown(professional_cate_select, 0, 0);
                break;
        }

    }

    /**
     * Returns true when any comma-separated entry equals searchContent exactly (case-sensitive).
     * It also stores in index the position of the last match, so a null or non-matching history
     * leaves index unchanged.
     */
    private boolean cotainSelectContent(String searchContent, String selectHistory) {
        if (selectHistory != null) {
            String[] keywords = selectHistory.split(",");
            int number = 0;
            for (int i = 0; i < keywords.length; i++) {
                if (keywords[i].equals(searchContent)) {
                    number++;
                    index = i;
                }
            }
            if (number > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Popup for picking video or live courses; both options call onClick. It is full width,
     * focusable and has a semi-transparent black background.
     */
    public void initCoursesSortPopupWindow() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_search_course_cate2, null);
        view.findViewById(R.id.video_course).setOnClickListener(this);
        view.findViewById(R.id.live_course).setOnClickListener(this);
        coursesPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //使其聚集
        coursesPopupWindow.setFocusable(true);
        //设置背景
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        coursesPopupWindow.setBackgroundDrawable(dw);
    }

    /**
     * Popup listing seven sort labels; a picked row's position is mapped to a sort code sent with
     * the search.
     */
    public void initSortPopupWindow() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_search_sort_window, null);
        ListView sortListView = (ListView) view.findViewById(R.id.sort_window_list);
        sortDatas.add("智能排序");
        sortDatas.add("评分递增");
        sortDatas.add("评分递减");
        sortDatas.add("价格递增");
        sortDatas.add("价格递减");
        sortDatas.add("订单递增");
        sortDatas.add("订单递减");
        //向列表中添加
        sortadapter = new SearchSortListAdapter(mContext, sortDatas);
        sortListView.setAdapter(sortadapter);
        //向listview中添加点击事件
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position to code, for example position 3 ("价格递增") gives "t_price". The search
                // then reruns with the current type, the label shows the picked text and the popup
                // closes.
                System.out.println("排序 -1,, = " + sortDatas.get(position));
                switch (position) {
                    case 0:
                        searchOrder = "default";//智能排序
                        break;
                    case 1:
                        searchOrder = "scoreasc";//评分递增
                        break;
                    case 2:
                        searchOrder = "scoredesc";//评分递减
                        break;
                    case 3:
                        searchOrder = "t_price";//价格递增
                        break;
                    case 4:
                        searchOrder = "t_price_down";//价格递减
                        break;
                    case 5:
                        searchOrder = "saleasc";//订单递增
                        break;
                    case 6:
                        searchOrder = "saledesc";//订单递减
                        break;
                }
                //相应点击事件
                displaySearchResultLay(searchContent, searchCate_id, searchOrder, tosearchType);
                course_sort.setText(sortDatas.get(position));
                sortPopupWindow.dismiss();
            }
        });

        sortPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //使其聚集
        sortPopupWindow.setFocusable(true);
        //设置背景
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        sortPopupWindow.setBackgroundDrawable(dw);
    }

    /**
     * Builds the three-column category popup. Picking an item with children fills the next column;
     * picking a leaf sets the label, searches by that item's id and closes the popup. A "全部" item
     * searches by its own id, but the label shows its parent's title.
     */
    public void initAllPopupWindow() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_category_window, null);
        category_f = (ListView) view.findViewById(R.id.category_f);
        category_t = (ListView) view.findViewById(R.id.category_t);
        category_th = (ListView) view.findViewById(R.id.category_th);

        // All three adapters start on the current list objects; later changes are passed in
        // through setListDatas, because the fields are reassigned.
        firstCategoryListAdapter = new OfflineCommonCategoryListAdapter(mContext, 2, commonListDatas, false, R.color.white);
        secondCategoryListAdapter = new OfflineCommonCategoryListAdapter(mContext, 2, commonSecondListDatas, false, R.color.offline_dialog_list_l);
        thirdCategoryListAdapter = new OfflineCommonCategoryListAdapter(mContext, 2, commonThirdListDatas, false, R.color.offline_dialog_list_ll);
        category_f.setAdapter(firstCategoryListAdapter);
        category_t.setAdapter(secondCategoryListAdapter);
        category_th.setAdapter(thirdCategoryListAdapter);

        //全部支持三级
        firstCategoryListAdapter.setSelect(0);
        category_f.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                firstCatePosition = position;
                firstCategoryListAdapter.setSelect(position);
                //初始化第二级分类中的数据
                if (commonListDatas.get(position).getSecondCategory() != null) {
                    commonSecondListDatas = commonListDatas.get(position).getSecondCategory();
                } else {
                    commonSecondListDatas = new ArrayList<CommonCategory>();
                    course_profession.setText(commonListDatas.get(position).getTitle());
                    getDataByCateId(commonListDatas, position);
                }
                if (commonSecondListDatas.size() > 0 && commonSecondListDatas.get(0).getSecondCategory() != null) {
                    commonThirdListDatas = commonSecondListDatas.get(0).getSecondCategory();
                } else {
                    commonThirdListDatas = new ArrayList<CommonCategory>();
                }
                secondCategoryListAdapter.setListDatas(commonSecondListDatas);
                thirdCategoryListAdapter.setListDatas(commonThirdListDatas);
            }
        });

        //全部支持三级
        category_t.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                secondCatePosition = position;
                secondCategoryListAdapter.setSelect(position);
                //初始化第三级分类中的数据
                if (commonSecondListDatas.size() > 0 && commonSecondListDatas.get(position).getSecondCategory() != null) {
                    commonThirdListDatas = commonSecondListDatas.get(position).getSecondCategory();
                } else {
                    commonThirdListDatas = new ArrayList<CommonCategory>();
                    System.out.println("全部".equals(commonSecondListDatas.get(position).getTitle()));
                    course_profession.setText(("全部".equals(commonSecondListDatas.get(position).getTitle()) ? commonListDatas.get(firstCatePosition) : commonSecondListDatas.get(position)).getTitle());
                    getDataByCateId(commonSecondListDatas, position);
                }
                thirdCategoryListAdapter.setListDatas(commonThirdListDatas);
            }
        });

        //全部支持三级 第三级没有更多则点击子菜单不展开
        category_th.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                thirdCategoryListAdapter.setSelect(position);
                System.out.println("全部".equals(commonThirdListDatas.get(position).getTitle()));

                course_profession.setText(("全部".equals(commonThirdListDatas.get(position).getTitle()) ? commonSecondListDatas.get(secondCatePosition) : commonThirdListDatas.get(position)).getTitle());
                getDataByCateId(commonThirdListDatas, position);
            }
        });

        allPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //使其聚集
        allPopupWindow.setFocusable(true);
        //设置背景
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        allPopupWindow.setBackgroundDrawable(dw);

    }

    /**
     * 根据分类ID获取数据
     *
     * @param ListDatas
     * @param position
     */
    private void getDataByCateId(ArrayList<CommonCategory> ListDatas, int position) {
        CommonCategory category = ListDatas.get(position);
        searchCate_id = category.getId();
        searchContent = "";
        search_edit_text.setText(searchContent);
        //搜索请求
        displaySearchResultLay(searchContent, searchCate_id, searchOrder, tosearchType);
        if (allPopupWindow != null) {
            allPopupWindow.dismiss();
        }
    }

    /**
     * 获取公共的分类请求
     */
    private void getCommonCategory() {
        String baseUrl = "https://edu.example/index.php?app=api&mod=Home&act=getCateList";
        url = baseUrl + Utils.getTokenString(mContext);
        System.out.println("获取公共的分类接口url: " + baseUrl);
        //发送请求
        NetDataHelper.getJSON_1(mContext, handler, url, false);
    }

    /**
     * A null array leaves every category list unchanged.
     */
    private void updateCategoryList(JSONArray jsonArray) {
        ArrayList<BeanContent> list = new ArrayList<BeanContent>();
        if (jsonArray != null) {
            jsonArrayToCateList(jsonArray, list);
            list.size();
        }

    }

    /**
     * Parses each JSON object into a CommonCategory and passes it to ListAddUtils.add for both the
     * local copy and commonListDatas, the list the first column's adapter was built on. It then
     * shows the first top-level item's children and that first child's children, and resets all
     * three selections to 0. If the first item has no children, the lower columns keep their
     * previous lists. A JSONException partway through keeps the items parsed before it.
     */
    private void jsonArrayToCateList(JSONArray data, ArrayList<BeanContent> list) {
        try {
            for (int i = 0; i < commonListDatas.size(); i++) {
                list.add(commonListDatas.get(i));
            }

            for (int i = 0; i < data.length(); i++) {
                CommonCategory cateVideo = new CommonCategory(data.getJSONObject(i));
                ListAddUtils.add(list, cateVideo);
                ListAddUtils.add(commonListDatas, cateVideo);
            }
            System.out.println("0 -- commonListDatas.size() = " + commonListDatas.size());
            int select = 0;
            if (commonListDatas != null && commonListDatas.size() > 0) {
                if (commonListDatas.get(0).getSecondCategory() != null) {
                    commonSecondListDatas = commonListDatas.get(0).getSecondCategory();
                }

                if (commonSecondListDatas.size() > 0 && commonSecondListDatas.get(select).getSecondCategory() != null) {
                    commonThirdListDatas = commonSecondListDatas.get(select).getSecondCategory();
                }
            }
            secondCategoryListAdapter.setListDatas(commonSecondListDatas);
            thirdCategoryListAdapter.setListDatas(commonThirdListDatas);
            firstCategoryListAdapter.setSelect(0);
            secondCategoryListAdapter.setSelect(0);
            thirdCategoryListAdapter.setSelect(0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 改变显示的顶部栏的信息
     *
     * @param toLeft  输入框的提示
     * @param toRight 右边的课程区分
     */
    private void setTitleCate(String toLeft, String toRight) {
        search_edit_text.setHint("搜" + toLeft);
        course_name.setText(toRight + "课程");
    }

    /**
     * 分类名称更新的handle
     */
    public class GetCategoryHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MyConfig.SUCCESS://获取分类列表成功
                    updateCategoryList((JSONArray) msg.obj);
                    break;
            }
        }
    }
}
