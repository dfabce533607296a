/*
 * Wraps every subclass screen in one shared header layout. onCreate installs the header frame,
 * colours the window and status bar, and looks up the header views. It then runs the four abstract
 * hooks in a fixed order. The overridden setContentView methods put the subclass layout inside the
 * content container, and findViewById searches only that content. Header views are therefore
 * reached through the fields, not by id lookup. Helpers for the title, the send label, toasts and
 * finishing give subclasses one common way to update the header and close with slide animations.
 */
package com.galravio.gzjobs.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galravio.gzjobs.DemoApplication;
import com.galravio.gzjobs.R;
import com.galravio.gzjobs.utils.MyToast;
import com.hyphenate.easeui.ui.EaseBaseActivity;

public abstract class ActivityBase extends EaseBaseActivity {
    /**
     * 主体内容布局
     */
    protected  FrameLayout mLayout_content;
    /***
     * 头部左按钮
     */
    protected  ImageView mBack;
    /***
     * 头部标题
     */
    protected  TextView mTitle;
    /**
     * 头部右按钮
     */
    protected  ImageView mMenu,mSearch;
    protected  TextView mSend;

    protected View mInflate;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * 初始化方法 Settting
     */
    @SuppressLint("ResourceAsColor")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super is used because this class's own setContentView overrides push views into
        // mLayout_content, which does not exist yet at this point.
        super.setContentView(R.layout.activity_contain_header_base);
        getWindow().setBackgroundDrawable(getResources().getDrawable(R.color.header_bg_styles));
        DemoApplication.setBarColor(this, R.color.header_bg_styles);
        // The header lookups go through super.findViewById because the override below searches
        // only mInflate, which is still null here.
        mLayout_content = (FrameLayout) super.findViewById(R.id.base_with_header_container);
        mTitle = (TextView) super.findViewById(R.id.activity_header_title);
        mBack = (ImageView) super.findViewById(R.id.activity_header_back);
        mMenu = (ImageView) super.findViewById(R.id.activity_header_menu);
        mSearch = (ImageView) super.findViewById(R.id.activity_header_search);
        mSend = (TextView) super.findViewById(R.id.activity_header_send);
        // Runs last so the hooks can already use mTitle, mBack and the other header fields.
        initView();
    }

    /***
     * 当前展示View,初始化和加载布局
     */
    private void initView() {
        // The order matters: loadViewLayout must call setContentView before findViewById() binds
        // views, because lookups go through mInflate.
        loadViewLayout();
        findViewById();
        processLogic();
        setListener();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflates with no parent, then hands the view to the View overload so both paths fill the
        // content container the same way.
        mInflate = getLayoutInflater().inflate(layoutResID,null);
        setContentView(mInflate);
    }

    @Override
    public void setContentView(View view) {
        mInflate = view;
        // Clears the container so a second setContentView replaces the old content instead of
        // stacking on top of it.
        mLayout_content.removeAllViews();
        mLayout_content.addView(mInflate);
    }

    @Override
    public View findViewById(int id) {
        // Searches only the subclass content. Calling this before any setContentView fails,
        // because mInflate is still null.
        return mInflate.findViewById(id);
    }

    /**
     * 加载布局
     */
    protected  abstract void loadViewLayout();

    /**
     * 绑定组件
     */
    protected  abstract void findViewById();

    /**
     * 书写业务逻辑(仅执行一次)
     */
    protected  abstract void processLogic();

    /**
     * 注册监听器
     */
    protected  abstract void setListener();

    @Override
    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }

    @Override
    public void setTitle(int titleId) {
        mTitle.setText(titleId);
    }

    public void setSend(CharSequence title) {
        mSend.setText(title);
    }

    public void setSend(int titleId) {
        mSend.setText(titleId);
    }

    /**
     * 显示Toast
     *
     */
    public void showToast(String aText) {
        MyToast.showToast(this, aText, Toast.LENGTH_LONG);
    }

    /**
     * 显示Toast
     *
     */
    public void showToast(int strId) {
        MyToast.showToast(this, strId, Toast.LENGTH_LONG);
    }

    /**
     * 关闭Activity
     *
     */
    public void finish() {
        super.finish();
        // Closes with a right slide-out animation, while the screen underneath stays in place.
        overridePendingTransition(R.anim.base_slide_left_right_remain,R.anim.base_slide_right_out);
    }

    /**
     * 关闭Activity
     *
     */
    public void Downfinish() {
        // Same as finish but the screen slides out downward, for screens that entered from the
        // bottom.
        super.finish();
        overridePendingTransition(R.anim.base_slide_up_down_remain,R.anim.base_slide_bottom_out);
    }

    /**
     * 采用默认方式关闭Activity
     *
     */
    protected void defaultFinish() {
        // Closes with the system's default transition and skips the slide animations above.
        super.finish();
    }
}
