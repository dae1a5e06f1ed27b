/*
 * Binds a list of PersonChatEntity messages to chat rows. Each row is inflated from one layout
 * that holds a right-hand block for the user's own messages and a left-hand block for others.
 * getView picks the side from isMeSend and hides the other block. It builds a relative time label
 * through DBFunction.getDateCount, then shows text, a decoded image, a video thumbnail or a
 * default picture according to msgType. Pictures go through getBitmapFromFile, which decodes and
 * crops them synchronously inside getView. The list is held by reference, so a replacement list
 * should go through setLists to trigger a redraw.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.db.DBFunction;
import com.talnolia.toa.trainoffice2.entity.PersonChatEntity;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.DateUtil;
import com.talnolia.toa.trainoffice2.view.CircleImageView;

import java.util.List;

public class YingjiChatAdapter extends BaseAdapter {


    /**
     * Used to inflate rows and to read resources and display density when scaling pictures.
     */
    private Context context;
    /** 对话数据集合 */
    private List<PersonChatEntity> lists;
    /**
     * Created once per adapter in the constructor and asked for the day count of every bound row.
     */
    private DBFunction dbFunction;

    public YingjiChatAdapter(Context context, List<PersonChatEntity> lists) {
        this.context = context;
        this.lists = lists;
        dbFunction = new DBFunction(context);
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an id names a different message once the list changes.
        return position;
    }

    /**
     * Returns the same list instance the adapter renders; edits made through it show only after
     * notifyDataSetChanged.
     */
    public List<PersonChatEntity> getLists() {
        return lists;
    }

    /**
     * The new list is stored as given and must not be null, because getCount calls size on it
     * directly.
     */
    public void setLists(List<PersonChatEntity> lists) {
        this.lists = lists;
        notifyDataSetChanged();
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null || convertView.getTag() == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.left_layout, null);

            viewHolder.txt_time = (TextView) convertView.findViewById(R.id.txt_time);
            viewHolder.txt_right_title = (TextView) convertView.findViewById(R.id.txt_right_title);
            viewHolder.txt_right_message = (TextView) convertView.findViewById(R.id.txt_right_message);
            viewHolder.img_right_head = (CircleImageView) convertView.findViewById(R.id.img_right_head);
            viewHolder.image_right_chat_show = (ImageView) convertView.findViewById(R.id.image_right_chat_show);

            viewHolder.txt_left_title = (TextView) convertView.findViewById(R.id.txt_left_title);
            viewHolder.txt_left_message = (TextView) convertView.findViewById(R.id.txt_left_message);
            viewHolder.image_left_head = (CircleImageView) convertView.findViewById(R.id.image_left_head);
            viewHolder.image_left_chat_show = (ImageView) convertView.findViewById(R.id.image_left_chat_show);

            viewHolder.ll_left = (LinearLayout) convertView.findViewById(R.id.ll_left);
            viewHolder.ll_right = (LinearLayout) convertView.findViewById(R.id.ll_right);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        try {
            // Any binding error, including an out-of-range position, falls to the outer handler,
            // and the row is returned showing whatever a recycled view already held.
            PersonChatEntity entity = lists.get(position);
            if (entity != null) {
                String chatTime = entity.getSendDate();
                // time starts as the entity's own display string and is kept when the day count is
                // not 0, 1 or 2, or when the lookup throws.
                String time = entity.getTime();
                try {
                    // k is the difference between the send date and today, both in yyyy-MM-dd
                    // form. For example, k of 1 gives 昨天, a space and getSendTime(); k of 0 gives
                    // getSendTime() alone.
                    int k = dbFunction.getDateCount(chatTime, DateUtil.getToday(),"yyyy-MM-dd");
                    switch (k) {
                        case 0:
                            time = entity.getSendTime();
                            break;
                        case 1:
                            time ="昨天"+" "+entity.getSendTime();
                            break;
                        case 2:
                            time ="前天"+" "+entity.getSendTime();
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The single time view is shared by both sides, so it is set before a side is
                // chosen.
                viewHolder.txt_time.setText(time);
                // Both blocks' visibilities are set on every bind because a recycled row may last
                // have shown the other side.
                if (entity.isMeSend()) {
                    viewHolder.ll_left.setVisibility(View.GONE);
                    viewHolder.ll_right.setVisibility(View.VISIBLE);

                    viewHolder.txt_right_title.setText(entity.getTitle());

                    // msgType "0" is text and "1" is an image file to decode. "2" is a video file
                    // shown by a frame thumbnail. "3" only switches to the image view and shows the
                    // default picture. Any other value changes neither view's visibility.
                    if ("0".equals(entity.getMsgType())) {
                        viewHolder.txt_right_message.setVisibility(View.VISIBLE);
                        viewHolder.image_right_chat_show.setVisibility(View.GONE);
                        viewHolder.txt_right_message.setText(entity.getChatMessage());
                    } else if ("1".equals(entity.getMsgType())) {
                        viewHolder.txt_right_message.setVisibility(View.GONE);
                        viewHolder.image_right_chat_show.setVisibility(View.VISIBLE);
                        // An empty file name shows the default picture.
                        if (CommonUtil.isStrNotEmpty(entity.getFileName())){
                            try {
                                getBitmapFromFile(0,entity.getFileName(),viewHolder.image_right_chat_show);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            viewHolder.image_right_chat_show.setImageResource(R.drawable.chat_image_default);
                        }
                    }  else if ("2".equals(entity.getMsgType())) {
                        viewHolder.txt_right_message.setVisibility(View.GONE);
                        viewHolder.image_right_chat_show.setVisibility(View.VISIBLE);
                        // Unlike type 1, an empty file name here leaves whatever picture the
                        // recycled image view already had.
                        if (CommonUtil.isStrNotEmpty(entity.getFileName())){
                            try {
                                getBitmapFromFile(1,entity.getFileName(),viewHolder.image_right_chat_show);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }else if ("3".equals(entity.getMsgType())) {
                        viewHolder.txt_right_message.setVisibility(View.GONE);
                        viewHolder.image_right_chat_show.setVisibility(View.VISIBLE);
                        viewHolder.image_right_chat_show.setImageResource(R.drawable.chat_image_default);
                    }
                } else {
                    viewHolder.ll_left.setVisibility(View.VISIBLE);
                    viewHolder.ll_right.setVisibility(View.GONE);

                    viewHolder.txt_left_title.setText(entity.getTitle());

                    // Mirrors the right-hand branch case for case, using the left-hand views.
                    if ("0".equals(entity.getMsgType())) {
                        viewHolder.txt_left_message.setVisibility(View.VISIBLE);
                        viewHolder.image_left_chat_show.setVisibility(View.GONE);
                        viewHolder.txt_left_message.setText(entity.getChatMessage());
                    } else if ("1".equals(entity.getMsgType())) {
                        viewHolder.txt_left_message.setVisibility(View.GONE);
                        viewHolder.image_left_chat_show.setVisibility(View.VISIBLE);
                        if (CommonUtil.isStrNotEmpty(entity.getFileName())){
                            try {
                                getBitmapFromFile(0,entity.getFileName(),viewHolder.image_left_chat_show);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            viewHolder.image_left_chat_show.setImageResource(R.drawable.chat_image_default);
                        }
                    }  else if ("2".equals(entity.getMsgType())) {
                        viewHolder.txt_left_message.setVisibility(View.GONE);
                        viewHolder.image_left_chat_show.setVisibility(View.VISIBLE);
                        if (CommonUtil.isStrNotEmpty(entity.getFileName())){
                            try {
                                getBitmapFromFile(1,entity.getFileName(),viewHolder.image_left_chat_show);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }else if ("3".equals(entity.getMsgType())){
                        viewHolder.txt_left_message.setVisibility(View.GONE);
                        viewHolder.image_left_chat_show.setVisibility(View.VISIBLE);
                        viewHolder.image_left_chat_show.setImageResource(R.drawable.chat_image_default);
                    }

                }
            }

        } catch (Exception e) {
            // The tag carries the position, so a failing row can be told apart in the log.
            Log.e("chat_message_"+position,e.getMessage());
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Keeps every view found at inflation time, so a recycled row is bound without repeating
     * findViewById.
     */
    class ViewHolder {
        TextView txt_time;
        TextView txt_right_title;// 身份
        TextView txt_right_message;// 本人发的信息
        CircleImageView img_right_head;
        ImageView image_right_chat_show;

        TextView txt_left_title;// 身份
        TextView txt_left_message;// 其他人发的信息
        CircleImageView image_left_head;
        ImageView image_left_chat_show;
        private LinearLayout ll_left;
        private LinearLayout ll_right;

    }

    /**
     * 从文件解析出图片
     */
    private void getBitmapFromFile(int type,String imgPath, ImageView imageView) {
        // type 0 decodes imgPath as an image file and type 1 grabs a mini-kind frame from a video
        // file. Any other type, or a decode that returns null, leaves bitmap null and falls back
        // to the default picture.
        Bitmap bitmap=null;
        try {
            if (type==0) {
                bitmap = BitmapFactory.decodeFile(imgPath);
            }else if (type==1){
                bitmap =  ThumbnailUtils.createVideoThumbnail(imgPath, MediaStore.Images.Thumbnails.MINI_KIND);
            }

            Bitmap newBitmap=null;
            if (bitmap!=null){
                // extractThumbnail scales and centre-crops to a square of 100 density-independent
                // pixels. At density 2.0 that is (int)(100 * 2.0) = 200 by 200 pixels; at 1.5 it
                // is 150 by 150.
                newBitmap=ThumbnailUtils.extractThumbnail(bitmap,
                        (int) (100 * context.getResources().getDisplayMetrics().density),
                        (int) (100 * context.getResources().getDisplayMetrics().density));
            }else {
                newBitmap= BitmapFactory.decodeResource(context.getResources(),R.drawable.chat_image_default);
            }

            Log.e("图片的bitmap",newBitmap.toString());

            imageView.setImageBitmap(newBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
