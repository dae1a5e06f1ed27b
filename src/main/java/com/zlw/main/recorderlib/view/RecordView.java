/*
 * A compound recording button that inflates a layout holding a VoisePlayingView wave animation and
 * a TextView label, and forwards its XML attributes to the wave view. Tapping it toggles recording
 * through the RecordUtil singleton and switches the label and animation to match. initRecord must
 * run first, because it installs the click handler and the recorder listeners. A listener must
 * also be set through setRecordClickListener, or taps are ignored.
 */
package com.zlw.main.recorderlib.view;

import android.app.Application;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zlw.main.recorderlib.R;
import com.zlw.main.recorderlib.RecordUtil;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.listener.RecordFftDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;
import com.zlw.main.recorderlib.utils.ScreenUtil;

public class RecordView extends LinearLayout {
    /**
     * Opaque white, used as the default label color when text_color is not set.
     */
    private static final int TAG_COLOR = Color.argb(255, 255, 255, 255);
    // 录制样式(宫格|录制)
    private static final String STYLE_DATA[] = new String[]{"STYLE_ALL", "STYLE_NOTHING", "STYLE_WAVE", "STYLE_HOLLOW_LUMP"};

    private VoisePlayingView viewPlaying;
    private TextView tvRecord;

    private String fileName;
    private OnRecordClickListener mListener;

    /**
     * Changed only by the click handler: 0 means the next tap starts recording, and 1 means it
     * stops.
     */
    private int recordState = 0; // 1：开始录制，0：结束录制
    private int textColor; // 按钮文字颜色
    private int recordImg; // 动态波浪图片
    private int recordColor; // 动态波浪颜色
    private int recordNum; // 动态波浪条数
    private int recordWidth; // 动态波浪宽度
    private int recordSpeed; // 动态波浪速度

    public RecordView(Context context) {
        this(context, null);
    }

    public RecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attribute defaults: white text, icon_logo image, white bars, 4 bars, 5 dp width and 30
        // ms speed. The speed becomes the wave view's sleep between frames.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RecordView);
        textColor = ta.getColor(R.styleable.RecordView_text_color, TAG_COLOR);
        recordImg = ta.getResourceId(R.styleable.RecordView_record_img, R.drawable.icon_logo);
        recordColor = ta.getColor(R.styleable.RecordView_record_color, Color.WHITE);
        recordNum = ta.getInt(R.styleable.RecordView_record_num, 4);
        // The width is read as a float in dp and passed through ScreenUtil.dp2px, so the stored
        // value is in pixels.
        recordWidth = ScreenUtil.dp2px(getContext(), ta.getFloat(R.styleable.RecordView_record_width, 5));
        recordSpeed = ta.getInt(R.styleable.RecordView_record_speed, 30);
        ta.recycle();

        // Runs after the attributes are read and the TypedArray is recycled, because initUI copies
        // these fields into the child views.
        initUI(context);
    }

    private void initUI(Context context) {
        // Inflating with this view as the root attaches the layout's children directly to this
        // LinearLayout.
        View view = View.inflate(context, R.layout.view_record_layout, this);
        viewPlaying = view.findViewById(R.id.view_playing);
        // These setters replace whatever the wave view read from its own attributes.
        viewPlaying.setPointerImg(recordImg);
        viewPlaying.setPointerColor(recordColor);
        viewPlaying.setPointerNum(recordNum);
        viewPlaying.setPointerWidth(recordWidth);
        viewPlaying.setPointerSpeed(recordSpeed);

        tvRecord = view.findViewById(R.id.tv_record);
        tvRecord.setText("录音");
        tvRecord.setTextColor(textColor);
    }

    /**
     * Keeps the file name that every later start uses, then sets up the recorder for dirPath and
     * installs the listeners.
     */
    public void initRecord(Application context, String dirPath, String fileName) {
        this.fileName = fileName;
        RecordUtil.getInstance().initRecord(context, true, dirPath);
        initListener();
    }

    private void initListener() {
        // 录制状态监听
        RecordUtil.getInstance().recordState(new RecordStateListener() {
            @Override
            public void onStateChange(RecordHelper.RecordState state) {
                if (state == RecordHelper.RecordState.FINISH && mListener != null) {
                    mListener.stopRecord();
                }
            }

            @Override
            public void onError(String error) {
                if (mListener != null) mListener.onError(error);
            }
        });

        // 录制数据监听
        RecordUtil.getInstance().setRecordFftDataListener(new RecordFftDataListener() {
            @Override
            public void onFftData(byte[] data) {

            }
        });

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, a tap does nothing, and recording does not start.
                if (mListener == null) return;
                if (recordState == 0) {
                    // The label, state and animation change only if the recorder reports a
                    // successful start. On false the view stays idle.
                    if (RecordUtil.getInstance().startRecord(fileName)) {
                        mListener.startRecord();
                        tvRecord.setText("停止");
                        recordState = 1;
                        viewPlaying.start();
                    }
                } else if (recordState == 1) {
                    // mListener.stopRecord is not called here. It is called only from the state
                    // listener when the recorder reports FINISH.
                    RecordUtil.getInstance().stopRecord();
                    tvRecord.setText("录音");
                    recordState = 0;
                    viewPlaying.stop();
                }
            }
        });
    }

    public void setRecordClickListener(OnRecordClickListener listener) {
        this.mListener = listener;
    }

    public interface OnRecordClickListener {
        void startRecord();

        void stopRecord();

        void onError(String error);
    }

}
