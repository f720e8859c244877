/*
 * Binds each City of listCities to a recycled view_short tile: getView loads the city picture or a
 * loading image, sizes the tile, hides its extra badges and writes the name in English or Arabic.
 * The language comes from the "langue" entry of the "zenrenix" preferences, read on every bind.
 * setListCities only swaps the list reference, and getCount and getItem follow whichever list is
 * held.
 */
package com.zenrenix.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chutti.app.R;
import com.zenrenix.app.UIviews.ImageViewRounded;
import com.zenrenix.app.entities.City;
import com.zenrenix.app.util.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Grid adapter for the tiles of the cities already downloaded. Each tile's title tag carries the
 * city name as stored in the database, and its image tag is 8, the click code with which
 * ExploreActivity.clickOnImgShortView opens the city guide. A long press on the image goes to the
 * listener set with setLongClickListener.
 */
public class CitiesGridAdapter extends BaseAdapter {
    /**
     * Replaced by the constructor's list, which is kept by reference; a null list makes getCount
     * throw.
     */
    List<City> listCities = new ArrayList<City>();
    LayoutInflater inflater;
    private Context context;
    private View.OnLongClickListener longClickListener;

    public CitiesGridAdapter(Context activity, List<City> listCities) {
        context = activity;
        this.listCities = listCities;
        inflater = LayoutInflater.from(activity);
    }

    public void setListCities(List<City> listCities) {
        this.listCities = listCities;
    }

    public void setLongClickListener(View.OnLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A view handed back by the grid is reused as is; everything below is set again, so
        // nothing of its previous city is left.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_short, null);
        }
        TextView imageTitle = (TextView) convertView.findViewById(R.id.sectionTitle);
        ImageViewRounded image = (ImageViewRounded) convertView.findViewById(R.id.imgShortView);
        RelativeLayout containerViewShort = (RelativeLayout) convertView
                .findViewById(R.id.containerViewShort);
        City city = listCities.get(position);

        image.setIsInGrid(true);
        image.setTag(8);
        // Applied on every bind, so a listener set later reaches a tile only when that tile is
        // bound again.
        image.setOnLongClickListener(longClickListener);

        // The city picture is ".Zenrenix/<name>.jpg" on external storage, with '_' and ' ' turned
        // into '-'. Without it the loading picture stays.
        File imageFile = new File(Environment.getExternalStorageDirectory().getPath()
                + File.separator + ".Zenrenix" + File.separator
                + city.getCityName().replace("_", "-").replace(" ", "-") + ".jpg");
        if (imageFile.exists()) {
            // RGB_565 stores 2 bytes per pixel instead of 4, so a 1000 × 1000 picture takes about
            // 2 MB rather than 4 MB; it has no alpha, and dithering softens its banding.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inDither = true;
            image.setImageBitmap(BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options));
            image.setIsLoaded(true);
        } else {
            image.setImageResource(R.drawable.loading);
            image.setIsLoaded(false);
        }

        // The tag keeps the stored name, not the upper-cased or Arabic text shown.
        imageTitle.setTag(city.getCityName());
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) containerViewShort
                .getLayoutParams();
        // Set on each bind, so a recycled tile always gets a 150 dp height and a 10 dp top margin,
        // converted for the screen density.
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.height = Util.dpToPx(150, context);
        lp.setMargins(0, Util.dpToPx(10, context), 0, 0);
        containerViewShort.setLayoutParams(lp);
        containerViewShort.setBackgroundDrawable(context.getResources()
                .getDrawable(R.drawable.shape_for_grid));

        // Hidden on every bind, so these views stay gone on a recycled tile too.
        convertView.findViewById(R.id.txtShortView).setVisibility(View.GONE);
        convertView.findViewById(R.id.downloadImg).setVisibility(View.GONE);
        convertView.findViewById(R.id.updateView).setVisibility(View.GONE);
        convertView.findViewById(R.id.betaIcon).setVisibility(View.GONE);

        imageTitle.setGravity(Gravity.CENTER_HORIZONTAL);
        // Any stored value other than "en" takes the Arabic branch.
        if (context.getSharedPreferences("zenrenix", Context.MODE_MULTI_PROCESS)
                .getString("langue", "en").equals("en")) {
            // toUpperCase follows the device's default locale.
            imageTitle.setText(city.getCityName().toUpperCase());
            imageTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
            imageTitle.setTypeface(Util.getTypeface(context, "Univers LT 59 Ultra Condensed.ttf"));
        } else {
            imageTitle.setText(city.getCityName_ar());
            imageTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
            imageTitle.setTypeface(Util.getTypeface(context, "GE_SS_Text_Medium.ttf"));
        }
        return convertView;
    }

    @Override
    public int getCount() {
        return listCities.size();
    }

    @Override
    public Object getItem(int position) {
        return listCities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever the list changes.
        return position;
    }
}
