/*
 * A non-cancelable dialog fragment shows a title and a message with a single OK button, and
 * reports the click to its target fragment. newInstance puts the title and message in the
 * arguments Bundle and registers the listener as the target fragment. onCreateDialog reads both
 * values back from that Bundle, so they survive the fragment being recreated.
 */
package com.lanvorix.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;

import com.lanvorix.R;

public class DialogAcknowledge extends DialogFragment {
	
	private static final String EXTRA_MESSAGE = "com.lanvorix.message";
	private static final String EXTRA_TITLE = "com.lanvorix.title";
	
	public static interface OnAcknowledgeDialogListener {
		public void onAcknowledge(DialogFragment dialog);
	}
	
	/**
	 * The target must be a Fragment that implements the listener; otherwise this cast or the cast
	 * in the click handler throws ClassCastException.
	 */
	public static DialogAcknowledge newInstance(String title, String message, OnAcknowledgeDialogListener target) {
		
		Bundle args = new Bundle();
		args.putSerializable(EXTRA_TITLE, title);
		args.putSerializable(EXTRA_MESSAGE, message);
		
		DialogAcknowledge instance = new DialogAcknowledge();
	    // Because it is not cancelable, a back press or an outside touch does not dismiss it, and
	    // the user must press OK.
	    instance.setCancelable(false);
	    instance.setTargetFragment((Fragment)target, 0);
	    instance.setArguments(args);
	    
		return instance;
	}
	
	/*
	 * Interface target for when the user clicks OK
	 */
	OnAcknowledgeDialogListener mListener;
	
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
    	
    	String title = (String)getArguments().getSerializable(EXTRA_TITLE);
    	String message = (String)getArguments().getSerializable(EXTRA_MESSAGE);
    	
        return new AlertDialog.Builder(getActivity())
				.setTitle(title)
				.setMessage(message)
               .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int whichButton) {
                       
                	   ((OnAcknowledgeDialogListener)getTargetFragment()).onAcknowledge(DialogAcknowledge.this);
                       
                   }
               })
                .create();
    }
    
    

}
