/*
 * Lists the items of one look. onCreate loads the look and the cached items from the local tables
 * and shows them at once. It then starts a GetItemsTask that fetches the look's items from the
 * gateway for the shopper's UUID and saves them to ItemTable. On success the list reloads from the
 * table. Row thumbnails go through an ImageHandlerThread: each row queues its ImageView with the
 * item id, and the listener fades in the bitmap or a placeholder. The options menu saves, removes
 * or shares the look or opens its online store, and tapping a row opens ItemFragment for that
 * item. The thread's queue is cleared in onDestroyView and the thread quits in onDestroy.
 */
package com.lanvorix;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvorix.application.LanvorixApplication;
import com.lanvorix.application.ImageHandlerThread;
import com.lanvorix.application.RemoteService;
import com.lanvorix.classes.Helper;
import com.lanvorix.classes.Look;
import com.lanvorix.classes.Shopper;
import com.lanvorix.data.ItemTable;
import com.lanvorix.data.MannequinTable;
import com.lanvorix.dialogs.DialogAcknowledge;
import com.lanvorix.ro.ImageType;
import com.lanvorix.ro.ItemV4;
import com.lanvorix.ro.ItemsV4;
import com.lanvorix.ro.UniversalDisplaysGatewayService_Proxy;
import com.remobjects.sdk.ReferenceType;

import java.util.ArrayList;
import java.util.List;

public class ItemsFragment extends BaseListFragment implements DialogAcknowledge.OnAcknowledgeDialogListener {
	private static final String TAG = ItemsFragment.class.getSimpleName();
	public static final String EXTRA_ID = "com.lanvorix.mannequinId";
		
	/**
	 * Replaced on each reload together with a new adapter built on the same list, so click
	 * positions and rows always index the same data.
	 */
	private ArrayList<ItemV4> mItems;
	private Look mMannequin;
	private int mMannequinId;
	private Shopper mShopper;
	private ItemTable mItemTable;
	private MannequinTable mMannequinTable;
	private GetItemsTask mGetItemsTask;
	private ImageHandlerThread<ImageView> mImageThread;
	
	public ItemsFragment() {}
	
