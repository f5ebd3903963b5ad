/*
 * Loads images on its own looper thread and hands decoded bitmaps back through a caller-supplied
 * handler. queueImage records a token-to-id mapping in requestMap and sends the token to mHandler.
 * mHandler is created only in onLooperPrepared, so the thread must be started before queueImage or
 * clearQueue is called. handleRequest reads the image from the mannequin or item table chosen by
 * mImageType, downloads and stores it when it is absent, decodes it, and posts the result to the
 * response handler. Because every lookup goes through requestMap, requeuing a token with another
 * id supersedes the earlier request.
 */
package com.lanvorix.application;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.lanvorix.data.ItemTable;
import com.lanvorix.data.MannequinTable;
import com.lanvorix.ro.ImageType;
import com.lanvorix.ro.UniversalDisplaysGatewayService_Proxy;
import com.remobjects.sdk.ReferenceType;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ImageHandlerThread<Token> extends HandlerThread {
  private static final String TAG = ImageHandlerThread.class.getSimpleName();

  private static final int MESSAGE_IMAGE = 0;

  private Handler mHandler;
  private Handler mResponseHandler;
  private Listener<Token> mListener;
  private ImageType mImageType;
  private MannequinTable mMannequinTable;
  private ItemTable mItemTable;

  /**
   * Synchronized because the caller's thread writes it, this thread reads it, and the response
   * handler's thread removes entries.
   */
  private Map<Token, Integer> requestMap = Collections.synchronizedMap(new HashMap<Token, Integer>());

  public interface Listener<Token> {
    void onImageProcessed(Token token, Bitmap photo);
  }

  public void setListener(Listener<Token> listener) {
    mListener = listener;
  }

  public ImageHandlerThread(ImageType imageType, Handler responseHandler, Context context) {
    super(TAG);

    mImageType = imageType;

    mMannequinTable = new MannequinTable(context);
    mItemTable = new ItemTable(context);

    mResponseHandler = responseHandler;
  }

  @SuppressLint("HandlerLeak")
  @Override
  protected void onLooperPrepared() {
    mHandler =
        new Handler() {
          @Override
          public void handleMessage(Message msg) {
            if (msg.what == MESSAGE_IMAGE) {
              @SuppressWarnings("unchecked")
              Token token = (Token) msg.obj;

              handleRequest(token);
            }
          }
        };
  }

  public void clearQueue() {
    // Dropping the map entries also voids requests already being handled, since their results find
    // no matching id.
    mHandler.removeMessages(MESSAGE_IMAGE);

    requestMap.clear();
  }

  /**
   * Reusing a token overwrites its id, so an earlier queued message for that token loads the new
   * id instead.
   */
  public void queueImage(Token token, int id) {
    requestMap.put(token, id);

    mHandler.obtainMessage(MESSAGE_IMAGE, token).sendToTarget();
  }

  private void handleRequest(Token token) {
    final Integer id = requestMap.get(token);

    if (id == null) {
      // The token was cleared, or its result was already delivered.
      return;
    }

    byte[] image = null;

    if (mImageType == ImageType.Mannequin) {
      image = mMannequinTable.getImage(id);
    } else {
      image = mItemTable.getImage(id);
    }

    if (image == null) {
      UniversalDisplaysGatewayService_Proxy mRemoteService =
          RemoteService.getSync(LanvorixApplication.getInstance().getGatewayUrl());
      if (mImageType == ImageType.Mannequin) {
        ReferenceType<byte[]> newImage = new ReferenceType<byte[]>();
        ReferenceType<Date> newImageTS = new ReferenceType<Date>();

        try {
          if (mRemoteService.GetImage(id, mImageType, 0, newImage, newImageTS)) {
            mMannequinTable.saveImage(id, newImage, newImageTS);
            image = mMannequinTable.getImage(id);
          }
        } catch (Exception ex) {
        }
      } else {
        ReferenceType<byte[]> newImage = new ReferenceType<byte[]>();
        ReferenceType<Date> newImageTS = new ReferenceType<Date>();

        try {
          if (mRemoteService.GetImage(id, mImageType, 0, newImage, newImageTS)) {
            Log.i(TAG, "downloaded image");
            mItemTable.saveImage(id, newImage, newImageTS);
            image = mItemTable.getImage(id);
          }
        } catch (Exception ex) {
        }
      }
    }

    if (image != null) {
      final Bitmap bmp = BitmapFactory.decodeByteArray(image, 0, image.length);
      mResponseHandler.post(new Runnable() {
        @Override
        public void run() {
          // Rechecks on the response thread. If the token was requeued, for example from id 4 to
          // id 9, while image 4 was decoding, bitmap 4 is dropped and the later request delivers.
          // A listener must be set before the first result arrives.
          if (!id.equals(requestMap.get(token))) {
            return;
          }
          requestMap.remove(token);
          mListener.onImageProcessed(token, bmp);
        }
      });
    }
  }
}
