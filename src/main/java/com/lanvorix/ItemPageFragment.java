/*
 * Shows one image of an item as a pager page. It takes the item id and image number from its
 * arguments and decodes the stored bytes from ItemImageTable each time its view is built.
 */
package com.lanvorix;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanvorix.data.ItemImageTable;

public class ItemPageFragment extends Fragment {
	private static final String TAG = ItemPageFragment.class.getSimpleName();
	private static final String EXTRA_ITEM_ID = "com.lanvorix.itemId";
	private static final String EXTRA_IMAGE_NO = "com.lanvorix.imageno";
		
	private int mItemId, mImageNo;
	private ItemImageTable mItemImageTable;
	
	public ItemPageFragment() {}
	
	public static ItemPageFragment newInstance(int itemId, int imageNo) {
		Bundle args = new Bundle();
		// putSerializable boxes the ints as Integer, which getInt in onCreate reads back.
		args.putSerializable(EXTRA_ITEM_ID, itemId);
		args.putSerializable(EXTRA_IMAGE_NO, imageNo);
		ItemPageFragment fragment = new ItemPageFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mItemImageTable = new ItemImageTable(getActivity());
		mItemId = getArguments().getInt(EXTRA_ITEM_ID);
		mImageNo = getArguments().getInt(EXTRA_IMAGE_NO);
	}
	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_item_page, container, false);	
		
		ImageView itemImageView = (ImageView) view.findViewById(R.id.itemImageView);
		// Read on every onCreateView, so a page whose view is rebuilt after a download shows the
		// newly saved image.
		byte[] itemImage = mItemImageTable.getImage(mItemId, mImageNo);
		// With no stored bytes, or an empty array, the layout's own image stays.
		if (itemImage != null && itemImage.length > 0) {
			Bitmap bm = BitmapFactory.decodeByteArray(itemImage, 0, itemImage.length);
			itemImageView.setImageBitmap(bm);
		}
		
		return view;
	}
}
