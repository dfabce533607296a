/*
 * Shows either a login form or, once a user name is stored in config, a profile panel for one of
 * two account kinds picked by the stored sort value: "1" shows the company panel and any other
 * value shows the user panel. initView binds the views and chooses the visible panel, and
 * processLogic then fetches the matching profile using an "account:password" authorization string.
 * onResume repeats both steps, so coming back from any pushed activity re-reads config and fetches
 * again. Avatar changes go from an action sheet through the gallery or camera, then a crop
 * activity, then setPicToView, which uploads a Base64 JPEG through loadData and fetches the
 * profile again. Login sends an MD5 of the password, saves the account for result codes 3 and 4,
 * and on most code-3 paths also signs into the chat client.
 */
package com.galravio.gzjobs.business.ui.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galravio.gzjobs.DemoApplication;
import com.galravio.gzjobs.DemoHelper;
import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.FragmentBase;
import com.galravio.gzjobs.business.http.BeanFactory;
import com.galravio.gzjobs.business.http.GetPreSetting;
import com.galravio.gzjobs.business.http.GsonHttpResponseHandler;
import com.galravio.gzjobs.business.ui.Activity_Test;
import com.galravio.gzjobs.business.ui.home.common.view.BadgeView;
import com.galravio.gzjobs.business.ui.home.common.view.PullToRefreshView;
import com.galravio.gzjobs.business.ui.login.ActivityBindingPhone;
import com.galravio.gzjobs.business.ui.login.ActivityRegister;
import com.galravio.gzjobs.business.ui.login.ActivityUpdataNickName;
import com.galravio.gzjobs.business.ui.login.ActivityUpdataPassword;
import com.galravio.gzjobs.business.ui.login.entity.LoginEntity;
import com.galravio.gzjobs.business.ui.mine.company.dwmp.ActivityMineCompanyInfo;
import com.galravio.gzjobs.business.ui.mine.company.fbzp.ActivityCompanyMineFbZpList;
import com.galravio.gzjobs.business.ui.mine.company.fs.ActivityCompanyMineFs;
import com.galravio.gzjobs.business.ui.mine.company.sc.ActivityCompanyMineScj;
import com.galravio.gzjobs.business.ui.mine.company.sdjl.ActivityCompanySdjl;
import com.galravio.gzjobs.business.ui.mine.entity.BaseMineEntity;
import com.galravio.gzjobs.business.ui.mine.entity.CompanyEntity;
import com.galravio.gzjobs.business.ui.mine.entity.XsjbxxEntity;
import com.galravio.gzjobs.business.ui.mine.user.gzqy.ActivityUserAttentionCompany;
import com.galravio.gzjobs.business.ui.mine.user.jlgl.ActivityUserMineResumeList;
import com.galravio.gzjobs.business.ui.mine.user.scj.ActivityUserFavoriteCompanyZw;
import com.galravio.gzjobs.business.ui.mine.user.xxhs.ActivityMinePersonalInfo;
import com.galravio.gzjobs.business.ui.mine.user.ytdzw.ActivityUserCompanyQytj;
import com.galravio.gzjobs.business.ui.mine.user.zxzx.ActivityUserMineConsult;
import com.galravio.gzjobs.chatuidemo.db.DemoDBManager;
import com.galravio.gzjobs.photo.ActionSheetDialog;
import com.galravio.gzjobs.photo.Base64Coder;
import com.galravio.gzjobs.photo.FileUtil;
import com.galravio.gzjobs.utils.CommonUtil;
import com.galravio.gzjobs.utils.DisplayImageUtils;
import com.galravio.gzjobs.utils.MD5Tool;
import com.galravio.gzjobs.utils.MyToast;
import com.galravio.gzjobs.utils.SharedPreUtils;
import com.galravio.gzjobs.utils.StringUtils;
import com.galravio.gzjobs.utils.Utils;
import com.galravio.gzjobs.widget.CircleImageView;
import com.galravio.gzjobs.widget.ClearEditText;
import com.galravio.gzjobs.widget.LoadingDialog;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.exceptions.HyphenateException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 个人信息
 */
@SuppressLint("CutPasteId")
public class FragmentMine extends FragmentBase implements View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener
{
    /**
     * Header and login-panel labels. initView switches the header title between the platform name
     * (logged in) and the login title (logged out).
     */
    private TextView mainHeaderTitle,//标题
            mMsRigester,//免注册
            mFindPassword,//取回密码
            mTvcompanySdjl,//收到简历
            mTvcompanySc,//收藏夹
            mTvcompanyLyhf;//留言回复

    /**
     * Both login() and login_huanxin read these two inputs, so the chat sign-in uses the same
     * trimmed text the user typed for the server login.
     */
    private ClearEditText mLogin_name,//用户名
            mLogin_password;//密码
    /**
     * Login button plus the user panel's message, recommendation and sign-in buttons. Every one of
     * them is routed through onClick.
     */
    private Button mLoginBtn,//登录
            mTvuserMstz,
            mTvuserQytj, //企业推荐
            mTvuserQd; //签到
    /**
     * mMenu and mMenuHeader are both looked up from R.id.activity_header_menu, so they refer to
     * the same view.
     */
    private ImageView mMenu,//打开drawer
            mBackHeader,//返回
            mMenuHeader,//菜单
            mIv_sdjl;
    /**
     * Clickable rows of the company panel (mRlcompany*) and the user panel (mRluser*). Each row
     * opens an activity in onClick.
     */
    private RelativeLayout mRlcompanyFbzp,//发布招聘
            mRlcompanyDwmp,//单位名片
            mRlcompanyLyhf,//留言回复
            mRlcompanyYjdc,
            mRlcompanyCgzs,
            mRluserXxhs,
            mRluserJlzz,
            mRluserZxzx,
            mRluserCgzs;

    /**
     * User-panel tiles and the company's received-resume tile. mLluserWdjf is given the click
     * listener but has no case in onClick.
     */
    private LinearLayout mLluserGzqy, //关注企业
            mLluserScj, //收藏夹
            mLluserWdjf,
            mLl_company_sdjl;


