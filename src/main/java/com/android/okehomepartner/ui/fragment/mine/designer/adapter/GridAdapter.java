/*
 * Shows a grid of images whose paths come from YusuanqingdanBean items, each prefixed with a fixed
 * base address. Tapping one opens PhotoViewPagerActivity on the whole list at that position.
 * getView builds display options with one placeholder for loading, empty URI and failure, then
 * loads through the ImageLoader singleton. initImageLoader can set that singleton up with memory
 * and disk caching and last-in-first-out task order.
 */
package com.android.okehomepartner.ui.fragment.mine.designer.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.okehomepartner.R;
import com.android.okehomepartner.entity.YusuanqingdanBean;
import com.android.okehomepartner.ui.activity.PhotoViewPagerActivity;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class GridAdapter extends BaseAdapter {
	List<YusuanqingdanBean> mImageUrls = null;
	private Context mContext = null;
	private LayoutInflater inflater;
	/**
	 * Shared field rather than a local: each getView assigns it before use, so it only ever refers
	 * to the row being bound.
	 */
	ViewHolder holder = null;

	public GridAdapter(Context context, List<YusuanqingdanBean> imageUrls) {
		this.mImageUrls = imageUrls;
		this.mContext = context;
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return mImageUrls.size();
	}

	@Override
	public Object getItem(int position) {
		return mImageUrls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The options are rebuilt on each call and use the same placeholder for loading, an empty
		// URI and a failed decode.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				// 设置图片在下载期间显示的图片
				.showImageOnLoading(R.drawable.zhanweitu_bg)
				// 设置图片URI为空或是错误的时候显示的图片
				.showImageForEmptyUri(R.drawable.zhanweitu_bg)
				// 设置图片加载/解码过程中错误时候显示的图片
				.showImageOnFail(R.drawable.zhanweitu_bg).build();
		if (convertView == null) {
			// Inflating against the parent with attachToRoot false applies the grid's layout
			// parameters while letting the grid attach the view itself.
			convertView = inflater.inflate(R.layout.onekeyfix_image_grid, parent,false);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
			convertView.setTag(holder);
		} else {
			
			holder = (ViewHolder) convertView.getTag();
		}
		// The listener is replaced on every bind, so the captured position matches the row now
		// shown.
		holder.image.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The full URL list is built at tap time from the current data, so the viewer can
				// page through every image; for example, tapping position 2 of 5 opens five URLs
				// at index 2.
				List<String> list = new ArrayList<String>();
				for(YusuanqingdanBean data:mImageUrls){
					list.add("https://api.partner.example" + data.getImgpath());
				}
				mContext.startActivity(PhotoViewPagerActivity.createCircleIntent(mContext, list, position));
			}
		});
		
	
		// The options passed here override the defaults set in initImageLoader for this call.
		ImageLoader.getInstance().displayImage("https://api.partner.example"+mImageUrls.get(position).getImgpath(), holder.image,options);
		return convertView;
	}

	public class ViewHolder {
		public ImageView image;
	}
	/**
	 * Sets up the global ImageLoader singleton, which must be initialized before any display call.
	 * It lowers loader thread priority by 2 below normal, keeps one decoded size per URI in
	 * memory, names disk files by MD5 of the URI, and loads the most recently queued images first.
	 */
	public  void initImageLoader(Context context) {
        // This configuration tuning is custom. You can tune every option, you may tune some of them,
        // or you can create default configuration by
        //  ImageLoaderConfiguration.createDefault(this);
        // method.
       
        DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.mipmap.ic_launcher)
				.cacheInMemory(true)//内存
				.cacheOnDisk(true)//闪存
				.build();
        
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(options)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
                // Initialize ImageLoader with configuration.
                ImageLoader.getInstance().init(config);
    }

	@SuppressLint("InflateParams")
	private void showNormalDialog1(String path) {
		// Shows one image from the given path in a plain dialog whose content is the
		// proliat_img_layout layout.
		Dialog dialog = new Dialog(mContext);
		LinearLayout layout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.proliat_img_layout, null);
		ImageView imgBg = (ImageView) layout.findViewById(R.id.img_bg);
		ImageLoader.getInstance().displayImage(path, imgBg);
		dialog.setContentView(layout);
		dialog.show();
	}
}
