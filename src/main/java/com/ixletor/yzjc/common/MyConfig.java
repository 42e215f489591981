/*
 * Holds the app's shared configuration as static members: request URLs for the server API, cache
 * and payment-channel names, integer status and type codes, and a few mutable globals. Most URL
 * constants are DOMAIN_NAME_DAFENGCHE followed by an "app=api&mod=<Module>&act=<action>" query,
 * and callers add any further parameters after it. The final strings are constant expressions
 * fixed when the class is compiled. USER_TYPE, keyWord, isWhite, commonListDatas, WxPayTag and the
 * three unread counters are plain static fields that any code can read and overwrite, so they act
 * as process-wide shared state. commonListDatas starts as null and WxPayTag as -1, so readers must
 * handle those starting values until something assigns them.
 */
package com.ixletor.yzjc.common;

import com.ixletor.yzjc.bean.CommonCategory;

import java.util.ArrayList;

/**
 * Every member is static, so values are read as MyConfig.NAME, and a write to one of the mutable
 * fields is seen by every other reader in the same process.
 */
public class MyConfig {
    /**
     * The origin, with scheme and no trailing slash, that every URL below is built from, so
     * changing it repoints all of them at once. Because the derived strings are constant
     * expressions, Java copies their values into each class that uses them, so those classes must
     * be rebuilt after a change here.
     */
    public static final String DOMAIN_NAME = "https://learn.example";
    public static final String DOMAIN_NAME_DAFENGCHE = DOMAIN_NAME + "/index.php?";
    /**
     * A plain path fragment with a slash at each end, not built from DOMAIN_NAME, so joining it to
     * another path needs no extra separator on either side.
     */
    public static final String FILENAME = "/dafengche/";

    /* 用户类型 */
    public static int USER_TYPE = 1;

    /**
     * SharedPreferences缓存，存放名字
     */
    public static final String PREFERENCE_NAME = "cache_chuyouyun";
    /**
     * Holds the same text as PREFERENCE_NAME above. When both are used as SharedPreferences names
     * they open one store, so the two values must stay equal or the names will read and write
     * separate stores.
     */
    public static final String CACHE_SP_NAME = "cache_chuyouyun";

    /**
     * Already carries "?app=api" and has no mod or act, unlike the constants built on
     * DOMAIN_NAME_DAFENGCHE, so anything appended to it must start with "&".
     */
    public static final String DAFENGCHE_URL = DOMAIN_NAME
            + "/index.php?app=api";

    public static final String IMAGE_DOWNLOAD_URL_DAFENGCHE = DOMAIN_NAME
            + "//data//upload//";//图片绝对路径

    /* 手机认证 */
    public static final String AUTH_PHONE_CODE_URL = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Login&act=clickPhoneCode";
    /* 注册 */
    public static final String REGISTER_URL = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Login&act=app_regist";
    /* 登录界面第三方登录 */
    public static final String THIRD_LOGIN_URL = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Login&act=login_sync";
    /* 手机获取新密码 */
    public static final String AUTH_PHONE_CODE_GET_PWD = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Login&act=clickRepwdCode";
    /* 邮箱获取新密码 */
    public static final String EM_SET_NEW_PWD = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Login&act=doFindPasswordByEmail";
    /* 重置密码模块 */
    public static final String RESET_PWD_URL = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Login&act=savePwd";
    /* 设置新密码模块 */
    public static final String SET_NEW_PWD = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Login&act=savePwd";
    /* 保存个人信息 */
    public static final String SAVE_USER_URL = DOMAIN_NAME_DAFENGCHE + "app=api&mod=User&act=saveUserInfo";
    /* 修改用户头像 */
    public static final String OWNER_USER_UPLOAD = DOMAIN_NAME_DAFENGCHE + "app=api&mod=User&act=upload_face";
    /* 个人中心各种数字 */
    public static final String OWNER_DATA_COUNT = DOMAIN_NAME_DAFENGCHE + "app=api&mod=User&act=userContent";
    /*修改登录密码*/
    public static final String MODIFY_PASSWORD_UrL = DOMAIN_NAME_DAFENGCHE + "app=api&mod=User&act=doModifyPassword";
    /* 提交反馈 */
    public static final String FEED_BACK = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Home&act=feedback";

    /* 个人中心已购视频课程 */
    public static final String OWNER_COURSES_URL = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Video&act=getBuyVideosList";
    /* 个人中心已购视频专辑 */
    public static final String OWNER_SPECIAL_URL = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Album&act=getBuyAlbumsList";
    /* 个人中心视频课程收藏 */
    public static final String OWNER_COURSES_COLLECTION = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Video&act=getCollectVideoList";
    /* 个人中心视频专辑收藏 */
    public static final String OWNER_SPECIAL_COLLECTION = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Album&act=getCollectAlbumsList";
    /* 个人中心发布的直播 */
    public static final String OWNER_ZHIBO = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Live&act=getMyLiveList";

