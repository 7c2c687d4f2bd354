/*
 * Shows a tab page with one clickable view that opens MydateMakeCardDetailsActivity; onCreateView
 * inflates the layout and wires that view to onClick, which routes by view id.
 */
package melmerel.keystore.UIFragment.MyDate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import melmerel.keystore.R;
import melmerel.keystore.UIActivity.MySelf.MydateMakeCardDetailsActivity;

public class TabhostMydateMakeCard extends Fragment implements View.OnClickListener {

    protected Context mContext;
    protected View mView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The host activity is kept as the Context so that onClick can later build the Intent with
        // it.
        mContext = getActivity();
        mView = inflater.inflate(R.layout.tabhost_mydate_makecard, container, false);
        initView();
        return mView;
    }

    private void initView() {
        mView.findViewById(R.id.makecarddetails).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the makecarddetails id is handled; a click from any other view does nothing.
        switch (view.getId()) {
            case R.id.makecarddetails:
                Intent intent = new Intent(mContext, MydateMakeCardDetailsActivity.class);
                startActivity(intent);
                break;
        }
    }
}
