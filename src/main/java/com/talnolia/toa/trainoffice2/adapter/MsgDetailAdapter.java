/*
 * Shows a message thread as a list: an optional first row describes one system message read from
 * the database, and each later row shows one of the user's own sent messages. Rows are told apart
 * by position and msgId, with two view types so the list view recycles the header row separately
 * from reply rows. Depending on its type, a reply row shows plain text, an image loaded
 * asynchronously, or a video. A video row shows either a thumbnail button that starts playback on
 * tap or the video view directly.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.db.DBFunction;
import com.talnolia.toa.trainoffice2.entity.EntityMyMsg;
import com.talnolia.toa.trainoffice2.entity.EntitySysMsgDb;
import com.talnolia.toa.trainoffice2.utils.AsyncImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MsgDetailAdapter extends BaseAdapter {
    private ArrayList<EntityMyMsg> dataList;
    private LayoutInflater mInflater;
    private Context mContext;
    public static final int UPLOAD_VIDEO = 0x000b;
    private AsyncImageLoader asyncImageLoader;

    /**
     * -1 means there is no header message; any other value is looked up in the database for row 0.
     */
    private int msgId;
    DBFunction dbf = null;

    public MsgDetailAdapter(Context context, ArrayList<EntityMyMsg> data, int mid) {
        this.mContext = context;
        dataList = data;
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        asyncImageLoader = new AsyncImageLoader();
        this.msgId = mid;
        dbf = new DBFunction(mContext);
    }

    public int getCount() {
        if (null != dataList) {
            // One extra slot is always counted for the header position, so a null or empty list
            // still yields one row.
            return dataList.size() + 1;
        } else {
            return 1;
        }

    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Row 0 gets type 0 only when a header message exists; everything else is type 1. This
        // keeps a header view from being recycled into a reply row.
        return (position == 0 && msgId != -1) ? 0 : 1;
    }

    public Object getItem(int position) {
        /*
		 * This method should return an Object - the data associated with the
		 * row at position. For my implementation, I am returning null.
		 */
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(final int i, View convertView, ViewGroup parent) {
        // convertView表示屏幕上每一个item的布局view对象 可以捞出来修改上面的控件 设置属性 来达到每一个item不一样的样式
        ViewHolder viewHolder;
        try {
            if (convertView == null) {
                viewHolder = new ViewHolder();

                // Both branches inflate the same layout, but the header holder fills msg_img while
                // reply holders fill file_view. Because view types separate the two kinds, a
                // recycled view always carries the fields its row needs.
                if (i == 0 && msgId != -1) {
                    convertView = mInflater.inflate(R.layout.msg_detail_item, parent,
                            false);

                    viewHolder.upText = (TextView) convertView
                            .findViewById(R.id.upText);
                    viewHolder.downText = (TextView) convertView
                            .findViewById(R.id.downText);
                    viewHolder.msg_img = (ImageView) convertView.findViewById(R.id.msg_img);
                    viewHolder.videoView1 = (VideoView) convertView.findViewById(R.id.videoView1);
                    viewHolder.vodeo_view = (ImageButton) convertView.findViewById(R.id.vodeo_view);
                } else {
                    convertView = mInflater.inflate(R.layout.msg_detail_item, parent,
                            false);

                    viewHolder.upText = (TextView) convertView
                            .findViewById(R.id.upText);
                    viewHolder.downText = (TextView) convertView
                            .findViewById(R.id.downText);

                    viewHolder.file_view = (ImageView) convertView.findViewById(R.id.file_view);
                    viewHolder.videoView1 = (VideoView) convertView.findViewById(R.id.videoView1);
                    viewHolder.vodeo_view = (ImageButton) convertView.findViewById(R.id.vodeo_view);
                }

                convertView.setTag(viewHolder);

            } else {
                // Reused views keep the holder stored when they were inflated, with the same view
                // type.
                viewHolder = (ViewHolder) convertView.getTag();
            }

            if (i == 0 && msgId != -1) {
                // The header message is re-read from the database on every bind of row 0. Its time
                // is a millisecond string formatted as year-month-day.
                EntitySysMsgDb msg = dbf.getSysMsgById(msgId);

                long time = Long.parseLong(msg.getMsgReceiveTime().trim());
                SimpleDateFormat sdf = new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss");
                Date date = new Date(time);
                String receiveTime = sdf.format(date);
                String msgContent = msg.getMsgContext();
                // The sender line joins name and position with no separator, then two spaces and
                // the time.
                String sendInfo = msg.getFrom_people_name()
                        + msg.getFrom_people_position() + "  " + receiveTime;

                viewHolder.upText.setText(sendInfo);
                viewHolder.downText.setText(msgContent);
                viewHolder.msg_img.setImageResource(R.drawable.tab2_over);
            } else {
                // List entries are shifted by one because row 0 is the header slot: row 1 shows
                // dataList.get(0).
                final EntityMyMsg info = dataList.get(i - 1);
                // Tagging the image view with this row's entity lets the image callback check that
                // the view still shows the same entry.
                viewHolder.file_view.setTag(info);

                String sendInfo = "我" + "  " + info.getSendTime();
                viewHolder.upText.setText(sendInfo);
                viewHolder.upText.setTextColor(mContext.getResources().getColor(R.color.orange));
                final String downTextStr = info.getMsgContext();
                Log.e("downTextStr", "downTextStr:" + downTextStr + "  info.getMsgType():" + info.getMsgType());
                // Type 0 is text only: the text is shown and the image, video and thumbnail views
                // are hidden.
                if (info.getMsgType() == 0) {
                    viewHolder.downText.setText(downTextStr);
                    viewHolder.file_view.setVisibility(View.GONE);
                    viewHolder.videoView1.setVisibility(View.GONE);
                    viewHolder.vodeo_view.setVisibility(View.GONE);
                    viewHolder.downText.setVisibility(View.VISIBLE);
                } else if (info.getMsgType() == 1) {

                    viewHolder.file_view.setVisibility(View.VISIBLE);
                    viewHolder.downText.setVisibility(View.GONE);
                    viewHolder.videoView1.setVisibility(View.GONE);
                    viewHolder.vodeo_view.setVisibility(View.GONE);
                    // The message text is used as the image location and the bitmap is requested
                    // at 200 by 150. The bitmap is set only if the view's tag is still this
                    // entity, so a recycled row never shows a stale image.
                    asyncImageLoader.loadDrawable(info.getMsgContext(),
                            new AsyncImageLoader.ImageCallback() {
                                public void imageLoaded(Bitmap imageDrawable,
                                                        String imageUrl) {
                                    if (viewHolder.file_view.getTag() == info) {
                                        viewHolder.file_view.setImageBitmap(imageDrawable);
                                    }
                                }
                            }, 200, 150);
                } else if (info.getMsgType() == 2) {
                    Log.e("downTextStr", "downTextStr:" + downTextStr);
                    viewHolder.file_view.setVisibility(View.GONE);
                    viewHolder.downText.setVisibility(View.GONE);
                    viewHolder.videoView1.setVisibility(View.VISIBLE);
                    viewHolder.vodeo_view.setVisibility(View.VISIBLE);
                    // Type 2 is a video: both video views start visible and one of them is hidden
                    // below depending on whether a thumbnail could be made.
                    try {
                        String video_url = info.getMsgContext();
                        if (video_url != null && video_url.length() > 0) {
                            // The thumbnail is requested at 120 by 80, with kind value 3 passed
                            // straight through to the platform call.
                            final Bitmap videoThumbnail = getVideoThumbnail(video_url, 120, 80, 3);
                            if (videoThumbnail != null) {
                                viewHolder.videoView1.setVisibility(View.GONE);
                                viewHolder.vodeo_view.setVisibility(View.VISIBLE);
                                try {
                                    viewHolder.vodeo_view.setImageBitmap(videoThumbnail);
                                    // Tapping the thumbnail reveals the video view beside it,
                                    // attaches playback controls and starts playing the URI taken
                                    // from the message text.
                                    viewHolder.vodeo_view.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            try {
                                                viewHolder.videoView1.setVisibility(View.VISIBLE);
                                                viewHolder.videoView1.setMediaController(new MediaController(mContext));
                                                Uri uri = Uri.parse(downTextStr);
                                                viewHolder.videoView1.setVideoURI(uri);
                                                viewHolder.videoView1.start();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // Without a thumbnail the video view is shown at once, loaded with
                                // the URI and focused, but playback is not started here.
                                viewHolder.videoView1.setVisibility(View.VISIBLE);
                                viewHolder.vodeo_view.setVisibility(View.GONE);
                                viewHolder.videoView1.setMediaController(new MediaController(mContext));
                                Uri uri = Uri.parse(info.getMsgContext());
                                viewHolder.videoView1.setVideoURI(uri);
                                viewHolder.videoView1.requestFocus();
                            }

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    class ViewHolder {//画面上的组件

        TextView upText;
        TextView downText;
        ImageView file_view;
        ImageView msg_img;
        VideoView videoView1;
        ImageButton vodeo_view;
    }

    /**
     * Makes a frame from the video file and scales it to the given size. If the platform returns
     * no frame, the getWidth call throws, the exception is caught, and null is returned.
     */
    private Bitmap getVideoThumbnail(String filePath, int width, int height, int kind) {
        Bitmap bitmap = null;
        try {
            // 获取视频的缩略图
            bitmap = ThumbnailUtils.createVideoThumbnail(filePath, kind);
            System.out.println("w" + bitmap.getWidth());
            System.out.println("h" + bitmap.getHeight());
            // OPTIONS_RECYCLE_INPUT frees the full-size frame once the scaled copy exists, so only
            // the small bitmap is kept.
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
                    ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
