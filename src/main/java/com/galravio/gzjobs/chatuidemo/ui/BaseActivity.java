package com.galravio.gzjobs.chatuidemo.ui;

import com.hyphenate.easeui.ui.EaseBaseActivity;

/**
 * 不带公共标题栏的界面基类
 */
public class BaseActivity extends EaseBaseActivity {
}
