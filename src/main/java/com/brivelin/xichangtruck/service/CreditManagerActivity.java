/*
 * Shows a truck owner's credit score and the credit photos already uploaded, and lets the user add
 * a new photo from the gallery or the camera. On start it reads the token and user id from the
 * application object and requests the score. Each network callback posts a Message to MyHandler,
 * which updates the views and chains the next request: a score success fetches the photo list, and
 * an upload success fetches it again. A picked photo passes through onActivityResult request codes
 * 10 (gallery) or 11 (camera), then 12 (crop), after which it is downsampled, encoded to a string
 * and uploaded. Codes 0 and 1 come back from the login screen, which opens after an
 * "invalid_token" error; a successful login rereads the token and retries the score request or the
 * upload.
 */
package com.brivelin.xichangtruck.service;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ixvivel.networkmodule.bll.impl.ServiceBll;
import com.ixvivel.networkmodule.bll.interfaces.IServiceBll;
import com.ixvivel.networkmodule.callbacklistener.CallBackListener;
import com.ixvivel.networkmodule.entity.CreditPhotoEntity;
import com.ixvivel.networkmodule.entity.FailedEntity;
import com.ixvivel.networkmodule.entity.request.RqAddCreditEntitiy;
import com.ixvivel.networkmodule.entity.response.RpGetCreditPhotoList;
import com.ixvivel.networkmodule.entity.response.RpGetCreditScoreEntity;
import com.ixvivel.networkmodule.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;
import com.brivelin.xichangtruck.LoginActivity;
import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.BrivelinApplication;
import com.brivelin.xichangtruck.adapter.CreditManagerGridViewAdapter;
import com.brivelin.xichangtruck.util.ImageUtil;
import com.brivelin.xichangtruck.util.Utils;
import com.brivelin.xichangtruck.util.XCObject;
import com.brivelin.xichangtruck.view.MyGridview;
import com.brivelin.xichangtruck.view.NavigationTitleView;
import com.brivelin.xichangtruck.view.NumberRunningTextView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the navigation title listener so the title bar's left button is handled here, where
 * it acts as back.
 */
public class CreditManagerActivity extends Activity implements NavigationTitleView.NavigationTitleViewListener {
    private List<CreditPhotoEntity> tmp_list = new ArrayList<>();
    private NavigationTitleView navigation_title;
    private Button uploadPhoto;
    //用于展示相册gridview
    private MyGridview gvPhotos;
    private LinearLayout llNoPhoto;
    private NumberRunningTextView tvScore;
    private CreditManagerGridViewAdapter adapter;
    private IServiceBll serviceBll;
    private BrivelinApplication app;
    /**
     * Grid cell width in pixels passed to the adapter; it stays 0 until initData computes it, and
     * the photo list is only requested after that.
     */
    private int photo_width = 0;
    //裁剪后图片的保存路径
    private String savePath = "";
    /**
     * Bitmap decoded from the last cropped file; it is null when decoding or writing the temp copy
     * failed.
     */
    private Bitmap bm_credit;
    //结果返回的码
    private static final int MSG_GET_CREDIT_SCORE_OK = 0;
    private static final int MSG_GET_CREDIT_SCORE_FAIL = 1;
    private static final int MSG_ADD_CREDIT_PHOTO_OK = 2;
    private static final int MSG_ADD_CREDIT_PHOTO_FAIL = 3;
    private static final int MSG_GET_CREDIT_PHOTO_LIST_OK = 4;
    private static final int MSG_GET_CREDIT_PHOTO_LIST_FAIL = 5;
    /**
     * Recreated empty each time a dialog item is chosen; the camera writes into it and code 12
     * schedules its deletion.
     */
    private File sdcardTempFile;// 拍照过程中产生的原始图片临时文件
    /**
     * Keeps the last encoded photo so that, after a re-login under request code 1, the same upload
     * can be retried without picking the image again.
     */
    private String credit_base64 = "";
    /**
     * Read once in initData and reread only after a successful login in onActivityResult.
     */
    private String token = "";
    private String userID = "";
    /**
     * Created with the no-argument constructor while the activity is being built, so it is bound
     * to that thread's looper and handleMessage runs there.
     */
    private MyHandler handler = new MyHandler();

