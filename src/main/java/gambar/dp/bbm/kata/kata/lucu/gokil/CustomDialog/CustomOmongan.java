/*
 * Builds, in code, a dialog that asks for how many images to load per batch. It stores the number
 * through AppPengaturan.saveDownloadPairNumber, which AmbilGambarDariSdcard's loadMore reads back.
 * Empty or unparsable input is reported with a toast and nothing is written.
 */
package gambar.dp.bbm.kata.kata.lucu.gokil.CustomDialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import gambar.dp.bbm.kata.kata.lucu.gokil.AppPreferences.AppPengaturan;
import gambar.dp.bbm.kata.kata.lucu.gokil.R;

public class CustomOmongan {
    
    private Context context;
    private AppPengaturan appPengaturan;

    public CustomOmongan(Context context) {
        this.context = context;
        // Opens the same private preferences store that the gallery loader later reads.
        appPengaturan = new AppPengaturan(context);
    }

    /**
     * The view is a LinearLayout padded 30 pixels left and right that holds the single number
     * field; messageTitle becomes the dialog title.
     */
    public void DownloadPairSetCustomDialog(String messageTitle) {
        LinearLayout mlinear = new LinearLayout(context);
        mlinear.setLayoutParams(new ViewGroup.LayoutParams(
                android.view.ViewGroup.LayoutParams.FILL_PARENT,
                android.view.ViewGroup.LayoutParams.FILL_PARENT));
        mlinear.setPadding(30, 0, 30, 0);
        final EditText downloadpairEditText = new EditText(context);
        downloadpairEditText.setLayoutParams(new ViewGroup.LayoutParams(
                android.view.ViewGroup.LayoutParams.FILL_PARENT,
                android.view.ViewGroup.LayoutParams.FILL_PARENT));
        downloadpairEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Asks for a digits-only keyboard. A number too large for int is refused with a toast.
        downloadpairEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle(messageTitle);
        mlinear.addView(downloadpairEditText);
        dialog.setView(mlinear);
        dialog.setPositiveButton(R.string.ok_message, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialoginterface, int buttons) {
                final String save = downloadpairEditText.getText()
                        .toString();
                // Only empty text is refused here. A typed 0 is saved, and loadMore treats a
                // stored 0 as a batch of 10.
                if (save.length() == 0) {
                    Toast.makeText(context, "Input Are Empty",
                            Toast.LENGTH_LONG).show();
                } else {
                    try {
                        // saveDownloadPairNumber always returns true, so the success toast shows
                        // whenever parsing succeeds. For example, 99999999999 exceeds 2147483647
                        // and lands in the catch, while 25 is stored.
                        if (appPengaturan
                                .saveDownloadPairNumber(Integer.parseInt(save)))
                            Toast.makeText(context, R.string.downloadpair,
                                    Toast.LENGTH_LONG).show();
                    } catch (NumberFormatException e) {
                        Toast.makeText(context, "Input Are Too Large",
                                Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        // An empty listener is enough here: the dialog closes on its own and nothing is saved.
        dialog.setNegativeButton(R.string.cancel_message, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int buttons) {

            }

        });
        dialog.show();

    }

}
