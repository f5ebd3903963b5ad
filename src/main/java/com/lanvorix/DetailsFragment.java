/*
 * Lets the shopper enter gender, a clothing sizing system, an age group, chest and waist or dress
 * size, and an optional name and email, then sends them to a remote service as a UserV2. The form
 * is filled from the default SharedPreferences when the view is built, and written back on pause
 * and before each send. Each picker is an option dialog shown under a tag string, and the
 * callbacks route results by that tag. The chosen sizing id and dress size id live in view tags.
 * RegisterTask does the send and marks the shopper registered on success, and mDetailsUpdated
 * decides whether leaving via home first asks for confirmation.
 */
package com.lanvorix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.AsyncTask.Status;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvorix.application.LanvorixApplication;
import com.lanvorix.application.RemoteService;
import com.lanvorix.classes.Shopper;
import com.lanvorix.dialogs.DialogAcknowledge;
import com.lanvorix.dialogs.DialogAcknowledge.OnAcknowledgeDialogListener;
import com.lanvorix.dialogs.DialogConfirmation;
import com.lanvorix.dialogs.DialogConfirmation.OnConfirmationDialogListener;
import com.lanvorix.dialogs.DialogOption;
import com.lanvorix.dialogs.DialogOption.OnOptionDialogListener;
import com.lanvorix.dialogs.DialogOption.Option;
import com.lanvorix.ro.Gender;
import com.lanvorix.ro.UserV2;
import com.remobjects.sdk.ReferenceType;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Every dialog is created with this fragment as its listener, so one set of callbacks serves all
 * of them and tells them apart only by the tag used in show().
 */
public class DetailsFragment extends BaseFragment implements OnClickListener, OnOptionDialogListener, OnCheckedChangeListener, OnAcknowledgeDialogListener, OnConfirmationDialogListener {
  private final static String TAG = DetailsFragment.class.getSimpleName();

  /**
   * Each tag is compared against dialog.getTag() in the callbacks. Dialogs shown with an empty
   * tag, such as the welcome and incomplete messages, match none of them, so acknowledging those
   * does nothing.
   */
  private final static String DIALOG_AGE_GROUP = "dialog.ageGroup";
  private final static String DIALOG_SIZING = "dialog.sizing";
  private final static String DIALOG_CHEST_SIZE = "dialog.chestSize";
  private final static String DIALOG_WAIST_SIZE = "dialog.waistSize";
  private final static String DIALOG_DRESS_SIZE = "dialog.dressSize";

  private final static String DIALOG_REGISTERED = "dialog.registered";
  private final static String DIALOG_CONFIRM_CHANGES = "dialog.confirmChanges";

  /**
   * Each key is read in restoreDetails and written in saveDetails with the same type (boolean, int
   * or String). Changing the type on only one side would make the getter throw a
   * ClassCastException for stored data.
   */
  private final static String PREFS_IS_MALE = "isMale";
  private final static String PREFS_SIZING_ID = "sizingID";
  private final static String PREFS_SIZING_NAME = "sizingName";
  private final static String PREFS_AGE_GROUP = "ageGroup";
  private final static String PREFS_CHEST_SIZE = "chestSize";
  private final static String PREFS_WAIST_SIZE = "waistSize";
  private final static String PREFS_DRESS_SIZE = "dressSize";
  private final static String PREFS_DRESS_SIZE_VALUE = "dressSizeValue";
  private final static String PREFS_NAME = "name";
  private final static String PREFS_EMAIL = "email";

  /**
   * getDressSizes and RegisterTask treat the sizing id as a position in this array, as the case
   * comments show (0 UK, 13 CN). Reordering it changes which dress size list and which CN branch
   * apply.
   */
  private String[] mSizings;
  private String[] mAgeGroups;
  /**
   * Each Option's id is the size number itself and its label is the same number as text. The one
   * exception is the China list, where the id is a lower bound and the label is a range.
   */
  private ArrayList<Option> mWaistSizes;
  private ArrayList<Option> mChestSizes;
  private ArrayList<Option> mDressSizesUK;
  private ArrayList<Option> mDressSizesUSA;
  private ArrayList<Option> mDressSizesItalian;
  private ArrayList<Option> mDressSizesRussia;
  private ArrayList<Option> mDressSizesEurope;
  private ArrayList<Option> mDressSizesJapan;
  private ArrayList<Option> mDressSizesGermanEtc;
  private ArrayList<Option> mDressSizesKorea;
  private ArrayList<Option> mDressSizesIndia;
  private ArrayList<Option> mDressSizesChina;

