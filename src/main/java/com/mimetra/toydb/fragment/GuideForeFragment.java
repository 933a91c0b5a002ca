/*
 * Shows a guide page whose button opens LoginActivity and then finishes the hosting activity, so
 * the guide is left behind in the back stack.
 */
package com.mimetra.toydb.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.mimetra.toydb.R;
import com.mimetra.toydb.activity.LoginActivity;

public class GuideForeFragment extends Fragment {
    private Button button;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout parameters are not resolved against
        // the container.
        View view = inflater.inflate(R.layout.guid_fore, null);
        button = (Button) view.findViewById(R.id.btn_go1);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
                // finish runs after startActivity has been requested, so the login screen replaces
                // this activity instead of sitting on top of it.
                getActivity().finish();
            }
        });
        return view;
    }
}
