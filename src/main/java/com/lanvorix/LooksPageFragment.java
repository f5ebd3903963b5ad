/*
 * Shows one look, chosen by mannequin ID, as a page with its picture, description and expiry line.
 * newInstance stores the ID in the arguments, onCreate reads it back and opens the table, and
 * onCreateView loads the record and image bytes from the table to fill the views.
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
import android.widget.TextView;

import com.lanvorix.classes.Helper;
import com.lanvorix.data.MannequinTable;
import com.lanvorix.ro.MannequinV3;

public class LooksPageFragment extends Fragment {

	private static final String TAG = LooksPageFragment.class.getSimpleName();

	private static final String EXTRA_ID = "com.lanvorix.id";

	private MannequinTable mMannequinTable;

	private int mId;

	public static LooksPageFragment newInstance(int id) {
		Bundle args = new Bundle();
		// Stored as a boxed Integer; getInt in onCreate reads it back as an int.
		args.putSerializable(EXTRA_ID, id);

		LooksPageFragment fragment = new LooksPageFragment();
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        mMannequinTable = new MannequinTable(getActivity());
        mId = getArguments().getInt(EXTRA_ID);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_looks_page, container,
				false);

		// The record is read on each view creation, so a recreated page shows the table's current
		// data.
		MannequinV3 mannequin = mMannequinTable.get(mId);

		ImageView lookImageView = (ImageView) v
				.findViewById(R.id.lookImageView);
		byte[] mannequinImage = mMannequinTable.getImage(mId);
		// A null or empty image skips decoding and falls back to the no-beacons drawable.
		if (mannequinImage != null && mannequinImage.length>0) {
			Bitmap bm = BitmapFactory.decodeByteArray(mannequinImage, 0, mannequinImage.length);
			lookImageView.setImageBitmap(bm);
		} else {
			lookImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_nobeacons));
		}

		TextView lookTextView = (TextView) v.findViewById(R.id.lookTextView);
		lookTextView.setText(mannequin.getDescription());

		TextView expiryTextView = (TextView) v.findViewById(R.id.expiryTextView);
		Helper.checkLookExpiry(getActivity(), mannequin.getExpiryTS(), expiryTextView);

		return v;
	}

}