    /* 购买视频课程 */
    public static final String OWNER_PAY_URL = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Video&act=buyVideos";
    /* 购买专辑教程 */
    public static final String OWNER_PAY_SPECIAL_URL = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Album&act=buyOperating";

    /* 充值 */
    public static final String OWNER_RECHARGE_URL = DOMAIN_NAME_DAFENGCHE + "app=api&mod=User&act=pay";
    /* 交易明细 */
    public static final String OWNER_TRANSACTION_URL = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Home&act=account_pay";

    /* 入驻机构接口 */
    public static final String APPLY_ORGAN = DOMAIN_NAME_DAFENGCHE + "app=api&mod=School&act=apply";
    /* 获取入驻机构是否申请 */
    public static final String GET_STATUS = DOMAIN_NAME_DAFENGCHE + "app=api&mod=School&act=getStatus";
    public static final String GET_CREDIT = DOMAIN_NAME_DAFENGCHE + "app=api&mod=User&act=credit";
    /**
     * The same action as GET_CREDIT with tab=1 already in the query, so callers add only the
     * remaining parameters, each starting with "&", and must not send tab again.
     */
    public static final String GET_CREDIT_CATE = DOMAIN_NAME_DAFENGCHE + "app=api&mod=User&act=credit&tab=1";
    /**
     * Score and VIP top-ups are separate act values in the User module, so each one needs its own
     * request.
     */
    public static final String RECHARGE_SCORE = DOMAIN_NAME_DAFENGCHE + "app=api&mod=User&act=rechargeScore";
    public static final String RECHARGE_VIP = DOMAIN_NAME_DAFENGCHE + "app=api&mod=User&act=rechargeVip";

    /**
     * VIP status and the VIP course list on the next line are separate actions, so a screen
     * showing both makes two requests.
     */
    public static final String GET_USER_VIP = DOMAIN_NAME_DAFENGCHE + "app=api&mod=User&act=getUserVip";
    public static final String GET_USER_VIP_COURSES = DOMAIN_NAME_DAFENGCHE + "app=api&mod=User&act=userVipCourse";

    /* 获取余额` */
    public static final String OWNER_BALANCE_URL = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Home&act=learnc";
    /* 机构列表信息 */
    public static final String GET_ORGAN_LIST_URL = DOMAIN_NAME_DAFENGCHE + "app=api&mod=School&act=getSchoolList";
    /* 机构详情 */
    public static final String GET_ORGAN_DETAILS_URL = DOMAIN_NAME_DAFENGCHE + "app=api&mod=School&act=getSchoolInfo";
    /* 提现 */
    public static final String OWNER_CRASH_MONEY = DOMAIN_NAME_DAFENGCHE + "app=api&mod=User&act=withdraw";
    /* 提现银行卡 */
    public static final String OWNER_BANK_CARD = DOMAIN_NAME_DAFENGCHE + "app=api&mod=User&act=card";
    /**
     * Removing a bound card (doBondUncard) and removing Alipay (doBondAlipay further down) are
     * User actions separate from the add, save and list actions between them.
     */
    public static final String BONDCARD = DOMAIN_NAME_DAFENGCHE + "app=api&mod=User&act=doBondUncard";
    public static final String ADDBAKCARD = DOMAIN_NAME_DAFENGCHE + "app=api&mod=User&act=addBankCard";
    public static final String MYBANKS = DOMAIN_NAME_DAFENGCHE + "app=api&mod=User&act=banks";
    /**
     * Sends act=addCard, while ADDBAKCARD and ADD_BANK_URI send addBankCard and saveBankCard. The
     * three are distinct actions despite their similar names.
     */
    public static final String BANK_CITY = DOMAIN_NAME_DAFENGCHE + "app=api&mod=User&act=addCard";
    public static final String ADD_BANK_URI = DOMAIN_NAME_DAFENGCHE + "app=api&mod=User&act=saveBankCard";
    public static final String SAVEALIPAY = DOMAIN_NAME_DAFENGCHE + "app=api&mod=User&act=saveAlipay";
    public static final String ALIPAYINFO = DOMAIN_NAME_DAFENGCHE + "app=api&mod=User&act=alipayInfo";
    public static final String DELETEALIPAY = DOMAIN_NAME_DAFENGCHE + "app=api&mod=User&act=doBondAlipay";
    /* 我的课程列表收藏 */
    public static final String OWONER_COLLECT_OFFFLINE_LIST = DOMAIN_NAME_DAFENGCHE + "app=api&mod=User&act=getCollectLineClass";
    /* 我的课程列表 */
    public static final String OWONER_OFFFLINE_LIST = DOMAIN_NAME_DAFENGCHE + "app=api&mod=User&act=getLineClassList";

