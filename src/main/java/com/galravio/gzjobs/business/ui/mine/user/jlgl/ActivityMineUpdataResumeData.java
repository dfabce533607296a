/*
 * Edits an existing free-text resume field and returns the new value to its caller. It uses the
 * same layout and submit flow as the add screen, but also reads the current value from the "data"
 * extra and prefills the input with it. The "key" extra is echoed as the result code and the
 * trimmed text goes back under "datass", so the caller handles both screens' results the same way.
 */
package com.galravio.gzjobs.business.ui.mine.user.jlgl;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.ActivityBase;
import com.galravio.gzjobs.widget.ClearEditText;

public class ActivityMineUpdataResumeData extends ActivityBase {

    private String datas;
    private Button mBt_submit;
    private ClearEditText mCd_mine_zzjldata;
    private int key;
    private String title;

    @Override
    protected void loadViewLayout() {
        super.setContentView(R.layout.activity_mine_zzjladddata);
        mTitle.setVisibility(View.VISIBLE);
        mBack.setVisibility(View.VISIBLE);
        mMenu.setVisibility(View.VISIBLE);
        key = getIntent().getExtras().getInt("key");
        datas = getIntent().getExtras().getString("data");
        title = getIntent().getExtras().getString("title");
        mTitle.setText(title);
    }

    @Override
    protected void findViewById() {
        mCd_mine_zzjldata = (ClearEditText) findViewById(R.id.cd_mine_zzjldata);
        mBt_submit = (Button) findViewById(R.id.bt_submit);
    }

    @Override
    protected void processLogic() {
        // Relies on findViewById having run first, since the input is only looked up there; a
        // missing "data" extra leaves the input empty.
        mCd_mine_zzjldata.setText(datas);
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
                String string = mCd_mine_zzjldata.getText().toString().trim();
                Intent intent = new Intent();
                intent.putExtra("datass", string);
                // The result code is the caller's key rather than a fixed OK code, so the caller
                // tells edited fields apart by it.
                ActivityMineUpdataResumeData.this.setResult(key, intent);
                finish();
            }
        });
    }

}
