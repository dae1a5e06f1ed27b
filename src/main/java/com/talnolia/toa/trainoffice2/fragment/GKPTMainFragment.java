/*
 * Shows a screen with two buttons: one opens a simple dialog whose only button closes it, and the
 * other shows a short toast and then opens CWRZSelectActivity. The view and context are captured
 * in onCreateView and reused by both click listeners.
 */
package com.talnolia.toa.trainoffice2.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.activity.CWRZSelectActivity;
import com.talnolia.toa.trainoffice2.activity.R;

public class GKPTMainFragment extends Fragment {

    public View view;
    private Context context;
    private Button btn_yj;
    private Button btn_cwrz;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root element's layout attributes are not resolved
        // against the container and the view is not attached here; the fragment attaches the
        // returned view itself.
        view = inflater.inflate(R.layout.gkpt_fragment, null);
        // Captured once here; both listeners use this stored context later instead of looking it
        // up at click time.
        context = getContext();
        btn_yj = (Button) view.findViewById(R.id.btn_yj);
        btn_cwrz = (Button) view.findViewById(R.id.btn_cwrz);

        btn_yj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(context)
                        .setTitle("应急处置")
                        .setMessage("点击了第一个按钮应急处置")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
            }
        });

        btn_cwrz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The toast is shown first, then CWRZSelectActivity is started from the same context.
                Toast.makeText(context, "跳转到乘务日志界面", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(context, CWRZSelectActivity.class);
                startActivity(intent);
            }
        });

        return view;
    }
}
