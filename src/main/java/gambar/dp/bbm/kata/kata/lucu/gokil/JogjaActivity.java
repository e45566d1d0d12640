/*
 * Main screen: onCreate shows the main layout, runs AmbilGambarDariSdcard with the gallery, the
 * zoom view and an empty list to fill, then calls AppNilai's setRateAlert. selectedPOS and
 * currentBitmap are static and are never set in this class; the tests read them after a tile tap.
 */
package gambar.dp.bbm.kata.kata.lucu.gokil;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import gambar.dp.bbm.kata.kata.lucu.gokil.AppRatingManager.AppNilai;
import gambar.dp.bbm.kata.kata.lucu.gokil.CustomDialog.CustomOmongan;
import gambar.dp.bbm.kata.kata.lucu.gokil.sdcardimageload.AmbilGambarDariSdcard;

import java.util.ArrayList;

/**
 * The start: a gallery of the images with the tapped one shown zoomable below it.
 */
public class JogjaActivity extends Activity {
	public static int selectedPOS;
	public static Bitmap currentBitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		new AmbilGambarDariSdcard(this, null, new ArrayList<String>(),
				findViewById(R.id.gallery),
				findViewById(R.id.zoom)).execute();
		new AppNilai().setRateAlert(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(R.string.images_per_tap);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Any selected item opens the dialog, since the menu holds only one item.
		new CustomOmongan(this).DownloadPairSetCustomDialog(getString(R.string.images_per_tap));
		return true;
	}
}
