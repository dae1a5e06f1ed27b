/*
 * Drives an editable icon grid in a RecyclerView whose entries can be dragged, added or deleted.
 * Touching an entry's icon notifies an OnItemDragListener. Clicking the row or its button hands
 * the entry to an OnIbtnClickListener as a delete or an add, depending on the entry's switch flag,
 * and deletes also remove the row here. moveData reorders the backing list, and getNewData returns
 * that same list so the caller can read back the order. The context used for drawables is taken
 * from the parent in onCreateViewHolder, so it is set before any bind.
 */
package com.elravia.zjj.kyzc2018.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.bean.ItemTouchHelperBean;
import com.elravia.zjj.kyzc2018.controler.FuctionControler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ItemTouchHelperAdapter extends RecyclerView.Adapter<ItemTouchHelperAdapter.ItemTouchViewHolder> {

    /**
     * Shared with the caller: the constructor and updateData keep the given reference, so edits on
     * either side show up in both.
     */
    private List<ItemTouchHelperBean> mList = new ArrayList<>();
    private Context context;
    private OnIbtnClickListener onIbtnClickListener;
    private OnItemDragListener onItemDragListener;


    public interface OnItemDragListener {
        void onDrag(ItemTouchViewHolder viewHolder);
    }

    public void setOnItemDragListener(OnItemDragListener onItemDragListener) {
        this.onItemDragListener = onItemDragListener;
    }

    public ItemTouchHelperAdapter(List<ItemTouchHelperBean> list) {
        this.mList = list;
    }


    public class ItemTouchViewHolder extends RecyclerView.ViewHolder {

        public ImageView iv;
        public TextView tv;
        public ImageButton ibtn;

        public ItemTouchViewHolder(View itemView) {
            super(itemView);
            iv = (ImageView) itemView.findViewById(R.id.iv_recycler);
            tv = (TextView) itemView.findViewById(R.id.tv_recycler);
            ibtn = (ImageButton) itemView.findViewById(R.id.ibtn_recycler);
        }
    }

    /**
     * Moves the entry to toPosition and shifts the ones between, as notifyItemMoved shows it, so a
     * row dragged onto the one below it keeps the grid's order. Negative positions and positions
     * above the size are ignored. No notify is sent here.
     */
    public void moveData(int fromPosition, int toPosition) {
        if (fromPosition > mList.size()) {
            return;
        }
        if (toPosition > mList.size()) {
            return;
        }
        if (fromPosition < 0) {
            return;
        }
        if (toPosition < 0) {
            return;
        }
        // Removing and then inserting shifts the entries in between. In [A, B, C, D], moving 1 to
        // 3 removes B, giving [A, C, D], then inserts it at 3, giving [A, C, D, B].
        mList.add(toPosition, mList.remove(fromPosition));
    }

    /**
     * Returns the live list, not a copy, so it reflects every move, swap and delete made here.
     */
    public List<ItemTouchHelperBean> getNewData() {
        return mList;
    }

    public void updateData(List<ItemTouchHelperBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }


    @Override
    public ItemTouchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Stored for onBindViewHolder's resource lookups. The layout is inflated with attachToRoot
        // false so that the RecyclerView attaches it.
        context = parent.getContext();
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.i_recycler_body_touch, parent, false);
        return new ItemTouchViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(final ItemTouchViewHolder holder, final int position) {

        holder.tv.setText(mList.get(position).getStr() == null ? "" : mList.get(position).getStr());//更新数据
        // Cleared first so a recycled holder does not keep the previous entry's icon when this
        // entry has none or its lookup fails.
        holder.iv.setImageDrawable(null);
        if (mList.get(position).getImgId() != -1) {
            // The drawable is looked up by the entry's text, not its imgId; imgId only decides,
            // when it is -1, that no lookup is made.
            int drawable = FuctionControler.getDrawableByName(mList.get(position).getStr());
            if (drawable != -1) {
                Drawable myImage = context.getResources().getDrawable(drawable);
                if (myImage != null) {
                    holder.iv.setImageDrawable(myImage);
                }
            }
        }
        holder.iv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Only the first touch of a gesture acts. Returning false in every case leaves the
                // event unconsumed for the view's other handlers.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    if (null != onItemDragListener) {
                        onItemDragListener.onDrag(holder);
                        // position is the index captured at bind time and can be stale after
                        // moves; both indexes must lie within the list before the swap.
                        if (holder.getAdapterPosition() > mList.size()) {
                            return false;
                        }
                        if (position > mList.size()) {
                            return false;
                        }

                        if (holder.getAdapterPosition() < 0) {
                            return false;
                        }

                        if (position < 0) {
                            return false;
                        }
                        // Swaps the entry at the holder's current adapter position with the one at
                        // the position captured when this row was bound. The two differ only if
                        // the row has moved since binding; the grid is then told of the swap, so
                        // the shown order stays the list's order.
                        int from = holder.getAdapterPosition();
                        Collections.swap(mList, from, position);
                        if (from != position) {
                            notifyItemMoved(from, position);
                            notifyItemMoved(position > from ? position - 1 : position + 1, from);
                        }
                    }
                }

                return false;
            }
        });
        // An editStatus of 0 hides and disables the button. Otherwise the switch flag picks the
        // delete icon when on and the add icon when off.
        if (mList.get(position).getEditStatus() == 0) {
            holder.ibtn.setVisibility(View.GONE);
            holder.ibtn.setEnabled(false);
        } else {
            holder.ibtn.setVisibility(View.VISIBLE);
            holder.ibtn.setEnabled(true);
            if (mList.get(position).isSwitchOn()) {
                Drawable myImage = context.getResources().getDrawable(R.drawable.ic_delete);
                if (myImage != null) {
                    holder.ibtn.setImageDrawable(myImage);
                }
            } else {
                Drawable myImage = context.getResources().getDrawable(R.drawable.ic_add);
                if (myImage != null) {
                    holder.ibtn.setImageDrawable(myImage);
                }
            }

        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the holder's current position instead of the bound one, since removals and
                // moves may have shifted the row.
                int position = holder.getAdapterPosition();
                if (mList.get(position).isSwitchOn()) {
                    if (null != onIbtnClickListener) {
                        // The listener is given the entry before it leaves the list; the removal
                        // happens only when a listener is set.
                        onIbtnClickListener.delete(position, mList.get(position));
                        mList.remove(position);//删除item布局
                        notifyItemRemoved(position);
                        notifyItemRangeChanged(position, getItemCount());
                        notifyDataSetChanged();
                    }
                } else {
                    if (null != onIbtnClickListener) {
                        onIbtnClickListener.add(position, mList.get(position));

                    }
                }
            }
        });
        holder.ibtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes button taps through the row's click handler, so both paths share the add
                // and delete logic.
                holder.itemView.performClick();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
    }

    public interface OnItemClickListener {

        void onClick(int position, ItemTouchHelperBean data);
    }

    public void setOnIbtnClickListener(OnIbtnClickListener oibl) {
        this.onIbtnClickListener = oibl;
    }

    public interface OnIbtnClickListener {
        void delete(int position, ItemTouchHelperBean data);

        void add(int position, ItemTouchHelperBean data);
    }


}
