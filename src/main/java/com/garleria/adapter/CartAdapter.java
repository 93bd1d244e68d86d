/*
 * Shows cart entries as rows with a name, optional modifier, ingredient and offer text, quantity,
 * unit text, price and image, and lets the user change each row's quantity. The plus and minus
 * buttons call CartDB with the serial number for plain items or the item key for special offers.
 * On success they post EBRefreshCart on the default EventBus and on failure they show a snack bar.
 * The adapter never edits its own list; an updated list arrives through notifyDataSet, which swaps
 * the list and redraws.
 */
package com.garleria.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garleria.R;
import com.garleria.callback.CommonCallback;
import com.garleria.events.EBRefreshCart;
import com.garleria.model.CartItem;
import com.garleria.util.CartDB;
import com.garleria.util.CommonFunctions;
import com.garleria.util.Constants;
import com.garleria.util.ConstantsInternal;
import com.garleria.util.FontFunctions;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CartAdapter extends BaseAdapter
{

	private LayoutInflater inflater = null;
	private int lastPosition = -1;
	Context mContext;
	/**
	 * Replaced wholesale by notifyDataSet; click handlers read this field when tapped, not when
	 * the row was bound.
	 */
	List<CartItem> mCartItemList;
	Typeface mTypeface;

	public CartAdapter(Context c, List<CartItem> cartItemList)
	{

		this.mContext = c;
		this.mCartItemList = cartItemList;
	}

	@Override
	public int getCount()
	{
		return mCartItemList.size();
	}

	@Override
	public CartItem getItem(int position)
	{
		return mCartItemList.get(position);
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
		CartAdapter.ViewHolder holder;
		if (view == null)
		{
			// Passing the parent with false takes layout params from the list without attaching
			// the row, which the list does itself.
			view = inflater.inflate(R.layout.adapter_cart, parent, false);
			holder = new CartAdapter.ViewHolder();

			holder.tvItemName = (TextView) view.findViewById(R.id.tvItemName);
			holder.tvModifierName = (TextView) view.findViewById(R.id.tvModifierName);
			holder.tvIngrdientsName = (TextView) view.findViewById(R.id.tvIngrdientsName);
			holder.tvSpecialOffers = (TextView) view.findViewById(R.id.tvSpecialOffers);
			holder.tvQuantity = (TextView) view.findViewById(R.id.tvQuantity);
			holder.tvUnits = (TextView) view.findViewById(R.id.tvUnits);
			holder.ivIncrease = (ImageView) view.findViewById(R.id.ivIncrease);
			holder.ivDecrease = (ImageView) view.findViewById(R.id.ivDecrease);
			holder.btnPrice = (Button) view.findViewById(R.id.btnPrice);
			holder.ivItemImage = (ImageView) view.findViewById(R.id.ivItemImage);

			FontFunctions.getInstance().FontBalooBhaijaan(mContext, holder.tvItemName);
			FontFunctions.getInstance().FontLatoFont(mContext, holder.tvModifierName);
			FontFunctions.getInstance().FontLatoFont(mContext, holder.tvIngrdientsName);
			FontFunctions.getInstance().FontLatoFont(mContext, holder.tvSpecialOffers);
			FontFunctions.getInstance().FontBabeNeueBold(mContext, holder.tvQuantity);
			FontFunctions.getInstance().FontBabeNeueBold(mContext, holder.btnPrice);
			FontFunctions.getInstance().FontBabeNeueBold(mContext, holder.tvUnits);
			view.setTag(holder);
		}
		else
		{
			holder = (CartAdapter.ViewHolder) view.getTag();
		}

		holder.tvItemName.setText(getItem(position).getItemName());
		// Recycled rows may still carry the previous item's text, so all three optional fields are
		// cleared and hidden first. Each one is shown again only when its string is non-null and
		// not blank after trimming.
		holder.tvModifierName.setText("");
		holder.tvIngrdientsName.setText("");
		holder.tvSpecialOffers.setText("");

		holder.tvModifierName.setVisibility(View.GONE);
		holder.tvIngrdientsName.setVisibility(View.GONE);
		holder.tvSpecialOffers.setVisibility(View.GONE);


		int quantiy = getItem(position).getQuantity();
		// The unit comes as a string and is parsed here, so a non-numeric unit throws
		// NumberFormatException during binding.
		LoadUnits(Integer.parseInt(getItem(position).getUnit()), quantiy, holder.tvUnits);

		if (getItem(position).getModifierList() != null && !getItem(position).getModifierList().trim().isEmpty())
		{
			holder.tvModifierName.setVisibility(View.VISIBLE);
			holder.tvModifierName.setText(CommonFunctions.getInstance().fromHtml(getItem(position).getModifierList()));

		}
		if (getItem(position).getIngrdientsList() != null && !getItem(position).getIngrdientsList().trim().isEmpty())
		{
			holder.tvIngrdientsName.setVisibility(View.VISIBLE);
			holder.tvIngrdientsName.setText(CommonFunctions.getInstance().fromHtml(getItem(position).getIngrdientsList()));

		}
		if (getItem(position).getSpecialOffers() != null && !getItem(position).getSpecialOffers().trim().isEmpty())
		{
			holder.tvSpecialOffers.setVisibility(View.VISIBLE);
			holder.tvSpecialOffers.setText(CommonFunctions.getInstance().fromHtml(getItem(position).getSpecialOffers()));

		}

		holder.tvQuantity.setText(String.valueOf(getItem(position).getQuantity()));
		holder.btnPrice.setText(CommonFunctions.DeciamlDigitsAfterDotValue.getWithCurrencyCode(getItem(position).getTotalPrice()));

		// The image is loaded on every bind, so a recycled row gets the current item's picture
		// rather than the old one.
		CommonFunctions.getInstance().LoadImageByFresco(holder.ivItemImage, getItem(position).getItemImage());

		holder.ivDecrease.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View view)
			{
				// The final position is captured, and the list is read at tap time, so after
				// notifyDataSet the tap acts on whatever entry now sits at that position. Plain
				// items are decreased by serial number and special offers by item key; any other
				// item type ignores the tap.
				if (mCartItemList.get(position).getItemType() == ConstantsInternal.ItemType.Item)
					CartDB.getInstance().DecreaseItem(mCartItemList.get(position).getsNo(), new CommonCallback.Listener()
					{
						@Override
						public void onSuccess()
						{
							// The adapter does not update its own numbers; it relies on a
							// subscriber to reload the cart and pass a fresh list back through
							// notifyDataSet.
							EventBus.getDefault().post(new EBRefreshCart());
						}

						@Override
						public void onFailure()
						{
							CommonFunctions.getInstance().ShowSnackBar(mContext, Constants.ErrorDecrease);
						}
					});
				else if (mCartItemList.get(position).getItemType() == ConstantsInternal.ItemType.SpecialItem)
				{
					CartDB.getInstance().DecreaseSpecialOffer(mCartItemList.get(position).getItemKey(), new CommonCallback.Listener()
					{
						@Override
						public void onSuccess()
						{
							EventBus.getDefault().post(new EBRefreshCart());
						}

						@Override
						public void onFailure()
						{
							CommonFunctions.getInstance().ShowSnackBar(mContext, Constants.ErrorDecrease);
						}
					});
				}

			}
		});
		holder.ivIncrease.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// A row whose quantity is already 100 or more ignores a tap on plus without any
				// message; below that the same type dispatch as decrease applies.
				if (mCartItemList.get(position).getQuantity() < 100)
				{
					if (mCartItemList.get(position).getItemType() == ConstantsInternal.ItemType.Item)
						CartDB.getInstance().IncreaseItem(mCartItemList.get(position).getsNo(), new CommonCallback.Listener()
						{
							@Override
							public void onSuccess()
							{
								EventBus.getDefault().post(new EBRefreshCart());
							}

							@Override
							public void onFailure()
							{
								CommonFunctions.getInstance().ShowSnackBar(mContext, Constants.ErrorIncrease);
							}
						});
					else if (mCartItemList.get(position).getItemType() == ConstantsInternal.ItemType.SpecialItem)
						CartDB.getInstance().IncreaseSpecialOffer(mCartItemList.get(position).getItemKey(), new CommonCallback.Listener()
						{
							@Override
							public void onSuccess()
							{
								EventBus.getDefault().post(new EBRefreshCart());
							}

							@Override
							public void onFailure()
							{
								CommonFunctions.getInstance().ShowSnackBar(mContext, Constants.ErrorIncrease);
							}
						});
				}
			}
		});

		// Both buttons are made visible again because a recycled row may have hidden increase.
		// Items whose user scope equals CouponScope.User then hide only increase, so they can be
		// reduced but not raised.
		holder.ivIncrease.setVisibility(View.VISIBLE);
		holder.ivDecrease.setVisibility(View.VISIBLE);
		if (getItem(position).getUserScope() == ConstantsInternal.CouponScope.User.getValue())
		{
			holder.ivIncrease.setVisibility(View.GONE);
		}

		return view;
	}


	/**
	 * Turns a unit type and quantity into display text: type 2 counts 250-gram steps, 1 pieces, 3
	 * kilograms and 4 generic units. Any other type leaves the text view as it was, which for a
	 * recycled row is the previous item's text.
	 */
	private void LoadUnits(int unitType, int quantiy, TextView tvUnits)
	{
		if (unitType == 2)
		{
			// each quantity step is 250 grams
			int totalQyt = quantiy * 250;
			// At 1000 grams or more the amount is split into kilograms and leftover grams.
			// Quantity 6 gives 1500, which is 1 kg and 500 grams. Quantity 4 gives 1000, which
			// prints only the kilogram part with a trailing space. Quantity 3 gives 750, which
			// goes to the grams-only branch.
			if (totalQyt >= 1000)
			{
				Integer kgs = totalQyt / 1000;
				Integer grams = totalQyt % 1000;
				String unit = "";
				if (kgs > 0)
					unit = kgs + " " + Constants.Kgs + " ";
				if (grams > 0)
					unit = unit + grams + " " + Constants.Grams;

				tvUnits.setText(unit);
			}
			else
			{
				tvUnits.setText(totalQyt + " " + Constants.Grams);
			}
		}
		else if (unitType == 1)
		{
			tvUnits.setText(quantiy + " " + Constants.Piece);
		}
		else if (unitType == 3)
		{
			tvUnits.setText(quantiy + " " + Constants.Kgs);
		}
		else if (unitType == 4)
		{
			tvUnits.setText(quantiy + " " + Constants.Unit);
		}

	}

	@Override
	public int getItemViewType(int position)
	{
		return position;
	}

	/**
	 * The only way new cart contents reach the adapter; the bind code and the click handlers both
	 * read the replaced list afterwards.
	 */
	public void notifyDataSet(List<CartItem> cartItemList)
	{
		this.mCartItemList = cartItemList;
		notifyDataSetChanged();
	}

	@Override
	public int getViewTypeCount()
	{
		return 1;
	}

	/**
	 * Caches the row's child views so lookups happen only when a row is first inflated.
	 */
	public class ViewHolder
	{
		TextView tvItemName, tvModifierName, tvIngrdientsName, tvSpecialOffers, tvQuantity, tvUnits;
		ImageView ivDecrease, ivIncrease, ivItemImage;
		Button btnPrice;
	}

}
