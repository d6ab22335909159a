/*
 * Feeds a ViewPager one ImageView page per SliderModel. instantiateItem inflates slide_item and
 * has Picasso load the slide's image into it, with the placeholder drawable shown while loading
 * and on error. It then adds the view to the container and returns the view itself as the page
 * key. isViewFromObject and destroyItem both rely on that key being the view.
 */
package com.download.chilltime.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.download.chilltime.R;
import com.download.chilltime.model.SliderModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * The home banner: one page a slide, showing its image.
 */
public class Slide_Image_Adapter extends PagerAdapter {

    private Context context;
    private ArrayList<SliderModel> sliderModels;

    public Slide_Image_Adapter(Context context, ArrayList<SliderModel> sliderModels) {
        this.context = context;
        this.sliderModels = sliderModels;
    }

    @Override
    public int getCount() {
        return sliderModels.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the page view, so an identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = (ImageView) LayoutInflater.from(context).inflate(R.layout.slide_item, container, false);
        Picasso.with(context)
                .load(sliderModels.get(position).getImage())
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .into(image);
        // PagerAdapter expects instantiateItem to attach the page to the container itself.
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key is the view, so it can be cast back and detached directly.
        container.removeView((View) object);
    }
}
