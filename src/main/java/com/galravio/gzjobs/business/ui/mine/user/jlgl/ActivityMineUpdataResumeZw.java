/*
 * Edits a two-part resume entry, showing two inputs prefilled from the "data1" and "data2" extras
 * and returning both on submit. The "key" extra is sent back as the result code so the caller
 * knows which entry changed, and the "title" extra labels the header. Values leave under the same
 * "data1" and "data2" keys they arrived with, trimmed, so the caller reads them back with the keys
 * it sent.
 */
package com.galravio.gzjobs.business.ui.mine.user.jlgl;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.ActivityBase;
import com.galravio.gzjobs.widget.ClearEditText;

public class ActivityMineUpdataResumeZw extends ActivityBase {

    private Button mBt_submit;
    private ClearEditText mCd_mine_zzjldata;
    private ClearEditText mCd_mine_zzjldata2;
    /**
     * Caller-chosen result code; defaults to 0 when the extra is missing.
     */
    private int key;
    private String data1;
    private String data2;
    private String title;

    @Override
    protected void loadViewLayout() {
        super.setContentView(R.layout.activity_mine_zzjladdzw);
        mTitle.setVisibility(View.VISIBLE);
        mBack.setVisibility(View.VISIBLE);
        mMenu.setVisibility(View.VISIBLE);
        key = getIntent().getExtras().getInt("key");
        data1 = getIntent().getExtras().getString("data1");
        data2 = getIntent().getExtras().getString("data2");
        title = getIntent().getExtras().getString("title");
        mTitle.setText(title);
    }

    @Override
    protected void findViewById() {
        mCd_mine_zzjldata = (ClearEditText) findViewById(R.id.cd_mine_zzjldata);
        mCd_mine_zzjldata2 = (ClearEditText) findViewById(R.id.cd_mine_zzjldata2);
        mBt_submit = (Button) findViewById(R.id.bt_submit);
    }

    @Override
    protected void processLogic() {
        // Runs against views bound in findViewById, so that step must come first; null extras show
        // as empty fields.
        mCd_mine_zzjldata.setText(data1);
        mCd_mine_zzjldata2.setText(data2);
    }

    @Override
    protected void setListener() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mBt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are trimmed independently, and either may come back empty, since
                // nothing checks them before submitting.
                String jobNum = mCd_mine_zzjldata.getText().toString().trim();
                String jobAdd = mCd_mine_zzjldata2.getText().toString().trim();
                Intent intent = new Intent();
                intent.putExtra("data1", jobNum);
                intent.putExtra("data2", jobAdd);
                ActivityMineUpdataResumeZw.this.setResult(key, intent);
                finish();
            }
        });
    }

}
