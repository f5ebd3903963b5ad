/*
 * Shows the looks as a grid with pull-to-refresh, built on the shared scan logic of the base
 * fragment. reload replaces the list with the table's in-view mannequins and sets a new adapter;
 * each cell queues its picture on a background image thread whose listener fades the result in.
 * Pulling down starts a scan when none is running, and the base class calls scanComplete to stop
 * the spinner, while onScroll only allows the pull with the grid at its top. The image thread runs
 * from onCreate to onDestroy, and its queue is dropped with the view.
 */
package com.lanvorix;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvorix.application.ImageHandlerThread;
import com.lanvorix.classes.Helper;
import com.lanvorix.ro.ImageType;
import com.lanvorix.ro.MannequinV3;

import java.util.ArrayList;

public class LooksGridFragment extends LooksBaseFragment implements
        AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {

    private static final String TAG = LooksGridFragment.class.getSimpleName();

    private GridView mLooksGridView;

    private TextView mBeaconsTextView;

    private SwipeRefreshLayout mSwipeLayout;

    private ImageHandlerThread<ImageView> mImageThread;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Built with a Handler made here on the UI thread and with the application context rather
        // than the activity.
        mImageThread = new ImageHandlerThread<ImageView>(ImageType.Mannequin,
                new Handler(), getActivity().getApplicationContext());
        mImageThread
                .setListener(new ImageHandlerThread.Listener<ImageView>() {
                    public void onImageProcessed(ImageView imageView, Bitmap image) {
                        // Results arriving while the fragment is not visible are dropped; a null
                        // bitmap gets the no-beacons placeholder.
                        if (isVisible()) {
                            Animation fadeIn = AnimationUtils.loadAnimation(
                                    getActivity(), R.anim.fade_in);
                            imageView.startAnimation(fadeIn);
                            if (image == null) {
                                imageView.setImageDrawable(getResources()
                                        .getDrawable(R.drawable.ic_nobeacons));
                            } else {
                                imageView.setImageBitmap(image);
                            }
                        }
                    }
                });

        mImageThread.start();
        mImageThread.getLooper();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_looks_grid, container,
                false);

        mBeaconsTextView = (TextView) v.findViewById(R.id.beaconsTextView);

        mLooksGridView = (GridView) v.findViewById(R.id.looksGridView);
        mLooksGridView.setEmptyView(v.findViewById( android.R.id.empty));

        // Initial adapter over the base class's list; reload swaps in a new one.
        mLooksGridView.setAdapter(new LooksAdapter(mMannequins));
        mLooksGridView.setOnItemClickListener(this);
        mLooksGridView.setOnScrollListener(this);

        mSwipeLayout = (SwipeRefreshLayout) v
                .findViewById(R.id.swipe_container);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout
                .setColorScheme(android.R.color.holo_blue_bright,
                        android.R.color.holo_green_light,
                        android.R.color.holo_orange_light,
                        android.R.color.holo_red_light);

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The thread lives as long as the fragment, matching its start in onCreate.
        mImageThread.quit();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending requests point at image views of the destroyed view, so they are cleared while
        // the thread keeps running for the next view.
        mImageThread.clearQueue();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows stored looks at once; a scan started by super.onResume reloads again when its
        // timer fires and when its task succeeds.
        reload();
    }

    @Override
    protected void reload() {
        // Both the field and the adapter are replaced, so onItemClick's position indexes the list
        // the grid is showing.
        mMannequins = mMannequinTable.getInView();
        mLooksGridView.setAdapter(new LooksAdapter(mMannequins));
        ((LooksAdapter) mLooksGridView.getAdapter()).notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        showFragment(ItemsFragment.newInstance(mMannequins.get(position).getID()), true);
    }

    private class LooksAdapter extends ArrayAdapter<MannequinV3> {

        public LooksAdapter(ArrayList<MannequinV3> items) {
            super(getActivity(), 0, items);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(
                        R.layout.item_looks_grid, parent, false);
            }

            // Mirrors the grid's checked state on a possibly recycled view.
            convertView.setActivated(mLooksGridView.isItemChecked(position));

            MannequinV3 mannequin = getItem(position);

            ImageView lookImageView = (ImageView) convertView
                    .findViewById(R.id.lookImageView);
            // 600 pixels, so a cell keeps its height before its picture arrives.
            lookImageView.setMinimumHeight(600);

            TextView lookTextView = (TextView) convertView
                    .findViewById(R.id.lookTextView);
            lookTextView.setText(mannequin.getDescription());

            TextView expiryTextView = (TextView) convertView
                    .findViewById(R.id.expiryTextView);
            Helper.checkLookExpiry(getActivity(),
                    mannequin.getExpiryTS(), expiryTextView);

            // Asks for the picture by mannequin ID; the listener fills this view when it is ready.
            mImageThread.queueImage(lookImageView, mannequin.getID());

            return convertView;
        }

    }

    @Override
    public void onRefresh() {
        // A pull during a running scan or lookup starts nothing; the spinner stays until
        // scanComplete.
        if (!isDiscovering()) {
            scanForBeacons(true);
        }

    }

    @Override
    protected void scanComplete() {
        // Reached through showScanningIndicator(false) whenever the refresh item exists; stops the
        // spinner and re-enables the pull.
        mSwipeLayout.setRefreshing(false);
        mSwipeLayout.setEnabled(true);
    }

    @Override
    protected void enableSwiping(boolean enabled) {
        mSwipeLayout.setEnabled(enabled);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {

        // Swipe-to-refresh is allowed only when the grid is empty or its first row is shown flush
        // with the top. Otherwise pulling down scrolls the grid.
        boolean topRow = false;

        if (mLooksGridView != null) {
            if (mLooksGridView.getChildCount() == 0) {
                topRow = true;
            } else {
                // Example: the first item visible but scrolled up by 10 px gives a top of -10, so
                // the pull stays off.
                topRow = firstVisibleItem == 0 && mLooksGridView.getChildAt(0).getTop() == 0;
            }
        }
        if (mSwipeLayout != null) {
            mSwipeLayout.setEnabled(topRow);
        }
    }

    @Override
    protected void setStatus(String status) {
        // Target of the base class's scanning, no-looks and cleared status text.
        mBeaconsTextView.setText(status);
    }

}
