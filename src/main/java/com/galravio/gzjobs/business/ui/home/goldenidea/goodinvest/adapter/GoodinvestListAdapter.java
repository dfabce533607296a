/*
 * Renders each item map as a list row showing its title, content and deadline time, and wires two
 * actions per row. Tapping the row opens the detail screen with the item's id. Tapping the row's
 * button sends a follow request for that id, authorised by the stored username and password, or
 * opens the login screen when no username is stored. The first element of the server reply carries
 * a "result" code that picks the toast shown.
 */
package com.galravio.gzjobs.business.ui.home.goldenidea.goodinvest.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.JobBaseAdapter;
import com.galravio.gzjobs.business.http.BeanFactory;
import com.galravio.gzjobs.business.http.GetPreSetting;
import com.galravio.gzjobs.business.http.GsonHttpResponseHandler;
import com.galravio.gzjobs.business.ui.home.goldenidea.goodinvest.GoodinvestListDetailActivity;
import com.galravio.gzjobs.business.ui.login.ActivityLogin;
import com.galravio.gzjobs.utils.MyToast;
import com.galravio.gzjobs.widget.LoadingDialog;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodinvestListAdapter extends JobBaseAdapter<Map<String, Object>> {

    /**
     * Caches the row's child views and is stored as the view's tag, so recycled rows skip the
     * findViewById lookups.
     */
    class ViewHolder {
        TextView title;
        TextView content;
        TextView addtime;
        Button button;
    }

    /**
     * Kept as an Activity rather than a plain context because the row click needs startActivity
     * and overridePendingTransition.
     */
    private Activity mContext;

    public GoodinvestListAdapter(Activity context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        // A row view is inflated only when the list has no recycled view to hand back.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.fgt_home_goldenidea_goodinvest_items, null);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.button = (Button) convertView.findViewById(R.id.button);
            holder.addtime = (TextView) convertView.findViewById(R.id.addtime);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        @SuppressWarnings("unchecked")
        final Map<String, Object> bean = getItem(position);

        // A missing key becomes an empty string; a present value is cast to String, so it must
        // already be text.
        String title = (String) (bean.get("title") == null ? "" : bean.get("title"));
        holder.title.setText(title);

        String content = (String) (bean.get("content") == null ? "" : bean.get("content"));
        holder.content.setText(content);

        String addtime = (String) (bean.get("addtime") == null ? "" : bean.get("addtime"));
        holder.addtime.setText("截止时间:" + addtime);

        // Any non-null value, such as a number, becomes its string form via concatenation; a
        // missing id gives an empty string that both listeners still send.
        final String id = bean.get("id") == null ? "" : "" + bean.get("id");
        // Both listeners are reassigned on every bind, so a recycled row acts on the current
        // item's id and not on the one it last showed.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("id", id);
                Intent intent = new Intent();
                intent.setClass(mContext, GoodinvestListDetailActivity.class);
                intent.putExtras(mBundle);
                mContext.startActivity(intent);
                // Called right after startActivity so the slide animation applies to this
                // transition.
                mContext.overridePendingTransition( R.anim.base_slide_right_in,
                        R.anim.base_slide_left_right_remain);
            }
        });

        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadDataGZ(id);
            }
        });
        return convertView;
    }

    /**
     * Sends the follow request for one item id; success or failure is reported only through toasts
     * and the loading dialog.
     */
    private void loadDataGZ(final String id){
        final String userName = GetPreSetting.getConfig(mContext,
                "USERNAME");
        Log.d("USERNAME", "USERNAME>>>>>>>>>>>>>>><" + userName);
        // An empty stored username is taken as logged out and routes to the login screen instead
        // of sending anything.
        if (!userName.isEmpty()) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("goodinvestid", id);

            // The anonymous subclass keeps the generic type, so the reply is parsed as a list of
            // string-keyed maps.
            TypeToken<List<Map<String, Object>>> typeToken = new TypeToken<List<Map<String, Object>>>() {
            };
            // The credential string is the stored username and password joined by a colon.
            final String mAuthorization = GetPreSetting.getConfig(mContext,
                    "USERNAME") + ":" + GetPreSetting.getConfig(mContext, "PASSWORD");
            BeanFactory.getHomeModel().GOODINVESTLISTMYATT(map, mContext, mAuthorization, new GsonHttpResponseHandler<List<Map<String, Object>>>(typeToken) {
                @Override
                public void onFailure(Throwable error) {
                    super.onFailure(error);
                    // Closes the dialog opened in onStart, because on failure onSuccess never runs
                    // to close it.
                    LoadingDialog.dismiss();
                    MyToast.showToast(mContext, error.getMessage(), Toast.LENGTH_LONG);
                }

                @Override
                public void onStart() {
                    super.onStart();
                    LoadingDialog.show(mContext, "加载数据中,请稍后...");
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }

                @Override
                public void onSuccess(List<Map<String, Object>> data) {
                    super.onSuccess(data);
                    Log.d("data", "data>>>>>>>>>>>>>>><" + data);
                    // Only the first element is read; a null or empty reply shows no toast but
                    // still closes the dialog.
                    if (data != null && data.size() > 0) {
                        String result = (String) data.get(0).get("result");
                        Log.d("result", "result>>>>>>>>>>>>>>><" + result);
                        // Codes "1" to "6" each map to one message, with "4" meaning success and
                        // "5" already followed; any other code shows nothing.
                        if (result.equals("1")) {
                            Toast.makeText(mContext, "无权访问", Toast.LENGTH_SHORT).show();
                        } else if (result.equals("2")) {
                            Toast.makeText(mContext, "参数错误", Toast.LENGTH_SHORT).show();
                        } else if (result.equals("3")) {
                            Toast.makeText(mContext, "用户名密码不对", Toast.LENGTH_SHORT).show();
                        } else if (result.equals("4")) {
                            Toast.makeText(mContext, "成功", Toast.LENGTH_SHORT).show();
                        } else if (result.equals("5")) {
                            Toast.makeText(mContext, "已经关注过", Toast.LENGTH_SHORT).show();
                        } else if (result.equals("6")) {
                            Toast.makeText(mContext, "投资信息不存在", Toast.LENGTH_SHORT).show();
                        }
                    }
                    LoadingDialog.dismiss();
                }
            });


        }else {
            Intent intent = new Intent(mContext,ActivityLogin.class);
            mContext.startActivity(intent);
        }
    }
}