    /**
     * Turns the results posted by the three callback listeners into view updates and follow-up
     * requests.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_GET_CREDIT_SCORE_OK:
                    RpGetCreditScoreEntity getCreditScoreEntity = (RpGetCreditScoreEntity) msg.obj;
                    String score = getCreditScoreEntity.getCreditScoreEntity().getScore();
                    // Whenever StringUtils does not report the score as non-empty, an empty string
                    // is shown in its place.
                    if (!StringUtils.isNotEmpty(score)) {
                        score = "";
                    }
                    tvScore.setContent(score);
                    // The photo list is only requested after the score arrives, so the two
                    // requests run one after the other.
                    getCreditPhotoList(token, userID);
                    break;
                case MSG_GET_CREDIT_SCORE_FAIL:
                    FailedEntity failedEntity = (FailedEntity) msg.obj;
                    // An expired token opens the login screen under request code 0, so
                    // onActivityResult retries the score request on success; any other error text
                    // is shown as is.
                    if (failedEntity.getError().equals("invalid_token")) {
                        Toast.makeText(CreditManagerActivity.this, "获取信用分失败，请重新登录", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(CreditManagerActivity.this, LoginActivity.class);
                        startActivityForResult(intent, 0);
                    } else {
                        Toast.makeText(CreditManagerActivity.this, failedEntity.getError(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case MSG_ADD_CREDIT_PHOTO_OK:
                    Toast.makeText(CreditManagerActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                    getCreditPhotoList(token, userID);
                    break;
                case MSG_ADD_CREDIT_PHOTO_FAIL:
                    FailedEntity failedEntity2 = (FailedEntity) msg.obj;
                    // Request code 1 makes onActivityResult resend credit_base64 after a
                    // successful login.
                    if (failedEntity2.getError().equals("invalid_token")) {
                        Toast.makeText(CreditManagerActivity.this, "上传信用资料失败，请重新登录", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(CreditManagerActivity.this, LoginActivity.class);
                        startActivityForResult(intent, 1);
                    } else {
                        Toast.makeText(CreditManagerActivity.this, failedEntity2.getError(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case MSG_GET_CREDIT_PHOTO_LIST_OK:
                    RpGetCreditPhotoList rpGetCreditPhotoList = (RpGetCreditPhotoList) msg.obj;
                    List<CreditPhotoEntity> creditPhotoEntities = rpGetCreditPhotoList.getCreditPhotoEntities();
                    // A non-empty list replaces the adapter with a new one each time; a null or
                    // empty list hides the grid and shows the placeholder layout.
                    if (creditPhotoEntities != null && creditPhotoEntities.size() > 0) {
                        llNoPhoto.setVisibility(View.GONE);
                        gvPhotos.setVisibility(View.VISIBLE);
                        adapter = new CreditManagerGridViewAdapter(CreditManagerActivity.this, creditPhotoEntities, photo_width);
                        gvPhotos.setAdapter(adapter);
                    } else {
                        gvPhotos.setVisibility(View.GONE);
                        llNoPhoto.setVisibility(View.VISIBLE);
                    }
                    break;
                case MSG_GET_CREDIT_PHOTO_LIST_FAIL:
                    FailedEntity failedEntity1 = (FailedEntity) msg.obj;
                    // A list failure only shows the error, with no login redirect even for an
                    // expired token.
                    Toast.makeText(CreditManagerActivity.this, failedEntity1.getError(), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    /**
     * 获取车主信用分
     */
    private void getCreditScore(String token, String user_id) {
        // The result arrives later through mGetCreditScoreCallBackListener, not as a return value.
        serviceBll.getCreditScore(token, user_id, mGetCreditScoreCallBackListener);
    }

    /**
     * 设置车主信用资料图片
     */
    private void addCreditPhoto(String token, String user_id, String photo) {
        // The request body carries the user id and the encoded image; the token goes as a separate
        // argument.
        RqAddCreditEntitiy entitiy = new RqAddCreditEntitiy(user_id, photo);
        serviceBll.addCreditPhoto(token, entitiy, mAddCreditPhotoCallBackListener);
    }

    /**
     * 获取车主信用资料图片列表
     */
    private void getCreditPhotoList(String token, String user_id) {
        serviceBll.getCreditPhotoList(token, user_id, mGetCreditPhotoListCallBackListener);
    }