    public static final String CHANGE_AOT_BNE = DOMAIN_NAME_DAFENGCHE + "app=api&mod=User&act=applySpiltWithdraw";


    /* 私信回复 */
    public static final String OWNER_CHAT_REPLY = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Message&act=doReply";
    /**
     * Loading a conversation, posting, listing the inbox and deleting each use their own act in
     * the Message module, next to the doReply action in OWNER_CHAT_REPLY.
     */
    public static final String OWNER_CHAT_LIST_URL = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Message&act=loadMessage";
    public static final String OWNER_SEND_CHAT = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Message&act=doPost";
    public static final String OWNER_PRIVATE_LETTER = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Message&act=index";
    public static final String OWNER_PRIVATE_LETTER_DEL = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Message&act=doDelete";
    /* 系统信息 */
    public static final String OWNER_COMMENT_URL = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Message&act=comment";
    /**
     * Taken from the Home module, while the comment list just above comes from Message, so the two
     * kinds of notice come from different modules.
     */
    public static final String OWNER_SYSTEM_MSG = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Home&act=notify";
    /* 笔记列表 */
    public static final String OWNER_NOTE_URL = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Home&act=getNoteList";

    /* 我的问答 */
    public static final String OWNER_QA_URL = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Wenda&act=getWenda";
    public static final String OWNER_DEL_QA = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Wenda&act=delWenda";
    public static final String OWNER_ANSWER_URL = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Wenda&act=getAnswer";
    /**
     * This and the next line share act=getwentilist and differ only in the type value already in
     * the query ("question" versus "me"). Callers must not append another type parameter.
     */
    public static final String OWNER_MY_ANSWER = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Home&act=getwentilist&type=question";// 我的问答
    public static final String OWNER_MY_QUESTION = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Home&act=getwentilist&type=me";
    /**
     * Deletes comment messages through the Message module, apart from the Wenda deletion in
     * OWNER_DEL_QA.
     */
    public static final String OWNER_COMMET_DEL = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Message&act=delComsg";

    /* 修改我的信息 */
    public static final String OWNER_INFO_URL = DOMAIN_NAME_DAFENGCHE + "app=api&mod=User&act=show";

    /* 我的关注列表 */
    public static final String OWNER_ATTENTION_URL = DOMAIN_NAME_DAFENGCHE + "app=api&mod=User&act=user_following";
    /* 我的粉丝列表 */
    public static final String OWNER_FANS_URL = DOMAIN_NAME_DAFENGCHE + "app=api&mod=User&act=user_followers";
    /* 关注Ta */
    public static final String OWNER_ATTENTION_USER = DOMAIN_NAME_DAFENGCHE + "app=api&mod=User&act=follow_create";
    /* 取消关注 */
    public static final String OWNER_UNATTENTION_USER = DOMAIN_NAME_DAFENGCHE + "app=api&mod=User&act=follow_destroy";
    /* 专辑: 1.列表 1.专辑说明2.课程列表 3.课程简介 4.专题讲师 */
    public static final String SPECIAL_LIST_URL = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Album&act=getAlbumList";
    public static final String SPECIAL_COURSES_URL = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Album&act=getCatalog";
    public static final String SPECIAL_DETAILS_URL = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Album&act=albumView";
    /**
     * An album's lecturers come from the Teacher module rather than Album, so this request takes
     * the Teacher action's parameters.
     */
    public static final String SPECIAL_LECTURER_URL = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Teacher&act=groupTeacherList";
    public static final String COLLECT_COURSES_URL = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Video&act=collect";
    public static final String SPECIAL_NOTE_URL = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Video&act=render";
    public static final String SPECIAL_MARK_URL = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Album&act=getAlbumTag";
    /**
     * Text search and tag search on the next line are separate Wenda actions. The Video module has
     * the same pair in COURSE_CONENT_URL and COURSE_MARK_URL, differing only in mod.
     */
    public static final String QA_CONTENT_URL = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Wenda&act=strSearch";
    public static final String QA_MARK_URL = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Wenda&act=tagSearch";
    public static final String QA_LIST_URL = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Wenda&act=getWendaList";
    public static final String QA_PUBLISH_URL = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Wenda&act=postWenda";
    public static final String QA_COMMENT_URL = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Wenda&act=doWendaComment";
    public static final String QA_COURESE_URL = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Wenda&act=getWendaByCourse";//按课程获取答疑
    public static final String QA_DETAILS_CONTENT = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Wenda&act=detail";//答疑详情
    public static final String GET_CATE = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Wenda&act=getCate";
    /**
     * Holds the same string as OWNER_QA_URL, and GETHUIDA on the next line matches
     * OWNER_ANSWER_URL. Each pair is two separate constants, so editing one does not change its
     * twin.
     */
    public static final String GETWENDA = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Wenda&act=getWenda";
    public static final String GETHUIDA = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Wenda&act=getAnswer";

