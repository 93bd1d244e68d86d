/*
 * Shows a list of modifier ingredients in the sub-course row layout, with its image and price
 * hidden. Selection lives in each Ingredient's selected flag, which the adapter flips in place, so
 * the owner of the list sees the change. Listeners learn of each change through EBModifiers.
 */
package com.garleria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garleria.R;
import com.garleria.api.ItemAPI;
import com.garleria.events.EBModifiers;
import com.garleria.util.FontFunctions;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The modifier group's rows: name and a tick while selected. A tap toggles the row and posts
 * EBModifiers.
 */
public class ModifierAdapter extends BaseAdapter {
    Context mContext;
    List<ItemAPI.Ingredient> mModifiers;

    public ModifierAdapter(Context c, List<ItemAPI.Ingredient> modifiers) {
        this.mContext = c;
        this.mModifiers = modifiers;
    }

    @Override
    public int getCount() {
        return mModifiers.size();
    }

    @Override
    public ItemAPI.Ingredient getItem(int position) {
        return mModifiers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // Hiding views and setting the font happen only on a fresh inflate, because recycled rows
        // keep those settings.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_subcourse, parent, false);
            view.findViewById(R.id.ivImage).setVisibility(View.GONE);
            view.findViewById(R.id.tvPrice).setVisibility(View.GONE);
            FontFunctions.getInstance().FontBabeNeueBold(mContext, (TextView) view.findViewById(R.id.tvName));
        }
        // Everything from here runs for recycled rows too, so the text, the tick and the click
        // listener are all reset for this position.
        final ImageView ivAdd = (ImageView) view.findViewById(R.id.ivAdd);
        ((TextView) view.findViewById(R.id.tvName)).setText(getItem(position).getDetails().getIngredientName());
        ivAdd.setImageResource(getItem(position).getSelected() ? R.drawable.ic_greentick : R.drawable.ic_null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped before the event is posted, so a subscriber reading the list
                // sees the new state.
                getItem(position).setSelected(!getItem(position).getSelected());
                ivAdd.setImageResource(getItem(position).getSelected() ? R.drawable.ic_greentick : R.drawable.ic_null);
                EventBus.getDefault().post(new EBModifiers());
            }
        });
        return view;
    }
}
