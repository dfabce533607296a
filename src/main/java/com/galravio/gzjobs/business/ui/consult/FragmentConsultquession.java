/*
 * A form for asking a new consultation question with a title and a body. newInstance stores the
 * entity in a static field; onSaveInstanceState writes it into the state bundle, and onCreateView
 * reads it back when the static field is null. The submit button checks that both trimmed fields
 * are non-empty, then sends the entity's dict value with the title and content through
 * BeanFactory's consult model. A loading dialog is shown from onStart to onFinish, and a
 * successful reply clears both fields.
 */
package com.galravio.gzjobs.business.ui.consult;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.FragmentBase;
import com.galravio.gzjobs.business.http.BeanFactory;
import com.galravio.gzjobs.business.http.GsonHttpResponseHandler;
import com.galravio.gzjobs.business.ui.consult.entity.ConsoultHomeEntity;
import com.galravio.gzjobs.business.ui.login.entity.LoginEntity;
import com.galravio.gzjobs.utils.MyToast;
import com.galravio.gzjobs.utils.StringUtils;
import com.galravio.gzjobs.widget.ClearEditText;
import com.galravio.gzjobs.widget.LoadingDialog;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class FragmentConsultquession extends FragmentBase {
    private View mContainer;
    private ClearEditText mCd_consult_title;// 问题标题
    private ClearEditText mCd_consult_content;// 问题内容
    private Button mBt_consult_sbmint;// 提交按钮
    /**
     * Static, so all instances share the entity from the most recent newInstance call or from
     * restored state.
     */
    private static ConsoultHomeEntity HomeEntity;

    public static Fragment newInstance(ConsoultHomeEntity mEntity) {
        HomeEntity = mEntity;
        FragmentConsultquession mFragmentConsultquession = new FragmentConsultquession();
        return mFragmentConsultquession;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The "entity" key must match the one read back in onCreateView.
        outState.putSerializable("entity", HomeEntity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Restores from state only when the static field is empty, so a value set by newInstance
        // takes priority.
        if (HomeEntity == null && savedInstanceState != null) {
            // The caller replaces the arguments with null, so the entity comes back from saved state.
            HomeEntity = (ConsoultHomeEntity) savedInstanceState.getSerializable("entity");
        }
        mContainer = inflater.inflate(R.layout.activity_consult_quession, container, false);
        initView();
        initEvent();
        // initEvent must run after initView, because it attaches the listener to the button that
        // initView looks up.
        processLogic();
        return mContainer;
    }

    @Override
    protected void initView() {
        mCd_consult_title = (ClearEditText) mContainer.findViewById(R.id.cd_consult_title);
        mCd_consult_content = (ClearEditText) mContainer.findViewById(R.id.cd_consult_content);
        mBt_consult_sbmint = (Button) mContainer.findViewById(R.id.bt_consult_sbmint);

    }

    @Override
    protected void processLogic() {

    }

    /**
     * 点击监听事件
     */
    private void initEvent() {
        mBt_consult_sbmint.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This toast appears on every tap, before the fields are checked.
                MyToast.showToast(getActivity(), "提交咨询", Toast.LENGTH_SHORT);
                // Trimming makes a title or body made only of whitespace count as empty.
                String Cd_consult_title = mCd_consult_title.getText().toString().trim();
                String Cd_consult_content = mCd_consult_content.getText().toString().trim();
                if (StringUtils.isEmpty(Cd_consult_title)) {
                    MyToast.showToast(getActivity(), "请输入标题", Toast.LENGTH_SHORT);
                } else if (StringUtils.isEmpty(Cd_consult_content)) {
                    MyToast.showToast(getActivity(), "请输入内容", Toast.LENGTH_SHORT);
                } else {
                    // 传递的参数类型
                    TypeToken<List<LoginEntity>> typeToken = new TypeToken<List<LoginEntity>>() {
                    };
                    // The entity's dict value is read at submit time, so HomeEntity must be set by
                    // newInstance or by restored state before the button is pressed.
                    BeanFactory.getConsultModel().getSaveConsoultTypeTask(getActivity(), HomeEntity.getDictValue(),
                            Cd_consult_title, Cd_consult_content,
                            new GsonHttpResponseHandler<List<LoginEntity>>(typeToken) {

                                @Override
                                public void onFailure(Throwable throwable) {
                                    super.onFailure(throwable);
                                    MyToast.showToast(getActivity(), throwable.getMessage(), Toast.LENGTH_LONG);
                                }

                                @Override
                                public void onStart() {
                                    super.onStart();
                                    LoadingDialog.show(getActivity(), "正在提交...");
                                }

                                @Override
                                public void onFinish() {
                                    super.onFinish();
                                    // Dismissing here closes the dialog after failures as well;
                                    // onSuccess also dismisses it before showing its own toast.
                                    LoadingDialog.dismiss();
                                }

                                @Override
                                public void onSuccess(List<LoginEntity> data) {
                                    LoadingDialog.dismiss();
                                    super.onSuccess(data);
                                    MyToast.showToast(getActivity(), "提交成功", Toast.LENGTH_LONG);
                                    // 提交成功后清空数据
                                    mCd_consult_title.setText("");
                                    mCd_consult_content.setText("");
                                }
                            });
                }

            }
        });

    }

}
