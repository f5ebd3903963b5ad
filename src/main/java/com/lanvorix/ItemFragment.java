/*
 * Shows one item of a look and pages through its images. onCreate loads the mannequin and item
 * from the local tables by the ids in the arguments. It then starts a GetItemImagesTask that
 * downloads each of the item's images from the gateway into ItemImageTable. The ViewPager's pages
 * are ItemPageFragment instances that read those saved images back by item id and image number.
 * The adapter answers POSITION_NONE, so the notifyDataSetChanged after a download makes the pager
 * drop and re-add its pages, which then read the newly saved images. The download is cancelled in
 * onPause and started again in onResume.
 */
package com.lanvorix;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvorix.application.LanvorixApplication;
import com.lanvorix.application.RemoteService;
import com.lanvorix.classes.Helper;
import com.lanvorix.data.ItemImageTable;
import com.lanvorix.data.ItemTable;
import com.lanvorix.data.MannequinTable;
import com.lanvorix.dialogs.DialogAcknowledge;
import com.lanvorix.ro.ItemV4;
import com.lanvorix.ro.MannequinV3;
import com.lanvorix.ro.UniversalDisplaysGatewayService_Proxy;
import com.remobjects.sdk.ReferenceType;
import com.viewpagerindicator.CirclePageIndicator;

public class ItemFragment extends BaseFragment implements DialogAcknowledge.OnAcknowledgeDialogListener {
	private static final String TAG = ItemFragment.class.getSimpleName();
	public static final String EXTRA_MANNEQUIN_ID = "com.lanvorix.mannequinId";
	public static final String EXTRA_ITEM_ID = "com.lanvorix.itemId";
	
	private MannequinV3 mMannequin;
	private ItemV4 mItem;
	private int mMannequinId, mItemId;
	private ItemTable mItemTable;
	private MannequinTable mMannequinTable;
	/**
	 * Replaced by a fresh instance in onResume after a cancel, because an AsyncTask instance can
	 * be executed only once.
	 */
	private GetItemImagesTask mGetItemImagesTask;
	/**
	 * Created in onCreate, before any view exists; it has zero pages until onCreateView calls
	 * init.
	 */
	private ItemPagerAdapter mItemPagerAdapter;
	private ViewPager mViewPager;
	private CirclePageIndicator mIndicator;
	
	public ItemFragment() {}
	
	/**
	 * The ids go into the arguments bundle, which the framework restores when it rebuilds the
	 * fragment through the empty constructor.
	 */
	public static ItemFragment newInstance(int id, int itemId) {
		Bundle args = new Bundle();
		args.putInt(EXTRA_MANNEQUIN_ID, id);
		args.putInt(EXTRA_ITEM_ID, itemId);
		ItemFragment fragment = new ItemFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mMannequinId = getArguments().getInt(EXTRA_MANNEQUIN_ID);
		mItemId = getArguments().getInt(EXTRA_ITEM_ID);
		mMannequinTable = new MannequinTable(getActivity());		
		mItemTable = new ItemTable(getActivity());
		mMannequin = mMannequinTable.get(mMannequinId);
		mItemPagerAdapter = new ItemPagerAdapter(getChildFragmentManager());
		// mItem must be loaded before the task starts, because the task receives it as its only
		// parameter.
		mItem = mItemTable.getItem(mItemId);
		mGetItemImagesTask = new GetItemImagesTask();
		// The download starts before the view exists, so it can finish before or after
		// onCreateView.
		mGetItemImagesTask.execute(mItem);
		
		setHasOptionsMenu(true);
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.empty, menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// true means the selection was handled here; other ids go to the superclass.
		boolean result = true;
		
		switch (item.getItemId()) {
			case android.R.id.home:	{
				popFragment();
				break;
			}
			default: {
				result = super.onOptionsItemSelected(item);
			}
		}
		
		return result;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
		if (mGetItemImagesTask != null) {
			// With cancel(true), onPostExecute is not called, so neither the toast nor the pager
			// refresh runs after the fragment pauses. onResume starts the task again.
			mGetItemImagesTask.cancel(true);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();		
		getActivity().getActionBar().setDisplayHomeAsUpEnabled(true);
		// Only a task cancelled in onPause is restarted; it downloads every image again from image
		// 0. On the first resume the task from onCreate is still running or finished, not
		// cancelled, so nothing new starts.
		if (mGetItemImagesTask.isCancelled()) {
			mGetItemImagesTask = new GetItemImagesTask();
			mGetItemImagesTask.execute(mItem);
		}
	}
	
	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_item_pages, container, false);	
		TextView textView = (TextView) view.findViewById(R.id.itemTextView);
		textView.setText(mItem.getDescription());
		
