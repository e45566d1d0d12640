/*
 * Supplies the gallery's views from a list of image URLs that it holds by reference. The entry
 * "first" inflates the more layout, and every other entry becomes a new tile whose bitmap an
 * AsyncTask fills in later. The task caches each image in a folder named after the package on
 * external storage, downloads it only when the file is missing, then decodes it from disk.
 */
package gambar.dp.bbm.kata.kata.lucu.gokil.GalleryAdapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import gambar.dp.bbm.kata.kata.lucu.gokil.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * One tile per image URL, and a "More" tile for the "first" placeholder. An image is read from
 * the sd card folder, or downloaded into it first.
 */
public class GalleryGambarAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<String> arrayList;

	public GalleryGambarAdapter(Context context, ArrayList<String> arrayList) {
		this.context = context;
		this.arrayList = arrayList;
	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final String url = arrayList.get(position);
		LayoutInflater inflater = LayoutInflater.from(context);
		if (url.equals("first")) {
			return inflater.inflate(R.layout.more, parent, false);
		}
		// convertView is ignored, so every call inflates a new tile and starts a new task, even
		// for a position already shown.
		final ImageView img = (ImageView) inflater.inflate(R.layout.tile, parent, false);
		// The file name is the URL's last path segment, so .../a/1.jpg and .../b/1.jpg share the
		// file 1.jpg.
		final File file = new File(Environment.getExternalStorageDirectory() + "/"
				+ context.getPackageName(), url.substring(url.lastIndexOf('/') + 1));
		// Tasks run one at a time, so a file is written once before any other tile reads it.
		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				if (!file.exists()) {
					try {
						file.getParentFile().mkdirs();
						InputStream in = new URL(url).openStream();
						FileOutputStream out = new FileOutputStream(file);
						byte[] buffer = new byte[8192];
						for (int n; (n = in.read(buffer)) > 0;) {
							out.write(buffer, 0, n);
						}
						out.close();
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
						// Removing the partial file lets a later getView try again; decodeFile
						// then returns null and the tile stays empty.
						file.delete();
					}
				}
				return BitmapFactory.decodeFile(file.getPath());
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				img.setImageBitmap(bitmap);
			}
		}.execute();
		return img;
	}
}