    public static final String QA_PD_ZAN = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Wenda&act=dopraise";// 答疑点赞

    public static final String ASK_HOT_URL = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Wenda&act=sevendayHot";// 近七日讨论最热
    public static final String ASK_HONOR_URL = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Wenda&act=wendaCommentDesc";// 近七日评论最多
    public static final String ASK_COMMENT_URL = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Wenda&act=wendaComment";// 根据评论排列

    /* 问答评论二级评论 */
    public static final String ADD_SECOND_COMMENT = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Wenda&act=doSonComment";
    /* 笔记记录问答二级评论 */
    public static final String APPEND_SECOND_COMMENT = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Wenda&act=getSonComment";
    /* 获取创建的小组列表 */
    public static final String GET_GROUP_LIST = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Group&act=getMyGroupList";
    /* 点击小组话题 */
    public static final String GET_MY_INVITATION_LIST_URL = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Group&act=getCollectList";
    /* 获取小组列表分类 */
    public static final String GET_GROUP_CATEGORY_LIST_URL = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Group&act=getGroupCate";
    /**
     * Topic operations and topic deletion are separate Group actions. Publishing and replying to
     * topics use THMEE_PUBLISH and THMEE_REPLY further down.
     */
    public static final String THMEE_OPERATE = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Group&act=operatTopic";
    public static final String THMEE_DELETE = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Group&act=deleteTopic";
    /* 搜索课程 id 全部type 课程或老师 c：视频课程 v：视频专辑 s：机构 */
    public static final String SEARCH = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Home&act=search";

    /* Video */
    public static final String COURSES_LIST_URL = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Video&act=videoList";
    /**
     * The catalog of one video course. SPECIAL_COURSES_URL calls getCatalog in the Album module,
     * so the two strings differ only in mod.
     */
    public static final String COURSES_List = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Video&act=getCatalog";
    public static final String COURSE_DETAIL_URL = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Video&act=videoInfo";
    public static final String COURSE_CONENT_URL = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Video&act=strSearch";
    public static final String COURSE_MARK_URL = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Video&act=tagSearch";
    public static final String CLASSIFY_URL = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Video&act=getVideoGroup";
    public static final String PLAY_TIME = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Video&act=getFreeTime";
    /**
     * Ends with "&aid=", so the caller appends the aid value with no separator. Appending 12 gives
     * a URL ending in act=getAttrImage&aid=12.
     */
    public static final String IMAGE_URL = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Video&act=getAttrImage&aid=";

    /* 讲师 */
    public static final String LECTURER_LIST_URL = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Teacher&act=getTeacherList";
    /**
     * Teacher detail, a teacher's video list and teacher search are three separate actions, so a
     * detail screen that also lists videos makes two requests.
     */
    public static final String LECTURER_DETAILS_URL = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Teacher&act=getTeacher";
    public static final String LECTURER_COURSES_URL = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Teacher&act=teacherVideoList";
    public static final String LECTURER_SEARCH_URL = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Teacher&act=searchTeacher";
    /* 答题部分 */
    public static final String TEST_CLASSIFY_URL = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Exams&act=getSubjectCategory";
    /**
     * From here to TEST_POST_IMG the mod value is Exam. TEST_CLASSIFY_URL above and the
     * online-exam group below use Exams instead, and the two spellings are sent as different mod
     * values.
     */
    public static final String TEST_LISTDATA_URL = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Exam&act=getExamList";
    public static final String TEST_DETAILS_URL = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Exam&act=getExamInfo";
    public static final String TEST_GETUSEREXAMINFO_URL = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Exam&act=UserExamInfo";
    public static final String TEST_TIXINGLIEBIAO_URL = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Exam&act=getQuestionTypeList";
    public static final String TEST_GETQUESTIONINFO_URL = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Exam&act=getQuestionInfo";
    /**
     * Submits the answers for an exam. Images for answers go through TEST_POST_IMG on the next
     * line, a separate request.
     */
    public static final String TEST_POST_URL = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Exam&act=doUserExam";
    public static final String TEST_POST_IMG = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Exam&act=addAttach";
    /**
     * Goes to the Attach module's upload action rather than Exam, unlike TEST_POST_IMG just above.
     */
    public static final String TEST_POST_IMG_T = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Attach&act=upload";