    /**
     * Account-management link plus the name and phone labels. The labels are filled from config at
     * the end of initView.
     */
    private TextView mTv_useinfoGl,
            mTv_user_name,
            mTv_user_phone;

    /**
     * Avatar view. It is updated from three places: the profile fetch, the login response and a
     * finished crop.
     */
    private CircleImageView mImg_head;

    /**
     * Count labels. Of these, UserInfoData fills only the followed-company and favorites counts.
     */
    private TextView mTvuserGzqynum,
            mTvuserScjnum,
            mTvuserWdjfnum;
    /**
     * The three mutually exclusive panels plus the inflated root. initView shows either the login
     * panel or the scroll/refresh area containing the user or company panel.
     */
    private View mMine_login,//登录
            mMine_user,//用户界面
            mMine_company,//单位界面
            mScrollview,
            mContainer;//container
    /**
     * Link to the company's sent-resume list.
     */
    private TextView mTvcompanyFs;//简历发送
    /**
     * Company profile from the last company fetch. It is assigned before the null check in
     * onSuccess, so an empty response clears it. It is handed to the received-resume and
     * business-card screens and may still be null if the user taps before a fetch finishes.
     */
    private CompanyEntity mCompanyEntity;
    /**
     * User profile from the last user fetch. It is only replaced when the response carries data,
     * and is passed to the personal-info and resume screens.
     */
    private XsjbxxEntity mXsjbxxEntity;
    /**
     * Received-resume count text taken from the company response. remind() renders it as a badge.
     */
    public String sdjlnum = null;
    /**
     * Id of whichever profile loaded last. It is still 0, the int default, before any fetch
     * succeeds, and is sent as "pid" to the recruitment list.
     */
    private int id;
    /**
     * The three request codes are distinct so onActivityResult can tell gallery, camera and crop
     * results apart.
     */
    private static final int REQUESTCODE_PICK = 0; // 相册选图标记
    private static final int REQUESTCODE_TAKE = 1; // 相机拍照标记
    private static final int REQUESTCODE_CUTTING = 2; // 图片裁切标记
    /**
     * The camera writes here in the external storage root, and onActivityResult rebuilds the same
     * path to crop it.
     */
    private static final String IMAGE_FILE_NAME = "avatarImage.jpg";
    /**
     * Set to 1 for gallery and 0 for camera when a sheet item is chosen.
     */
    private int cameraorpic;
    /**
     * Path returned by FileUtil.saveFile for the last cropped avatar.
     */
    private String urlpath;
    /**
     * Static, so the value is shared by every instance. An empty string means logged out, and the
     * code calls isEmpty on it directly.
     */
    public static String userName;
    /**
     * Account sort read from config. Only "1" selects the company flow.
     */
    public static String userSort;
    /**
     * Avatar file name from the most recent profile fetch. It is static like userName.
     */
    public static String pic;
    /**
     * Handler created with the fragment. stopRefresh and stopLoadMore post delayed completion
     * calls through it.
     */
    private Handler mHandler = new Handler();
    private PullToRefreshView mPullToRefreshView; //下拉刷新
    /**
     * Chat group joined after chat login; assigned in login_huanxin.
     */
    private String groupid;
    /**
     * 未读消息数
     */
    private TextView unreadLabel;


