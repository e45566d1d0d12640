/*
 * Robolectric tests that drive JogjaActivity end to end. Each test may put JPEGs in the app's
 * external-storage folder and may start an ImageHost that serves N numbered JPEGs from a temp
 * folder. It then starts the activity and checks the gallery list, the counts in AppPengaturan,
 * toasts, dialogs and zoom. AsyncTasks go to a paused executor, so background work runs only when
 * settle() drains it together with the main looper. tearDown stops any host a test started.
 */
package gambar.dp.bbm.kata.kata.lucu.gokil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;

import gambar.dp.bbm.kata.kata.lucu.gokil.AppPreferences.AppPengaturan;
import stubs.ImageHost;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JogjaActivityTest {
    /**
     * Prefix that every expected gallery URL starts with.
     */
    private static final String URL = "https://googledrive.com/host/YOUR_FOLDER_ID/";
    /**
     * Tasks queue here and run only inside settle; runAll returns how many it ran.
     */
    private final PausedExecutorService executor = new PausedExecutorService();
    /**
     * Same folder the adapter caches into: external storage plus the package name.
     */
    private final File sdcard = new File(Environment.getExternalStorageDirectory(), "gambar.dp.bbm.kata.kata.lucu.gokil");
    private final AppPengaturan preferences = new AppPengaturan(RuntimeEnvironment.getApplication());
    private ImageHost host;

    @Before
    public void setUp() {
        // This must happen before the activity starts, so that its first tasks land on this
        // executor.
        ShadowPausedAsyncTask.overrideExecutor(executor);
    }

    @After
    public void tearDown() {
        if (host != null) {
            // Frees the host's ports for the next test.
            host.stop();
        }
    }

    private static void jpeg(File file) throws Exception {
        file.getParentFile().mkdirs();
        // A blank 8x8 image; only its decodability matters.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", file);
    }

    private void serve(int images) throws Exception {
        File folder = Files.createTempDirectory("host").toFile();
        // Numbered from 1, matching the 1.jpg, 2.jpg names the gallery asks for.
        for (int i = 1; i <= images; i++) {
            jpeg(new File(folder, i + ".jpg"));
        }
        host = new ImageHost(folder);
    }

    /** Runs the background tasks and the main looper until neither has work left. */
    private void settle() {
        // A finished task may post to the main thread, and a main-thread callback may start new
        // tasks, so the loop repeats until a pass runs nothing.
        do {
            shadowOf(Looper.getMainLooper()).idle();
        } while (executor.runAll() > 0);
    }

    private JogjaActivity start() {
        JogjaActivity activity = Robolectric.setupActivity(JogjaActivity.class);
        settle();
        return activity;
    }

    private static Gallery gallery(JogjaActivity activity) {
        return activity.findViewById(R.id.gallery);
    }

    private static List<Object> listed(JogjaActivity activity) {
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < gallery(activity).getCount(); i++) {
            items.add(gallery(activity).getItemAtPosition(i));
        }
        return items;
    }

    private void tapMore(JogjaActivity activity) {
        // The "first" placeholder is expected last, so the last position is the More tile.
        int last = gallery(activity).getCount() - 1;
        gallery(activity).performItemClick(null, last, last);
        settle();
    }

    private static AlertDialog rateDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A ProgressDialog is also an AlertDialog, so the latest dialog can be the loading one;
        // that case counts as no rating prompt.
        return dialog instanceof ProgressDialog ? null : dialog;
    }

    @Test
    public void startListsSdcardImagesAndCachesHostCount() throws Exception {
        jpeg(new File(sdcard, "a.jpg"));
        jpeg(new File(sdcard, "b.jpg"));
        serve(3);
        JogjaActivity activity = start();
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Two sd-card files give two entries named 1.jpg and 2.jpg after the host URL, not a.jpg
        // and b.jpg, then the placeholder.
        assertEquals(Arrays.asList(URL + "1.jpg", URL + "2.jpg", "first"), listed(activity));
        // The host's count of 3 is stored even though only two entries are listed.
        assertEquals(3, preferences.getDownloadCompleteNumbe());
    }

    @Test
    public void offlineStartUsesCachedCount() {
        preferences.setDownloadCompleteNumber(2);
        // With no active network, the tap falls back to the cached count of 2.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
                .setActiveNetworkInfo(null);
        JogjaActivity activity = start();
        tapMore(activity);
        assertEquals(Arrays.asList(URL + "1.jpg", URL + "2.jpg", "first"), listed(activity));
    }

    @Test
    public void failedCountRequestUsesCachedCount() {
        preferences.setDownloadCompleteNumber(1);
        // No host is started here, so the count request fails and the cached 1 stays unchanged.
        JogjaActivity activity = start();
        tapMore(activity);
        assertEquals(1, preferences.getDownloadCompleteNumbe());
        assertEquals(Arrays.asList(URL + "1.jpg", "first"), listed(activity));
    }

    @Test
    public void moreTileDownloadsTheNextImagesUpToTheCount() throws Exception {
        serve(11);
        JogjaActivity activity = start();
        tapMore(activity);
        // With 11 on the host, one tap adds 10 URLs, and the placeholder makes 11 entries.
        assertEquals(11, listed(activity).size());
        List<ImageView> tiles = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            tiles.add((ImageView) gallery(activity).getAdapter().getView(i, null, gallery(activity)));
        }
        // The tiles' tasks download into the sd-card folder, then decode.
        settle();
        for (int i = 0; i < 10; i++) {
            assertTrue(tiles.get(i).getDrawable() instanceof BitmapDrawable);
            assertTrue(new File(sdcard, (i + 1) + ".jpg").isFile());
        }
        // The second tap adds only 11.jpg, the last one the host counts, giving 12 entries.
        tapMore(activity);
        assertEquals(Arrays.asList(URL + "11.jpg", "first"), listed(activity).subList(10, 12));
        // A third tap finds nothing left, so it shows a toast and the list stays at 12.
        tapMore(activity);
        assertEquals("No more image left to load", ShadowToast.getTextOfLatestToast());
        assertEquals(12, listed(activity).size());
    }

    @Test
    public void moreTileListsTheSavedNumberPerTap() throws Exception {
        serve(11);
        preferences.saveDownloadPairNumber(4);
        JogjaActivity activity = start();
        tapMore(activity);
        // 4 per tap plus the placeholder gives 5.
        assertEquals(5, listed(activity).size());
    }

    @Test
    public void imageTileTapShowsThePicture() throws Exception {
        jpeg(new File(sdcard, "1.jpg"));
        jpeg(new File(sdcard, "2.jpg"));
        JogjaActivity activity = start();
        // Position 1 is 2.jpg, already on the sd card, so the tile decodes it without any host.
        ImageView tile = (ImageView) gallery(activity).getAdapter().getView(1, null, gallery(activity));
        settle();
        gallery(activity).performItemClick(tile, 1, 1);
        Bitmap shown = ((BitmapDrawable) tile.getDrawable()).getBitmap();
        assertEquals(1, JogjaActivity.selectedPOS);
        // The zoom view shows the same Bitmap object as the tile, not a copy.
        assertSame(shown, JogjaActivity.currentBitmap);
        PembesaranView zoom = activity.findViewById(R.id.zoom);
        assertSame(shown, ((BitmapDrawable) zoom.getDrawable()).getBitmap());
    }

    @Test
    public void pinchApartZoomsIn() {
        PembesaranView zoom = start().findViewById(R.id.zoom);
        zoom.setImageBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        MotionEvent.PointerProperties[] properties = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        properties[1].id = 1;
        zoom.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 0, 0));
        // The second pointer goes down at index 1, encoded in the bits above
        // ACTION_POINTER_INDEX_SHIFT.
        int action = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        for (int step = 0; step < 3; step++) {
            // The span between the fingers grows 200, 300, 400, so every scale factor is above 1.
            coords[0].x = 100 - 50 * step;
            coords[1].x = 300 + 50 * step;
            zoom.onTouchEvent(MotionEvent.obtain(0, step * 20, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
            action = MotionEvent.ACTION_MOVE;
        }
        float[] values = new float[9];
        zoom.getImageMatrix().getValues(values);
        // values[0] is the matrix's x scale.
        assertTrue(values[0] > 1);
    }

    @Test
    public void menuDialogSavesImagesPerTap() {
        JogjaActivity activity = start();
        for (String input : new String[] {"4", "", "99999999999"}) {
            shadowOf(activity).clickMenuItem(0);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0)).setText(input);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            settle();
            // Only the first input, "4", is saved; the empty and 11-digit inputs are rejected, so
            // the value stays 4 after each of them.
            assertEquals(4, preferences.getDownloadPairNumber());
            assertEquals(input.isEmpty() ? "Input Are Empty" : input.length() > 1 ? "Input Are Too Large"
                    : activity.getString(R.string.downloadpair), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void sixthStartAsksForRatingUntilLater() {
        for (int i = 0; i < 5; i++) {
            start();
            // Starts one to five show no rating prompt.
            assertEquals(null, rateDialog());
        }
        start();
        // The sixth start prompts; the negative button stores 6, and the seventh start shows no
        // prompt.
        rateDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertEquals(6, preferences.getRateStart());
        start();
        assertEquals(null, rateDialog());

        // Resetting the stored count to 5 makes the next start prompt again, as the sixth did.
        preferences.saveRateStart(5);
        JogjaActivity activity = start();
        rateDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // The positive button opens the store page for the package.
        assertEquals(Uri.parse("market://details?id=gambar.dp.bbm.kata.kata.lucu.gokil"),
                shadowOf(activity).getNextStartedActivity().getData());
    }
}
