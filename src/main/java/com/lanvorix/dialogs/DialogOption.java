package com.lanvorix.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;

import java.io.Serializable;

public class DialogOption extends DialogFragment {
	
	private static final String EXTRA_TITLE = "com.lanvorix.title";
	private static final String EXTRA_OPTIONS = "com.lanvorix.options";
	
	/*
	 * An entry of the list: the id reported back with its name
	 */
	public static class Option implements Serializable {
		private int mId;
		private String mName;
		
		public Option(int id, String name) {
			mId = id;
			mName = name;
		}
		
		public int getId() {
			return mId;
		}
		
		public String getName() {
			return mName;
		}
	}
	
	/*
	 * Interface target for when the user picks an option
	 */
	public static interface OnOptionDialogListener {
		public void onDialogOptionClick(DialogFragment dialog, int position, int id, String name);
	}
	
	/**
	 * Each item's id is its position in the list.
	 */
	public static DialogOption newInstance(String title, String[] items, OnOptionDialogListener target) {
		
		Option[] options = new Option[items.length];
		for (int i = 0; i < items.length; i++) {
			options[i] = new Option(i, items[i]);
		}
		
		return DialogOption.newInstance(title, options, target);
		
	}
	
	/**
	 * Target must be a Fragment that implements the listener. Title and options are kept in the
	 * arguments so they are still there when the dialog is rebuilt.
	 */
	public static DialogOption newInstance(String title, Option[] options, OnOptionDialogListener target) {
		
		Bundle args = new Bundle();
		args.putSerializable(EXTRA_TITLE, title);
		args.putSerializable(EXTRA_OPTIONS, options);
		
		DialogOption instance = new DialogOption();
	    instance.setTargetFragment((Fragment)target, 0);
	    instance.setArguments(args);
	    
		return instance;
	}
	
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
    	
    	String title = (String)getArguments().getSerializable(EXTRA_TITLE);
    	final Option[] options = (Option[])getArguments().getSerializable(EXTRA_OPTIONS);
    	String[] names = new String[options.length];
    	for (int i = 0; i < options.length; i++) {
    		names[i] = options[i].getName();
    	}
    	
        return new AlertDialog.Builder(getActivity())
				.setTitle(title)
				.setItems(names, new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int which) {
                       
                	   ((OnOptionDialogListener)getTargetFragment()).onDialogOptionClick(DialogOption.this, which, options[which].getId(), options[which].getName());
                       
                   }
               })
                .create();
    }

}
