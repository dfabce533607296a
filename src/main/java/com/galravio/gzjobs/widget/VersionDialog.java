/*
 * Presents an update prompt with the version name, file size and release notes, and reports the
 * user's choice on the default EventBus. Construct the dialog and call initContent with the entity
 * before showing it. Either button then dismisses the dialog and posts a VersionEvent carrying the
 * download path and whether to update.
 */
package com.galravio.gzjobs.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.business.ui.mine.entity.VersionEntity;
import com.galravio.gzjobs.business.ui.mine.event.bus.VersionEvent;

import de.greenrobot.event.EventBus;

import java.text.NumberFormat;

public class VersionDialog extends Dialog implements View.OnClickListener{

    private TextView tvVersion;
    private TextView tvFileSize;
    private TextView tvContent;
    private Button btnCancel;
    private Button btnOk;
    private VersionEntity versionEntity;

    public VersionDialog(Context context, int theme) {
        super(context,theme);
        setContentView(R.layout.dialog_version);
        initView();
    }

    public VersionDialog(Context context) {
        super(context,R.style.dialogs);
        setContentView(R.layout.dialog_version);
        initView();
    }

    /**
     * Runs after setContentView in both constructors, because findViewById finds views only once
     * the layout is set.
     */
    private void initView(){
        tvVersion = (TextView)findViewById(R.id.tv_version);
        tvFileSize = (TextView) findViewById(R.id.tv_file_size);
        tvContent = (TextView) findViewById(R.id.tv_content);
        btnCancel = (Button)findViewById(R.id.btn_cancel);
        btnOk = (Button) findViewById(R.id.btn_ok);
        btnCancel.setOnClickListener(this);
        btnOk.setOnClickListener(this);
    }

    public void initContent(VersionEntity veEntity){
        versionEntity = veEntity;
        tvVersion.setText("软件版本："+veEntity.getDvName());
        NumberFormat ddf1= NumberFormat.getNumberInstance() ;
        ddf1.setMaximumFractionDigits(2);
        // Converts bytes to megabytes with at most two fraction digits in the default locale; for
        // example, 5,767,168 bytes gives 5.5 and 1,048,576 gives 1.
        String s = ddf1.format(veEntity.getFileSize().doubleValue()/(1024*1024));
        tvFileSize.setText("文件大小："+s+"M");
        tvContent.setText(veEntity.getUpdateIntro());
    }

    @Override
    public void onClick(View v) {
        // Depends on initContent having set versionEntity. The file path is attached for both
        // buttons, and only btnCancel yields update false.
        dismiss();
        VersionEvent versionEvent = new VersionEvent();
        versionEvent.setUrl(versionEntity.getFilePath());
        if(v == btnCancel){
            versionEvent.setUpdate(false);
        }else {
            versionEvent.setUpdate(true);
        }
        EventBus.getDefault().post(versionEvent);
    }
}
