/*
 * Fills one row per map with title, content and addtime, plus a grid of that item's pictures.
 * Every bind gives the grid a new PicsAdapter built from the map's "pics" list and hides the grid
 * when the list is empty. PicsAdapter loads each picture from a fixed upload address followed by
 * the list entry.
 */
package com.galravio.gzjobs.business.ui.home.goldenidea.myidea.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.JobBaseAdapter;
import com.galravio.gzjobs.business.ui.home.common.view.HomeGridView;
import com.galravio.gzjobs.utils.DisplayImageUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的想法列表：标题、内容、时间和图片
 */
public class MyideaAdapter extends JobBaseAdapter<Map<String, Object>> {

    class ViewHolder {
        TextView title;
        TextView content;
        TextView addtime;
        HomeGridView gv_myidea_pics;
    }

    public MyideaAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.fgt_home_goldenidea_myidea_items, null);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.addtime = (TextView) convertView.findViewById(R.id.addtime);
            holder.gv_myidea_pics = (HomeGridView) convertView.findViewById(R.id.gv_myidea_pics);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Map<String, Object> bean = getItem(position);

        // Missing values show as empty strings; present values must be Strings or the cast throws.
        String title = (String) (bean.get("title") == null ? "" : bean.get("title"));
        holder.title.setText(title);

        String content = (String) (bean.get("content") == null ? "" : bean.get("content"));
        holder.content.setText(content);

        String addtime = (String) (bean.get("addtime") == null ? "" : bean.get("addtime"));
        holder.addtime.setText(addtime);

        // The value under "pics" is taken as a list of strings; when absent it becomes an empty
        // list, which the visibility step below turns into a hidden grid.
        @SuppressWarnings("unchecked")
        List<String> pics = (List<String>) (bean.get("pics") == null ? new ArrayList<String>() : bean.get("pics"));
        // A new adapter per bind keeps a recycled row from showing the pictures of the item it
        // held before.
        PicsAdapter picsAdapter = new PicsAdapter();
        picsAdapter.setData(pics);
        holder.gv_myidea_pics.setAdapter(picsAdapter);
        // GONE rather than INVISIBLE, so a row without pictures leaves no empty space for the
        // grid.
        holder.gv_myidea_pics.setVisibility(pics.isEmpty() ? View.GONE : View.VISIBLE);
        return convertView;
    }

    /** 一条想法的图片 */
    private class PicsAdapter extends JobBaseAdapter<String> {

        PicsAdapter() {
            super(MyideaAdapter.this.context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Passing parent with false applies the grid's layout params without attaching the
                // view; the grid attaches it itself.
                convertView = LayoutInflater.from(context).inflate(R.layout.fgt_home_goldenidea_myidea_gridview_items, parent, false);
            }
            // The address is the fixed upload prefix plus the entry, so an entry "p.jpg" is
            // fetched from that prefix followed by p.jpg.
            DisplayImageUtils.displayNetImage("http://jobs.example/uploadfile/" + getItem(position),
                    (ImageView) convertView.findViewById(R.id.pic), R.drawable.a1);
            return convertView;
        }
    }
}
