// Stand-in for MaterialSearchView (br.com.mauker, library not served): only what this app calls.
package br.com.mauker.materialsearchview;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A search overlay, hidden until openSearch: a dimmed cover with a bar holding a back button and a
 * search box. The IME action submits the non-blank query to the listener; when the listener does
 * not handle it (returns false) the view closes. Tapping the back button or the cover closes it.
 */
public class MaterialSearchView extends FrameLayout {

    private final EditText mSearchEditText;
    private boolean mOpen;
    private OnQueryTextListener mOnQueryTextListener;

    /**
     * Attributes in attrs go only to FrameLayout here and are never read, unlike the library,
     * which styles the bar from them; this bar is built in code, with no suggestions list or voice
     * button.
     */
    public MaterialSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setBackgroundColor(0x88000000);
        setVisibility(GONE);
        OnClickListener close = new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSearch();
            }
        };
        setOnClickListener(close);
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(Color.WHITE);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setClickable(true);
        TextView back = new TextView(context);
        back.setText("←");
        back.setTextSize(20);
        back.setPadding(padding, padding, padding, padding);
        back.setOnClickListener(close);
        bar.addView(back);
        mSearchEditText = new EditText(context);
        mSearchEditText.setSingleLine(true);
        mSearchEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        mSearchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mSearchEditText.setBackground(null);
        mSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                onSubmitQuery();
                return true;
            }
        });
        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mOnQueryTextListener != null) {
                    mOnQueryTextListener.onQueryTextChange(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        bar.addView(mSearchEditText, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public void openSearch() {
        setVisibility(VISIBLE);
        mOpen = true;
        mSearchEditText.requestFocus();
        mSearchEditText.setSelection(mSearchEditText.length());
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mSearchEditText, 0);
    }

    public void closeSearch() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mSearchEditText.getWindowToken(), 0);
        mSearchEditText.clearFocus();
        setVisibility(GONE);
        mOpen = false;
    }

    public boolean isOpen() {
        return mOpen;
    }

    public void setQuery(CharSequence query, boolean submit) {
        mSearchEditText.setText(query);
        if (submit) {
            onSubmitQuery();
        }
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        mOnQueryTextListener = listener;
    }

    private void onSubmitQuery() {
        CharSequence query = mSearchEditText.getText();
        if (TextUtils.getTrimmedLength(query) > 0
                && (mOnQueryTextListener == null || !mOnQueryTextListener.onQueryTextSubmit(query.toString()))) {
            closeSearch();
        }
    }

    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }
}