    /* 资讯模块 */
    public static final String INFO_LIST_URI = DOMAIN_NAME_DAFENGCHE + "app=api&mod=News&act=getList";
    /**
     * News detail and news categories sit in the same module as the list on the line above, each
     * with its own act.
     */
    public static final String INFO_DETAILS_URI = DOMAIN_NAME_DAFENGCHE + "app=api&mod=News&act=getInfo";
    public static final String SELECT_CLASSIFY_URI = DOMAIN_NAME_DAFENGCHE + "app=api&mod=News&act=getCate";
    public static final String NOTE_HELP_URL = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Video&act=tongwen";
    /**
     * Split across two lines but still one constant expression. The same holds for the three
     * constants below.
     */
    public static final String NOTE_DETAIL_COMMENT_URI = DOMAIN_NAME_DAFENGCHE
            + "app=api&mod=Video&act=noteDetail";
    /**
     * Holds the same string as APPEND_SPECIAL_NOTE further down. They are separate constants, so a
     * change must be made to both.
     */
    public static final String ADD_NOTE_COMMENT_URI = DOMAIN_NAME_DAFENGCHE
            + "app=api&mod=Video&act=addNote";
    public static final String QA_SECOND_COMMENT_URI = DOMAIN_NAME_DAFENGCHE
            + "app=api&mod=Video&act=questionDetail";
    public static final String COMMENT_VOTE_URL = DOMAIN_NAME_DAFENGCHE
            + "app=api&mod=Video&act=doreviewvote";

    /**
     * The live play address and the live-side user id come from two separate Live actions, so
     * playback needs both answers.
     */
    public static final String GET_LIVE_URL = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Live&act=getLiveUrl";
    public static final String GET_WH_USER_ID = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Live&act=getWhUserId";
    /**
     * Adverts come from the Home module, unlike the Live constants on either side.
     */
    public static final String GET_ADVERT = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Home&act=getAdvert";

    /* 直播详情列表 */
    public static final String LIVE_LIST_URL = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Live&act=getLiveList";
    /**
     * Live teachers are listed by the Live module itself, not by the Teacher module used for the
     * lecturer lists.
     */
    public static final String GET_LIVE_TEACHER_LIST_URL = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Live&act=getLiveTeachers";

    public static final String GROUP_MEMBER_MAANGE = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Group&act=member";

    /* 直播 */
    public static final String GET_ZHIBO_DETAILS = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Live&act=getDetail";
    // 分享链接
    public static final String GET_SHARE_URL = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Video&act=getShareUrl";
    // 收藏的直播列表
    public static final String GET_COLLECT_LIVE_LIST = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Live&act=getCollectLiveList";
    /**
     * A Live list action separate from LIVE_LIST_URL and GET_COLLECT_LIVE_LIST. The span values
     * are supplied by the caller as extra query parameters.
     */
    public static final String GET_LIVE_BY_TIMESPAN = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Live&act=getLiveByTimespan";

    /* 直播购买 */
    public static final String BUY_OPERATING = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Live&act=buyOperating";
    /* 在线考试 */
    public static final String EXAMSLOG = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Exams&act=examsLog";
    /**
     * Results, ranking, wrong-answer lists, favourites and record deletion are all Exams actions
     * beside EXAMSLOG. DELETEEXAM removes entries from that same log.
     */
    public static final String GETEXAMRESULT = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Exams&act=getExamsResult";
    public static final String GETEXAMRANK = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Exams&act=getExamsRank";
    public static final String SHOWWRONGLIST = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Exams&act=showWrongList";
    public static final String EXAM_COLLECT = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Exams&act=collect";
    public static final String GETCOLLECTLIST = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Exams&act=getCollectList";
    public static final String WORND_EXAMS = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Exams&act=wrongExams";
    public static final String DELETEEXAM = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Exams&act=deleteExamsLog";
    /* 领券部分 */
    public static final String VIDEO_GET_CAN_USE_COUPOM_LIST = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Video&act=getCanUseCouponList";
    /**
     * Video and Live each have their own getCanUseCouponList. The two strings differ only in mod,
     * so pick the one that matches the product being bought.
     */
    public static final String ZHIBO_GET_CAN_USE_COUPOM_LIST = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Live&act=getCanUseCouponList";
    /**
     * Two VIP list actions in the User module, one with "New" in its act, kept apart from
     * GET_USER_VIP.
     */
    public static final String GET_NEW_USER_VIP_LIST = DOMAIN_NAME_DAFENGCHE + "app=api&mod=User&act=getNewUserVipList";
    public static final String GET_USER_VIP_LIST = DOMAIN_NAME_DAFENGCHE + "app=api&mod=User&act=getUserVipList";
    /* 获取机构老师排课表列表 */
    public static final String GET_ORGAN_ARRANGE = DOMAIN_NAME_DAFENGCHE + "app=api&mod=School&act=getArrange";
    /* 机构老师可消耗总课时数和每月消耗课时数 */
    public static final String GET_MONTH_COURSES = DOMAIN_NAME_DAFENGCHE + "app=api&mod=School&act=getMonthsCourseCount";

