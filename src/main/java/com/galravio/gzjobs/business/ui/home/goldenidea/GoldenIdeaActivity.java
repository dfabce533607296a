/*
 * Hub screen for the "golden idea" section: it shows a titled page with back and menu controls and
 * turns taps on four panels into navigation to other screens. loadViewLayout inflates the layout
 * and sets up the title bar. findViewById binds the panel views, and setListener attaches handlers
 * to those same fields. setListener would dereference null panels if it ran before findViewById.
 * processLogic has no work, because nothing on this screen is loaded.
 */
package com.galravio.gzjobs.business.ui.home.goldenidea;

import android.view.View;
import android.widget.LinearLayout;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.ActivityBase;
import com.galravio.gzjobs.business.ui.home.goldenidea.experienceshare.ExperienceShareActivity;
import com.galravio.gzjobs.business.ui.home.goldenidea.goodinvest.GoodinvestListActivity;
import com.galravio.gzjobs.business.ui.home.goldenidea.myidea.MyideaActivity;
import com.galravio.gzjobs.business.ui.mine.user.zxzx.ActivityUserMineConsult;
import com.galravio.gzjobs.utils.Utils;

//首页金点子 Activity
public class GoldenIdeaActivity extends ActivityBase {
    private LinearLayout linearlayout_circular_g, linearlayout_circular_y, linearLayout_fx;
    private LinearLayout circular_g, circular_y;

    private LinearLayout linearLayout_zx;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.fgt_home_goldenidea);
        // initViews only touches the inherited title-bar views, not the panels, so it does not
        // depend on findViewById having run.
        initViews();
    }

    private void initViews() {
        mTitle.setVisibility(View.VISIBLE);
        mBack.setVisibility(View.VISIBLE);
        mMenu.setVisibility(View.VISIBLE);
        mTitle.setText("金点子");
    }

    @Override
    protected void findViewById() {
        // Each cast assumes the layout declares these ids as LinearLayout; a different view type
        // would throw ClassCastException here.
        linearlayout_circular_g = (LinearLayout) super.findViewById(R.id.linearlayout_circular_g);
        circular_g = (LinearLayout) super.findViewById(R.id.circular_g);
        linearlayout_circular_y = (LinearLayout) super.findViewById(R.id.linearlayout_circular_y);
        circular_y = (LinearLayout) super.findViewById(R.id.circular_y);
        linearLayout_zx = (LinearLayout) super.findViewById(R.id.linearLayout_zx);
        linearLayout_fx = (LinearLayout) super.findViewById(R.id.linearLayout_fx);
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void setListener() {
        mBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Back simply closes this screen, returning to whatever launched it.
                finish();
            }
        });
        linearlayout_circular_g.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every panel handler opens its target the same way, through Utils.pushLeftIn with
                // this activity as context and null as the third argument.
                Utils.pushLeftIn(GoldenIdeaActivity.this, MyideaActivity.class, null);
            }
        });
        linearlayout_circular_y.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.pushLeftIn(GoldenIdeaActivity.this, GoodinvestListActivity.class, null);
            }
        });
        //咨询
        linearLayout_zx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.pushLeftIn(GoldenIdeaActivity.this, ActivityUserMineConsult.class, null);
            }
        });
        //经验分享
        linearLayout_fx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.pushLeftIn(GoldenIdeaActivity.this, ExperienceShareActivity.class, null);
            }
        });
    }

}
