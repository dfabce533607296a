/*
 * Form screen for adding an entry: a title, a content text and up to SysConstants.NUM_MAX pictures
 * shown in a grid. The chosen pictures are held in the static list Bimp.tempSelectBitmap, so they
 * outlive this activity; onActivityResult appends camera shots to it, and onResume redraws the
 * grid from it. Submit checks the two text fields, JPEG-compresses and Base64-encodes each
 * picture, joins the results with '|' and posts title, content and pictures through loadData. The
 * static list is cleared on toolbar back, on hardware back and after a successful save, so the
 * next visit starts empty.
 */
package com.galravio.gzjobs.business.ui.home.goldenidea.goodinvest;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.galravio.gzjobs.R;
import com.galravio.gzjobs.base.ActivityBase;
import com.galravio.gzjobs.business.http.BeanFactory;
import com.galravio.gzjobs.business.http.GetPreSetting;
import com.galravio.gzjobs.business.http.GsonHttpResponseHandler;
import com.galravio.gzjobs.business.ui.login.ActivityLogin;
import com.galravio.gzjobs.photo.ActionSheetDialog;
import com.galravio.gzjobs.photo.AlbumActivity;
import com.galravio.gzjobs.photo.Base64Coder;
import com.galravio.gzjobs.photo.Bimp;
import com.galravio.gzjobs.photo.FileUtils;
import com.galravio.gzjobs.photo.GalleryActivity;
import com.galravio.gzjobs.photo.ImageItem;
import com.galravio.gzjobs.photo.SysConstants;
import com.galravio.gzjobs.utils.MyToast;
import com.galravio.gzjobs.utils.Utils;
import com.galravio.gzjobs.widget.ClearEditText;
import com.galravio.gzjobs.widget.LoadingDialog;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodinvestSaveActivity extends ActivityBase {
    private GridView gridView;
    private GridAdapter adapter;

    private ClearEditText goodinvest_title;
    private ClearEditText goodinvest_content;
    private Button goodinvest_bt_submit;


    /**
     * Folder for camera shots on external storage. getPhotopath creates it when needed.
     */
    private String pathUrl= Environment.getExternalStorageDirectory()+"/PhotoDemo/";
    /**
     * Name of the latest camera shot. photo() sets it before launching the camera, and
     * onActivityResult reads it back to find the file.
     */
    private String imageName;

    @Override
    protected void loadViewLayout() {
        super.setContentView(R.layout.activity_goodinvest_save);
        mTitle.setVisibility(View.VISIBLE);
        mBack.setVisibility(View.VISIBLE);
        mMenu.setVisibility(View.VISIBLE);
        setTitle("添加");
    }

    /**
     * The picture list can change while another screen is on top, so the grid recounts when this
     * screen returns.
     */
    @Override
    protected void onResume() {
        adapter.notifyDataSetChanged();
        super.onResume();
    }

    @Override
    protected void findViewById() {
        goodinvest_title=(ClearEditText)findViewById(R.id.goodinvest_title);
        goodinvest_content=(ClearEditText)findViewById(R.id.goodinvest_content);
        goodinvest_bt_submit=(Button)findViewById(R.id.goodinvest_bt_submit);
        // Init looks up the submit button, so it must run after these lookups.
        Init();
    }

    public void Init() {

        gridView = (GridView) findViewById(R.id.noScrollgridview);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter = new GridAdapter(this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position,
                                    long id) {
                // The cell whose index equals the picture count is the add tile and opens the pick
                // dialog. Any other cell opens the preview screen with its index as "ID".
                if (position == Bimp.tempSelectBitmap.size()) {
                    ShowPickDialog();
                } else {
                    Intent intent = new Intent(GoodinvestSaveActivity.this,
                            GalleryActivity.class);
                    intent.putExtra("ID", position);
                    startActivity(intent);
                }
            }
        });

        goodinvest_bt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays empty when no picture is chosen, so pics is then sent as an empty value.
                String photos = "";

                String goodidea_titles = goodinvest_title.getText().toString().trim();
                String goodidea_contents = goodinvest_content.getText().toString().trim();
                if (!goodidea_titles.isEmpty()) {
                    // Title is required, then content; pictures are optional. Without pictures the
                    // request goes out with an empty pics string.
                    if (!goodidea_contents.isEmpty()) if (Bimp.tempSelectBitmap.size() > 0) {
                        for (int j = 0; j < Bimp.tempSelectBitmap.size(); j++) {
                            new BitmapDrawable(Bimp.tempSelectBitmap.get(j).getBitmap());

                            ByteArrayOutputStream bao = new ByteArrayOutputStream();
                            // Each picture is compressed as JPEG at quality 60 before Base64
                            // encoding.
                            Bimp.tempSelectBitmap.get(j).getBitmap().compress(Bitmap.CompressFormat.JPEG, 60, bao);
                            byte[] ba = bao.toByteArray();

                            String photos1 = new String(Base64Coder.encodeLines(ba));
                            // Each encoded picture is put in front, followed by '|'. For pictures
                            // A then B, the string becomes "A|" and then "B|A|", so the order is
                            // reversed and the string ends with a separator, which the substring
                            // below removes to give "B|A".
                            photos = photos1 + "|" + photos;
                        }
                        Log.d("photos","photos>>>>>>>>>>>>>>>>>>><"+photos);
                        photos = photos.substring(0,photos.length()-1);
                        Log.d("photos","photos>>>>>>>>>>>>>>>>>>><1>>>"+photos);
                        loadData(goodidea_titles,goodidea_contents,photos);
                    } else {
                        loadData(goodidea_titles, goodidea_contents, photos);
                    } else {
                        Toast.makeText(GoodinvestSaveActivity.this, "请填写一点内容吧!", Toast.LENGTH_SHORT).show();
                        goodinvest_content.requestFocus();

                    }
                } else {
                    Toast.makeText(GoodinvestSaveActivity.this, "标题不能为空", Toast.LENGTH_SHORT).show();
                    goodinvest_title.requestFocus();

                }
            }
        });
    }


        /**
         * Grid adapter over the static picture list, with one extra add tile until the list is
         * full. selectedPosition and shape are only stored, never read here.
         */
        public class GridAdapter extends BaseAdapter {
            private LayoutInflater inflater;
            private int selectedPosition = -1;
            private boolean shape;

    public boolean isShape() {
        return shape;
    }

    public void setShape(boolean shape) {
        this.shape = shape;
    }

    public GridAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // With 2 pictures and room left, the grid shows 3 cells: 2 pictures and the add tile. Once
        // the count reaches NUM_MAX, it shows exactly NUM_MAX picture cells and no add tile.
        return (Bimp.tempSelectBitmap.size() == SysConstants.NUM_MAX) ? SysConstants.NUM_MAX : Bimp.tempSelectBitmap.size() + 1;
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Recycled cells keep their ImageView in the tag, so findViewById runs only when a cell is
        // first inflated.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_published_grida,
                    parent, false);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView
                    .findViewById(R.id.item_grida_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The add tile sits at index size, right after the last picture, matching the click rule
        // in Init.
        if (position == Bimp.tempSelectBitmap.size()) {
            holder.image.setImageBitmap(BitmapFactory.decodeResource(
                    getResources(), R.drawable.icon_addpic_unfocused));
            if (position == SysConstants.NUM_MAX) {
                holder.image.setVisibility(View.GONE);
            }
        } else {
            holder.image.setImageBitmap(Bimp.tempSelectBitmap.get(position).getBitmap());
        }

        return convertView;
    }

            public  class ViewHolder {
                public ImageView image;
            }
    }


    @Override
    protected void setListener() {
        // Clears the static picture list before closing, so the next visit starts with no
        // pictures.
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bimp.tempSelectBitmap.clear();
                GoodinvestSaveActivity.this.finish();
            }
        });
    }

    @Override
    protected void processLogic() {

    }


    /**
     * 对话框 图片选取
     */

    private void ShowPickDialog() {
        // The dialog cannot be dismissed by outside taps, so the user must pick an option or use
        // an exit the dialog itself offers. The album item opens AlbumActivity with a slide
        // animation, and the camera item calls photo().
        new ActionSheetDialog(this).builder().setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .addSheetItem("从相册选择", ActionSheetDialog.SheetItemColor.Blue , new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        Intent intent = new Intent(GoodinvestSaveActivity.this, AlbumActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
                    }
                })
                .addSheetItem("拍照上传", ActionSheetDialog.SheetItemColor.Blue , new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        photo();

                    }
                })
                .show();
    }


    /**
     * Starts the camera with request code 1 and tells it to write the full image to a file under
     * pathUrl, named by the current time in milliseconds. The name is stored in imageName for
     * onActivityResult.
     */
    public void photo() {
        Intent intentPhote = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intentPhote.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        imageName=System.currentTimeMillis()+".jpg";
        File out = new File(getPhotopath(imageName));
        Uri uri = Uri.fromFile(out);
        intentPhote.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intentPhote, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1, the camera, is handled. A cancelled capture adds nothing to the
        // list.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    // Reads the shot back from the same path the camera wrote to, passing 1000,
                    // 1000 to FileUtils, then saves the bitmap under the same name in pathUrl.
                    Bitmap bm = FileUtils.getBitmapFromUrl(getPhotopath(imageName), 1000, 1000);
                    FileUtils.saveScalePhoto(bm, pathUrl, imageName);
                    final ImageItem takePhoto = new ImageItem();
                    takePhoto.setImagePath(getPhotopath(imageName));
                    takePhoto.setBitmap(bm);
                    // Only appends to the list; the grid is redrawn by onResume when this screen
                    // comes back to the front.
                    Bimp.tempSelectBitmap.add(takePhoto);
                }
                break;
        }
    }
    private String getPhotopath(String imageName){
        File file = new File(pathUrl);
        // Called before every use of the path. The result of mkdirs is ignored, so an existing
        // folder is fine.
        file.mkdirs();
        return pathUrl+imageName;// 照片的命名，目标文件夹下，以当前时间 数字 序列命名
    }

    /**
     * Asks the system crop activity for a square 1:1 crop scaled to 128x128, returned as data,
     * with request code 3.
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 128);
        intent.putExtra("outputY", 128);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 3);


    }

    /**
     * Hardware back clears the picture list, as the toolbar back does, and consumes the event.
     * Other keys go to the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Bimp.tempSelectBitmap.clear();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Uses the same login check and the same colon-joined credentials as the list screen, then
     * posts title, content and the joined picture string.
     */
    public  void loadData(final String title,final String content,final String pics){
        String userName = GetPreSetting.getConfig(this, "USERNAME");
        if (!userName.isEmpty()){
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("title", title);
            map.put("content", content);
            map.put("pics",pics);
            TypeToken<List<Map<String, Object>>> typeToken = new TypeToken<List<Map<String, Object>>>() {};
            String mAuthorization = GetPreSetting.getConfig(this, "USERNAME")+":" + GetPreSetting.getConfig(this, "PASSWORD");
            BeanFactory.getHomeModel().GOODINVESTLISTMYSAVE(map, this, mAuthorization, new GsonHttpResponseHandler<List<Map<String,Object>>>(typeToken) {

                @SuppressWarnings({ "unchecked", "static-access" })
                @Override
                public void onSuccess(List<Map<String,Object>> data){
                    super.onSuccess(data);
                    // The first response element carries a result code string. Codes 1 to 3 show
                    // error toasts: no access, bad parameters and wrong user name or password.
                    // Code 4 means success. Any other code shows nothing.
                    if (data.size()>0) {
                        String result=(String)data.get(0).get("result");
                        Log.d("result","result>>>>>>>>>>>>>>>>>>>>>>>><"+result);
                        if(result.equals("1")){
                            Toast.makeText(GoodinvestSaveActivity.this,"无权访问", 200).show();
                        }else if(result.equals("2")){
                            Toast.makeText(GoodinvestSaveActivity.this,"参数错误", 200).show();
                        }else if(result.equals("3")){
                            Toast.makeText(GoodinvestSaveActivity.this,"用户名密码不对", 200).show();
                        }else if(result.equals("4")){
                            Toast.makeText(GoodinvestSaveActivity.this,"成功", 200).show();
                            // On success it opens the list screen, clears the picture list, since
                            // the pictures are already posted, and closes this form.
                            Utils.pushLeftIn(GoodinvestSaveActivity.this, GoodinvestListActivity.class, null);
                            Bimp.tempSelectBitmap.clear();
                            GoodinvestSaveActivity.this.finish();
                        }
                    }
                    LoadingDialog.dismiss();
                }

                @Override
                public void onFailure(Throwable error) {
                    super.onFailure(error);
                    // Shows only the error message; the loading dialog is closed in onFinish.
                    MyToast.showToast(GoodinvestSaveActivity.this, error.getMessage(), Toast.LENGTH_LONG);
                }

                @Override
                public void onStart() {
                    super.onStart();
                    LoadingDialog.show(GoodinvestSaveActivity.this, "加载数据中,请稍后...");
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    LoadingDialog.dismiss();
                }
            });
        }else {
            Intent intent = new Intent(this, ActivityLogin.class);
            startActivity(intent);
        }

    }
}
