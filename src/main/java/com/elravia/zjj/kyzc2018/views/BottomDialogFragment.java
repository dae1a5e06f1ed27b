package com.elravia.zjj.kyzc2018.views;

public class BottomDialogFragment extends android.support.v4.app.DialogFragment {
}