    /**
     * initView must run first because it loads userName from config; the check below depends on
     * that value.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mContainer = inflater.inflate(R.layout.fragment_mine, container, false);
        initView();
        //判断用户是否登陆
        if (!userName.isEmpty())
        {
            processLogic();
        }
        return mContainer;
    }

    /**
     * Runs both from onCreateView and on every onResume. Each run re-reads USERNAME and USERSORT,
     * looks up every view again and re-sets its listeners, so a login saved elsewhere shows up on
     * return.
     */
    @Override
    protected void initView()
    {
        // The code calls isEmpty and equals on these two values directly, so it expects getConfig
        // to return a non-null string.
        userName = GetPreSetting.getConfig(getActivity(), "USERNAME");
        userSort = GetPreSetting.getConfig(getActivity(), "USERSORT");
        mainHeaderTitle = (TextView) mContainer.findViewById(R.id.activity_header_title);
        mBackHeader = (ImageView) mContainer.findViewById(R.id.activity_header_back);
        mMenuHeader = (ImageView) mContainer.findViewById(R.id.activity_header_menu);
        mFindPassword = (TextView) mContainer.findViewById(R.id.tv_findpassword);
        mMsRigester = (TextView) mContainer.findViewById(R.id.tv_msregister);
        mLogin_name = (ClearEditText) mContainer.findViewById(R.id.login_name);
        mLogin_password = (ClearEditText) mContainer.findViewById(R.id.login_password);
        mLoginBtn = (Button) mContainer.findViewById(R.id.LoginBtn);
        //登陆界面
        mMine_login = mContainer.findViewById(R.id.mine_login);
        mScrollview = mContainer.findViewById(R.id.scrollview);
        //用户界面
        mMine_user = mContainer.findViewById(R.id.mine_user);
        //单位界面
        mMine_company = mContainer.findViewById(R.id.mine_company);
        //下拉刷新
        mPullToRefreshView = (PullToRefreshView) mContainer.findViewById(R.id.main_pull_refresh_view);
        // The fragment listens for both pull-down and pull-up. Both gestures reload the same
        // profile (see onHeaderRefresh and onFooterRefresh).
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        // Seeds the "last updated" text with the current time in yyyy-MM-dd HH:mm:ss, using the
        // 24-hour clock.
        Date date = Calendar.getInstance().getTime();
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        mPullToRefreshView.setLastUpdated(sf.format(date));
        mMenu = (ImageView) mContainer.findViewById(R.id.activity_header_menu);
        mMenu.setOnClickListener(this);

        //用户部分
        mImg_head = (CircleImageView) mContainer.findViewById(R.id.img_avatar);
        mTv_useinfoGl = (TextView) mContainer.findViewById(R.id.tv_useinfoGl);
        mImg_head.setOnClickListener(this);
        mTv_useinfoGl.setOnClickListener(this);
        mTv_user_name = (TextView) mContainer.findViewById(R.id.tv_mine_user_name);
        mTv_user_phone = (TextView) mContainer.findViewById(R.id.tv_mine_user_phonenum);
        //判断是否登陆,登陆则隐藏登录界面,反之
        if (!userName.isEmpty())
        {
            // Logged in: show the platform title and the refresh/scroll area, and hide the login
            // form.
            mainHeaderTitle.setText("贵州大学生就业平台");
            mMine_login.setVisibility(View.GONE);
            mPullToRefreshView.setVisibility(View.VISIBLE);
            mScrollview.setVisibility(View.VISIBLE);
            //登陆状态判断用户还是单位
            if (userSort.equals("1"))
            {
                mMine_company.setVisibility(View.VISIBLE);
                mMine_user.setVisibility(View.GONE);
            }
            else
            {
                mMine_user.setVisibility(View.VISIBLE);
                mMine_company.setVisibility(View.GONE);
            }
        }
        else
        {
            // Logged out: show the login form and hide the whole profile area.
            mainHeaderTitle.setText("登录");
            mMine_login.setVisibility(View.VISIBLE);
            mScrollview.setVisibility(View.GONE);
            mPullToRefreshView.setVisibility(View.GONE);
        }

        mTvuserGzqynum = (TextView) mContainer.findViewById(R.id.tv_user_gzqynum);
        mTvuserScjnum = (TextView) mContainer.findViewById(R.id.tv_user_scjnum);
        mTvuserWdjfnum = (TextView) mContainer.findViewById(R.id.tv_user_wdjfnum);
        // Unread chat badge. updateUnreadLabel fills it.
        unreadLabel = (TextView) mContainer.findViewById(R.id.unread_msg_number);

        mTvuserMstz = (Button) mContainer.findViewById(R.id.tv_user_mstz);
        mTvuserQytj = (Button) mContainer.findViewById(R.id.tv_user_qytj);
        mTvuserQd = (Button) mContainer.findViewById(R.id.tv_user_qd);
        mLluserGzqy = (LinearLayout) mContainer.findViewById(R.id.ll_mine_user_gzqy);
        mLluserScj = (LinearLayout) mContainer.findViewById(R.id.ll_mine_user_scj);
        mLluserWdjf = (LinearLayout) mContainer.findViewById(R.id.ll_mine_user_wdjf);
        mRluserXxhs = (RelativeLayout) mContainer.findViewById(R.id.rl_user_xxhs);
        mRluserJlzz = (RelativeLayout) mContainer.findViewById(R.id.rl_user_jlzz);
        mRluserZxzx = (RelativeLayout) mContainer.findViewById(R.id.rl_user_zxzx);
        mRluserCgzs = (RelativeLayout) mContainer.findViewById(R.id.rl_user_cgzs);
        // Every user-panel control routes to the shared onClick.
        mTvuserMstz.setOnClickListener(this);
        mTvuserQytj.setOnClickListener(this);
        mTvuserQd.setOnClickListener(this);
        mLluserGzqy.setOnClickListener(this);
        mLluserScj.setOnClickListener(this);
        mLluserWdjf.setOnClickListener(this);
        mRluserXxhs.setOnClickListener(this);
        mRluserJlzz.setOnClickListener(this);
        mRluserZxzx.setOnClickListener(this);
        mRluserCgzs.setOnClickListener(this);

        //单位部分
        mLl_company_sdjl = (LinearLayout) mContainer.findViewById(R.id.ll_company_sdjl);//收到简历
        mIv_sdjl = (ImageView) mContainer.findViewById(R.id.iv_sdjl);//收到简历
        mTvcompanyFs = (TextView) mContainer.findViewById(R.id.tv_company_fs);//发送简历
        mTvcompanySdjl = (TextView) mContainer
                .findViewById(R.id.tv_company_sdjl);
        mTvcompanySc = (TextView) mContainer.findViewById(R.id.tv_company_sc);
        mTvcompanyLyhf = (TextView) mContainer
                .findViewById(R.id.tv_company_lyhf);

        mRlcompanyDwmp = (RelativeLayout) mContainer
                .findViewById(R.id.rl_company_dwmp);//单位名片
        mRlcompanyFbzp = (RelativeLayout) mContainer
                .findViewById(R.id.rl_company_fbzp);//发布招聘
        mRlcompanyLyhf = (RelativeLayout) mContainer
                .findViewById(R.id.rl_company_lyhf);//留言回复
        mRlcompanyYjdc = (RelativeLayout) mContainer
                .findViewById(R.id.rl_company_yjdc);//意见调查
        mRlcompanyCgzs = (RelativeLayout) mContainer
                .findViewById(R.id.rl_company_cgzs);

        // Every company-panel control routes to the shared onClick.
        mTvcompanyFs.setOnClickListener(this);
        mLl_company_sdjl.setOnClickListener(this);
        mTvcompanySc.setOnClickListener(this);
        mRlcompanyDwmp.setOnClickListener(this);
        mRlcompanyFbzp.setOnClickListener(this);
        mRlcompanyLyhf.setOnClickListener(this);
        mRlcompanyYjdc.setOnClickListener(this);
        mRlcompanyCgzs.setOnClickListener(this);

        // The header always shows the title and menu icon, never the back arrow.
        mainHeaderTitle.setVisibility(View.VISIBLE);
        mBackHeader.setVisibility(View.GONE);
        mMenuHeader.setVisibility(View.VISIBLE);
        mFindPassword.setOnClickListener(this);
        mMsRigester.setOnClickListener(this);
        mLoginBtn.setOnClickListener(this);

        // Both labels come from config through CommonUtil.nullToString. The phone label shows the
        // stored USERNAME, which is the login account.
        mTv_user_name.setText(CommonUtil.nullToString(GetPreSetting.getConfig(getActivity(), "NAME")));
        mTv_user_phone.setText(CommonUtil.nullToString(GetPreSetting.getConfig(getActivity(), "USERNAME")));

    }