    /**
     * Each listener only casts the entity and posts it to the handler, so no view is touched on
     * the callback's own thread.
     */
    private CallBackListener mGetCreditScoreCallBackListener = new CallBackListener() {
        @Override
        public <T> void requestSuccess(T entity) {
            RpGetCreditScoreEntity getCreditScoreEntity = (RpGetCreditScoreEntity) entity;
            Message msg = new Message();
            msg.what = MSG_GET_CREDIT_SCORE_OK;
            msg.obj = getCreditScoreEntity;
            handler.sendMessage(msg);
        }

        @Override
        public <T> void requestFailed(T entity) {
            FailedEntity failedEntity = (FailedEntity) entity;
            Message msg = new Message();
            msg.what = MSG_GET_CREDIT_SCORE_FAIL;
            msg.obj = failedEntity;
            handler.sendMessage(msg);
        }
    };

    private CallBackListener mAddCreditPhotoCallBackListener = new CallBackListener() {
        @Override
        public <T> void requestSuccess(T entity) {
            // The success entity is ignored; only the message code is sent.
            Message msg = new Message();
            msg.what = MSG_ADD_CREDIT_PHOTO_OK;
            handler.sendMessage(msg);
        }

        @Override
        public <T> void requestFailed(T entity) {
            FailedEntity failedEntity = (FailedEntity) entity;
            Message msg = new Message();
            msg.what = MSG_ADD_CREDIT_PHOTO_FAIL;
            msg.obj = failedEntity;
            handler.sendMessage(msg);
        }
    };

    private CallBackListener mGetCreditPhotoListCallBackListener = new CallBackListener() {
        @Override
        public <T> void requestSuccess(T entity) {
            RpGetCreditPhotoList getCreditPhotoList = (RpGetCreditPhotoList) entity;
            Message msg = new Message();
            msg.what = MSG_GET_CREDIT_PHOTO_LIST_OK;
            msg.obj = getCreditPhotoList;
            handler.sendMessage(msg);
        }

        @Override
        public <T> void requestFailed(T entity) {
            FailedEntity failedEntity = (FailedEntity) entity;
            Message msg = new Message();
            msg.what = MSG_GET_CREDIT_PHOTO_LIST_FAIL;
            msg.obj = failedEntity;
            handler.sendMessage(msg);
        }
    };

    /**
     * 图片裁剪
     */

    public void startPhotoZoom(Uri uri, String path) {
        // Starts the system crop action on the given image with a 1:1 aspect ratio; its result
        // comes back under request code 12.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // The crop output goes to savePath, the file that compressPicFile later decodes.
        intent.putExtra("output", Uri.fromFile(new File(path)));
        intent.putExtra("outputFormat", "jpg");
        startActivityForResult(intent, 12);
    }