		ImageView whereInStoreImageButton = (ImageView) view.findViewById(R.id.whereInStoreButton);
		// The button shows only for non-empty where-in-store text; INVISIBLE keeps its space in
		// the layout.
		if (mItem.getWhereInStore() != null && mItem.getWhereInStore().length() > 0) {
			// The click listener reads the text back from the view's tag.
			whereInStoreImageButton.setTag(mItem.getWhereInStore());
			whereInStoreImageButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					DialogAcknowledge.newInstance(getResources().getString(R.string.where_in_store), v.getTag().toString(), ItemFragment.this).show(getActivity().getSupportFragmentManager(), "");
				}
			});
			whereInStoreImageButton.setVisibility(View.VISIBLE);
		} else {
			whereInStoreImageButton.setVisibility(View.INVISIBLE);
		}
		
		ImageView shoppingBagImageButton = (ImageView) view.findViewById(R.id.shoppingBagImageButton);
		// Same rule for the shopping link: the button shows only for a non-empty URL, which is
		// kept in the tag and opened with ACTION_VIEW.
		if (mItem.getURL() != null  && mItem.getURL().length() > 0) {
			shoppingBagImageButton.setTag(mItem.getURL());
			shoppingBagImageButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse(v.getTag().toString()));
					startActivity(i);
				}
			});
			shoppingBagImageButton.setVisibility(View.VISIBLE);
		} else {
			shoppingBagImageButton.setVisibility(View.INVISIBLE);
		}
		
		ImageView shareImageButton = (ImageView) view.findViewById(R.id.shareImageButton);
		shareImageButton.setTag(mItem.getDescription());
		shareImageButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The shared image comes from ItemTable by item id, not from the paged images in
				// ItemImageTable.
				byte[] itemImage = mItemTable.getImage(mItem.getID());
				Helper.share(mItem.getShareText(), mMannequin.getStoreName(), mItem.getDescription(), mItem.getURL(), itemImage, getActivity());
			}
		});

		mViewPager = (ViewPager) view.findViewById(R.id.viewPager);
		mViewPager.setAdapter(mItemPagerAdapter);
		mIndicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
		mIndicator.setViewPager(mViewPager);
		// The page count is the item's total image count, set before any download ends; a page
		// whose image isn't stored yet shows an empty ImageView.
		mItemPagerAdapter.init(mItem.getID(), mItem.getTotalImages());
		mItemPagerAdapter.notifyDataSetChanged();
		
		return view;
	}
	
	private class GetItemImagesTask extends AsyncTask <ItemV4, Void, Void> {
		ItemImageTable mItemImageTable;
		UniversalDisplaysGatewayService_Proxy mRemoteService;
		/**
		 * Set on the background thread and read in onPostExecute, which runs on the main thread
		 * after doInBackground returns.
		 */
		boolean error = false;

		public GetItemImagesTask() {
			mRemoteService = RemoteService.getSync(LanvorixApplication.getInstance().getGatewayUrl());			
		}

		@Override
		protected void onPreExecute() {
			mItemImageTable = new ItemImageTable(getActivity().getApplicationContext());
		}

		@Override
		protected Void doInBackground(ItemV4... params) {
			ItemV4 item = params[0];

			try {				
				// One holder is reused as the out parameter for every call; each successful
				// GetItemImage overwrites its value.
				ReferenceType<byte[]> image = new ReferenceType<byte[]>();

				// Image numbers run from 0 to total minus 1; with 3 images it asks for 0, 1 and 2,
				// and with 0 it makes no call.
				for (int imageNo = 0; imageNo < item.getTotalImages(); imageNo++) {
					// An image is saved only when the call returns true; a false result skips that
					// number and the loop goes on.
					if (mRemoteService.GetItemImage(item.getID(), imageNo, image)) {
						mItemImageTable.save(item.getID(), imageNo, image.getValue());
					}
				}
			} catch (Exception e) {
				// Any exception ends the loop; images saved before it stay. A failure on image 1
				// of 3 leaves only image 0 stored.
				error = true;
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {	
			if (error) {
				Toast.makeText(getActivity().getApplicationContext(), "failed to get look item images", Toast.LENGTH_SHORT).show();
			}
			
			// Runs even after an error, so images that were saved still appear in the refreshed
			// pages.
			mItemPagerAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Nothing to do when the where-in-store dialog is acknowledged.
	 */
	@Override
	public void onAcknowledge(DialogFragment dialog) {
	}

    /**
     * Static, so it holds no reference to the enclosing fragment; its data comes only through
     * init.
     */
    private static class ItemPagerAdapter extends FragmentPagerAdapter {
    	private int mItemId;
    	private int mCount = 0;

        public ItemPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        
        public void init(int itemId, int count) {
        	mItemId = itemId;
        	mCount = count;
        }

        @Override
        public int getItemPosition(Object object) {
            // Every page counts as changed, so notifyDataSetChanged rebuilds all pages rather than
            // keeping the old ones.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            // The position doubles as the image number, matching the imageNo keys the download
            // task saves under.
            return ItemPageFragment.newInstance(mItemId, position);
        }

        @Override
        public int getCount() {
            return mCount;
        }
    }
}