    /**
     * 根据用户类型获取数据
     */
    @Override
    protected void processLogic()
    {
        //登陆状态判断用户还是单位
        if (userSort.equals("1"))
        {
            // Company account: load the company profile and received-resume count.
            getCompanyInfoData();
        }
        else
        {
            // Any non-"1" sort: load the user profile and counts.
            getUserInfoData();
        }
    }

    /**
     * 用户信息
     */
    private void getUserInfoData()
    {
        // Built by joining the stored USERNAME and PASSWORD with a colon. For example, account a1
        // with stored password p1 gives "a1:p1".
        String mAuthorization = GetPreSetting.getConfig(getActivity(), "USERNAME") + ":" +
                GetPreSetting.getConfig(getActivity(), "PASSWORD");
        // The anonymous TypeToken subclass keeps the full generic type at runtime, so Gson can
        // parse a list of wrapped user entities.
        TypeToken<List<BaseMineEntity<XsjbxxEntity>>> typeToken = new TypeToken<List<BaseMineEntity<XsjbxxEntity>>>()
        {

        };
        // The request runs asynchronously, so the callbacks below fire after getUserInfoData has
        // already returned.
        BeanFactory.getMineModel().getUserInfoTask(getActivity(), mAuthorization,
                new GsonHttpResponseHandler<List<BaseMineEntity<XsjbxxEntity>>>(typeToken)
                {
                    @Override
                    public void onFailure(Throwable throwable)
                    {
                        super.onFailure(throwable);
                        // Shows the exception message as a long toast. Fields keep their previous
                        // values.
                        MyToast.showToast(getActivity(), throwable.getMessage(), Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onStart()
                    {
                        super.onStart();
                    }

                    @Override
                    public void onFinish()
                    {
                        super.onFinish();
                    }

                    // Expects at least one element and only reads index 0. When that element
                    // carries no data, display is skipped and the earlier profile stays in place.
                    @Override
                    public void onSuccess(List<BaseMineEntity<XsjbxxEntity>> data)
                    {
                        super.onSuccess(data);
                        if (data.get(0).getData() != null)
                        {
                            UserInfoData(data);
                        }


                    }

                    /**
                     * 用户个人信息展示
                     *
                     * @param data
                     */
                    private void UserInfoData(List<BaseMineEntity<XsjbxxEntity>> data)
                    {
                        // Stored so the personal-info and resume clicks can pass it on.
                        mXsjbxxEntity = data.get(0).getData();
                        id = data.get(0).getData().getId();
                        // The counts come from the wrapper, not from the entity itself.
                        mTvuserGzqynum.setText(CommonUtil.nullToString(data.get(0).getGzqynum()));
                        mTvuserScjnum.setText(CommonUtil.nullToString(data.get(0).getScnum()));

                        // Keeps the avatar file name in the static pic, then loads base URL plus
                        // that name, with mine_user_infoheader as the default drawable.
                        pic = CommonUtil.nullToString(mXsjbxxEntity.getPic());
                        DisplayImageUtils.displayNetImage("http://files.example/uploadfile/" + pic, mImg_head, R.drawable.mine_user_infoheader);

                    }
                });
    }

    /**
     * 单位信息
     */
    private void getCompanyInfoData()
    {
        // Same "account:password" string as the user fetch.
        String mAuthorization = GetPreSetting.getConfig(getActivity(), "USERNAME") + ":" +
                GetPreSetting.getConfig(getActivity(), "PASSWORD");
        TypeToken<List<BaseMineEntity<CompanyEntity>>> typeToken = new TypeToken<List<BaseMineEntity<CompanyEntity>>>()
        {

        };
        // Asynchronous company fetch; the result arrives in onSuccess below.
        BeanFactory.getMineModel().getCompanyInfoTask(getActivity(), mAuthorization,
                new GsonHttpResponseHandler<List<BaseMineEntity<CompanyEntity>>>(typeToken)
                {
                    @Override
                    public void onFailure(Throwable throwable)
                    {
                        super.onFailure(throwable);
                        MyToast.showToast(getActivity(), throwable.getMessage(), Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onStart()
                    {
                        super.onStart();
                    }

                    @Override
                    public void onFinish()
                    {
                        super.onFinish();
                    }

                    // Reads only index 0. mCompanyEntity is overwritten first, so a null payload
                    // leaves it null for later clicks.
                    @Override
                    public void onSuccess(List<BaseMineEntity<CompanyEntity>> data)
                    {
                        super.onSuccess(data);
                        mCompanyEntity = data.get(0).getData();
                        if (data.get(0).getData() != null)
                        {

                            id = data.get(0).getData().getId();
                            // The resume count sits on the wrapper. It feeds both the field and
                            // the badge.
                            sdjlnum = data.get(0).getJianliNum();
                            pic = CommonUtil.nullToString(mCompanyEntity.getPic());
                            DisplayImageUtils.displayNetImage("http://files.example/uploadfile/" + CommonUtil.nullToString(mCompanyEntity.getPic()), mImg_head, R.drawable.mine_user_infoheader);
                            // Redraws the red badge on the received-resume icon with the new
                            // count.
                            remind(mIv_sdjl, sdjlnum);
                        }


                    }
                });
    }


    /**
     * Dispatches by view id. Utils.pushLeftIn opens the target activity with an optional bundle.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // 发布招聘
            case R.id.rl_company_fbzp:
                // Sends the current id under "pid". It is 0 if no profile has loaded yet.
                Bundle bundlepid = new Bundle();
                bundlepid.putSerializable("pid", id);
                Utils.pushLeftIn(getActivity(), ActivityCompanyMineFbZpList.class, bundlepid);
                break;
            case R.id.LoginBtn://登录
                login();
                break;
            //找回密码
            case R.id.tv_findpassword:
                Utils.pushLeftIn(getActivity(), ActivityUpdataPassword.class, null);
                break;
            //免注册
            case R.id.tv_msregister:
                Utils.pushLeftIn(getActivity(), ActivityRegister.class, null);
                break;
            //图片裁剪弹窗
            case R.id.img_avatar:
                // Opens the gallery/camera choice that starts the avatar update chain.
                ShowPickDialog();
                break;
            // 个人信息管理
            case R.id.tv_useinfoGl:
                Utils.pushLeftIn(getActivity(), MineAccountManage.class, null);
                break;
            // 单位发出
            case R.id.tv_company_fs:
                Utils.pushLeftIn(getActivity(), ActivityCompanyMineFs.class, null);
                break;
            // 单位收到
            case R.id.ll_company_sdjl:
                // Passes the company entity, which is null until a company fetch returns data.
                Bundle bundle = new Bundle();
                bundle.putSerializable("entity", mCompanyEntity);
                Utils.pushLeftIn(getActivity(), ActivityCompanySdjl.class, bundle);
                break;
            // 单位收藏
            case R.id.tv_company_sc:
                Utils.pushLeftIn(getActivity(), ActivityCompanyMineScj.class, null);
                break;
            // 单位名片
            case R.id.rl_company_dwmp:
                Bundle bundlexxhc = new Bundle();
                bundlexxhc.putSerializable("data", mCompanyEntity);
                Utils.pushLeftIn(getActivity(), ActivityMineCompanyInfo.class, bundlexxhc);
                break;
            // 留言回复
            case R.id.rl_company_lyhf:
                // The company message row and the user message button (tv_user_mstz) both open
                // ActivityConversation.
                Utils.pushLeftIn(getActivity(), ActivityConversation.class,
                        null);
                break;
            // 意见调查
            case R.id.rl_company_yjdc:
                Utils.pushLeftIn(getActivity(), Activity_Test.class,
                        null);
                break;
            // This row and rl_user_cgzs open the same list activity without extras.
            case R.id.rl_company_cgzs:
                Utils.pushLeftIn(getActivity(), ActivityMineCommonGrfcList.class,
                        null);
                break;
            //关注企业
            case R.id.ll_mine_user_gzqy:
                Utils.pushLeftIn(getActivity(), ActivityUserAttentionCompany.class, null);
                break;
            //收藏夹
            case R.id.ll_mine_user_scj:
                Utils.pushLeftIn(getActivity(), ActivityUserFavoriteCompanyZw.class, null);
                break;
            case R.id.tv_user_mstz:
                Utils.pushLeftIn(getActivity(), ActivityConversation.class, null);
                break;
            //企业推荐
            case R.id.tv_user_qytj:
                Utils.pushLeftIn(getActivity(), ActivityUserCompanyQytj.class, null);
                break;
            //签到
            case R.id.tv_user_qd:
                // The sign-in button only shows a toast saying the feature is not yet open.
                MyToast.showToast(getActivity(), "此功能未开放", Toast.LENGTH_SHORT);
                break;
            //用户信息
            case R.id.rl_user_xxhs:
                // The personal-info and resume screens both receive the user entity under the key
                // "data".
                Bundle bundlexxhs = new Bundle();
                bundlexxhs.putSerializable("data", mXsjbxxEntity);
                Utils.pushLeftIn(getActivity(), ActivityMinePersonalInfo.class, bundlexxhs);
                break;
            //简历
            case R.id.rl_user_jlzz:
                Bundle bundlexxhs1 = new Bundle();
                bundlexxhs1.putSerializable("data", mXsjbxxEntity);
                Utils.pushLeftIn(getActivity(), ActivityUserMineResumeList.class, bundlexxhs1);
                break;
            //咨询中心
            case R.id.rl_user_zxzx:
                Utils.pushLeftIn(getActivity(), ActivityUserMineConsult.class, null);
                break;
            case R.id.rl_user_cgzs:
                Utils.pushLeftIn(getActivity(), ActivityMineCommonGrfcList.class, null);
                break;
            default:
                break;
        }

    }

    /**
     * Neither the back key nor a touch outside dismisses the sheet. Picking an item starts either
     * the gallery or the camera flow.
     */
    @SuppressLint("InlinedApi")
    private void ShowPickDialog()
    {
        new ActionSheetDialog(getActivity()).builder().setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .addSheetItem("从相册选择", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener()
                {
                    @Override
                    public void onClick(int which)
                    {
                        // Gallery path; the result comes back with REQUESTCODE_PICK.
                        cameraorpic = 1;
                        skipPic();
                    }
                })
                .addSheetItem("拍照上传", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener()
                        {
                            @Override
                            public void onClick(int which)
                            {
                                // Camera path; the result comes back with REQUESTCODE_TAKE.
                                cameraorpic = 0;
                                openCamera();
                            }
                        }).show();
    }

    private void skipPic()
    {
        // 启动目录
        Intent pickIntent = new Intent("android.intent.action.PICK", null);
        // Lists images from the external media store; the chosen content URI returns in
        // data.getData().
        pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        startActivityForResult(pickIntent, REQUESTCODE_PICK); // 从相册取图片
    }

    private void openCamera()
    {
        // EXTRA_OUTPUT makes the camera write the full image to the file instead of returning a
        // thumbnail, which is why the TAKE branch ignores the intent.
        Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        it.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME)));

        startActivityForResult(it, REQUESTCODE_TAKE);
    }

    /**
     * Chains the steps: a camera or gallery result starts the crop, and a crop result goes to
     * setPicToView.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode)
        {
            case REQUESTCODE_TAKE:
                // A cancelled or failed capture stops the chain here.
                if (resultCode != Activity.RESULT_OK)
                {
                    break;
                }
                // Rebuilds the same path that openCamera handed to the camera.
                File temp = new File(Environment.getExternalStorageDirectory()
                        + "/" + IMAGE_FILE_NAME);

                startPhotoZoom(Uri.fromFile(temp));
                break;

            case REQUESTCODE_PICK:
                // The gallery branch checks the returned data rather than resultCode. When nothing
                // was chosen it returns before the super call.
                if (data == null || data.getData() == null)
                {
                    return;
                }
                startPhotoZoom(data.getData());
                break;
            case REQUESTCODE_CUTTING:
                // The crop result is only checked for a non-null intent; setPicToView then checks
                // extras and the bitmap.
                if (data != null)
                {
                    setPicToView(data);
                }
                break;

            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Asks a crop activity for a square 1:1 cut scaled to 300 by 300 pixels.
     */
    public void startPhotoZoom(Uri uri)
    {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        // return-data true makes the crop activity put the bitmap into the result extras under
        // "data", which is where setPicToView reads it.
        intent.putExtra("return-data", true);
        startActivityForResult(intent, REQUESTCODE_CUTTING);
    }

    // 保存裁剪之后的图片数据
    private void setPicToView(Intent picdata)
    {
        // Stops early when there are no extras or no bitmap, so a crop with no image changes
        // nothing.
        Bundle extras = picdata.getExtras();
        if (extras != null)
        {
            Bitmap photo = extras.getParcelable("data");
            if (photo == null)
            {
                return;
            }

            Drawable drawable = new BitmapDrawable(null, photo);
            // 将截取的图片保存到本地
            urlpath = FileUtil.saveFile(getActivity(), "temphead.jpg", photo);

            // The avatar updates locally before the upload starts.
            mImg_head.setImageDrawable(drawable);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // JPEG quality 60 of 100 trades image detail for a smaller upload.
            photo.compress(Bitmap.CompressFormat.JPEG, 60, stream);// （0 - 100）压缩文件
            byte[] bytes = stream.toByteArray();

            // The JPEG bytes become Base64 text, which loadData sends as the "pic" field.
            String photos = new String(Base64Coder.encodeLines(bytes));
            //上传图片
            loadData(photos);

        }

    }

    /**
     * Uploads the map {"pic": base64} with the same authorization string. On success it fetches
     * the profile again, so the avatar and pic reflect the server copy.
     */
    public void loadData(String photos)
    {
        final Map<String, Object> map = new HashMap<String, Object>();
        map.put("pic", photos);
        TypeToken<List<Map<String, Object>>> mTypeToken = new TypeToken<List<Map<String, Object>>>()
        {

        };
        String mAuthorization = GetPreSetting.getConfig(getActivity(), "USERNAME") + ":" +
                GetPreSetting.getConfig(getActivity(), "PASSWORD");
        BeanFactory.getMineModel().getMineGetHeadSaveTypeTask(getActivity(), map, mAuthorization, new GsonHttpResponseHandler<List<Map<String, Object>>>(mTypeToken)
        {
            @Override
            public void onFailure(Throwable throwable)
            {
                super.onFailure(throwable);
                MyToast.showToast(getActivity(), throwable.getMessage(), Toast.LENGTH_LONG);
            }

            @Override
            public void onStart()
            {
                super.onStart();
                // The loading dialog is shown at start and dismissed in both onFinish and
                // onSuccess.
                LoadingDialog.show(getActivity(), "加载数据中,请稍后...");
            }

            @Override
            public void onFinish()
            {
                super.onFinish();
                LoadingDialog.dismiss();
            }

            @Override
            public void onSuccess(List<Map<String, Object>> data)
            {
                super.onSuccess(data);
                // Reloads whichever profile matches the sort, then ends the pull-down animation
                // after its 300 ms delay.
                if (userSort.equals("1"))
                {
                    getCompanyInfoData();
                    stopRefresh();
                }
                else
                {
                    getUserInfoData();
                    stopRefresh();
                }
                LoadingDialog.dismiss();
            }
        });
    }

    /**
     * Encodes a bitmap as PNG. PNG is lossless, so the quality value 100 has no effect on the
     * output.
     */
    public byte[] Bitmap2Bytes(Bitmap bm)
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * 登录
     */
    private void login()
    {
        // Both inputs are trimmed, so whitespace-only input counts as empty.
        final String mUserName = mLogin_name.getText().toString().trim();
        final String mPassWord = mLogin_password.getText().toString().trim();

        // Only the first missing field is reported: the account check comes before the password
        // check.
        if (StringUtils.isEmpty(mUserName))
        {
            MyToast.showToast(getActivity(), "请输入账号", Toast.LENGTH_SHORT);
        }
        else if (StringUtils.isEmpty(mPassWord))
        {
            MyToast.showToast(getActivity(), "请输入密码", Toast.LENGTH_SHORT);
        }
        else
        {
            TypeToken<List<LoginEntity>> typeToken = new TypeToken<List<LoginEntity>>()
            {

            };
            // The password is sent as md5S32 of the trimmed text, never as plain text.
            BeanFactory.getLoginModel().loginTask(getActivity(), mUserName, MD5Tool.md5S32(mPassWord),
                    new GsonHttpResponseHandler<List<LoginEntity>>(typeToken)
                    {
                        @Override
                        public void onFailure(Throwable throwable)
                        {
                            super.onFailure(throwable);
                            MyToast.showToast(getActivity(), throwable.getMessage(), Toast.LENGTH_LONG);
                        }

                        @Override
                        public void onStart()
                        {
                            super.onStart();
                            LoadingDialog.show(getActivity(), "登录中,请稍后...");
                        }

                        @Override
                        public void onFinish()
                        {
                            super.onFinish();
                            LoadingDialog.dismiss();
                        }

                        @Override
                        public void onSuccess(List<LoginEntity> data)
                        {
                            LoadingDialog.dismiss();
                            super.onSuccess(data);
                            // Only element 0 is read. Its result code picks the branch: 3 and 4
                            // save the login, 1 and 2 only show a toast, and any other code does
                            // nothing.
                            if (data != null)
                            {
                                if (data.get(0).getResult() == 3)
                                {
                                    // Turns the numeric sort into text by concatenation. For
                                    // example, 1 becomes "1", which matches the checks against "1"
                                    // and "3".
                                    String mSort = data.get(0).getSort() + "";
                                    String mName = CommonUtil.nullToString(data.get(0).getName());
                                    //保存登录状态
                                    GetPreSetting.saveConfig(mUserName, MD5Tool.md5S32(mPassWord), mSort, mName, getActivity());
                                    //名称为空时提示修改昵称
                                    if (mName.equals("") && mSort.equals("3"))
                                    {
                                        Utils.pushLeftIn(getActivity(), ActivityUpdataNickName.class, null);
                                        // onResume is called directly so initView and processLogic
                                        // re-read the config that was just saved.
                                        onResume();
                                    }
                                    else if (mName.equals("") && mSort.equals("1"))
                                    {
                                        //保存登录状态
                                        GetPreSetting.saveConfig(mUserName, MD5Tool.md5S32(mPassWord), mSort, mName, getActivity());
                                        Bundle bundlexxhc = new Bundle();
                                        bundlexxhc.putSerializable("data", mCompanyEntity);
                                        onResume();
                                    }
                                    else
                                    {
                                        // Reached for code 3 unless the name is empty with sort
                                        // "1" or "3". Shows the avatar from the login response and
                                        // starts the chat sign-in.
                                        MyToast.showToast(getActivity(), "登录成功", Toast.LENGTH_SHORT);
                                        //刷新数据
                                        DisplayImageUtils.displayNetImage("http://files.example/uploadfile/" + CommonUtil.nullToString(data.get(0).getPic()), mImg_head, R.drawable.mine_user_infoheader);
                                        // Passes the display name and full avatar URL to the chat
                                        // login, which stores them for chat profiles.
                                        login_huanxin(data.get(0).getName(), "http://files.example/uploadfile/" + data.get(0).getPic());
                                        onResume();
                                    }
                                }
                                else if (data.get(0).getResult() == 1)
                                {
                                    MyToast.showToast(getActivity(), "用户名或密码错误", Toast.LENGTH_SHORT);
                                }
                                else if (data.get(0).getResult() == 2)
                                {
                                    MyToast.showToast(getActivity(), "参数错误", Toast.LENGTH_SHORT);
                                }
                                else if (data.get(0).getResult() == 4)
                                {
                                    String mSort = data.get(0).getSort() + "";
                                    String mName = CommonUtil.nullToString(data.get(0).getName());
                                    //保存登录状态
                                    GetPreSetting.saveConfig(mUserName, MD5Tool.md5S32(mPassWord), mSort, mName, getActivity());
                                    // Code 4 saves the login state like code 3, then opens the
                                    // phone-binding screen.
                                    Utils.pushLeftIn(getActivity(), ActivityBindingPhone.class, null);
                                }

                            }
                        }
                    });

        }
    }

    /**
     * 环信登录
     *
     * @param name
     * @param pic
     */

    public void login_huanxin(final String name, final String pic)
    {
        // Without a network connection the chat sign-in stops with a toast.
        if (!EaseCommonUtils.isNetWorkConnected(getActivity()))
        {
            Toast.makeText(getActivity(), R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
            return;
        }

        // Reads the login fields again rather than using the parameters. The chat account and
        // password hash therefore match the ones used for the server login.
        final String currentUsername = mLogin_name.getText().toString().trim();
        final String currentPassword = mLogin_password.getText().toString().trim();

        if (TextUtils.isEmpty(currentUsername))
        {
            Toast.makeText(getActivity(), R.string.User_name_cannot_be_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(currentPassword))
        {
            Toast.makeText(getActivity(), R.string.Password_cannot_be_empty, Toast.LENGTH_SHORT).show();
            return;
        }

        // Closes the current chat database before signing in a new user.
        DemoDBManager.getInstance().closeDB();
        System.currentTimeMillis();
        // 调用sdk登陆方法登陆聊天服务器
        EMClient.getInstance().login(currentUsername, MD5Tool.md5S32(currentPassword), new EMCallBack()
        {

            @Override
            public void onSuccess()
            {
                // Loads groups and conversations into memory so later lookups, such as
                // getUnreadMsgCountTotal, see this user's data.
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                // 更新当前用户的nickname 此方法的作用是在ios离线推送时能够显示用户nick
                boolean updatenick = EMClient.getInstance().updateCurrentUserNick(DemoApplication.currentUserNick.trim());
                // A failed nickname update is only logged; the login continues.
                if (!updatenick)
                {
                    Log.e("LoginActivity", "update current user nick fail");
                }
                // Starts an asynchronous fetch of the current user's profile.
                DemoHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();

                Log.d("name", "name>>>>>>>>>>>>>>>>>>>>>><" + name);
                Log.d("pic", "pic>>>>>>>>>>>>>>>>>>>>>><" + pic);
                Log.d("currentUsername", "currentUsername>>>>>>>>>>>>>>>>>>>>>><" + currentUsername);
                // Records the chat user name plus the display name and avatar in shared
                // preferences for later chat screens.
                DemoHelper.getInstance().setCurrentUserName(currentUsername);
                SharedPreUtils.putString("userName", name);
                SharedPreUtils.putString("userPic", pic);

                DemoHelper.getInstance().getUserProfileManager().updateCurrentUserNickName(name);
                DemoHelper.getInstance().getUserProfileManager().setCurrentUserAvatar(pic);

                // Fixed group id that every successful chat login tries to join.
                groupid = "1471942011927";
                getResources().getString(R.string.Is_sending_a_request);
                // The strings are read here and captured as finals so the worker thread does not
                // touch resources.
                final String st2 = getResources().getString(R.string.Request_to_join);
                final String st3 = getResources().getString(R.string.send_the_request_is);
                final String st4 = getResources().getString(R.string.Join_the_group_chat);
                final String st5 = getResources().getString(R.string.Failed_to_join_the_group_chat);
                // The activity is captured once so the worker thread and its UI posts do not call
                // getActivity later.
                final Activity activity = getActivity();
                // The group lookup and join calls go to the server, so they run on a new thread
                // instead of the SDK callback thread.
                new Thread(new Runnable()
                {
                    public void run()
                    {
                        try
                        {
                            // 如果是membersOnly的群，需要申请加入，不能直接join
                            final EMGroup group = EMClient.getInstance().groupManager().getGroupFromServer(groupid);
                            // A members-only group needs an application, sent with st2 as the
                            // reason. Any other group is joined directly.
                            if (group.isMembersOnly())
                            {
                                EMClient.getInstance().groupManager().applyJoinToGroup(groupid, st2);
                            }
                            else
                            {
                                EMClient.getInstance().groupManager().joinGroup(groupid);
                            }
                            // Toasts must be shown on the UI thread, so the result is posted
                            // through the captured activity.
                            activity.runOnUiThread(new Runnable()
                            {
                                public void run()
                                {
                                    if (group.isMembersOnly())
                                    {
                                        Toast.makeText(activity, st3, Toast.LENGTH_SHORT).show();
                                    }
                                    else
                                    {
                                        Toast.makeText(activity, st4, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }
                        catch (final HyphenateException e)
                        {
                            // Any chat-server error during lookup or join is printed, then shown
                            // as the failure text plus the exception message.
                            e.printStackTrace();
                            activity.runOnUiThread(new Runnable()
                            {
                                public void run()
                                {
                                    Toast.makeText(activity, st5 + e.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }

                    }
                }).start();


            }

            @Override
            public void onProgress(int progress, String status)
            {

            }

            @Override
            public void onError(int code, final String message)
            {
                // onError arrives on an SDK thread, so the failure toast is posted to the UI
                // thread.
                getActivity().runOnUiThread(new Runnable()
                {
                    public void run()
                    {
                        Toast.makeText(getActivity(), getString(R.string.Login_failed) + message, Toast.LENGTH_SHORT).show();
                    }
                });
            }

        });
    }

    /**
     * Rebuilds the view state and fetches the profile again on every resume. The login flow also
     * calls this directly after saving config.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        initView();
        if (!userName.isEmpty())
        {
            processLogic();
        }
    }


    /**
     * 收到简历（红点提示）
     *
     * @param view
     */
    private void remind(View view, String sdjlnum)
    {
        // Creates a new badge on mIv_sdjl each call; the view parameter is not read. The badge is
        // white 12-size text on red at position 2.
        BadgeView badge1 = new BadgeView(getActivity(), mIv_sdjl);
        badge1.setText(sdjlnum + "");
        badge1.setBadgePosition(2);// 设置位置
        // 设置字体颜色
        badge1.setTextColor(Color.WHITE);
        // 设置提示框背景
        badge1.setBadgeBackgroundColor(Color.RED);
        // 设置文字大小
        badge1.setTextSize(12);
        // 设置提示框内边距
        badge1.setBadgeMargin(0);
        // Only the exact text "0" hides the badge. For example, "5" shows a red 5, while a missing
        // count shows its string form.
        if (sdjlnum.equals("0"))
        {
            badge1.hide();
        }
        else
        {
            badge1.show();
        }
    }

    /**
     * 刷新数据
     */
    public void refresh()
    {
        // Public entry point that refreshes the unread-message badge.
        updateUnreadLabel();
    }

    /**
     * 刷新未读消息数
     */
    public void updateUnreadLabel()
    {
        // Shows the count when it is above zero.
        int count = getUnreadMsgCountTotal();
        Log.d("count", "count>>>>>>>>>>>>>>>>" + count);
        if (count > 0)
        {
            unreadLabel.setText(String.valueOf(count));
            unreadLabel.setVisibility(View.VISIBLE);
        }
        else
        {
            // INVISIBLE, unlike GONE, keeps the label's layout space when there are no unread
            // messages.
            unreadLabel.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * get unread message count
     *
     * @return
     */
    public int getUnreadMsgCountTotal()
    {
        // Chat-room messages are excluded. For example, 7 unread in total with one chat room
        // holding 2 gives 5.
        int unreadMsgCountTotal = 0;
        int chatroomUnreadMsgCount = 0;
        unreadMsgCountTotal = EMClient.getInstance().chatManager().getUnreadMsgsCount();
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values())
        {
            if (conversation.getType() == EMConversation.EMConversationType.ChatRoom)
                chatroomUnreadMsgCount = chatroomUnreadMsgCount + conversation.getUnreadMsgCount();
        }
        return unreadMsgCountTotal - chatroomUnreadMsgCount;
    }

    /**
     * 结束下拉刷新
     */

    private void stopRefresh()
    {
        // Ends the pull-down after 300 ms, stamping the current time as the last-update text. The
        // timing does not depend on when the request finishes.
        mHandler.postDelayed(new Runnable()
        {

            @Override
            public void run()
            {
                Date date = Calendar.getInstance().getTime();
                SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                mPullToRefreshView.onHeaderRefreshComplete(sf.format(date));
                mPullToRefreshView.onHeaderRefreshComplete();
            }
        }, 300);
    }

    /**
     * 结束上拉加载
     */
    private void stopLoadMore()
    {
        // Ends the pull-up footer after 300 ms, whether or not the fetch has finished.
        mHandler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                mPullToRefreshView.onFooterRefreshComplete();
            }
        }, 300);
    }

    /**
     * Pull-up does not page; it reloads the same profile as pull-down.
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view)
    {
        //登陆状态判断用户还是单位
        if (userSort.equals("1"))
        {
            getCompanyInfoData();
            stopLoadMore();
        }
        else
        {
            getUserInfoData();
            stopLoadMore();
        }
    }

    /**
     * Pull-down reloads the profile that matches the stored sort, then schedules the end of the
     * refresh animation.
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view)
    {
        //登陆状态判断用户还是单位
        if (userSort.equals("1"))
        {
            getCompanyInfoData();
            stopRefresh();
        }
        else
        {
            getUserInfoData();
            stopRefresh();
        }
    }
}
