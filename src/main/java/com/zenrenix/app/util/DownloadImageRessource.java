/*
 * An AsyncTask whose background step fetches and decodes a bitmap from a URL, and whose UI-thread
 * step hands the bitmap to an optional image view and grid adapter and then writes it to external
 * storage. doInBackground stores the URL in a field so that onPostExecute can build the cached
 * file name from it. The two steps therefore share state, and since an AsyncTask runs only once,
 * each instance serves a single download.
 */
package com.zenrenix.app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.ImageView;

import com.zenrenix.app.DownloadedCitiesGridAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads the bitmap at the first URL and shows it in bmImage if one is set. It then refreshes
 * the grid adapter if one is set, and caches the image as a PNG under ".Zenrenix" on external
 * storage.
 */
public class DownloadImageRessource extends AsyncTask<String, Void, Bitmap> {
    ImageView bmImage;
    DownloadedCitiesGridAdapter adapterCities;
    InputStream in;
    /**
     * Set by doInBackground from urls[0] and read by onPostExecute to name the cached file.
     */
    String url;

    public DownloadImageRessource(ImageView bmImage, DownloadedCitiesGridAdapter adapterCities) {
        this.bmImage = bmImage;
        this.adapterCities = adapterCities;
    }



    protected Bitmap doInBackground(String... urls) {

        Bitmap bitmap = null;
        try {
            // Only the first URL is used. An empty argument array throws here, the outer handler
            // catches it, and bitmap stays null.
            url = urls[0];
            Log.e("asycTask ==============", url);
            try {
                in = new URL(url).openStream();
                // decodeStream returns null when the bytes are not a decodable image, so a null
                // bitmap can reach onPostExecute without any exception.
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            } catch (Exception e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }


        } catch (Exception e) {
            Log.e("exception1", e.toString());

        }


        return bitmap;


    }
    
    
    protected void onPostExecute(Bitmap result) {
        if (bmImage != null)
            bmImage.setImageBitmap(result);
        // if adapter non-null
        if (adapterCities != null) {
            Log.e("------------------------------", "notifyDataSetInvalidated");
            adapterCities.notifyDataSetInvalidated();
        }
        MemorySdCardManager sdCardManager = new MemorySdCardManager();
        sdCardManager.CreateDirectoryAtPath(".Zenrenix");
        File imageFile = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + ".Zenrenix" + File.separator + url.split("/")[url.split("/").length - 1]);
        try {
            // An existing file is never overwritten, and a failed download (null bitmap) writes
            // nothing.
            if (!imageFile.exists() && result != null) {
                // The grandparent is the storage root. Each missing level is created before
                // createNewFile, which needs the parent directory to exist.
                if (!imageFile.getParentFile().getParentFile().exists()) {
                    imageFile.getParentFile().getParentFile().mkdirs();
                }
                if (!imageFile.getParentFile().exists()) {
                    imageFile.getParentFile().mkdirs();
                }
                imageFile.createNewFile();
                OutputStream outputStream = new FileOutputStream(imageFile);


                result.compress(Bitmap.CompressFormat.PNG, 0 /*ignored for PNG*/, outputStream);
                outputStream.close();

            }
        } catch (Exception e) {
            Log.e("======>", e.toString());
        }
    }
}
