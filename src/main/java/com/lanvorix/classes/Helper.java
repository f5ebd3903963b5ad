/*
 * Offers two static UI helpers. share builds an ACTION_SEND intent with a subject, the caller's
 * text or a filled-in template, and an optional JPEG attachment, then opens the system chooser.
 * checkLookExpiry shows or hides a TextView based on how many days remain before a look's expiry
 * date. The only state either one touches is the image file that share rewrites on each call.
 */
package com.lanvorix.classes;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvorix.R;
import com.lanvorix.application.LanvorixApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

public class Helper {
    /**
     * The name is fixed, so each share overwrites the image written by the previous share in the
     * debug folder.
     */
    private static final String SHARE_IMAGE = "share.jpg";

    public static void share(String shareText, String companyName,
                             String userName,
                             String shareLink,
                             byte[] shareImage, Context context) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/jpg");

        share.putExtra(Intent.EXTRA_SUBJECT,
                context.getResources().getString(R.string.share_subject));

        // A null or empty shareText falls back to the share_text template, whose format arguments
        // are filled in order with companyName, userName and shareLink.
        if (shareText!=null && shareText.length()>0)
            share.putExtra(Intent.EXTRA_TEXT, shareText);
                else
            share.putExtra(Intent.EXTRA_TEXT,
                String.format(context.getResources().getString(R.string.share_text),
                    companyName, userName, shareLink));

        if (shareImage != null && shareImage.length>0) {
            // The bytes are re-encoded, not written as they are: they are decoded here and then
            // compressed as JPEG at quality 90. If decoding yields null, the compress call throws
            // inside the try, the stream is still closed, and the intent is sent without
            // EXTRA_STREAM.
            Bitmap bmp = BitmapFactory.decodeByteArray(shareImage, 0, shareImage.length);
            File file = new File(LanvorixApplication.getInstance().getDebugFolder()
                    +File.separator+ SHARE_IMAGE);
            try {
                FileOutputStream fos = new FileOutputStream(file);
                try {
                    bmp.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                    fos.flush();
                }finally {
                    fos.close();
                }
                // The URI is attached only after the stream has been flushed and closed, so the
                // receiving app sees the complete file.
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            }catch (Exception e) {
                // do nothing if image share fails for whatever reason
            }
        }

        try {
            // The chooser lets the user pick a target. If no app can handle the intent, the launch
            // throws and a toast is shown instead.
            context.startActivity(Intent.createChooser(share, "Share"));
        }
        catch (ActivityNotFoundException ex) {
            Toast.makeText(context, "no apps installed to allow sharing",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Example: 0 days shows expires_today, 1 shows expires_tomorrow, and 5 fills expires_in with
     * 5. A count of 8, or a null date, hides the view with GONE so it takes no layout space.
     */
    public static void checkLookExpiry(Context context, Date lookExpiryTS, TextView tvLookExpiry) {
        if (lookExpiryTS!=null) {
            int daysUntilLookExpires = DateHelper.getDaysUntilEnd(lookExpiryTS);
            if (daysUntilLookExpires<=7) {
                // 7 days or less remaining until the look expires
                if (daysUntilLookExpires==0)
                    tvLookExpiry.setText(context.getResources().getString(R.string.expires_today));
                else
                if (daysUntilLookExpires==1)
                    tvLookExpiry.setText(context.getResources().getString(R.string.expires_tomorrow));
                else
                    tvLookExpiry.setText(String.format(context.getResources().getString(R.string.expires_in)
                            , daysUntilLookExpires));
                tvLookExpiry.setVisibility(View.VISIBLE);
            } else
                tvLookExpiry.setVisibility(View.GONE);
        } else
            tvLookExpiry.setVisibility(View.GONE);
    }

}
