/*
 * Inflates the fgt_recruit_company_qymp layout as the screen CompanyDetailActivity shows for index
 * 1. It runs initViews and then processLogic, which calls initData, before returning the view.
 * CommonOnclickListener maps a card tap to index 1 through this class's own OnCompanyClickListener
 * interface.
 */
package com.galravio.gzjobs.business.ui.jobzp;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.FragmentBase;

import java.util.Map;

/***
 * 企业相关
 *
 */
public class CompanyQympFgt extends FragmentBase {
    private Context mContext;
    private OnCompanyClickListener mOnCompanyClickListener;
    private Map<String, Object> mMap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fgt_recruit_company_qymp, container, false);
        initViews(view);
        processLogic();
        return view;
    }

    private TextView company_name;
    private LinearLayout ll_company_card;
    private LinearLayout ll_company_position;
    private LinearLayout ll_play_phone;
    private LinearLayout ll_attention;
    private TextView company_phone;
    private TextView company_position_num;
    private LinearLayout ll_company_photos;
    private LinearLayout ll_company_replay;
    private LinearLayout ll_company_map_position;

    private void initViews(View view) {
    }

    @Override
    protected void initView() {
    }

    private String companyCode;

    @Override
    protected void processLogic() {
        initData();
    }

    private void initData() {
    }

    class CommonOnclickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_company_card:
                    mOnCompanyClickListener.onCompanyClick(1);
                    break;
            }
        }

    }

    /**
     * This interface has the same method as CompanyFgt.OnCompanyClickListener but is a separate
     * type, so an implementation of one is not accepted as the other.
     */
    public interface OnCompanyClickListener {
        void onCompanyClick(int index);
    }
}