  private RadioGroup mGenderRadioGroup;
  private TextView mSizingTextView;
  private TextView mAgeGroupTextView;
  private TextView mChestSizeCaptionTextView;
  private TextView mChestSizeTextView;
  private TextView mWaistSizeCaptionTextView;
  private TextView mWaistSizeTextView;
  private TextView mDressSizeCaptionTextView;
  private TextView mDressSizeTextView;
  private EditText mNameEditText;
  private EditText mEmailEditText;

  private LanvorixApplication mLanvorixApplication;
  private SharedPreferences mPrefs;
  private Shopper mShopper;

  /**
   * mRegisterTaskRunning is true from onPreExecute until onPostExecute, so onAttach can tell that
   * a send is in flight.
   */
  private RegisterTask mRegisterTask;
  private boolean mRegisterTaskRunning = false;

  private ProgressDialog progressDialog;

  private OptionalInformationTextWatcher mOptionalInformationTextWatcher;
  /**
   * Set by any picker choice, gender change or text edit. It is cleared at the end of onCreateView
   * because restoring the saved values fires those same listeners.
   */
  private boolean mDetailsUpdated;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mLanvorixApplication = LanvorixApplication.getInstance();
    mPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
    mShopper = Shopper.getInstance(getActivity().getApplicationContext());
    // Created here, before onCreateView, because that method attaches this single watcher instance
    // to both edit texts.
    mOptionalInformationTextWatcher = new OptionalInformationTextWatcher();

    prepareLookups();

    // Without this the framework would never call onCreateOptionsMenu, and the save action would
    // not appear.
    setHasOptionsMenu(true);

