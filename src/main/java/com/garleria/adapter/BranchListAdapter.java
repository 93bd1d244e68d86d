/*
 * Binds a list of Branches to list rows, one row per entry, and reuses row views through a
 * ViewHolder kept in each view's tag. The list type given to the constructor sets the row button's
 * label and what it does. For LOCATION, a click opens a maps directions link from the current
 * coordinates to the branch. Otherwise, a click writes the branch's name, address and key, plus
 * the current coordinates, into the shared cart session and finishes the hosting activity. Item
 * ids are simply list positions.
 */
package com.garleria.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garleria.R;
import com.garleria.model.Branches;
import com.garleria.util.Constants;
import com.garleria.util.ConstantsInternal;
import com.garleria.util.FontFunctions;
import com.garleria.util.SessionManager;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public class BranchListAdapter extends BaseAdapter
{

	private LayoutInflater inflater = null;
	private int lastPosition = -1;
	Activity mContext;
	List<Branches> mBranches;
	/**
	 * Decides both the button label and the click action: LOCATION means directions, and any other
	 * value means choosing a pickup branch.
	 */
	ConstantsInternal.ListType mType;
	/**
	 * Read on every button click, as the maps start point or as the cart's latitude and longitude,
	 * so it must be non-null by the time a row is clicked.
	 */
	LatLng mCurrentLL;
	Typeface mTypeface;

	public BranchListAdapter(Activity c, List<Branches> branchesList, ConstantsInternal.ListType type, LatLng currentLL)
	{

		this.mContext = c;
		this.mBranches = branchesList;
		this.mType = type;
		this.mCurrentLL = currentLL;
	}

	@Override
	public int getCount()
	{
		return mBranches.size();
	}

	@Override
	public Branches getItem(int position)
	{
		return mBranches.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent)
	{
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewHolder holder;
		if (view == null)
		{
			view = inflater.inflate(R.layout.adapter_branchlist, null);
			holder = new ViewHolder();

			holder.tvBranchName = (TextView) view.findViewById(R.id.tvBranchName);
			holder.tvBranchAddrss = (TextView) view.findViewById(R.id.tvBranchAddress);
			holder.tvDistance = (TextView) view.findViewById(R.id.tvBranchDistance);
			holder.tvMapPosition = (TextView) view.findViewById(R.id.tvMapPosition);
			holder.tvMoreInfo = (TextView) view.findViewById(R.id.tvMoreInfo);
			holder.btnDirection = (Button) view.findViewById(R.id.btnDirection);
			holder.ivLocation = (ImageView) view.findViewById(R.id.ivLocation);

			// Labels and fonts depend only on mType, which never changes after construction, so
			// they are set once when a row is first inflated and recycled rows keep them.
			holder.tvMoreInfo.setText(Constants.MoreInfo);
			if (mType == ConstantsInternal.ListType.LOCATION)
			{

				holder.btnDirection.setText(Constants.Direction);
			}
			else
			{

				holder.btnDirection.setText(Constants.PickUp);
			}

			FontFunctions.getInstance().FontBabeNeueBold(mContext, holder.tvMoreInfo);
			FontFunctions.getInstance().FontBabeNeueBold(mContext, holder.tvBranchName);
			FontFunctions.getInstance().FontBabeNeueBold(mContext, holder.tvDistance);
			FontFunctions.getInstance().FontBabeNeueBold(mContext, holder.btnDirection);
			FontFunctions.getInstance().FontArialNovaLight(mContext, holder.tvBranchAddrss);

			view.setTag(holder);
		}
		else
		{
			holder = (BranchListAdapter.ViewHolder) view.getTag();
		}

		holder.tvBranchName.setText(getItem(position).getBranchName());
		holder.tvBranchAddrss.setText(getItem(position).getBranchAddress());
		// Shows the distance value, then a line break and "km", so the unit sits on its own line
		// below the number.
		holder.tvDistance.setText(getItem(position).getDistance() + " \nkm");
		// The int addition runs before the string concatenation, giving a one-based row number:
		// position 0 shows "1".
		holder.tvMapPosition.setText(position + 1 + "");
		// The branch is stored on the button itself so the listener reads it from the clicked view
		// rather than from the list.
		holder.btnDirection.setTag(getItem(position));
		holder.btnDirection.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				Branches tag = (Branches) v.getTag();
				if (mType == ConstantsInternal.ListType.LOCATION)
				{
					// The saddr parameter is the current latitude,longitude and daddr is the
					// branch's; ACTION_VIEW hands the link to whatever app handles it.
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?" + "saddr=" + mCurrentLL.latitude + "," + mCurrentLL.longitude + "&daddr=" + tag.getLatitude() + "," + tag.getLongitude()));
					mContext.startActivity(intent);
				}
				else
				{
					// Cart Pick Up
					if (!SessionManager.User.getInstance().getKey().trim().isEmpty())
					{
						// Both branches store the same pickup data: the name and address on two
						// lines, the branch key, and the current coordinates as strings. Calling
						// finish() only schedules the activity's close, so the setters after it
						// still run.
						SessionManager.Cart.getInstance().setAddress(tag.getBranchName() + "\n" + tag.getBranchAddress());
						SessionManager.Cart.getInstance().setBranchKey(tag.getBranchKey());
						mContext.finish();
						SessionManager.Cart.getInstance().setLatitude(String.valueOf(mCurrentLL.latitude));
						SessionManager.Cart.getInstance().setLongitude(String.valueOf(mCurrentLL.longitude));
					}
					else
					{
						SessionManager.Cart.getInstance().setAddress(tag.getBranchName() + "\n" + tag.getBranchAddress());
						SessionManager.Cart.getInstance().setBranchKey(tag.getBranchKey());
						mContext.finish();
						SessionManager.Cart.getInstance().setLatitude(String.valueOf(mCurrentLL.latitude));
						SessionManager.Cart.getInstance().setLongitude(String.valueOf(mCurrentLL.longitude));
					}
				}
			}
		});

		return view;
	}

	@Override
	public int getItemViewType(int position)
	{
		return position;
	}

	@Override
	public int getViewTypeCount()
	{
		return 1;
	}

	/**
	 * Caches the row's child views so findViewById runs once per inflated row instead of on every
	 * bind.
	 */
	public class ViewHolder
	{
		ImageView ivLocation;
		TextView tvBranchName, tvBranchAddrss, tvDistance, tvMapPosition, tvMoreInfo;
		Button btnDirection;
	}

}
