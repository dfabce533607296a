/*
 * Shows a company's name, phone and job count, with tap targets for the company card, the position
 * list, calling the phone and a follow placeholder. onCreateView binds the views. processLogic
 * then reads the "map" and "companyorgcode" arguments, and initData requests the company detail by
 * that code, filling the views from the first element of the returned list. Card and position taps
 * go back to the host as indexes 1 and 2 through OnCompanyClickListener, which only the
 * two-argument constructor sets. The call button dials whatever text the phone view holds when it
 * is tapped.
 */
package com.galravio.gzjobs.business.ui.jobzp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.FragmentBase;
import com.galravio.gzjobs.business.http.BeanFactory;
import com.galravio.gzjobs.business.http.GsonHttpResponseHandler;
import com.galravio.gzjobs.business.ui.jobzp.common.SerializableMap;
import com.galravio.gzjobs.utils.MyToast;
import com.galravio.gzjobs.widget.LoadingDialog;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

/***
 * 企业详细fgt
 *
 */
@SuppressLint("ValidFragment")
public class CompanyFgt extends FragmentBase {
    private Context mContext;
    private Map<String, Object> mMap;
    private OnCompanyClickListener mOnCompanyClickListener;

    /**
     * This constructor leaves the listener null, so card and position taps are then ignored.
     */
    public CompanyFgt() {
    }

    @SuppressLint("ValidFragment")
    public CompanyFgt(Context context, OnCompanyClickListener mOnCompanyClickListener) {
        this.mContext = context;
        this.mOnCompanyClickListener = mOnCompanyClickListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fgt_recruit_company_detail, container, false);
        // initViews must run before processLogic because the request callbacks write into the
        // TextViews bound here.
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

    private void initViews(View view) {
        company_name = (TextView) view.findViewById(R.id.company_name);
        company_phone = (TextView) view.findViewById(R.id.company_phone);
        company_position_num = (TextView) view.findViewById(R.id.company_position_num);

        ll_company_card = (LinearLayout) view.findViewById(R.id.ll_company_card);
        ll_company_position = (LinearLayout) view.findViewById(R.id.ll_company_position);
        ll_play_phone = (LinearLayout) view.findViewById(R.id.ll_play_phone);
        ll_attention = (LinearLayout) view.findViewById(R.id.ll_attention);
        ll_company_card.setOnClickListener(new CommonOnclickListener());
        ll_company_position.setOnClickListener(new CommonOnclickListener());
        ll_play_phone.setOnClickListener(new CommonOnclickListener());
        ll_attention.setOnClickListener(new CommonOnclickListener());


    }

    @Override
    protected void initView() {
    }

    private String companyCode;

    @Override
    protected void processLogic() {
        Bundle bundle = getArguments();
        // The arguments must include a SerializableMap under "map", as CompanyDetailActivity
        // provides.
        SerializableMap serializableMap = (SerializableMap) bundle.get("map");
        mMap = serializableMap.getMap();
        // CompanyDetailActivity stores "" when the org code is missing, so the null check in
        // initData does not stop the request in that case.
        companyCode = bundle.getString("companyorgcode");
        initData();
    }

    private void initData() {
        // 根据用人单位code获取单位详情
        TypeToken<List<Map<String, Object>>> typeToken = new TypeToken<List<Map<String, Object>>>() {
        };
        if (companyCode != null) {
            // The TypeToken tells the handler the expected response shape: a list of string-keyed
            // maps.
            BeanFactory.getJobzpModel().CompanyDetailByIdTask(companyCode, getActivity(), new GsonHttpResponseHandler<List<Map<String, Object>>>(typeToken) {
                @Override
                public void onFailure(Throwable error) {
                    super.onFailure(error);
                    MyToast.showToast(getActivity(), error.getMessage(), Toast.LENGTH_LONG);
                }

                @Override
                public void onStart() {
                    super.onStart();
                    // The dialog opened here is dismissed both in onSuccess and in onFinish.
                    LoadingDialog.show(getActivity(), "加载数据中,请稍后...");
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    LoadingDialog.dismiss();
                }

                @Override
                public void onSuccess(List<Map<String, Object>> data) {
                    // Dismissing here, not only in onFinish, hides the dialog before the views are
                    // filled.
                    LoadingDialog.dismiss();
                    super.onSuccess(data);
                    if (data != null && !data.isEmpty()) {
                        // Only the first map is used: it must hold "gangweiNum" as a String and
                        // the company fields as a nested map under "data", e.g. data.name "A Co"
                        // fills company_name.
                        Map<String, Object> tempMap = data.get(0);
                        String result = (String) tempMap.get("result");
                        String gangweiNum = (String) tempMap.get("gangweiNum");
                        Map<String, Object> mapobject = (Map<String, Object>) tempMap.get("data");
                        company_name.setText(mapobject.get("name") == null ? "" : "" + mapobject.get("name"));
                        company_phone.setText(mapobject.get("mobile") == null ? "" : "" + mapobject.get("mobile"));
                        // A missing count shows as zero, e.g. null gives "共0条" and "5" gives
                        // "共5条".
                        company_position_num.setText("共" + (gangweiNum == null ? "0" : gangweiNum) + "条");
                    }
                }
            });
        }
    }

    class CommonOnclickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_company_card:
                    // In CompanyDetailActivity, 1 opens CompanyQympFgt and 2 opens
                    // RecruitZpDetailFgt; with no listener the tap is ignored.
                    if (mOnCompanyClickListener != null) mOnCompanyClickListener.onCompanyClick(1);
                    break;
                case R.id.ll_company_position:
                    if (mOnCompanyClickListener != null) mOnCompanyClickListener.onCompanyClick(2);
                    break;
                case R.id.ll_play_phone:
                    // The number is taken from the displayed text, so it stays empty until the
                    // detail request succeeds; blank or whitespace-only text shows a toast instead
                    // of dialling.
                    String mobile = (String) company_phone.getText();
                    if (mobile == null || "".equals(mobile.trim())) {
                        Toast.makeText(getActivity(), "公司电话号码为空，不能进行拨打", Toast.LENGTH_SHORT).show();
                    } else {
                        // ACTION_CALL places the call directly, which Android allows only when the
                        // app holds the CALL_PHONE permission.
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobile));
                        startActivity(intent);
                    }
                    break;
                case R.id.ll_attention:
                    Toast.makeText(getActivity(), "关注开发中。。。", Toast.LENGTH_SHORT).show();
                    break;
            }
        }

    }

    /**
     * The host implements this to switch screens by the index passed in.
     */
    public interface OnCompanyClickListener {
        void onCompanyClick(int index);
    }
}
