/*
 * Builds the first-run privacy dialog as an AlertDialog with a single agree button; only that
 * button writes the flag, so closing the dialog any other way leaves isFirstRun as it was and the
 * notice can appear again.
 */
package com.zalvevan.wuqizhe.fragment.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * First-run privacy notice. Accepting stores isFirstRun=false in prefs "share", so HomeFragment
 * does not show it again.
 */
public class GdprDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getActivity serves as the dialog's context, so this relies on the fragment being
        // attached, which holds while onCreateDialog runs.
        return new AlertDialog.Builder(getActivity())
                .setTitle("隐私政策")
                .setMessage("我们会按照隐私政策（http://www.shop.example/gdpr.html）使用和保护您的信息。")
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog closes by itself after the click; this only records consent,
                        // saved in the background by apply.
                        getActivity().getSharedPreferences("share", Context.MODE_PRIVATE)
                                .edit().putBoolean("isFirstRun", false).apply();
                    }
                })
                .create();
    }
}
