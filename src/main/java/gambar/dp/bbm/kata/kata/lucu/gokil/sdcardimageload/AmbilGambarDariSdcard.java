/*
 * Starts the wallpaper gallery. In the background it settles indexmax, the total number of images,
 * from a server count when online (caching it in preferences) or from the cached value otherwise.
 * It then adds one URL per file in the external-storage folder named after the package, followed
 * by a "first" placeholder. After that it attaches an adapter and a click listener that shows a
 * tapped image in the zoom view and, on a tap of the placeholder, calls loadMore. The caller's
 * list is changed in place, and the placeholder always stays last.
 */
package gambar.dp.bbm.kata.kata.lucu.gokil.sdcardimageload;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import gambar.dp.bbm.kata.kata.lucu.gokil.AppConnectivityManager.SambunganManagers;
import gambar.dp.bbm.kata.kata.lucu.gokil.AppPreferences.AppPengaturan;
import gambar.dp.bbm.kata.kata.lucu.gokil.GalleryAdapter.GalleryGambarAdapter;
import gambar.dp.bbm.kata.kata.lucu.gokil.JogjaActivity;
import gambar.dp.bbm.kata.kata.lucu.gokil.PembesaranView;
import gambar.dp.bbm.kata.kata.lucu.gokil.R;
import gambar.dp.bbm.kata.kata.lucu.gokil.http_post.HttpGambarRequest;

import java.io.File;
import java.util.ArrayList;

public class AmbilGambarDariSdcard extends AsyncTask<Void, String, String> {
	private Context context;
	private ArrayList<String> arrayList;
	private Gallery pictureGallery;
	private PembesaranView pictureZoomableImageView;
	private GalleryGambarAdapter adapter;
	private ProgressDialog appProgressDialog;
	private AppPengaturan preferences;
	/**
	 * Stays 0 until doInBackground sets it; the click listener and loadMore both compare the list
	 * size against it.
	 */
	private int indexmax = 0;
	private HttpGambarRequest httpGambarRequest;

	public AmbilGambarDariSdcard(Context context, GalleryGambarAdapter adapter,
			ArrayList<String> arrayList, Gallery pictureGallery,
			PembesaranView pictureZoomableImageView) {
		this.context = context;
		this.adapter = adapter;
		this.arrayList = arrayList;
		this.pictureGallery = pictureGallery;
		this.pictureZoomableImageView = pictureZoomableImageView;
		appProgressDialog = new ProgressDialog(context);
		preferences = new AppPengaturan(context);
		httpGambarRequest = new HttpGambarRequest();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		appProgressDialog.setMessage("Please Wait..., App Starting..");
		appProgressDialog.show();

	}

	@Override
	protected String doInBackground(Void... params) {
	
		boolean isConnectedToInternet = new SambunganManagers(context)
				.GetNetworInformation(); 
		// The network check chooses between a fresh server count and the cached one.
		if (isConnectedToInternet) {
			try {
				String response = HttpGambarRequest
						.getResponseFromUrl("http://images.example/filecount.php");

				// A non-numeric response or a network error drops to the catch, which uses the
				// cached count (0 if never stored).
				indexmax = Integer.parseInt(response);
				preferences.setDownloadCompleteNumber(indexmax);
			} catch (Exception e) {
				e.printStackTrace();
				indexmax = preferences.getDownloadCompleteNumbe();
			}

			Log.i("No", indexmax + "");
		} else {
			indexmax = preferences.getDownloadCompleteNumbe();
			Log.i("YES", indexmax + "");
		}
		File dir = new File(Environment.getExternalStorageDirectory() + "/"
				+ context.getPackageName());
		if (dir.exists() && dir.isDirectory()) {
			if (dir.listFiles().length > 0) {
				// Only the number of files is used, not their names. Three files give 1.jpg, 2.jpg
				// and 3.jpg.
				for (int i = 0; i < dir.listFiles().length; i++) {
					Log.d("WallPaper", "img: " + (i + 1));
					arrayList.add("https://googledrive.com/host/YOUR_FOLDER_ID/" + (i + 1) + ".jpg");
				}

			}
		}

		arrayList.add("first");
		// Replaces the constructor's adapter with one over the same list, and this is the adapter
		// that loadMore notifies.
		adapter = new GalleryGambarAdapter(context, arrayList);
		return "Done";
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// doInBackground only ever returns "Done", so this branch runs whenever the task
		// completes.
		if (result.equals("Done")) {
			if (appProgressDialog.isShowing()) {
				appProgressDialog.dismiss();
			}
			pictureGallery.setAdapter(adapter);

			pictureGallery
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View v, int position, long id) {
							int i = position + 1;
							try {
								// Position + 1 equal to the size means the placeholder was tapped,
								// so only real images reach the zoom view.
								if (i != arrayList.size()) {
									if (v != null) {
										ImageView img = v
												.findViewById(R.id.image);
										// A drawable that is not a BitmapDrawable, or is null,
										// throws. The catch below then clears currentBitmap.
										BitmapDrawable drawable = (BitmapDrawable) img
												.getDrawable();
										// Publishes the selection through static fields so
										// JogjaActivity can read the current image.
										JogjaActivity.selectedPOS = position;
										JogjaActivity.currentBitmap = drawable
												.getBitmap();
										pictureZoomableImageView
												.setImageBitmap(JogjaActivity.currentBitmap);
									}
								}
								Log.i("pictureGallery.getChildCount()",
										arrayList.size() + "--"
												+ (position + 1));
								// Only a tap on the placeholder loads more, and only while the
								// URLs listed (the list less its placeholder) are below indexmax.
								// Once they reach indexmax, any tap shows the toast.
								if (arrayList.size() - 1 < indexmax) {
									if (arrayList.size() == position + 1) {
										loadMore();
									}
								} else {
									Toast.makeText(context,
											"No more image left to load",
											Toast.LENGTH_LONG).show();
								}
							} catch (Exception ex) {
								JogjaActivity.currentBitmap = null;
								ex.printStackTrace();
							}

						}
					});
		}
	}

	/**
	 * Appends the next batch of URLs on the UI thread. Example: with 3 URLs plus the placeholder
	 * (size 4), a stored 0 and indexmax 25, it adds 4.jpg to 13.jpg. Later taps add 14 to 23, then
	 * 24 and 25, after which the listener shows the toast.
	 */
	private void loadMore() {

		int number = preferences.getDownloadPairNumber();
		int startPoint = arrayList.size() - 1;
		if (number == 0) {
			number = 10;
		}
		int endPoint = startPoint + number;
		// Drop the trailing placeholder entry; it is appended again below
		arrayList.remove(startPoint);
		Log.d("WallPaper", "doInBackground: " + startPoint + "," + endPoint);
		// The cap keeps URL numbers at or below indexmax.
		if (endPoint > indexmax) {
			endPoint = indexmax;
		}

		for (int i = startPoint; i < endPoint; i++) {
			Log.d("WallPaper", "img: " + (i + 1));
			arrayList.add("https://googledrive.com/host/YOUR_FOLDER_ID/" + (i + 1) + ".jpg");
		}
		  arrayList.add("first");
		  // Tells the gallery that the shared list has grown.
		  adapter.notifyDataSetChanged();

	}

}