    /**
     * Decodes in two passes: the first reads only the dimensions, and the second decodes with a
     * sample size chosen for 600x800. For a 3000x4000 image both ratios are 5; BitmapFactory
     * rounds a sample size down to a power of two, so the decode uses 4 and gives about 750x1000.
     */
    private Bitmap compressPicFile(String img_path) {
        Bitmap bm = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(img_path, options);

        options.inSampleSize = calculateInSampleSize(options, 600, 800);
        options.inJustDecodeBounds = false;

        bm = BitmapFactory.decodeFile(img_path, options);

        // A decode failure shows a toast and returns null.
        if (null == bm) {
            Toast.makeText(this, "图片文件读取失败", Toast.LENGTH_LONG).show();
            bm = null;
        } else {

            // Writes a JPEG copy at quality 70 to a new temp file, but returns the decoded bitmap,
            // not that copy. If getTmpFile returns null, building the stream throws, and the catch
            // makes the result null.
            File tmpFile = getTmpFile();

            try {
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(tmpFile));
                bm.compress(Bitmap.CompressFormat.JPEG, 70, bos);
                bos.flush();
                bos.close();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "图片文件读取失败", Toast.LENGTH_LONG).show();
                bm = null;
            }
        }
        return bm;
    }

    /**
     * Returns 1 when neither side exceeds the target; otherwise it returns the larger of the two
     * rounded ratios. For example, width 1200 and height 900 give widthRatio round(2.0)=2 and
     * heightRatio round(1.125)=1, so 2. A 650x700 image exceeds the width but rounds to 1.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 源图片的高度和宽度
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            // 计算出实际宽高和目标宽高的比率
            final int heightRatio = Math.round((float) height / reqHeight);
            final int widthRatio = Math.round((float) width / reqWidth);
            // 选择宽和高中较大的比率作为inSampleSize的值
            inSampleSize = heightRatio < widthRatio ? widthRatio : heightRatio;
        }
        return inSampleSize;
    }

    /**
     * 获取Temp文件
     *
     * @return
     */
    private File getTmpFile() {
        // Returns null when external storage is not mounted or the file cannot be created.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            String dir = Environment.getExternalStorageDirectory() + "/temple";
            File file = new File(dir);
            if (!file.exists()) {
                file.mkdir();
            }
            File tmpFile = new File(dir, "tmp_pic_" + SystemClock.currentThreadTimeMillis() + ".jpg");

            // Deleting first and then creating leaves an empty file at that path.
            tmpFile.delete();
            if (!tmpFile.exists()) {
                try {
                    tmpFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
            }
            return tmpFile;
        }
        return null;
    }

    /**
     * 删除Temp文件
     *
     * @param filePath
     */
    private void DeleteTempFile(String filePath) {
        // deleteOnExit only schedules removal for when the VM exits; the file stays on disk until
        // then.
        if (filePath != null) {
            File fileTemp = new File(filePath);
            if (fileTemp != null) {
                fileTemp.deleteOnExit();
            }
        }

    }

    /**
     * Item 0 opens the gallery and item 1 the camera. Before either starts, it prepares the
     * storage directory, an empty per-user camera file and the crop output path.
     */
    private void showUploadPhotoDialog() {
        final CharSequence[] items = {"相册", "拍照"};
        AlertDialog dlg = new AlertDialog.Builder(this).setTitle("选择图片").setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                String state = Environment.getExternalStorageState();
                if (state.equals(Environment.MEDIA_MOUNTED)) {
                    String dir = Environment.getExternalStorageDirectory() + "/temple";
                    File file = new File(dir);
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    // 创建原始图片
                    sdcardTempFile = new File(dir, "one_truck_pic_" + app.getStringValue("user_id") + ".jpg");
                    // Deleting and recreating the camera file keeps any earlier photo from being
                    // read back as the new capture.
                    sdcardTempFile.delete();
                    if (!sdcardTempFile.exists()) {
                        try {
                            sdcardTempFile.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(CreditManagerActivity.this, "图片文件创建失败", Toast.LENGTH_LONG).show();
                            return;
                        }
                    }

                    // The "_pic" suffix keeps the crop output apart from the camera's source file,
                    // so cropping does not overwrite the image it reads.
                    savePath = new File(dir, "one_truck_pic_" + app.getStringValue("user_id") + "_pic.jpg").getAbsolutePath();
                } else {
                    Toast.makeText(CreditManagerActivity.this, "", Toast.LENGTH_LONG).show();
                }
                if (item == 1) {
                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
                    Uri uri = null;
                    // 判断版本是否在7.0以上
                    if (Build.VERSION.SDK_INT >= 24) {
                        uri = Utils.getImageContentUri(CreditManagerActivity.this, sdcardTempFile);
                    } else {
                        uri = Uri.fromFile(sdcardTempFile);
                    }
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    // The camera result returns under request code 11; the image itself is in
                    // sdcardTempFile, not in the returned Intent.
                    startActivityForResult(intent, 11);
                } else {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                    intent.setType("image/*");
                    // The gallery result returns under request code 10 with the chosen image's Uri
                    // in the Intent data.
                    startActivityForResult(intent, 10);
                }
            }
        }).create();
        dlg.setCanceledOnTouchOutside(true);
        dlg.show();
    }

    /**
     * Checks if the app has permission to write to device storage
     * If the app does not has permission then the user will be prompted to grant permissions
     * 动态权限
     *
     * @param activity
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static final int REQUEST_CAMERA = 2;
    private static String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static String[] PERMISSIONS_CAMERA = {Manifest.permission.CAMERA};


    /**
     * Requests storage and camera permissions separately, only when each is missing. The requests
     * are asynchronous, so the caller goes on, and the dialog opens before the user answers.
     */
    public static void verifyStoragePermissions(Activity activity) {

        try {
//            检测是否有写的权限
            int permission = ActivityCompat.checkSelfPermission(activity,
                    "android.permission.WRITE_EXTERNAL_STORAGE");
            int p_camera = ActivityCompat.checkSelfPermission(activity,
                    "android.permission.CAMERA");
            if (permission != PackageManager.PERMISSION_GRANTED) {
                // 没有写的权限，去申请写的权限，会弹出对话框
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
            }

            if (p_camera != PackageManager.PERMISSION_GRANTED) {
                // 没有相机权限，去申请相机权限，会弹出对话框
                ActivityCompat.requestPermissions(activity, PERMISSIONS_CAMERA, REQUEST_CAMERA);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * initView must run before initData, because the score request started there leads to
     * handleMessage, which uses the views found in initView.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_manager);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onPageStart("信用管理页面"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPageEnd("信用管理页面");
        MobclickAgent.onPause(this);
    }

    private void initView() {
        navigation_title = (NavigationTitleView) findViewById(R.id.navigator_tv);
        navigation_title.setTitle("信用管理");
        navigation_title.setLeftButtonParams(null, R.drawable.main_navigation_back_n, 45);
        navigation_title.showLeftButton(true);
        navigation_title.registerNavigationTitleListener(this);
        tvScore = (NumberRunningTextView) findViewById(R.id.tvScore);
        llNoPhoto = (LinearLayout) findViewById(R.id.llNoPhoto);
        gvPhotos = (MyGridview) findViewById(R.id.gvPhotos);
        uploadPhoto = (Button) findViewById(R.id.uploadPhoto);
        uploadPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= 23) {
                    verifyStoragePermissions(CreditManagerActivity.this);
                }
                showUploadPhotoDialog();
            }
        });
    }

    /**
     * Reads the stored credentials, builds the service on the application's shared request queue,
     * sizes the grid cells and starts the score request.
     */
    private void initData() {
        app = (BrivelinApplication) getApplication();
        serviceBll = new ServiceBll(BrivelinApplication.requestQueue);
        token = app.getStringValue("access_token");
        userID = app.getStringValue("user_id");
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        // Four cells share the screen width minus a 23 dp margin. For example, if the margin
        // converts to 69 px on a 1080 px screen, each cell is (1080-69)/4 = 252 px after integer
        // division.
        photo_width = (screenWidth - XCObject.convertDipOrPx(CreditManagerActivity.this, 23)) / 4;
        getCreditScore(token, userID);
    }

    @Override
    public void onTitleLeftButtonClick() {
        onBackPressed();
    }

    @Override
    public void OnTitleRightButtonClick() {

    }

    /**
     * A cancelled result returns early for every request code, so a cancelled login leaves the
     * page in its current state; only other non-OK results from code 0 leave the page.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        getContentResolver();
        switch (requestCode) {
            // Return from the login opened after a score failure.
            case 0:
                if (resultCode == RESULT_OK) {
                    token = app.getStringValue("access_token");
                    getCreditScore(token, userID);
                } else {
                    onBackPressed();
                }
                break;
            // Return from the login opened after an upload failure; the saved encoded photo is
            // resent with the new token.
            case 1:
                if (resultCode == RESULT_OK) {
                    token = app.getStringValue("access_token");
                    addCreditPhoto(token, userID, credit_base64);
                }
                break;
            // The gallery image is cropped into savePath; errors such as missing result data are
            // only printed.
            case 10:
                try {
                    Uri originalUri = data.getData();        //获得图片的uri
                    startPhotoZoom(originalUri, savePath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // The camera has written into sdcardTempFile; a content Uri built from that file is
            // handed to the crop screen.
            case 11:
                try {
                    super.onActivityResult(requestCode, resultCode, data);

                    if (sdcardTempFile != null && sdcardTempFile.exists() && sdcardTempFile.isFile()) {
                        File picture = new File(sdcardTempFile.getPath());
                        Uri uri = Utils.getImageContentUri(this, picture);
                        startPhotoZoom(uri, savePath);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // After cropping, the camera source file is scheduled for deletion and the cropped
            // file is downsampled, encoded by ImageUtil and uploaded. An expired token then goes
            // through code 1, which reuses credit_base64.
            case 12:
                DeleteTempFile(sdcardTempFile.getPath());
                bm_credit = compressPicFile(savePath);
                credit_base64 = ImageUtil.bitmaptoString(bm_credit);
                addCreditPhoto(token, userID, credit_base64);
                break;
        }
    }
}
