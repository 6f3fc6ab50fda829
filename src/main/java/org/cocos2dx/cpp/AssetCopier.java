/*
 * Copies a zip bundled in the app's assets into an external-files folder named TOBIN and extracts
 * it. The chosen folder is kept in the static destinationPath, which stays null until
 * getDestinationPathSplash or unzipFromAssets has run. isZipFileAvailable checks only the root of
 * the assets.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class AssetCopier {
    private static final String TAG = "AssetCopier";
    private static String destinationPath; // Directory the zip is extracted to

    public static String getDestinationPath() {
        return destinationPath;
    }

    public static String getDestinationPathSplash(Context context) {
        AssetManager assetManager = context.getAssets();
        destinationPath = context.getExternalFilesDir(null).getAbsolutePath() + "/TOBIN/";
        return destinationPath;
    }

    /**
     * Only root-level asset names are compared, by exact match. Names in subfolders never match,
     * and a listing failure returns false.
     */
    public static boolean isZipFileAvailable(Context context, String zipFileName) {
        AssetManager assetManager = context.getAssets();
        try {
            // List all available assets at the root level
            String[] files = assetManager.list("");
            for (String file : files) {
                if (file.equals(zipFileName)) {
                    return true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void unzipFromAssets(Context context, String zipFileName) throws IOException {
        Log.d("TobinZipLog", "Starting unzip process for: " + zipFileName);
        // If the asset cannot be opened, the IOException is thrown before destinationPath is set.
        InputStream zipInputStream = context.getAssets().open(zipFileName);
        destinationPath = context.getExternalFilesDir(null).getAbsolutePath() + "/TOBIN";
        File outputDir = new File(destinationPath);

        // Create the output directory if it doesn't exist
        if (!outputDir.exists()) {
            outputDir.mkdirs();
            Log.d("TobinZipLog", "Created directory: " + destinationPath);
        }

        // Closing the ZipInputStream also closes the asset stream it wraps.
        try (ZipInputStream zis = new ZipInputStream(zipInputStream)) {
            ZipEntry zipEntry = zis.getNextEntry();
            while (zipEntry != null) {
                // Entry names are appended to the destination. For example, "img/a.png" becomes
                // <external files>/TOBIN/img/a.png.
                String filePath = destinationPath + File.separator + zipEntry.getName();
                Log.d("TobinZipLog", "Extracting: " + filePath);

                if (!zipEntry.isDirectory()) {
                    extractFile(zis, filePath);
                } else {
                    File dir = new File(filePath);
                    dir.mkdirs();
                    Log.d("TobinZipLog", "Created directory: " + filePath);
                }
                zis.closeEntry();
                zipEntry = zis.getNextEntry();
            }
        }
        Log.d("TobinZipLog", "Unzip completed!");
    }

    private static void extractFile(ZipInputStream zipInputStream, String filePath) throws IOException {
        File file = new File(filePath);

        // Parent folders are made here because a file entry may come before, or without, an entry
        // for its folder.
        file.getParentFile().mkdirs();

        Log.d("TobinZipLog", "Writing file: " + filePath);

        try (FileOutputStream fos = new FileOutputStream(file)) {
            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at the end of the current entry, not of the whole archive, so each
            // call copies exactly one entry in chunks of up to 1024 bytes.
            while ((length = zipInputStream.read(buffer)) != -1) {
                fos.write(buffer, 0, length);
            }
        }
        Log.d("TobinZipLog", "File extracted: " + filePath);
    }
}
