/*
 * A non-cancelable Yes/No dialog fragment reports the user's choice, along with an optional tag
 * from the caller, to its target fragment. Both newInstance overloads store the title, message and
 * tag in the arguments Bundle and register the listener as the target. onCreateDialog reads them
 * back and passes the same tag to whichever listener method matches the button pressed, so one
 * listener can tell several confirmations apart by their tag.
 */
package com.lanvorix.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;

import com.lanvorix.R;

import java.io.Serializable;

public class DialogConfirmation extends DialogFragment {
	
	private static final String EXTRA_MESSAGE = "com.lanvorix.message";
	private static final String EXTRA_TITLE = "com.lanvorix.title";
	private static final String EXTRA_TAG = "com.lanvorix.tag";
	
	/*
	 * Interface for determining whether the user decides to proceed 
	 * (Yes) or not
	 */
	public static interface OnConfirmationDialogListener {
		public void onDialogPositiveClick(DialogFragment dialog, Object tag);
        public void onDialogNegativeClick(DialogFragment dialog, Object tag);
	}
	
	/**
	 * Delegates with a null tag, so both callbacks then receive null as their tag.
	 */
	public static DialogConfirmation newInstance(String title, String message, OnConfirmationDialogListener target) {
		
		return DialogConfirmation.newInstance(title, message, null, target);
		
	}
	
	public static DialogConfirmation newInstance(String title, String message, Object tag, OnConfirmationDialogListener target) {
		
		Bundle args = new Bundle();
		args.putSerializable(EXTRA_TITLE, title);
		args.putSerializable(EXTRA_MESSAGE, message);
		// The tag must be Serializable or null; any other object fails this cast with
		// ClassCastException, while null passes it.
		args.putSerializable(EXTRA_TAG, (Serializable)tag);
		
		DialogConfirmation instance = new DialogConfirmation();
	    instance.setCancelable(false);
	    // The target must be a Fragment that implements OnConfirmationDialogListener, because both
	    // click handlers cast getTargetFragment() back to that interface.
	    instance.setTargetFragment((Fragment)target, 0);
	    instance.setArguments(args);
	    
		return instance;
		
	}
	
	/*
	 * Interface target for when the user selects "Yes" or "Proceed"
	 */
	OnConfirmationDialogListener mListener;
	
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
    	
    	String title = (String)getArguments().getSerializable(EXTRA_TITLE);
    	String message = (String)getArguments().getSerializable(EXTRA_MESSAGE);
    	// Declared final so the anonymous click listeners below can capture it; both buttons pass
    	// back this one object read from the arguments.
    	final Serializable tag = getArguments().getSerializable(EXTRA_TAG);
    	
        return new AlertDialog.Builder(getActivity())
				.setTitle(title)
				.setMessage(message)
               .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int whichButton) {
                       
                	   ((OnConfirmationDialogListener)getTargetFragment()).onDialogPositiveClick(DialogConfirmation.this, tag);
                       
                   }
               }
               )
               .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int whichButton) {
                	   
                	   ((OnConfirmationDialogListener)getTargetFragment()).onDialogNegativeClick(DialogConfirmation.this, tag);
                       
                   }
               })
               .create();
    }
    
    

}