    public static final String MY_SCHOOL = DOMAIN_NAME_DAFENGCHE + "app=api&mod=School&act=getFollowList";
    /**
     * Holds the same string as MY_SCHOOL on the line above. Both constants request the School
     * module's getFollowList.
     */
    public static final String GET_MY_ATTENTIVE_ORGAN_LIST_URL = DOMAIN_NAME_DAFENGCHE + "app=api&mod=School&act=getFollowList";
    /*支付*/
    public static final String PAY_ORDER = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Order&act=payOrder";
    /**
     * Cancel, delete, refund, refund details and order lookup share the Order module with
     * PAY_ORDER. ADD_FREE_ORDER instead uses the Video module.
     */
    public static final String CANCEL = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Order&act=cancel";
    public static final String DELECT_ORDER = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Order&act=deleteOrder";
    public static final String ADD_FREE_ORDER = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Video&act=addFreeOrder";

    /**
     * Refunding and reading refund details are two separate actions, so a refund screen that shows
     * the status afterwards makes a second request.
     */
    public static final String REFUND = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Order&act=refund";
    public static final String REFUND_INFO = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Order&act=refund_info";
    public static final String GET_ORDER = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Order&act=getOrder";


    /* 取币记录模块 */
    public static final String GET_SPILT_LIST = DOMAIN_NAME_DAFENGCHE + "app=api&mod=User&act=spilt&tab=1";
    /**
     * Reading, adding and deleting records are three User actions. Deletion uses the plural
     * delRecords.
     */
    public static final String GET_RECORD = DOMAIN_NAME_DAFENGCHE + "app=api&mod=User&act=getRecord";
    public static final String ADD_RECORD = DOMAIN_NAME_DAFENGCHE + "app=api&mod=User&act=addRecord";
    public static final String DELETE_STUDY_RECODE = DOMAIN_NAME_DAFENGCHE + "app=api&mod=User&act=delRecords";

    //面授
    public static final String GET_OFFFLINE_SCHOOL_URL = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Video&act=screen";
    /**
     * Offline class listing, class info and purchase use the Video module, like
     * GET_OFFFLINE_SCHOOL_URL above. The user's own offline lists use the User module instead.
     */
    public static final String GET_OFFFLINE_LIST_URL = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Video&act=lineClassList";
    public static final String GET_OFFFLINE_CLASS_INFO = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Video&act=lineClassInfo";
    public static final String OFFFLINE_PAY = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Video&act=buyLineClass";
    /**
     * Cart deletion, cart listing and adding to the cart are three Video actions, so an add
     * followed by a refreshed cart view takes two requests.
     */
    public static final String SHOPPING_CART_DEL = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Video&act=delVideoMerges";
    public static final String MY_SHOPPING_CART = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Video&act=merge";
    public static final String APPEND_COURESE_SHOPPING = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Video&act=addVideoMerge";

    /**
     * Face login, creating a person, adding a face, checking existence, reading status and
     * verifying are six separate actions in the Youtu module.
     */
    public static final String FACE_LOGIN = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Youtu&act=faceLogin";
    public static final String CREATENEWPERSON = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Youtu&act=newperson";
    public static final String ADDFACE = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Youtu&act=addFace";
    public static final String CHECKFACEISEXIST = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Youtu&act=checkIsExist";
    public static final String GETFACESTATUS = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Youtu&act=getFaceStatus";
    public static final String FACE_VERIFY = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Youtu&act=faceverify";

