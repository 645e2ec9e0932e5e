/*
 * RecyclerView adapter that shows push messages from the caller's list in
 * index_pushmessagelist_item rows. Binding sets the title, the time and a read marker. It then
 * parses the message's EXTRAS JSON to decide whether the system button and an optional image
 * appear. The adapter stores the list reference it is given, so removeItem changes that same list.
 */
package com.android.okehomepartner.ui.fragment.index;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.okehomepartner.R;
import com.android.okehomepartner.entity.PushMsgEntity;
import com.android.okehomepartner.others.MyViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class PushMessageAdapter extends RecyclerView.Adapter {
    private   Context mContext;
    private LayoutInflater mInflater;
      private  List<PushMsgEntity> mList;

    public PushMessageAdapter(Context context, List<PushMsgEntity> list) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(mInflater.inflate(R.layout.index_pushmessagelist_item, parent, false));

        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder onHolder = (MyViewHolder) holder;
        onHolder.content.setText(mList.get(position).getTITLE());
        // The read_img marker shows only when IS_READ is 0; any other value hides it.
        if(mList.get(position).getIS_READ()==0){
            ((MyViewHolder) holder).read_img.setVisibility(View.VISIBLE);
        }else {
            ((MyViewHolder) holder).read_img.setVisibility(View.GONE);
        }

      // Every branch sets both xitong_button and img_bg, because recycled holders keep the
      // visibility from their last item.
      try {
            JSONObject jsonObject = new JSONObject(mList.get(position).getEXTRAS());
          // optInt yields 0 and optString yields "" when a key is absent, so only pushCode 500
          // with a non-empty imgUrl loads an image. EXTRAS that fail to parse hide both views.
          if(jsonObject.optInt("pushCode") == 500){
              onHolder.xitong_button.setVisibility(View.VISIBLE);
              if (!jsonObject.optString("imgUrl").equals("")){
                  onHolder.img_bg.setVisibility(View.VISIBLE);
                  ImageLoader.getInstance().displayImage(jsonObject.optString("imgUrl"), onHolder.img_bg);
              }else {
                  onHolder.img_bg.setVisibility(View.GONE);
              }

          }else {
              onHolder.xitong_button.setVisibility(View.GONE);
              onHolder.img_bg.setVisibility(View.GONE);
          }
        } catch (JSONException e) {
            e.printStackTrace();
            onHolder.xitong_button.setVisibility(View.GONE);
            onHolder.img_bg.setVisibility(View.GONE);
        }
        onHolder.datatext.setText(mList.get(position).getCREATE_TIME());


    }


    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing.
        if (mList != null) {
            return mList.size();
        }
        return 0;
    }
    /**
     * Removes the row at index i and rebinds every row. An index outside the list makes
     * List.remove throw.
     */
    public void removeItem(int i){
        mList.remove(i);
        notifyDataSetChanged();
    }
}
