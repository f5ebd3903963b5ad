/*
 * Shows one stored offer. newInstance puts the offer id in the arguments, onCreate reads it back
 * and opens an OfferTable, and onCreateView loads the offer again each time the view is built. The
 * offer's image bytes are decoded into the image view, and a stock drawable is used when there are
 * none. A tap on the image starts a view intent for the offer's URL, but only when that URL is
 * non-empty.
 */
package com.lanvorix;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanvorix.data.OfferTable;
import com.lanvorix.ro.OfferV2;

/**
 * Shows a single offer, read from OfferTable by the id passed to newInstance(). A tap opens the
 * offer's URL when it has one.
 */
public class OfferPageFragment extends Fragment {

	private static final String TAG = OfferPageFragment.class.getSimpleName();

	private static final String EXTRA_ID = "com.lanvorix.id";

	private OfferTable mOfferTable;

	private int mId;

	public static OfferPageFragment newInstance(int id) {
		Bundle args = new Bundle();
		// The id is boxed to an Integer here, and the getInt call in onCreate reads it back under
		// the same key.
		args.putSerializable(EXTRA_ID, id);

		OfferPageFragment fragment = new OfferPageFragment();
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        mOfferTable = new OfferTable(getActivity());
        // Arguments exist only when the fragment was made through newInstance, so this read relies
        // on that factory.
        mId = getArguments().getInt(EXTRA_ID);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_offer_page, container,
				false);

		// The offer is read on every view creation, so a rebuilt view shows the table's current
		// row. The id must name a stored offer, since the result is used directly below.
		final OfferV2 offer = mOfferTable.getOffer(mId);

		ImageView offerImageView = (ImageView) v.findViewById(R.id.offerImageView);
		byte[] offerImage = offer.getOfferImage();
		// A null array and a zero-length array both take the fallback drawable, so decodeByteArray
		// only ever sees a non-empty image.
		if (offerImage != null && offerImage.length>0) {
			Bitmap bm = BitmapFactory.decodeByteArray(offerImage, 0, offerImage.length);
			offerImageView.setImageBitmap(bm);
		} else {
			offerImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_nobeacons));
		}

		// With a null or empty URL no listener is set, and a tap on the image does nothing.
		if (offer.getURL() != null && offer.getURL().length() > 0) {
			offerImageView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse(offer.getURL()));
					startActivity(i);
				}
			});
		}

		return v;
	}

}
