/*
 * Abstract Fragment base for the app's screens; its onCreate only forwards to Fragment and adds no
 * behavior.
 */
package com.zalvevan.wuqizhe;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;

@SuppressLint("ValidFragment")
public abstract class BaseFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
