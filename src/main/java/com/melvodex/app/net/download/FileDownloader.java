/*
 * Downloads a file with Volley over OkHttpStack and writes its bytes into a DemoHome folder under
 * external storage, named after the url's last path segment. download trims the url and queues an
 * InputStreamVolleyRequest. On response it hands the bytes to saveFile, which writes them, shows a
 * toast and asks the media scanner to pick up the file. A request error shows the no-network toast
 * instead.
 */
package com.melvodex.app.net.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.melvodex.app.R;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.net.OkHttpStack;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

public class FileDownloader {

	private RequestQueue mRequestQueue;
	/**
	 * Held weakly; get() can return null once the context is collected.
	 */
	private WeakReference<Context> mContext;
	private InputStreamVolleyRequest mRequest;
	private String mUrl;

	public FileDownloader(Context context) {
		mContext = new WeakReference<>(context);
		// The queue is built from the application context rather than the passed context, and each
		// FileDownloader builds its own queue.
		mRequestQueue = Volley.newRequestQueue(context.getApplicationContext(), new OkHttpStack());
	}

	public void download(String url) {
		if (TextUtils.isEmpty(url))
			return;
		// Only an exact two-part split trims the url: "a/b.jpg!s" gives "a/b.jpg". By contrast,
		// "a/b.jpg!" splits to one element because trailing empty strings are dropped, so the
		// whole url is kept.
		String[] temp = url.split("!");
		if(temp.length == 2)
		{
			// Each request keeps its own url and sets mUrl to it before saveFile runs, so the
			// name comes from that request's download() call.
			mUrl = temp[0];
		}
		else
		{
			mUrl = url;
		}

		// Final copy captured by the listener below.
		final String requestUrl = mUrl;
		mRequest = new InputStreamVolleyRequest(Request.Method.GET, requestUrl, new Response.Listener<byte[]>() {
			@Override
			public void onResponse(byte[] response) {
				mUrl = requestUrl;
				saveFile(response);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				ToastUtil.toast(mContext.get(), R.string.no_net_error);
			}
		}, null);

		mRequestQueue.add(mRequest);

	}

	private void saveFile(byte[] response) {
		// A null body is ignored without any toast.
		if (response != null) {
			try {
				// The name is everything after the last "/": for example, ".../p/b.jpg" saves as
				// DemoHome/b.jpg, replacing any file of that name.
				String[] temp = mUrl.split("/");
				String fileName = temp[temp.length-1];
				String filePath = Environment.getExternalStorageDirectory().getPath()+ File.separator+"DemoHome"+File.separator+fileName;
				File path = new File(Environment.getExternalStorageDirectory()
						.getPath()
						+ File.separator+"DemoHome");

				// The result of mkdirs is not checked; if the folder is missing, FileOutputStream
				// throws an IOException, which is reported below as a failed save.
				if (!path.exists()) {
					path.mkdirs();
				}
				File file = new File(filePath);
				InputStream is = null;
				BufferedOutputStream bos = null;
				try {
					is = new ByteArrayInputStream(response);

					bos = new BufferedOutputStream(new FileOutputStream(file));
					// Copies the in-memory bytes to the file in 1024-byte chunks.
					byte[] buffer = new byte[1024];
					int cnt = -1;
					while ((cnt = is.read(buffer)) != -1) {
						bos.write(buffer, 0, cnt);
					}
					bos.flush();
					bos.close();
					is.close();
					ToastUtil.toast(mContext.get(), "图片保存成功");
					// From API 19 only the saved file is scanned; older versions broadcast
					// MEDIA_MOUNTED for the whole external storage root.
					if (Build.VERSION.SDK_INT >= 19) {
						Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
						Uri contentUri = Uri.fromFile(new File(filePath));
						mediaScanIntent.setData(contentUri);
						mContext.get().sendBroadcast(mediaScanIntent);
					} else {
						mContext.get().sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://"
								+ Environment.getExternalStorageDirectory())));
					}
				} catch (IOException e) {
					e.printStackTrace();
					ToastUtil.toast(mContext.get(), "图片保存失败");
				} finally {
					// Closes the stream again when writing failed part way, and any IOException
					// from that close is ignored.
					if (bos != null) {
						try {
							bos.close();
						} catch (IOException ignored) {
						}
					}
				}
			}catch (Exception e){
				e.printStackTrace();
				ToastUtil.toast(mContext.get(), "图片保存失败");
			}
		}
	}
}
