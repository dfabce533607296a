/*
 * Builds a search-condition popup from fgt_recruit_popwindow, with six selectable rows plus ok and
 * cancel buttons, and hands each tap to its owner through ZpPopWindowInterface. A row tap passes a
 * type key and that row's value TextView, so the owner can open its own picker and write the
 * choice back into that view. Cancel sends "cancel" and resets all six values to "请选择". Ok sends
 * "ok" and closes the window. If setZpPopWindowInterface has not been called, taps do nothing
 * except that ok still closes the window.
 */
package com.galravio.gzjobs.business.ui.jobzp;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.widget.BaseWindow;

/***
 * 招聘搜索条件弹出框
 */

public class ZpPopWindow extends BaseWindow implements View.OnClickListener {
    private Context mContext;
    private TextView tv_jobqz_search_hyinfo;
    private TextView tv_jobqz_search_lbmcinfo;
    private TextView tv_jobqz_search_zyinfo, tv_jobqz_search_xlinfo;
    private TextView tv_jobqz_search_xsdyinfo, tv_jobqz_search_gzddinfo;
    private RelativeLayout rl_jobqz_search_lbmc, rl_jobqz_search_zy;
    private RelativeLayout ll_jobqz_search_hy, rl_jobqz_search_xl;
    private RelativeLayout rl_jobqz_search_xsdy, rl_jobqz_search_gzdd;
    private Button ok, btn_cancel;
    /**
     * This stays null until setZpPopWindowInterface is called; each branch of onClick checks it
     * before use.
     */
    private ZpPopWindowInterface mZpPopWindowInterface;

    public void setZpPopWindowInterface(ZpPopWindowInterface mZpPopWindowInterface) {
        this.mZpPopWindowInterface = mZpPopWindowInterface;
    }

    /**
     * 自定义的接口
     *
     */
    public interface ZpPopWindowInterface {
        /**
         * type is one of BUSTYPE, BUSNAME, SPEC, CHAGE, xsdy, gzdd, cancel or ok; textView is the
         * tapped row's value view, or null for cancel and ok.
         */
        void addResumeSearch(String type, TextView textView);
    }

    /**
     * All views and listeners are set up here through initView, so no separate setup call is
     * needed after construction.
     */
    public ZpPopWindow(Context mContext) {
        this.mContext = mContext;
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // 填充布局
        View view = View.inflate(mContext, R.layout.fgt_recruit_popwindow, null);
        // These six TextViews show each row's current choice and are the views handed to the
        // listener for writing a selection.
        tv_jobqz_search_hyinfo = (TextView) view.findViewById(R.id.tv_jobqz_search_hyinfo);
        tv_jobqz_search_lbmcinfo = (TextView) view.findViewById(R.id.tv_jobqz_search_lbmcinfo);
        tv_jobqz_search_zyinfo = (TextView) view.findViewById(R.id.tv_jobqz_search_zyinfo);
        tv_jobqz_search_xlinfo = (TextView) view.findViewById(R.id.tv_jobqz_search_xlinfo);
        tv_jobqz_search_xsdyinfo = (TextView) view.findViewById(R.id.tv_jobqz_search_xsdyinfo);
        tv_jobqz_search_gzddinfo = (TextView) view.findViewById(R.id.tv_jobqz_search_gzddinfo);
        //控件注册
        ll_jobqz_search_hy = (RelativeLayout) view.findViewById(R.id.ll_jobqz_search_hy);
        // The window is the single click listener for all eight clickable views, and onClick tells
        // them apart by id.
        ll_jobqz_search_hy.setOnClickListener(this);
        rl_jobqz_search_lbmc = (RelativeLayout) view.findViewById(R.id.rl_jobqz_search_lbmc);
        rl_jobqz_search_lbmc.setOnClickListener(this);
        rl_jobqz_search_zy = (RelativeLayout) view.findViewById(R.id.rl_jobqz_search_zy);
        rl_jobqz_search_zy.setOnClickListener(this);
        rl_jobqz_search_xl = (RelativeLayout) view.findViewById(R.id.rl_jobqz_search_xl);
        rl_jobqz_search_xl.setOnClickListener(this);
        rl_jobqz_search_xsdy = (RelativeLayout) view.findViewById(R.id.rl_jobqz_search_xsdy);
        rl_jobqz_search_xsdy.setOnClickListener(this);
        rl_jobqz_search_gzdd = (RelativeLayout) view.findViewById(R.id.rl_jobqz_search_gzdd);
        rl_jobqz_search_gzdd.setOnClickListener(this);
        ok = (Button) view.findViewById(R.id.ok);
        ok.setOnClickListener(this);
        btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(this);
        // 调用父类初始化方法
        initPopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    }

    @Override
    public void onClick(View v) {
        // Row taps do not close the popup, so several conditions can be set before ok is pressed.
        switch (v.getId()) {
            case R.id.rl_jobqz_search_lbmc:
                if (mZpPopWindowInterface != null) {
                    mZpPopWindowInterface.addResumeSearch("BUSNAME", tv_jobqz_search_lbmcinfo);
                }
                break;
            case R.id.rl_jobqz_search_zy:
                if (mZpPopWindowInterface != null) {
                    mZpPopWindowInterface.addResumeSearch("SPEC", tv_jobqz_search_zyinfo);
                }
                break;
            //学历
            case R.id.rl_jobqz_search_xl:
                if (mZpPopWindowInterface != null) {
                    // The owner must match these exact key strings, including "CHAGE" here and the
                    // lower-case "xsdy" and "gzdd".
                    mZpPopWindowInterface.addResumeSearch("CHAGE", tv_jobqz_search_xlinfo);
                }
                break;
            case R.id.rl_jobqz_search_xsdy:
                if (mZpPopWindowInterface != null) {
                    mZpPopWindowInterface.addResumeSearch("xsdy", tv_jobqz_search_xsdyinfo);
                }
                break;
            case R.id.rl_jobqz_search_gzdd:
                if (mZpPopWindowInterface != null) {
                    mZpPopWindowInterface.addResumeSearch("gzdd", tv_jobqz_search_gzddinfo);
                }
                break;
            case R.id.btn_cancel:
                if (mZpPopWindowInterface != null) {
                    // The listener is notified first, then all six values return to "请选择"; the
                    // popup stays open. With no listener, nothing is reset.
                    mZpPopWindowInterface.addResumeSearch("cancel", null);
                    tv_jobqz_search_hyinfo.setText("请选择");
                    tv_jobqz_search_lbmcinfo.setText("请选择");
                    tv_jobqz_search_zyinfo.setText("请选择");
                    tv_jobqz_search_xlinfo.setText("请选择");
                    tv_jobqz_search_xsdyinfo.setText("请选择");
                    tv_jobqz_search_gzddinfo.setText("请选择");
                }
                break;
            //行业
            case R.id.ll_jobqz_search_hy:
                if (mZpPopWindowInterface != null) {
                    mZpPopWindowInterface.addResumeSearch("BUSTYPE", tv_jobqz_search_hyinfo);
                }
                break;
            case R.id.ok:
                if (mZpPopWindowInterface != null) {
                    mZpPopWindowInterface.addResumeSearch("ok", null);
                }
                // close() is called whether or not a listener is set, after the listener has been
                // notified.
                close();
                break;
        }
    }
}