    // 微信AppID
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String USE_COURSE_CARD = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Coupon&act=useCourseCard";
    public static final String USE_VIP_CARD = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Coupon&act=useCourseCard";
    /**
     * Getting and cancelling an exchange card are paired Video actions. Exchange records come from
     * the Goods module on the lines below.
     */
    public static final String GET_EXCHANGE_CARD = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Video&act=getExchangeCard";
    public static final String CANCEL_EXCHANGE_CARD = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Video&act=cancelExchangeCard";
    /**
     * A plain value with no DOMAIN_NAME prefix, so it is not a request URL.
     */
    public static final String ENTITY_CARD = "entity_card";
    public static final String GET_EXCHANGE_RECORD = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Goods&act=getMyGoodsList";
    /**
     * App settings such as face scene, app version, market status and the pay switch all come from
     * the Config module, each through its own act.
     */
    public static final String GET_FACE_SCENE = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Config&act=getFaceScene";
    public static final String GET_COMMON_CATEGORY = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Home&act=getCateList";
    public static final String GET_REC_CATE_LIST = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Home&act=getRecCateList";
    public static final String GET_HOT_SEARCH = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Home&act=getHotKeyword";
    public static final String GET_VERSION = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Config&act=getAppVersion";
    /**
     * The Group module actions from here on list topics, members and groups, read and edit a
     * group, join, delete, quit and create one, then publish and reply to topics.
     */
    public static final String GET_GROUP_INVITATION_LIST_URL = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Group&act=getGroupTopList";
    public static final String GET_GROUP_MEMBER_LIST_URL = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Group&act=getGroupMember";
    public static final String GET_GROUP_INFO_URL = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Group&act=getGroupInfo";
    public static final String EDIT_GROUP_URL = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Group&act=editGroup";
    public static final String JOIN_GROUP_URL = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Group&act=joinGroup";
    public static final String DELETE_GROUP_URL = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Group&act=deleteGroup";
    public static final String GET_GROUP_LIST_URL = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Group&act=getList";
    public static final String QUIT_GROUP_URL = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Group&act=quitGroup";
    public static final String CREAT_GROUP_URL = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Group&act=createGroup";
    public static final String THMEE_PUBLISH = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Group&act=addTopic";
    public static final String THMEE_REPLY = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Group&act=commentTopic";
    public static final String SHOW_ABOUT = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Public&act=showAbout";
    /**
     * FAIL, ERROR and EMPTY belong to one integer code set with SUCCESS, UPDATA, ADDDATE and
     * DELECT, which fills 274 through 280 with one value each. A new code should take a number
     * outside that range so no two codes compare equal.
     */
    public static final int FAIL = 279;
    public static final int ERROR = 275;
    public static final int EMPTY = 276;
    public static final String GET_MARKET_STATUS = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Config&act=getMarketStatus";
    public static final String ACCOUNT = DOMAIN_NAME_DAFENGCHE + "app=api&mod=User&act=account";
    public static final String ACCOUNT_ALLOCTION = DOMAIN_NAME_DAFENGCHE + "app=api&mod=User&act=accountAllocation";
    public static final String GET_ACCOUNT_INFO = DOMAIN_NAME_DAFENGCHE + "app=api&mod=User&act=accountInfo";
    /**
     * Follows the same pattern as GET_CREDIT_CATE, with tab=1 already in the query, so ACCOUNT and
     * this constant reach one action and differ only by that parameter.
     */
    public static final String GET_ACCOUNT_LIST = DOMAIN_NAME_DAFENGCHE + "app=api&mod=User&act=account&tab=1";
    /**
     * The spilt action without the tab=1 that GET_SPILT_LIST carries, so the two requests differ
     * only in that parameter.
     */
    public static final String GET_COMMISSION = DOMAIN_NAME_DAFENGCHE + "app=api&mod=User&act=spilt";
    public static final String PAYSWITCH = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Config&act=paySwitch";
    public static final String GET_INDEX = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Home&act=index";

    /**
     * The home screen sections (hot and new courses, teachers, schools, categories, live) each
     * have their own Home action, apart from the combined GET_INDEX above.
     */
    public static final String GET_INDEX_HOT_COURSE = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Home&act=indexHotCourse";
    public static final String GET_INDEX_NEW_COURSE = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Home&act=indexNewCourse";
    public static final String GET_INDEX_TEACHER = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Home&act=indexReTeacher";
    public static final String GET_INDEX_SCHOOL = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Home&act=indexReSchool";
    public static final String GET_INDEX_CATE = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Home&act=indexAllReCate";
    public static final String GET_INDEX_LIVE = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Home&act=indexNewLive";
    /**
     * Area data comes from the Home module, so a city picker requests it separately from the
     * School endpoints.
     */
    public static final String GET_CITY = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Home&act=getArea";