	public static ItemsFragment newInstance(int id) {
		Bundle args = new Bundle();
		args.putInt(EXTRA_ID, id);
		ItemsFragment fragment = new ItemsFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mMannequinId = getArguments().getInt(EXTRA_ID);
		mShopper = Shopper.getInstance(getActivity());
		mMannequinTable = new MannequinTable(getActivity());		
		mItemTable = new ItemTable(getActivity());
		mItems = new ArrayList<ItemV4>();
		
		// The Handler is created here on the main thread, so it is bound to the main looper.
		mImageThread = new ImageHandlerThread<ImageView>(ImageType.Item, new Handler(), getActivity().getApplicationContext());
		mImageThread.setListener(new ImageHandlerThread.Listener<ImageView> () {
			public void onImageProcessed(ImageView imageView, Bitmap image) {
				// Skips the update once the fragment is no longer visible.
				if (isVisible()) {
					Animation fadeIn = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
					imageView.startAnimation(fadeIn);
					
					// A null bitmap gets the placeholder drawable instead.
					if (image == null) {
						imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_nobeacons));
					} else {
						imageView.setImageBitmap(image);
					}
				}
			}
		});
		mImageThread.start();
		mImageThread.getLooper(); // Important! Ensures preparations have started 
		
		// The look must be loaded here, because onCreateView and the menu read mMannequin.
		getMannequin();
		// The cached items are shown before the network fetch, so the list isn't empty while it
		// runs.
		reload();

		mGetItemsTask = new GetItemsTask();
		mGetItemsTask.execute();
		
		setHasOptionsMenu(true);
		setupActionBar();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The thread lives for the whole fragment, while its queue is emptied with each destroyed
		// view.
		mImageThread.quit();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Drops requests still queued for the row ImageViews of the view being destroyed.
		mImageThread.clearQueue();
	}
	
	private void getMannequin() {
		mMannequin = mMannequinTable.get(mMannequinId);
	}
	
	private void setupActionBar() {
		// Replaces the title with a custom view holding the company logo; with no logo bytes the
		// layout's own image stays.
		final ActionBar actionBar = getActivity().getActionBar();
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.actionbar_items, null);
		view.setLayoutParams(new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
		
		byte[] logo = mMannequinTable.getCompanyLogo(mMannequinId);
		if (logo != null && logo.length > 0) {
			Bitmap bmp = BitmapFactory.decodeByteArray(logo, 0, logo.length);
			((ImageView)view.findViewById(R.id.logoImageView)).setImageBitmap(bmp);
		}
		
		actionBar.setCustomView(view);
	}
	
	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_items, container, false);

		TextView expiryTextView = (TextView) view.findViewById(R.id.expiryTextView);
		// Relies on mMannequin, which onCreate loads before any view is built.
		Helper.checkLookExpiry (getActivity(), mMannequin.getExpiryTS(), expiryTextView);

		return view;
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.look, menu);
	}
	
	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		// Exactly one of save and remove is visible, chosen by the look's saved flag.
		menu.findItem(R.id.action_save_look).setVisible(!mMannequin.isSaved());
		menu.findItem(R.id.action_remove_look).setVisible(mMannequin.isSaved());
		// The store link shows only for a non-empty URL.
		menu.findItem(R.id.action_visit_online_store).setVisible(mMannequin.getURL() != null && mMannequin.getURL().length() > 0);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		
		switch (item.getItemId()) {
			case R.id.action_save_look:
			case R.id.action_remove_look: {
				// Both menu ids share one case; saved is true for save and false for remove.
				boolean saved = (item.getItemId() == R.id.action_save_look);
				mMannequinTable.saveLook(mMannequinId, saved);
				// Reloads the look so mMannequin.isSaved() reflects the new flag.
				getMannequin();

				// Announces the change as a broadcast carrying the new saved flag.
				Intent intent = new Intent ("com.lanvorix.SAVED_LOOK_ALERT");
				intent.putExtra("com.lanvorix.LOOK_SAVED", saved);
				getActivity().sendBroadcast(intent);
				break;
			}
			case R.id.action_share_look: {
				byte[] lookImage = mMannequinTable.getImage(mMannequinId);
				Helper.share(mMannequin.getShareText(), mMannequin.getStoreName(), mMannequin.getDescription(), mMannequin.getURL(), lookImage, getActivity());	
				break;
			}
			case R.id.action_visit_online_store: {
				// The URL is checked again here, so an empty URL never starts an activity.
				if (mMannequin.getURL() != null && mMannequin.getURL().length() > 0) {
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse(mMannequin.getURL()));
					startActivity(i);
				}
				break;
			}
			case android.R.id.home:	 {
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
		
		if (mGetItemsTask != null) {
			// onResume doesn't start the fetch again, so after a cancel the list keeps its cached
			// items.
			mGetItemsTask.cancel(true);
		}
	}
	
	/**
	 * Reads the look's items from the table and sets a new adapter on that list.
	 */
	protected void reload() {
		mItems = mItemTable.getItems(mMannequinId);
		setListAdapter(new ItemsAdapter(getActivity(), android.R.layout.simple_list_item_1, mItems));
	}
	
	@Override
	public void onResume() {
		super.onResume();		
		getActivity().getActionBar().setDisplayHomeAsUpEnabled(true);
	}
	
	@Override
	public void onListItemClick(ListView listView, View view, int position, long id) {
		// The position indexes mItems, the same list the adapter shows.
		ItemV4 item = mItems.get(position);
		
		if (item != null) {
			showFragment(ItemFragment.newInstance(mMannequinId, item.getID()), true);
		}
	}
	
	@Override
	public void onAcknowledge(DialogFragment dialog) {
	}
	
    private class ItemsAdapter extends ArrayAdapter<ItemV4> {
    	private List<ItemV4> mItems;
		private LayoutInflater mLayoutInflater;
		
		public ItemsAdapter(Context context, int textViewResourceId, ArrayList<ItemV4> items) {
			super(context, textViewResourceId, items);
			mItems = items;
			mLayoutInflater = LayoutInflater.from(context);
		}
				    	
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view;

			// A recycled row keeps its old views, so every field, listener and visibility is set
			// again below.
			if (convertView == null) {
				view = mLayoutInflater.inflate(R.layout.item_look_item, null);
			} else {
				view = convertView;
			}
						
			ItemV4 item = mItems.get(position);
			
			TextView descriptionTextView = (TextView) view.findViewById(R.id.descriptionTextView);
			descriptionTextView.setText(item.getDescription());
			
			TextView skuTextView = (TextView) view.findViewById(R.id.skuTextView);
			// Expects a non-null SKU; an empty one clears the text, so a recycled row doesn't show
			// the previous code.
			if (item.getSKU().length() > 0) {
				skuTextView.setText(getResources().getString(R.string.sku_code) + item.getSKU());
			} else {
				skuTextView.setText("");
			}
			
			TextView priceTextView = (TextView) view.findViewById(R.id.priceTextView);
			priceTextView.setText(item.getPrice());
			
			ImageView whereInStoreImageButton = (ImageView) view.findViewById(R.id.whereInStoreButton);
			if (item.getWhereInStore() != null && item.getWhereInStore().length() > 0) {
				whereInStoreImageButton.setTag(item.getWhereInStore());
				whereInStoreImageButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						DialogAcknowledge.newInstance(getResources().getString(R.string.where_in_store), v.getTag().toString(), ItemsFragment.this).show(getActivity().getSupportFragmentManager(), "");
					}
				});
				whereInStoreImageButton.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE buttons take no clicks, so a listener left from a recycled row can't
				// fire.
				whereInStoreImageButton.setVisibility(View.INVISIBLE);
			}
			
			ImageView shoppingBagImageButton = (ImageView) view.findViewById(R.id.shoppingBagImageButton);
			if (item.getURL() != null && item.getURL().length() > 0) {
				shoppingBagImageButton.setTag(item.getURL());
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
			shareImageButton.setTag(item.getDescription());
			shareImageButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Looks up the item by the row's position when the button is clicked.
					final ItemV4 item = mItems.get(position);
					byte[] itemImage = mItemTable.getImage(item.getID());
					Helper.share(item.getShareText(), mMannequin.getStoreName(), item.getDescription(), item.getURL(), itemImage, getContext());
				}
			});

			ImageView imageView = (ImageView) view.findViewById(R.id.itemImageView);
			// Each call, including one for a recycled row, queues this ImageView with the current
			// item's id.
			mImageThread.queueImage(imageView, item.getID());

			return view;
		}
    }
    
	/**
	 * Fetches the look's item list from the gateway on a background thread and saves it to
	 * ItemTable.
	 */
	private class GetItemsTask extends AsyncTask<Void, Void, Void> {
		ItemTable mItemTable;
		UniversalDisplaysGatewayService_Proxy mRemoteService;
		/**
		 * Set on the background thread and read in onPostExecute after doInBackground returns.
		 */
		boolean error = false;

		public GetItemsTask() {
			mRemoteService = RemoteService.getSync(LanvorixApplication.getInstance().getGatewayUrl());			
		}

		@Override
		protected void onPreExecute() {
			// Uses its own ItemTable, built from the application context.
			mItemTable = new ItemTable(getActivity().getApplicationContext());
		}

		@Override
		protected Void doInBackground(Void... params) {
			ReferenceType<ItemsV4> items = new ReferenceType<ItemsV4>();
			
			try {
				// The list is saved only when the call returns true. A false result is not an
				// error, so onPostExecute still reloads the unchanged cached data.
				if (mRemoteService.GetMannequinItemsV4(mMannequinId, mShopper.getUUID(), items)) {
					mItemTable.save(items.getValue(), mMannequinId);
				}
			} catch (Exception e) {
				// Any exception skips the save and turns the reload into a toast.
				error = true;
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {			
			if (error) {
				// On error the list keeps the items it already shows.
				Toast.makeText(getActivity().getApplicationContext(), "failed to get look items", Toast.LENGTH_SHORT).show();
			} else {
				reload();
			}
		}
	}


}
