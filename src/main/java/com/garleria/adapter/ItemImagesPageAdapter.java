/*
 * Feeds a ViewPager one Fresco image view per entry of an array of image addresses, created when
 * the pager asks for a page and removed when it drops one. The page object is the view itself,
 * which is why isViewFromObject compares identity.
 */
package com.garleria.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garleria.util.CommonFunctions;

/**
 * The item's images, one page each.
 */
public class ItemImagesPageAdapter extends PagerAdapter {
    Context mContext;
    String[] mItemImage;

    public ItemImagesPageAdapter(Context c, String[] itemImage) {
        this.mContext = c;
        this.mItemImage = itemImage;
    }

    @Override
    public int getCount() {
        return mItemImage.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        SimpleDraweeView ivImage = new SimpleDraweeView(mContext);
        CommonFunctions.getInstance().LoadImageByFresco(ivImage, mItemImage[position]);
        // The adapter attaches the view itself, as a PagerAdapter must attach each page it
        // returns.
        container.addView(ivImage);
        return ivImage;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