    public static final String GET_PAPER_LIST = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Exams&act=getPaperList";
    public static final String GET_EXAMS_MOUDLES = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Exams&act=getExamsMoudles";
    public static final String GET_PAPER_INFO = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Exams&act=getPaperInfo";
    public static final String DO_EXAMS = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Exams&act=doExams";
    public static final String GET_ALIPAY_INFO = DOMAIN_NAME_DAFENGCHE + "app=api&mod=User&act=getAlipayInfo";
    public static final String DO_PROGRESS_EXAMS = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Exams&act=doProgressExams";
    /**
     * Sends mod=Exam like the test group above, while its neighbours send Exams.
     */
    public static final String GET_EXAM_RECODE_TIME = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Exam&act=getExamRecodeTime";
    public static final String GET_SCHOOL_CATEGORY = DOMAIN_NAME_DAFENGCHE + "app=api&mod=School&act=getSchoolCategory";
    public static final String GET_SCHOOL_COUPIN_LIST = DOMAIN_NAME_DAFENGCHE + "app=api&mod=School&act=getCouponList";
    public static final String GET_SCHOOL_ORDER = DOMAIN_NAME_DAFENGCHE + "app=api&mod=School&act=getOrderInfo";
    public static final String GET_MY_COUPON_LIST = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Coupon&act=getMyCouponList";
    public static final String GET_DOC_CATEGORY = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Doc&act=getDocCategory";
    public static final String GET_TEACHER_CATEGORY = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Teacher&act=getTeacherCategory";
    /**
     * The Address act values are sent exactly as spelled here ("setAdress", "addAdress",
     * "rmoveAddress"), so a spelling change here changes the action requested.
     */
    public static final String SET_RECEIVE_ADDRESS_URL = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Address&act=setAdress";
    public static final String ADD_RECEIVE_ADDRESS_URL = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Address&act=addAdress";
    public static final String GET_MY_RECEIVE_ADDRESS_LIST_URL = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Address&act=getAddressList";
    public static final String DELETE_RECEIVE_ADDRESS_URL = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Address&act=rmoveAddress";
    public static final String SET_DEFAULT_RECEIVE_ADDRESS_URL = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Address&act=setDefault";
    /**
     * Exchanging a document (Doc) and exchanging a mall item (Goods) are different modules that
     * share the act name "exchange".
     */
    public static final String EXCHANGE_GOODS = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Doc&act=exchange";
    public static final String EXCHANGE_MALL_GOODS = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Goods&act=exchange";
    public static final String GET_MY_ARTICLE_LIBRARY = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Doc&act=getMyDocList";
    public static final String GET_ARTICLE_LIBRARY = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Doc&act=getDocList";
    public static final String GET_ARTICLE_LIST = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Teacher&act=getArticleList";
    public static final String ADDREVIEW = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Teacher&act=addReview";
    public static final String GET_COMMENT_LIST = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Teacher&act=getCommentList";
    public static final String BESPEAK = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Teacher&act=bespeak";
    public static final String GET_MALL_DATAS = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Goods&act=index";
    public static final String GET_MALL_CATEGORY = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Goods&act=getGoodsCate";
    public static final String GET_MALL_GOODS = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Goods&act=getGoodsList";
    public static final String GET_TEACHER_PHOTOTS = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Teacher&act=getTeacherPhotos";
    public static final String GET_TEACHER_PHOTOTS_INFO = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Teacher&act=getTeacherPhotosInfo";
    /**
     * Holds the same string as ADD_NOTE_COMMENT_URI. APPEND_SPECIAL_ADDQUESTION and
     * APPEND_COURSE_SPECIAL_URL below also hold one identical addQuestion string.
     */
    public static final String APPEND_SPECIAL_NOTE = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Video&act=addNote";
    public static final String APPEND_SPECIAL_ADDQUESTION = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Video&act=addQuestion";
    public static final String APPEND_COURSE_SPECIAL_COMMENT = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Video&act=addReview";
    public static final String APPEND_COURSE_SPECIAL_URL = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Video&act=addQuestion";
    /**
     * Coupon granting uses the Coupon module's grantCoupon action, apart from the per-product
     * coupon lists above.
     */
    public static final String GET_COUPON = DOMAIN_NAME_DAFENGCHE + "app=api&mod=Coupon&act=grantCoupon";

    /**
     * A mutable shared string. Whichever code writes it last decides what every later reader sees.
     */
    public static String keyWord = "";
    /**
     * A boxed Boolean set to false. If null were ever assigned, an unboxing read such as if
     * (isWhite) would throw NullPointerException.
     */
    public static Boolean isWhite = false;

    /* 首页一级分类 */
    public static ArrayList<CommonCategory> commonListDatas = null;

    /**
     * Completes the code set started by FAIL, ERROR and EMPTY: 274 SUCCESS, 275 ERROR, 276 EMPTY,
     * 277 UPDATA, 278 ADDDATE, 279 FAIL, 280 DELECT.
     */
    public static final int SUCCESS = 274;
    public static final int UPDATA = 277;
    public static final int DELECT = 280;


    /**
     * SPECIAL, COURSE, LECTURER and NOTE run 0 to 3, while ASK and COMMENT reuse 1 and 2. ASK
     * equals COURSE and COMMENT equals LECTURER, so one switch cannot use labels from both groups,
     * because duplicate case labels do not compile.
     */
    public static final int SPECIAL = 0;
    public static final int COURSE = 1;
    public static final int LECTURER = 2;
    public static final int NOTE = 3;
    public static final int ASK = 1;
    public static final int COMMENT = 2;
    //支付渠道
    public static final String WXPAY = "wxpay";
    /**
     * These are the payment channel strings. The value is the text callers get, not the constant
     * name: ICNPAY holds "lcnpay".
     */
    public static final String ALIPAY = "alipay";
    public static final String ICNPAY = "lcnpay";
    public static final int ADDDATE = 278;

    //支付通知
    public static int WxPayTag = -1;

    // 未读数
    public static int no_read_notify;
    /**
     * The unread counters start at 0 as int fields. They are plain shared statics, and nothing in
     * this class ties them to the server, so they change only when some code assigns them.
     */
    public static int no_read_message;
    public static int no_read_comment;
}
