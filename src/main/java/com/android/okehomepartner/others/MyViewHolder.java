/*
 * Finds the views of one push-message row by id once, when the holder is built. PushMessageAdapter
 * then sets their texts, visibility and images on each bind through the public fields.
 */
package com.android.okehomepartner.others;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.okehomepartner.R;

/**
 * Row of the push message list (R.layout.index_pushmessagelist_item): title, unread marker,
 * system-message badge, optional picture and time.
 */
public class MyViewHolder extends RecyclerView.ViewHolder {

    public TextView content;
    public ImageView read_img;
    public View xitong_button;
    public ImageView img_bg;
    public TextView datatext;

    /**
     * The casts assume the view types declared in index_pushmessagelist_item for these ids.
     */
    public MyViewHolder(View itemView) {
        super(itemView);
        content = (TextView) itemView.findViewById(R.id.content);
        read_img = (ImageView) itemView.findViewById(R.id.read_img);
        xitong_button = itemView.findViewById(R.id.xitong_button);
        img_bg = (ImageView) itemView.findViewById(R.id.img_bg);
        datatext = (TextView) itemView.findViewById(R.id.datatext);
    }
}
