/*
 * Stand-in for the chat UI kit's base screen (the real chat SDK can't be had here):
 * a support FragmentActivity, as the app's screens call getSupportFragmentManager().
 */
package com.hyphenate.easeui.ui;

import android.support.v4.app.FragmentActivity;

public class EaseBaseActivity extends FragmentActivity {
}
