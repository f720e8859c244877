/*
 * Shows a grid of city tiles built from a list of Explore entries. For each tile, getView reuses
 * or inflates the row views, then takes the picture from a position-keyed bitmap cache or, on a
 * miss, from external storage through loadImageIfNotExist. It then derives the city alias from the
 * link and opens the city-guide database to pick which status views to show. Last it sets the
 * title text, size and typeface from the "langue" preference. The image tag and the hidden Arabic
 * name set here are what ExploreActivity reads when a tile is tapped.
 */
package com.zenrenix.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Environment;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chutti.app.R;
import com.zenrenix.app.UIviews.ImageViewRounded;
import com.zenrenix.app.db.DataBaseHelper;
import com.zenrenix.app.entities.Explore;
import com.zenrenix.app.util.Util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadedCitiesGridAdapter extends BaseAdapter {
    List<Explore> listContinent = new ArrayList<Explore>();
    /**
     * Bitmap cache keyed by list position; only loadImageIfNotExist adds entries, after a decode.
     */
    Map<Integer, Bitmap> listImages = new HashMap<Integer, Bitmap>();
    LayoutInflater inflater;
    String continent;
    private Context context;

    public DownloadedCitiesGridAdapter(Context activity, String continent,
            List<Explore> listContinent) {
        context = activity;
        this.continent = continent;
        // The caller's list is kept by reference, so getCount, getItem and getView all read that
        // same list.
        this.listContinent = listContinent;
        inflater = LayoutInflater.from(activity);
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Log.e("position", "" + position);
        ViewHolder holder;

        // Views are inflated and looked up once per new row; a recycled convertView brings its
        // ViewHolder back through the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_short, null);
            holder = new ViewHolder();

            holder.imageTitle = (TextView) convertView
                    .findViewById(R.id.sectionTitle);
            holder.imageDesc = (TextView) convertView
                    .findViewById(R.id.txtShortView);
            holder.image = (ImageViewRounded) convertView
                    .findViewById(R.id.imgShortView);
            holder.containerViewShort = (RelativeLayout) convertView
                    .findViewById(R.id.containerViewShort);
            holder.downloadImg = (LinearLayout) convertView
                    .findViewById(R.id.downloadImg);
            holder.updateView = (LinearLayout) convertView
                    .findViewById(R.id.updateView);
            // The loading picture is only set when the row is first built; a recycled row shows
            // its old picture until the cache or loadImageIfNotExist below replaces it.
            holder.image.setImageResource(R.drawable.loading);
            holder.betaIcon = (ImageView) convertView
                    .findViewById(R.id.betaIcon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.image.setIsInGrid(true);
        // Tag 7 routes taps on this image to case 7 of ExploreActivity.clickOnImgShortView, which
        // opens the city guide or the download screen.
        holder.image.setTag(7);
        final Bitmap tmpimage = listImages.get(position);
        if (tmpimage != null) {
            holder.image.setImageBitmap(tmpimage);
        } else {
            // Spaces become %20 before the URL is passed, and only its last segment names the
            // file, so a link ending in "New York.jpg" is looked up as "New%20York.jpg".
            loadImageIfNotExist(position, holder.image, listContinent
                    .get(position).getLink().replace(" ", "%20"));
        }

        // the city alias is the file name of the link, without extension
        int length = listContinent.get(position).getLink().split("/").length - 1;
        // For a link "a/b/dubai.jpg", length is 2, the last segment is "dubai.jpg" and the tag
        // becomes "dubai"; ExploreActivity reads this tag as the city alias.
        holder.imageTitle.setTag(listContinent.get(position).getLink()
                .split("/")[length].split("\\.")[0]);
        ((ViewGroup.MarginLayoutParams) holder.imageTitle.getLayoutParams())
                .setMargins(10, 0, 10, 0);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.containerViewShort
                .getLayoutParams();
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Every tile is forced to 150dp high with a 10dp top margin, converted to pixels for the
        // current screen.
        lp.height = Util.dpToPx(150, context);
        lp.setMargins(0, Util.dpToPx(10, context), 0, 0);

        holder.containerViewShort.setLayoutParams(lp);
        holder.containerViewShort.setBackgroundDrawable(context.getResources()
                .getDrawable(R.drawable.shape_for_grid));

        holder.imageDesc.setText(listContinent.get(position)
                .getCity_ar());

        // The Arabic name stays in the hidden text view because ExploreActivity reads it as
        // cityNameAr when starting a download.
        holder.imageDesc.setVisibility(View.GONE);

        // A helper is created, prepared and opened for every bind; an IOException from preparing
        // is only logged, and openDataBase still runs.
        DataBaseHelper baseHelper = new DataBaseHelper(context);
        try {
            baseHelper.createDataBaseCityGuide();
        } catch (IOException e1) {
            Log.e("Karim - Coping database ERR", "" + e1.toString());
        }
        baseHelper.openDataBase();
        // Downloaded state is looked up by alias, while the update check uses the English name
        // plus the entry's version.
        if (baseHelper.cityIsAlreadyDownload(listContinent
                .get(position).getLink().split("/")[length].split("\\.")[0])) {
            String version = listContinent.get(position).getVersion();
            if (baseHelper.cityHasUpdate(listContinent.get(position)
                    .getCity_en(), version)) {
                holder.updateView.setVisibility(View.VISIBLE);
                holder.downloadImg.setVisibility(View.GONE);
                Log.e("updateView must be show", "ok");
            } else {
                holder.updateView.setVisibility(View.GONE);
                holder.downloadImg.setVisibility(View.VISIBLE);
            }
        } else {
            holder.downloadImg.setVisibility(View.GONE);
            holder.updateView.setVisibility(View.GONE);
        }
        baseHelper.close();

        // Any stored language other than "en" gets the Arabic name.
        if (context.getSharedPreferences("zenrenix", Context.MODE_MULTI_PROCESS)
                .getString("langue", "en").equals("en")) {
            holder.imageTitle.setText(listContinent.get(position)
                    .getCity_en().toUpperCase());
        } else {
            holder.imageTitle.setText(listContinent.get(position)
                    .getCity_ar());
        }

        if (listContinent.get(position).getBeta().equals("1")) {
            holder.betaIcon.setVisibility(View.VISIBLE);
        } else {
            holder.betaIcon.setVisibility(View.GONE);
        }

        // 25sp is set on every bind; the Arabic branch below then lowers it to 21sp, so this line
        // must stay ahead of that branch.
        holder.imageTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
        holder.imageTitle.setGravity(Gravity.CENTER_HORIZONTAL);

        Typeface englishTypeface = Util.getTypeface(context,
                "Univers LT 59 Ultra Condensed.ttf");
        Typeface arabicTypeface = Util.getTypeface(context,
                "GE_SS_Text_Medium.ttf");
        if (context.getSharedPreferences("zenrenix", Context.MODE_MULTI_PROCESS)
                .getString("langue", "en").equals("en")) {

            holder.imageTitle.setTypeface(englishTypeface);
        } else {
            holder.imageTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
            holder.imageTitle.setTypeface(arabicTypeface);

        }

        return convertView;
    }

    private void loadImageIfNotExist(int position, ImageView imageView,
                                     String url) {
        // The path is external storage, then .Zenrenix, then the last URL segment. If the file is
        // absent the loading picture is set and nothing is cached, and a later getView tries again.
        File imageFile = new File(Environment.getExternalStorageDirectory()
                .getPath()
                + File.separator
                + ".Zenrenix"
                + File.separator
                + url.split("/")[url.split("/").length - 1]);

        if (imageFile.exists()) {
            // RGB_565 stores 2 bytes per pixel instead of 4, halving the memory of each cached
            // tile; dithering smooths the reduced colour depth.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inDither = true;
            // decodeFile returns null for a file it cannot decode; that null is stored, and since
            // the cache lookup then yields null, the next bind tries to decode again.
            Bitmap myBitmap = BitmapFactory.decodeFile(
                    imageFile.getAbsolutePath(), options);
            imageView.setImageBitmap(myBitmap);
            listImages.put(position, myBitmap);
            ImageViewRounded roundedImage = (ImageViewRounded) imageView;
            Log.e("LOADED", position + "/" + listImages.size());
            roundedImage.setIsLoaded(true);
        } else {
            imageView.setImageResource(R.drawable.loading);
            ((ImageViewRounded) imageView).setIsLoaded(false);
        }
    }

    @Override
    public int getCount() {
        return listContinent.size();
    }

    @Override
    public Object getItem(int position) {
        return listContinent.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    /**
     * Holds each row's child views so getView skips findViewById on recycled rows.
     */
    static class ViewHolder {
        TextView imageTitle, imageDesc;
        ImageViewRounded image;
        RelativeLayout containerViewShort;
        LinearLayout downloadImg;
        LinearLayout updateView;
        ImageView betaIcon;
    }

}
