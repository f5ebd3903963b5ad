/*
 * Shows the shopper's saved looks in a grid and loads each look's image on a background
 * ImageHandlerThread that hands finished bitmaps back to fade in. A tap opens the look's items on
 * the back stack. A long press switches the grid to multiple choice and starts an action mode
 * whose title counts the checked looks and whose delete action asks for confirmation. On
 * confirmation, the checked looks are unsaved in the mannequin table and dropped from the list,
 * and then the action mode ends, which unchecks everything and turns choice mode off. The image
 * thread lives from onCreate to onDestroy, and its queue is cleared whenever the view is
 * destroyed.
 */
package com.lanvorix;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvorix.application.ImageHandlerThread;
import com.lanvorix.classes.Helper;
import com.lanvorix.data.MannequinTable;
import com.lanvorix.dialogs.DialogConfirmation;
import com.lanvorix.ro.ImageType;
import com.lanvorix.ro.MannequinV3;

import java.util.ArrayList;

public class MyLooksFragment extends BaseFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, DialogConfirmation.OnConfirmationDialogListener {
    @SuppressWarnings("unused")
    private static final String TAG = MyLooksFragment.class.getSimpleName();
    private static final String DIALOG_DELETE = "dialog.delete";
    private ArrayList<MannequinV3> mMannequins;
    private GridView mLooksGridView;
    /**
     * Non-null only while the selection action mode runs; onCreateActionMode sets it,
     * onDestroyActionMode clears it, and the click handlers branch on it.
     */
    private ActionMode mActionMode;
    private MannequinTable mMannequinTable;
    private ImageHandlerThread<ImageView> mImageThread;

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMannequins = new ArrayList<MannequinV3>();
        mMannequinTable = new MannequinTable(getActivity());
        mImageThread = new ImageHandlerThread<ImageView>(ImageType.Mannequin, new Handler(), getActivity().getApplicationContext());
        mImageThread.setListener(new ImageHandlerThread.Listener<ImageView>() {
            @Override
            public void onImageProcessed(ImageView imageView, Bitmap bitmap) {
                // Bitmaps that arrive while the fragment is not visible are dropped instead of
                // being put into views that are off screen.
                if (isVisible()) {
                    Animation fadeIn = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
                    imageView.startAnimation(fadeIn);
                    imageView.setImageBitmap(bitmap);
                }
            }
        });
        mImageThread.start();
        mImageThread.getLooper();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_looks, container, false);

        mLooksGridView = (GridView) view.findViewById(R.id.looksGridView);
        mLooksGridView.setEmptyView(view.findViewById(android.R.id.empty));
        mLooksGridView.setAdapter(new LooksAdapter(mMannequins));
        mLooksGridView.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
        mLooksGridView.setOnItemClickListener(this);
        mLooksGridView.setOnItemLongClickListener(this);
        // Replaces the adapter built above with one over the saved looks, so the grid shows table
        // data from its first layout.
        reload();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mActionMode != null) mActionMode.finish();
        mImageThread.quit();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending requests point at grid ImageViews that no longer exist, so they are dropped; the
        // thread itself keeps running until onDestroy.
        mImageThread.clearQueue();
    }

    @Override
    public void onResume() {
        super.onResume();
        setActionBarTitle(R.string.my_looks_title);
        getActivity().getActionBar().setDisplayHomeAsUpEnabled(false);
    }

    private void reload() {
        // The new list becomes both the field and the adapter's backing list, so later removals
        // from mMannequins also remove grid items.
        mMannequins = mMannequinTable.getSaved();
        mLooksGridView.setAdapter(new LooksAdapter(mMannequins));
        ((LooksAdapter) mLooksGridView.getAdapter()).notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mActionMode == null) {
            // Clears the single-choice check that the tap left, so the tapped look isn't left
            // checked and highlighted.
            mLooksGridView.clearChoices();
            showFragment(ItemsFragment.newInstance(mMannequins.get(position).getID()), true);
        } else {
            // In action mode, the multiple-choice grid has already toggled the tapped item's
            // check, so only the title and the zero-checked test need refreshing.
            mActionMode.invalidate();
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (mActionMode == null) {
            mLooksGridView.setChoiceMode(GridView.CHOICE_MODE_MULTIPLE);
            mLooksGridView.setItemChecked(position, true);
            // The callback stores the new mode in mActionMode, which switches later clicks and
            // long presses to toggling checks.
            getActivity().startActionMode(new ActionModeCallback());
        } else {
            mLooksGridView.setItemChecked(position, !mLooksGridView.isItemChecked(position));
            mActionMode.invalidate();
        }

        return true;
    }

    @Override
    public void onDialogPositiveClick(DialogFragment dialog, Object tag) {
        if (DIALOG_DELETE.equals(dialog.getTag())) {
            LooksAdapter adapter = (LooksAdapter) mLooksGridView.getAdapter();
            // Walk backwards so removals don't shift the indices still to check
            for (int i = adapter.getCount() - 1; i >= 0; i--) {
                // With looks 1 and 3 of five checked, index 3 is removed first, so index 1 still
                // names the same look when it is reached.
                if (mLooksGridView.isItemChecked(i)) {
                    mMannequinTable.saveLook(adapter.getItem(i).getID(), false);
                    mMannequins.remove(i);
                }
            }
            // Ending the mode unchecks every position and turns choice mode off, and after that
            // the adapter redraws from the shortened list.
            mActionMode.finish();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDialogNegativeClick(DialogFragment dialog, Object tag) {
    }

    private class LooksAdapter extends ArrayAdapter<MannequinV3> {
        public LooksAdapter(ArrayList<MannequinV3> mannequins) {
            super(getActivity(), 0, mannequins);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.item_looks_grid, parent, false);
            }
            // The activated state follows the check, so selected looks are highlighted in action
            // mode, and recycled views are reset here as well.
            convertView.setActivated(mLooksGridView.isItemChecked(position));

            MannequinV3 mannequin = getItem(position);

            ImageView lookImageView = (ImageView) convertView.findViewById(R.id.lookImageView);
            // A 600-pixel minimum height gives the cell its size even before the bitmap is set.
            lookImageView.setMinimumHeight(600);
            
            TextView lookTextView = (TextView) convertView.findViewById(R.id.lookTextView);
            lookTextView.setText(mannequin.getDescription());

        	TextView expiryTextView = (TextView) convertView.findViewById(R.id.expiryTextView);
        	Helper.checkLookExpiry(getActivity(), mannequin.getExpiryTS(), expiryTextView);

            // Requests the look's image for this view by look ID; the listener in onCreate sets it
            // once the thread has processed it.
            mImageThread.queueImage(lookImageView, mannequin.getID());

            return convertView;
        }
    }

    private final class ActionModeCallback implements ActionMode.Callback {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mActionMode = mode;
            mode.getMenuInflater().inflate(R.menu.my_looks, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            int checkedItems = mLooksGridView.getCheckedItemCount();
            // Zero checked, for example after the last look is unchecked, ends the mode; otherwise
            // the title reads like 2 selected.
            if (checkedItems == 0)
                mode.finish();
            else
                mode.setTitle(String.format("%d selected", checkedItems));

            return true;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            boolean result = true;
            switch (item.getItemId()) {
                case R.id.action_delete:
                    // This only opens the confirmation dialog tagged DIALOG_DELETE; the deletion
                    // itself runs in onDialogPositiveClick, which checks that tag.
                    DialogConfirmation.newInstance(getResources().getString(R.string.confirmation), getResources().getString(R.string.action_remove_look), MyLooksFragment.this).show(getActivity().getSupportFragmentManager(), DIALOG_DELETE);
                    result = true;
                    break;
                default:
                    result = false;
                    break;
            }
            return result;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Every position is unchecked before leaving multiple choice, so no highlight outlasts
            // the mode.
            for (int i = 0; i < mLooksGridView.getCount(); i++)
                mLooksGridView.setItemChecked(i, false);
            mLooksGridView.setChoiceMode(GridView.CHOICE_MODE_NONE);
            mLooksGridView.invalidate();
            mActionMode = null;
        }
    }
}
