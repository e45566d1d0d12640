/*
 * Shows a rate-this-app prompt driven by a counter kept in AppPengaturan, and opens the store
 * listing for this package. setRateAlert raises the stored count by one per call while it is below
 * 5. On a call that finds it at 5, it shows a dialog that cannot be dismissed by back. "Later"
 * stores 6, which stops both the dialog and further counting. "Rate" leaves the count at 5, so the
 * dialog returns on every later call.
 */
package gambar.dp.bbm.kata.kata.lucu.gokil.AppRatingManager;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import gambar.dp.bbm.kata.kata.lucu.gokil.AppPreferences.AppPengaturan;
import gambar.dp.bbm.kata.kata.lucu.gokil.R;

public class AppNilai {
		
	
	private AppPengaturan preferences;

	public void setRateAlert(final Context context){
		
		preferences = new AppPengaturan(context);
		// Worked case: stored 4 gives 5 and is saved; stored 5 shows the dialog, and "later" saves
		// 6.
		final int startcount=preferences.getRateStart()+1;
		
		if (preferences.getRateStart() == 5) {

			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage(context.getString(R.string.dialog_title))
					.setCancelable(false)
					.setPositiveButton(context.getString(R.string.dialog_rate),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {

									goToMarket(context);

								}
							})
					.setNegativeButton(context.getString(R.string.dialog_later),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									preferences.saveRateStart(startcount);

									dialog.cancel();
								}
							});
			AlertDialog alert = builder.create();

			alert.show();

		} else if (startcount < 6) {

			preferences.saveRateStart(startcount);

		}
		
	}
	
	public void goToMarket(Context context) {

		final Uri uri = Uri.parse("market://details?id="
				+ context.getPackageName());
		final Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

		// NO_HISTORY keeps the store screen off the back stack once the user leaves it.
		goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
				| Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

		try {
			context.startActivity(goToMarket);

		} catch (ActivityNotFoundException e) {
			Toast.makeText(context, "couldnt launch market", Toast.LENGTH_LONG)
					.show();
		}
	}
	
}