    // The welcome dialog uses an empty tag, so onAcknowledge ignores it and the user stays on this
    // form.
    if (!mShopper.isRegistered()) {
      DialogAcknowledge.newInstance(getResources().getString(R.string.lanvorix), getResources().getString(R.string.welcome), this).show(getActivity().getSupportFragmentManager(), "");
    }
  }

  private void prepareLookups() {
    mAgeGroups = new String[] {"1-16", "17-21", "22-30", "31-40", "41-50", "51-60", "61-70", "71+"};
    mSizings = new String[] {"UK", "USA", "ES", "FR", "DE", "NL", "IT", "HU", "PL", "SE", "IL", "IN", "JP", "CN", "KR", "RU", "UAE", "TR"};

    int i;

    mWaistSizes = new ArrayList<Option>();
    // Waist sizes run 27 to 62 in steps of 1, which gives 36 options.
    for (i = 27; i <= 62; i++) {
      mWaistSizes.add(new Option(i, String.valueOf(i)));
    }

    mChestSizes = new ArrayList<Option>();
    // Chest sizes run 32 to 60 in steps of 2, which gives 15 options.
    for (i = 32; i <= 60; i += 2) {
      mChestSizes.add(new Option(i, String.valueOf(i)));
    }

    mDressSizesUK = new ArrayList<Option>();
    for (i = 4; i <= 26; i += 2) {
      mDressSizesUK.add(new Option(i, String.valueOf(i)));
    }

    mDressSizesUSA = new ArrayList<Option>();
    for (i = 2; i <= 24; i += 2) {
      mDressSizesUSA.add(new Option(i, String.valueOf(i)));
    }

    mDressSizesItalian = new ArrayList<Option>();
    for (i = 36; i <= 58; i += 2) {
      mDressSizesItalian.add(new Option(i, String.valueOf(i)));
    }

    mDressSizesRussia = new ArrayList<Option>();
    for (i = 38; i <= 60; i += 2) {
      mDressSizesRussia.add(new Option(i, String.valueOf(i)));
    }

    mDressSizesEurope = new ArrayList<Option>();
    for (i = 32; i <= 54; i += 2) {
      mDressSizesEurope.add(new Option(i, String.valueOf(i)));
    }

    mDressSizesJapan = new ArrayList<Option>();
    for (i = 5; i <= 27; i += 2) {
      mDressSizesJapan.add(new Option(i, String.valueOf(i)));
    }

    mDressSizesGermanEtc = new ArrayList<Option>();
    for (i = 30; i <= 52; i += 2) {
      mDressSizesGermanEtc.add(new Option(i, String.valueOf(i)));
    }

    mDressSizesKorea = new ArrayList<Option>();
    // A step of 11 gives 44, 55, 66, 77 and 88, so the Korean list has 5 options.
    for (i = 44; i <= 88; i += 11) {
      mDressSizesKorea.add(new Option(i, String.valueOf(i)));
    }

    mDressSizesIndia = new ArrayList<Option>();
    for (i = 4; i <= 26; i += 2) {
      mDressSizesIndia.add(new Option(i, String.valueOf(i)));
    }

    mDressSizesChina = new ArrayList<Option>();
    // These labels are ranges that Integer.parseInt cannot read, so RegisterTask sends the id for
    // CN. For example, getIntegerOrZero("160-165 / 84-86") would return 0, not 160.
    mDressSizesChina.add(new Option(160, "160-165 / 84-86"));
    mDressSizesChina.add(new Option(165, "165-170 / 88-90"));
    mDressSizesChina.add(new Option(167, "167-172 / 92-96"));
    mDressSizesChina.add(new Option(168, "168-173 / 98-102"));
    mDressSizesChina.add(new Option(170, "170-176 / 106-110"));
  }

  private ArrayList<Option> getDressSizes() {
    ArrayList<Option> dressSizes;

    // The tag is set in restoreDetails and onDialogOptionClick and is unboxed here, so it must
    // always hold an Integer. Ids with no case, such as 9 (SE), fall to the default UK list.
    int sizingId = (Integer) mSizingTextView.getTag();
    switch (sizingId) {
      case 0:
        dressSizes = mDressSizesUK;
        break;
      case 1:
        dressSizes = mDressSizesUSA;
        break;
      case 2:      // ES
      case 3:      // FR
      case 7:      // HU
      case 8:      // PL
      case 10:     // IL
      case 16:     // UAE
      case 17:     // TR
        dressSizes = mDressSizesEurope;
        break;
      case 4:      // DE
      case 5:      // NL
        dressSizes = mDressSizesGermanEtc;
        break;
      case 6:      // IT
        dressSizes = mDressSizesItalian;
        break;
      case 11:     // IN
        dressSizes = mDressSizesIndia;
        break;
      case 12:     // JP
        dressSizes = mDressSizesJapan;
        break;
      case 13:     // CN
        dressSizes = mDressSizesChina;
        break;
      case 14:     // KR
        dressSizes = mDressSizesKorea;
        break;
      case 15:     // RU
        dressSizes = mDressSizesRussia;
        break;
      default:
        dressSizes = mDressSizesUK;
    }

    return dressSizes;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_details, container, false);

    mSizingTextView = (TextView) v.findViewById(R.id.sizingTextView);
    mSizingTextView.setOnClickListener(this);
    mAgeGroupTextView = (TextView) v.findViewById(R.id.ageGroupTextView);
    mAgeGroupTextView.setOnClickListener(this);

    mChestSizeCaptionTextView = (TextView) v.findViewById(R.id.chestSizeCaptionTextView);
    mChestSizeTextView = (TextView) v.findViewById(R.id.chestSizeTextView);
    mChestSizeTextView.setOnClickListener(this);
    mWaistSizeCaptionTextView = (TextView) v.findViewById(R.id.waistSizeCaptionTextView);
    mWaistSizeTextView = (TextView) v.findViewById(R.id.waistSizeTextView);
    mWaistSizeTextView.setOnClickListener(this);
    mDressSizeCaptionTextView = (TextView) v.findViewById(R.id.dressSizeCaptionTextView);
    mDressSizeTextView = (TextView) v.findViewById(R.id.dressSizeTextView);
    mDressSizeTextView.setOnClickListener(this);
    mGenderRadioGroup = (RadioGroup) v.findViewById(R.id.genderRadioGroup);
    mGenderRadioGroup.setOnCheckedChangeListener(this);

    mNameEditText = (EditText) v.findViewById(R.id.nameEditText);
    mNameEditText.addTextChangedListener(mOptionalInformationTextWatcher);
    mEmailEditText = (EditText) v.findViewById(R.id.emailEditText);
    mEmailEditText.addTextChangedListener(mOptionalInformationTextWatcher);

    // This must come before mDetailsUpdated is cleared, because check() and setText fire the
    // gender and text listeners, and those set the flag.
    restoreDetails();

    mDetailsUpdated = false;

    return v;
  }

  @Override
  public void onPause() {
    super.onPause();

    // Saving on every pause keeps unsent edits, so the next onCreateView restores them.
    saveDetails();
  }

  @Override
  public void onResume() {
    super.onResume();

    // Until the shopper is registered, the home arrow and navigation stay hidden, so the form
    // cannot be left through them.
    updateUI();
  }

  private void updateUI() {
    getActivity().getActionBar().setDisplayHomeAsUpEnabled(mShopper.isRegistered());
    setActionBarTitle(R.string.details_title);
    showNavigation(mShopper.isRegistered());
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    // If this instance is attached again while a send is still running, the progress dialog is
    // shown again straight away rather than waiting for the timer.
    if (mRegisterTaskRunning) {
      progressDialog = ProgressDialog.show(getActivity(), getActivity().getResources().getString(R.string.please_wait), getActivity().getResources().getString(R.string.registering));
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    if (mRegisterTask != null) {
      // cancel(true) makes AsyncTask skip onPostExecute, so no success dialog or registration flag
      // follows once the fragment is gone; its progress timer and dialog end here instead.
      mRegisterTask.cancel(true);
      mRegisterTask.countDownTimer.cancel();
    }
    // The dialog is tied to the activity window, so it is dismissed here whether the timer or
    // onAttach created it.
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
    }
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.details, menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean result = true;

    switch (item.getItemId()) {
      case android.R.id.home:
        // Home asks for confirmation only after an edit; with no edit it pops this fragment at
        // once.
        if (mDetailsUpdated) {
          confirmChanges();
        } else {
          popFragment();
        }
        break;
      case R.id.action_save:
        // Save sends directly without a confirmation; registerDetails does its own validation.
        registerDetails();
        break;
      default:
        result = super.onOptionsItemSelected(item);
    }

    return result;
  }

  @Override
  public void onClick(View v) {
    DialogFragment fragment;

    switch (v.getId()) {
      case R.id.sizingTextView:
        fragment = DialogOption.newInstance(getResources().getString(R.string.sizing), mSizings, this);
        fragment.show(getActivity().getSupportFragmentManager(), DIALOG_SIZING);
        break;
      case R.id.ageGroupTextView:
        fragment = DialogOption.newInstance(getResources().getString(R.string.age_group), mAgeGroups, this);
        fragment.show(getActivity().getSupportFragmentManager(), DIALOG_AGE_GROUP);
        break;
      case R.id.chestSizeTextView:
        fragment = DialogOption.newInstance(getResources().getString(R.string.chest_size), mChestSizes.toArray(new Option[mChestSizes.size()]), this);
        fragment.show(getActivity().getSupportFragmentManager(), DIALOG_CHEST_SIZE);
        break;
      case R.id.waistSizeTextView:
        fragment = DialogOption.newInstance(getResources().getString(R.string.waist_size), mWaistSizes.toArray(new Option[mWaistSizes.size()]), this);
        fragment.show(getActivity().getSupportFragmentManager(), DIALOG_WAIST_SIZE);
        break;
      case R.id.dressSizeTextView:
        // The dress list is chosen at click time, so it follows whichever sizing system is
        // selected at that moment.
        ArrayList<Option> dressSizes = getDressSizes();
        fragment = DialogOption.newInstance(getResources().getString(R.string.dress_size), dressSizes.toArray(new Option[dressSizes.size()]), this);
        fragment.show(getActivity().getSupportFragmentManager(), DIALOG_DRESS_SIZE);
        break;
      default:
        break;
    }
  }

  @Override
  public void onDialogOptionClick(DialogFragment dialog, int position, int id, String value) {
    // These are separate ifs, but a dialog has one tag, so only one branch runs. Changing the
    // sizing stores its id in the tag and clears the dress size, because a size from one system
    // means nothing in another. The dress size tag goes back to 0.
    if (dialog.getTag().equals(DIALOG_SIZING)) {
      mSizingTextView.setText(value);
      mSizingTextView.setTag(id);
      // Clear any previously chosen dress size as this is now invalid
      mDressSizeTextView.setText("");
      mDressSizeTextView.setTag(0);
    }
    if (dialog.getTag().equals(DIALOG_AGE_GROUP)) {
      // Age group, chest and waist keep only their label text. Chest and waist are later parsed
      // back from that text into numbers.
      mAgeGroupTextView.setText(value);
    }
    if (dialog.getTag().equals(DIALOG_CHEST_SIZE)) {
      mChestSizeTextView.setText(value);
    }
    if (dialog.getTag().equals(DIALOG_WAIST_SIZE)) {
      mWaistSizeTextView.setText(value);
    }
    if (dialog.getTag().equals(DIALOG_DRESS_SIZE)) {
      mDressSizeTextView.setText(value);
      // The dress size tag keeps the option id, because RegisterTask needs it for CN, whose label
      // is not a number.
      mDressSizeTextView.setTag(id);
    }

    // Any option choice counts as an edit, even if the same value was picked again.
    mDetailsUpdated = true;
  }

  @Override
  public void onCheckedChanged(RadioGroup radioGroup, int id) {
    // Any checked id other than the male button counts as female, including -1 when nothing is
    // checked. Only the fields for that gender are shown.
    boolean isMale = (id == R.id.maleRadioButton);
    mChestSizeCaptionTextView.setVisibility(isMale ? View.VISIBLE : View.GONE);
    mChestSizeTextView.setVisibility(isMale ? View.VISIBLE : View.GONE);
    mWaistSizeCaptionTextView.setVisibility(isMale ? View.VISIBLE : View.GONE);
    mWaistSizeTextView.setVisibility(isMale ? View.VISIBLE : View.GONE);
    mDressSizeCaptionTextView.setVisibility(isMale ? View.GONE : View.VISIBLE);
    mDressSizeTextView.setVisibility(isMale ? View.GONE : View.VISIBLE);

    mDetailsUpdated = true;
  }

  private void restoreDetails() {
    // Defaults with no stored data are: male, UK with sizing id 0, and empty text everywhere else.
    mGenderRadioGroup.check(mPrefs.getBoolean(PREFS_IS_MALE, true) ? R.id.maleRadioButton : R.id.femaleRadioButton);
    mSizingTextView.setText(mPrefs.getString(PREFS_SIZING_NAME, "UK"));
    mSizingTextView.setTag(mPrefs.getInt(PREFS_SIZING_ID, 0));
    mAgeGroupTextView.setText(mPrefs.getString(PREFS_AGE_GROUP, ""));
    mChestSizeTextView.setText(mPrefs.getString(PREFS_CHEST_SIZE, ""));
    mWaistSizeTextView.setText(mPrefs.getString(PREFS_WAIST_SIZE, ""));
    mDressSizeTextView.setText(mPrefs.getString(PREFS_DRESS_SIZE, ""));
    // Without a stored dress value, the id is parsed from the restored text. For example, "12"
    // gives 12 and "" gives 0.
    mDressSizeTextView.setTag(mPrefs.getInt(PREFS_DRESS_SIZE_VALUE, getIntegerOrZero(mDressSizeTextView.getText().toString())));
    mNameEditText.setText(mPrefs.getString(PREFS_NAME, ""));
    mEmailEditText.setText(mPrefs.getString(PREFS_EMAIL, ""));
  }

  private void saveDetails() {
    // Both view tags are unboxed as Integer here. restoreDetails always sets them before any pause
    // or send can call this.
    mPrefs.edit()
        .putBoolean(PREFS_IS_MALE, mGenderRadioGroup.getCheckedRadioButtonId() == R.id.maleRadioButton)
        .putString(PREFS_SIZING_NAME, mSizingTextView.getText().toString())
        .putInt(PREFS_SIZING_ID, (Integer) mSizingTextView.getTag())
        .putString(PREFS_AGE_GROUP, mAgeGroupTextView.getText().toString())
        .putString(PREFS_CHEST_SIZE, mChestSizeTextView.getText().toString())
        .putString(PREFS_WAIST_SIZE, mWaistSizeTextView.getText().toString())
        .putString(PREFS_DRESS_SIZE, mDressSizeTextView.getText().toString())
        .putInt(PREFS_DRESS_SIZE_VALUE, (Integer) mDressSizeTextView.getTag())
        .putString(PREFS_NAME, mNameEditText.getText().toString())
        .putString(PREFS_EMAIL, mEmailEditText.getText().toString())
        .apply();
  }

  @Override
  public void onAcknowledge(DialogFragment dialog) {
    // Only the registration success dialog moves on to settings; the other acknowledge dialogs are
    // just dismissed.
    if (dialog.getTag().equals(DIALOG_REGISTERED)) {
      showFragment(new SettingsFragment(), false);
    }
  }

  /**
   * Sends the form once. The user object is built on the UI thread, the remote call runs in the
   * background, and the result is handled back on the UI thread. The error flag separates a thrown
   * exception from a plain false result.
   */
  private class RegisterTask extends AsyncTask<Void, Void, Boolean> {
    private final static int MIN_DELAY = 500;
    private UserV2 user;
    private boolean error = false;
    private CountDownTimer countDownTimer;

    @Override
    protected void onPreExecute() {
      // onPreExecute runs on the UI thread, which is why every view is read here and not in
      // doInBackground.
      mLanvorixApplication.hideSoftInput(getActivity().getWindow());

      user = new UserV2();
      user.setUserRef(mShopper.getUUID());
      user.setGender(mGenderRadioGroup.getCheckedRadioButtonId() == R.id.maleRadioButton ? Gender.Male : Gender.Female);
      user.setAgeGroup(mAgeGroupTextView.getText().toString());
      user.setClothingSizeCountryCode(mSizingTextView.getText().toString());
      // The language code is upper-cased before sending. For example, "en" becomes "EN".
      user.setDeviceLanguageCode(Locale.getDefault().getLanguage().toUpperCase());
      if (user.getGender() == Gender.Male) {
        user.setChestSize(getIntegerOrZero(mChestSizeTextView.getText().toString()));
        user.setWaistSize(getIntegerOrZero(mWaistSizeTextView.getText().toString()));
        user.setDressSize(0);
      } else {
        int sizingId = (Integer) mSizingTextView.getTag();
        // For CN the number comes from the tag, because the label is a range. In other systems the
        // label is the number itself: "38" gives 38, and unreadable text gives 0.
        if (sizingId == 13) { // CN
          user.setDressSize((Integer) mDressSizeTextView.getTag());
        } else {
          user.setDressSize(getIntegerOrZero(mDressSizeTextView.getText().toString()));
        }
        user.setChestSize(0);
        user.setWaistSize(0);
      }
      user.setName(mNameEditText.getText().toString());
      user.setEmail(mEmailEditText.getText().toString());

      mRegisterTaskRunning = true;

      // The timer finishes once after 500 ms and then opens the progress dialog. A reply that
      // arrives sooner cancels it first, so no dialog appears.
      countDownTimer = createCountDownTimer();
      countDownTimer.start();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
      boolean success = false;

      try {
        // The out parameter is never read afterwards; only the method's return value decides
        // success.
        ReferenceType<Boolean> bool = new ReferenceType<>();
        success = RemoteService.getSync(mLanvorixApplication.getGatewayUrl()).PutUserDetailsV2(user, bool);
      } catch (Exception ex) {
        error = true;
      }

      return success;
    }

    @Override
    protected void onPostExecute(Boolean success) {
      // The timer is cancelled first so it cannot open a dialog after the work is done. A dialog
      // that is already showing is dismissed.
      countDownTimer.cancel();
      if (progressDialog != null && progressDialog.isShowing()) {
        progressDialog.dismiss();
      }

      mRegisterTaskRunning = false;

      // An exception shows a toast. A false result without an exception gives the user no message
      // at all.
      if (error) {
        Toast.makeText(getActivity().getApplicationContext(), R.string.network_error, Toast.LENGTH_SHORT).show();
      } else {
        if (success) {
          // The shopper is marked registered before the dialog appears. Acknowledging that dialog
          // (DIALOG_REGISTERED) moves on to SettingsFragment.
          mShopper.setRegistered();

          DialogAcknowledge.newInstance(getResources().getString(R.string.success), getResources().getString(R.string.details_registered), DetailsFragment.this).show(getActivity().getSupportFragmentManager(), DIALOG_REGISTERED);
        }
      }
    }

    private CountDownTimer createCountDownTimer() {
      // The interval of 501 ms is longer than the 500 ms total, so the only work that matters is
      // onFinish.
      return new CountDownTimer(MIN_DELAY, MIN_DELAY + 1) {
        public void onTick(long millisUntilFinished) {
        }

        public void onFinish() {
          progressDialog = ProgressDialog.show(getActivity(), getActivity().getResources().getString(R.string.please_wait), getActivity().getResources().getString(R.string.registering));
        }
      };
    }
  }

  private void registerDetails() {
    boolean isMale = mGenderRadioGroup.getCheckedRadioButtonId() == R.id.maleRadioButton;
    boolean valid;

    // Details are saved before validation, so even an incomplete form is kept. The fields of the
    // other gender are cleared after this save, so the preferences keep their old values until the
    // next saveDetails, such as the one in onPause.
    saveDetails();

    if (isMale) {
      valid = (mAgeGroupTextView.length() > 0) && (mChestSizeTextView.length() > 0) && (mWaistSizeTextView.length() > 0);
      mDressSizeTextView.setText("");
    } else {
      valid = (mAgeGroupTextView.length() > 0) && (mDressSizeTextView.length() > 0);
      mChestSizeTextView.setText("");
      mWaistSizeTextView.setText("");
    }

    if (valid) {
      // A new task starts only when none exists or the last one has finished. A save tapped while
      // a send is pending or running is ignored.
      if ((mRegisterTask == null) || mRegisterTask.getStatus().equals(Status.FINISHED)) {
        mRegisterTask = new RegisterTask();
        mRegisterTask.execute();
      }
    } else {
      // This dialog has an empty tag, so acknowledging it leaves the user on the form to fill the
      // missing fields.
      DialogAcknowledge.newInstance(getResources().getString(R.string.incomplete), getResources().getString(R.string.details_incomplete), DetailsFragment.this).show(getActivity().getSupportFragmentManager(), "");
    }
  }

  /**
   * Returns the parsed value or 0. For example, "42" gives 42, while "" and "71+" give 0.
   */
  private int getIntegerOrZero(String text) {
    int value;

    try {
      value = Integer.parseInt(text);
    } catch (NumberFormatException ex) {
      value = 0;
    }

    return value;
  }

  private void confirmChanges() {
    DialogConfirmation.newInstance(getResources().getString(R.string.confirmation), getResources().getString(R.string.details_changed), this).show(getActivity().getSupportFragmentManager(), DIALOG_CONFIRM_CHANGES);
  }

  @Override
  public void onDialogPositiveClick(DialogFragment dialog, Object obj) {
    // Confirming sends the changes through the same validation and task as the save action.
    if (dialog.getTag().equals(DIALOG_CONFIRM_CHANGES)) {
      registerDetails();
    }
  }

  @Override
  public void onDialogNegativeClick(DialogFragment dialog, Object obj) {
    if (dialog.getTag().equals(DIALOG_CONFIRM_CHANGES)) {
      // Declining goes to settings without sending. The edits still reach the preferences through
      // onPause.
      showFragment(new SettingsFragment(), false);
    }
  }

  private class OptionalInformationTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      // Any change to name or email marks the form as edited. This includes the setText calls in
      // restoreDetails, which is why onCreateView clears the flag afterwards.
      mDetailsUpdated = true;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

  }
}
