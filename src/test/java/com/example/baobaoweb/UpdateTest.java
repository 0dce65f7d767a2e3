/*
 * Checks the update offer shown at startup. The server reports version 1.10 and serves a
 * 200000-byte file, while the installed version is set to 1.9, so a dialog offers the new version.
 * Choosing later opens the main screen. Choosing now downloads the file into external storage,
 * fills and closes a progress dialog, and starts an install intent. The tests then compare the
 * stored bytes.
 */
package com.example.baobaoweb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.baobaoweb.abstracts.MyApplication;
import com.example.baobaoweb.ui.MainActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Random;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class UpdateTest extends AppTestBase {
    private Path apk;
    /**
     * Filled from Random(1), so the served content is the same on every run and can be compared
     * byte for byte.
     */
    private byte[] bytes = new byte[200000];

    /**
     * The version the server reports; the dialog title must quote it exactly.
     */
    @Override
    protected String serverVersion() {
        return "1.10";
    }

    @Override
    protected Path serverFile() {
        // Writes the file the server will serve under the name app-1.1.apk. Checked exceptions are
        // wrapped because the overridden method cannot throw them.
        try {
            new Random(1).nextBytes(bytes);
            apk = Files.createTempDirectory("apk").resolve("app-1.1.apk");
            return Files.write(apk, bytes);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private Activity newVersionOffered() throws Exception {
        // A member signed in earlier, so the later start goes through the welcome screen where the
        // version check runs.
        signedInBefore("13800000001", 1);
        shadowOf(MyApplication.getInstance().getPackageManager())
                .getInternalMutablePackageInfo("com.example.baobaoweb").versionName = "1.9"; // 1.10 is newer
        Activity welcome = laterStart();
        // The check runs asynchronously, so the test waits for the dialog before reading its
        // title.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("发现新版本 1.10", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        return welcome;
    }

    @Test
    public void updateLater() throws Exception {
        Activity welcome = newVersionOffered();
        // Declining opens the main screen and finishes the welcome screen.
        clickDialog(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(MainActivity.class.getName(), started(welcome).getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void updateNowDownloadsAndInstalls() throws Exception {
        Activity welcome = newVersionOffered();
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        // After accepting, the latest dialog is the download progress dialog.
        AlertDialog progress = (AlertDialog) ShadowDialog.getLatestDialog();
        Intent install = started(welcome);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The download keeps the served file name under a myfile folder in external storage.
        File file = new File(Environment.getExternalStorageDirectory(), "myfile/app-1.1.apk");
        assertEquals(file.getPath(), install.getData().getPath());
        assertArrayEquals(bytes, Files.readAllBytes(file.toPath()));
        // The bar's maximum is the file length, 200000 bytes, and the label shows the finished
        // text once the transfer ends.
        assertEquals(bytes.length, ((ProgressBar) progress.findViewById(R.id.pb)).getMax());
        assertEquals("下载完成", ((TextView) progress.findViewById(R.id.textView)).getText().toString());
        assertFalse(progress.isShowing());
    }
}
