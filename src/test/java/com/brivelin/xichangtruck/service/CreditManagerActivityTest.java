/*
 * Logs in, opens the credit screen and waits for the score and photo grid to load from the
 * backend. It then adds one document photo through the app's pick-then-crop flow. Each step reads
 * the intent the activity started and answers it with receiveResult. The test ends by checking
 * both the grid and the backend's credit_photos rows for user 1001.
 */
package com.brivelin.xichangtruck.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.GridView;
import android.widget.TextView;

import com.brivelin.xichangtruck.Accounts;
import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.Waits;
import com.brivelin.xichangtruck.WithBackend;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** 信用管理：信用分、上传一张资料图片 */
@RunWith(RobolectricTestRunner.class)
public class CreditManagerActivityTest extends WithBackend {

    @Test
    public void seeScoreAndAddDocumentPhoto() throws Exception {
        Accounts.login(backend);
        // External storage is mounted because the crop step writes its output to a file path.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity activity = Robolectric.buildActivity(CreditManagerActivity.class).setup().get();
        TextView tvScore = (TextView) activity.findViewById(R.id.tvScore);
        GridView gvPhotos = (GridView) activity.findViewById(R.id.gvPhotos);
        // Both the score and the grid adapter must be in place before the photo count is read.
        Waits.until(() -> "726".contentEquals(tvScore.getText()) && gvPhotos.getAdapter() != null);
        assertEquals(1, gvPhotos.getAdapter().getCount());

        // 上传资料 → 相册 → 裁剪 → 上传
        activity.findViewById(R.id.uploadPhoto).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The first dialog item is the gallery choice, which has to start an ACTION_GET_CONTENT
        // intent.
        shadowOf(dialog).clickOnItem(0);
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // Answering the gallery with a content URI leads the activity to start the crop intent
        // read next.
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
        Intent crop = shadowOf(activity).getNextStartedActivity();
        // The crop output Uri comes under the "output" extra. The test writes the image there
        // itself, so a real file exists when the crop result comes back.
        Uri output = crop.getParcelableExtra("output");
        // A 120×90 solid-colour bitmap saved as JPEG at quality 90 gives the upload a real image
        // to send.
        Bitmap picture = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The crop result carries an empty intent; the image is expected at the output path
        // written above.
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent());
        Waits.until(() -> gvPhotos.getAdapter().getCount() == 2);
        // Reads of backend.state() hold its lock, so they never overlap the backend's own updates
        // to it.
        synchronized (backend.state()) {
            // Two rows for user 1001: the one the grid showed at the start plus the new upload.
            assertEquals(2, backend.state().filter("credit_photos", "userid", "1001").size());
        }
    }
}
