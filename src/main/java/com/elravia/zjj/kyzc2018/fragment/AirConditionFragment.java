/*
 * Inflates the air-condition layout, binds its buttons, spinners and text field through
 * ButterKnife, and keeps the returned Unbinder so onDestroyView can release those bindings.
 * onCreateView must therefore run before onDestroyView. Clicks on the three bound buttons reach
 * onClick through the generated binding class.
 */
package com.elravia.zjj.kyzc2018.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.base.BaseFragment;

import org.greenrobot.eventbus.Subscribe;

public class AirConditionFragment extends BaseFragment {

    /**
     * Package-private so the binding class in the same package can assign these fields directly.
     */
    Button btnHistory;
    Spinner spCoachno;
    Spinner spFrom;
    Spinner spTo;
    Button btnSeat;
    EditText etInfo;
    Button btnRecord;
    private Unbinder unbinder;
    private Context context;

    @Subscribe
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_aircondition,null);
        // Fills the view fields and wires the click listeners; the Unbinder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this,view);
        context = getActivity();
        init();
        return view;
    }

    private void init() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the view fields and removes the listeners; a second call would throw
        // IllegalStateException.
        unbinder.unbind();
    }



    @Subscribe
    public void onClick(View view) {
        // The binding class routes clicks from btn_history, btn_seat and btn_record here, so those
        // are the ids this switch can receive.
        switch (view.getId()) {
            case R.id.btn_history:

                break;
            default:
                break;
        }
    }

}
