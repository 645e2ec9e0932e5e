/*
 * Shows a partner's level screen: the current partner count, the count threshold of each of seven
 * levels, the level reached, how many partners the next level still needs, and a progress bar. A
 * LevelBean handed to newInstance travels through the fragment arguments and is read back in
 * onCreate. It is rendered by setData, which needs both the bean and the views that initView binds
 * during onCreateView, so setData runs from onViewCreated. The top bar's left item goes back and
 * the right item opens the team fragment.
 */
package com.android.okehomepartner.ui.fragment.mine.child;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseFragment;
import com.android.okehomepartner.entity.LevelBean;

/**
 * Implements OnClickListener itself so both top-bar items share one handler, onClick, which
 * dispatches on view id.
 */
public class LevelFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Bundle key under which newInstance stores the LevelBean and onCreate reads it back.
     */
    private static final String ARG_PARAM = "level";
    private LevelBean levelBean;  //用户自己的等级数据

    private TextView topbar_textview_leftitle, topbar_textview_title, topbar_textview_righttitle
            ,now_text,num_poor_text,next_text;
    private TextView num_text,chuji_text,zhongji_text,gaoji_text,huangjin_text,baijin_text,zuanshi_text,huangguan_text;  //分别对应的人数
    private ImageView chuji_image,zhongji_image,gaoji_image,huangjin_image,baijin_image,zuanshi_image,huangguan_image,now_image;
    private ProgressBar progress_bar;
    /**
     * numMax is the top threshold and the bar maximum, numMean the width of one level band,
     * numPoor the partner gap between the current and next thresholds, numNow the current level's
     * threshold and numBar the resulting bar position.
     */
    private double numMax,numPoor,numBar,numMean,numNow; //进度条总共的人数.剩余多少,当前用户已有多少
    private int mGrade; //用户对应等级


    /**
     * Packs the bean into the arguments with putSerializable, which keeps it with the fragment
     * across recreation; LevelBean must be Serializable for this call to compile.
     */
    public static LevelFragment newInstance(LevelBean levelBean) {
        Bundle args = new Bundle();
        LevelFragment fragment = new LevelFragment();
        args.putSerializable(ARG_PARAM, levelBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() holds the bean only when the fragment was built through newInstance; the
        // bean is kept in a field because it is rendered later, in onViewCreated.
        levelBean = (LevelBean) getArguments().getSerializable(ARG_PARAM);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_level, container, false);
        initView(view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so every view field bound in initView is ready for setData.
        setData(levelBean);
    }

    /**
     * Binds every view field setData writes to and sets up the top bar: the left item is made
     * visible, and both it and the right item send taps to this fragment's onClick.
     */
    private void initView(View view) {
        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_leftitle.setOnClickListener(this);

        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        topbar_textview_title.setText("我的等级");

        topbar_textview_righttitle = (TextView) view.findViewById(R.id.topbar_textview_righttitle);
        topbar_textview_righttitle.setText("查看团队");
        topbar_textview_righttitle.setTextColor(getResources().getColor(R.color.black_text));
        topbar_textview_righttitle.setOnClickListener(this);

        num_text = (TextView) view.findViewById(R.id.num_text);
        chuji_image = (ImageView) view.findViewById(R.id.chuji_image);
        chuji_text = (TextView) view.findViewById(R.id.chuji_text);
        zhongji_image = (ImageView) view.findViewById(R.id.zhongji_image);
        zhongji_text = (TextView) view.findViewById(R.id.zhongji_text);
        gaoji_image = (ImageView) view.findViewById(R.id.gaoji_image);
        gaoji_text = (TextView) view.findViewById(R.id.gaoji_text);
        huangjin_image = (ImageView) view.findViewById(R.id.huangjin_image);
        huangjin_text = (TextView) view.findViewById(R.id.huangjin_text);
        baijin_image = (ImageView) view.findViewById(R.id.baijin_image);
        baijin_text = (TextView) view.findViewById(R.id.baijin_text);
        zuanshi_image = (ImageView) view.findViewById(R.id.zuanshi_image);
        zuanshi_text = (TextView) view.findViewById(R.id.zuanshi_text);
        huangguan_image = (ImageView) view.findViewById(R.id.huangguan_image);
        huangguan_text = (TextView) view.findViewById(R.id.huangguan_text);
        progress_bar = (ProgressBar) view.findViewById(R.id.progress_bar);
        now_image = (ImageView) view.findViewById(R.id.now_image);
        now_text = (TextView) view.findViewById(R.id.now_text);
        next_text = (TextView) view.findViewById(R.id.next_text);
        num_poor_text = (TextView) view.findViewById(R.id.num_poor_text);
    }

    private void setData(LevelBean levelBean) {
        // Appending an empty string turns the count into a String, so setText receives text.
        num_text.setText(levelBean.getCount() + "");
        // Scans the whole list without breaking and keeps the grade of the last entry whose
        // threshold the count has reached; with thresholds in ascending order that is the highest
        // level reached. If no entry matches, mGrade keeps its previous value, 0 on first use.
        // Example: thresholds 0,10,20,30,40,50,60 and a count of 25 match entries 0 to 2, so
        // mGrade takes entry 2's grade.
        for (int i = 0; i < levelBean.getGrowthList().size(); i++) {
            if (levelBean.getCount() >= levelBean.getGrowthList().get(i).getPartnersNumber()) {
                mGrade = levelBean.getGrowthList().get(i).getGrade();
            }
        }
        // Entries 0 to 6 are read by index, so the growth list must hold at least seven entries or
        // get throws IndexOutOfBoundsException.
        chuji_text.setText(levelBean.getGrowthList().get(0).getPartnersNumber() + "人");
        zhongji_text.setText(levelBean.getGrowthList().get(1).getPartnersNumber() + "人");
        gaoji_text.setText(levelBean.getGrowthList().get(2).getPartnersNumber() + "人");
        huangjin_text.setText(levelBean.getGrowthList().get(3).getPartnersNumber() + "人");
        baijin_text.setText(levelBean.getGrowthList().get(4).getPartnersNumber() + "人");
        zuanshi_text.setText(levelBean.getGrowthList().get(5).getPartnersNumber() + "人");
        huangguan_text.setText(levelBean.getGrowthList().get(6).getPartnersNumber() + "人");

        numMax = levelBean.getGrowthList().get(6).getPartnersNumber();//6级总共6个等级.设置最高等级的人数,利于6个等级均分
        numMean = numMax / 6;  //av 6 level
        // Each grade owns one band of width numMean; the bar position is the bands of all lower
        // grades plus the covered fraction of the current band, (count − current threshold) /
        // (next threshold − current threshold). For grade g the cases read list entries g and g+1.
        // Example with thresholds 0,10,…,60 and a count of 25 at grade 2: numMean is 10, numNow
        // 20, numPoor 10, so numBar = 20 + 10 × 5 / 10 = 25. A grade outside 0 to 6 matches no
        // case and leaves numBar and the icons unchanged.
        switch (mGrade) {
            case 0:
                // Grade 0 has no lower bands, so numBar is only the covered fraction of the first
                // band.
                numPoor = levelBean.getGrowthList().get(1).getPartnersNumber() - levelBean.getGrowthList().get(0).getPartnersNumber();
                // Like the later steps, this uses the count above the level-0 threshold.
                numBar = numMean * (levelBean.getCount() - levelBean.getGrowthList().get(0).getPartnersNumber()) / numPoor;
                //初级
                chuji_image.setImageResource(R.drawable.icon_chuji);
                now_image.setImageResource(R.drawable.icon_chuji_mine);
                now_text.setText("初级合伙人");
                next_text.setText("中级");
                // The remaining gap is the next threshold minus the count, turned into a String
                // and inserted into the level_poor resource with String.format; with a count of 5
                // and a level-1 threshold of 10 it inserts "5".
                num_poor_text.setText(String.format( getResources().getString( R.string.level_poor),(levelBean.getGrowthList().get( 1 ).getPartnersNumber()-levelBean.getCount())+""));
                break;
            case 1:
                //中级
                numNow = levelBean.getGrowthList().get(1).getPartnersNumber();
                numPoor = levelBean.getGrowthList().get(2).getPartnersNumber() - levelBean.getGrowthList().get(1).getPartnersNumber();
                // One full band plus the fraction: with thresholds 10 and 20 and a count of 14,
                // numMean 10 gives 10 + 10 × 4 / 10 = 14.
                numBar = (numMean + numMean * (levelBean.getCount() - numNow) / numPoor);

                // Each case sets the filled icon for every level up to and including the current
                // one; icons of higher levels are not touched here.
                chuji_image.setImageResource(R.drawable.icon_chuji);
                zhongji_image.setImageResource(R.drawable.icon_zhongji);
                now_image.setImageResource(R.drawable.icon_zhongji_mine);
                now_text.setText("中级合伙人");
                next_text.setText("高级");
                num_poor_text.setText( String.format( getResources().getString( R.string.level_poor),(levelBean.getGrowthList().get( 2 ).getPartnersNumber()-levelBean.getCount())+""));
                break;
            case 2:
                //高级
                numNow = levelBean.getGrowthList().get(2).getPartnersNumber();
                numPoor = levelBean.getGrowthList().get(3).getPartnersNumber() - levelBean.getGrowthList().get(2).getPartnersNumber();
                // Two full bands precede grade 2; the later cases add one more band per grade in
                // the same way.
                numBar = (numMean * 2 + numMean * (levelBean.getCount() - numNow) / numPoor);

                chuji_image.setImageResource(R.drawable.icon_chuji);
                zhongji_image.setImageResource(R.drawable.icon_zhongji);
                gaoji_image.setImageResource(R.drawable.icon_gaoji);
                now_image.setImageResource(R.drawable.icon_gaoji_mine);
                now_text.setText("高级合伙人");
                next_text.setText("黄金");
                num_poor_text.setText( String.format( getResources().getString( R.string.level_poor),(levelBean.getGrowthList().get( 3 ).getPartnersNumber()-levelBean.getCount())+""));
                break;
            case 3:
                //黄金
                numNow = levelBean.getGrowthList().get(3).getPartnersNumber();
                numPoor = levelBean.getGrowthList().get(4).getPartnersNumber() - levelBean.getGrowthList().get(3).getPartnersNumber();
                numBar = (numMean * 3 + numMean * (levelBean.getCount() - numNow) / numPoor);

                chuji_image.setImageResource(R.drawable.icon_chuji);
                zhongji_image.setImageResource(R.drawable.icon_zhongji);
                gaoji_image.setImageResource(R.drawable.icon_gaoji);
                huangjin_image.setImageResource(R.drawable.icon_huangjin);
                now_image.setImageResource(R.drawable.icon_huangjin_mine);
                now_text.setText("黄金合伙人");
                next_text.setText("白金");
                num_poor_text.setText( String.format( getResources().getString( R.string.level_poor),(levelBean.getGrowthList().get( 4 ).getPartnersNumber()-levelBean.getCount())+""));
                break;
            case 4:
                //白金
                numNow = levelBean.getGrowthList().get(4).getPartnersNumber();
                numPoor = levelBean.getGrowthList().get(5).getPartnersNumber() - levelBean.getGrowthList().get(4).getPartnersNumber();
                numBar = (numMean * 4 + numMean * (levelBean.getCount() - numNow) / numPoor);

                chuji_image.setImageResource(R.drawable.icon_chuji);
                zhongji_image.setImageResource(R.drawable.icon_zhongji);
                gaoji_image.setImageResource(R.drawable.icon_gaoji);
                huangjin_image.setImageResource(R.drawable.icon_huangjin);
                baijin_image.setImageResource(R.drawable.icon_baijin);
                now_image.setImageResource(R.drawable.icon_baijin_mine);
                now_text.setText("白金合伙人");
                next_text.setText("钻石");
                num_poor_text.setText( String.format( getResources().getString( R.string.level_poor),(levelBean.getGrowthList().get( 5 ).getPartnersNumber()-levelBean.getCount())+""));
                break;
            case 5:
                //钻石
                numNow = levelBean.getGrowthList().get(5).getPartnersNumber();
                numPoor = levelBean.getGrowthList().get(6).getPartnersNumber() - levelBean.getGrowthList().get(5).getPartnersNumber();
                // Last band before the top level: numPoor is the gap up to numMax, so a count at
                // numMax would complete the sixth band and reach the full bar.
                numBar = numMean * 5 + numMean * (levelBean.getCount() - numNow) / numPoor;

                chuji_image.setImageResource(R.drawable.icon_chuji);
                zhongji_image.setImageResource(R.drawable.icon_zhongji);
                gaoji_image.setImageResource(R.drawable.icon_gaoji);
                huangjin_image.setImageResource(R.drawable.icon_huangjin);
                baijin_image.setImageResource(R.drawable.icon_baijin);
                zuanshi_image.setImageResource(R.drawable.icon_zuanshi);
                now_image.setImageResource(R.drawable.icon_zuanshi_mine);
                now_text.setText("钻石合伙人");
                next_text.setText("皇冠");
                num_poor_text.setText( String.format( getResources().getString( R.string.level_poor),(levelBean.getGrowthList().get( 6 ).getPartnersNumber()-levelBean.getCount())+""));
                break;
            case 6:
                //皇冠
                numNow = levelBean.getGrowthList().get(5).getPartnersNumber();
                // At the top grade the bar is full.
                numBar = numMax;
                chuji_image.setImageResource(R.drawable.icon_chuji);
                zhongji_image.setImageResource(R.drawable.icon_zhongji);
                gaoji_image.setImageResource(R.drawable.icon_gaoji);
                huangjin_image.setImageResource(R.drawable.icon_huangjin);
                baijin_image.setImageResource(R.drawable.icon_baijin);
                zuanshi_image.setImageResource(R.drawable.icon_zuanshi);
                huangguan_image.setImageResource(R.drawable.icon_huangguan);
                now_image.setImageResource(R.drawable.icon_huangguan_mine);
                now_text.setText("皇冠合伙人");
                next_text.setText("恭喜您已经是最高等级");
                // There is no next level, so the remaining-count line is hidden instead of
                // formatted.
                num_poor_text.setVisibility( View.GONE);
                break;
        }

        // The bar maximum is the top threshold cast to int, so the six bands of numMean together
        // span the whole bar.
        progress_bar.setMax(((int) numMax));
        // Primary progress is a fixed 4 whatever the data; the computed position is shown as
        // secondary progress.
        progress_bar.setProgress(4);
        // The cast truncates toward zero, so a numBar of 24.9 is drawn as 24.
        progress_bar.setSecondaryProgress(((int) numBar));
    }

    @Override
    public void onClick(View view) {
        // Only the two top-bar items were registered with this listener in initView, so these two
        // ids are the only cases handled.
        switch (view.getId()) {
            case R.id.topbar_textview_leftitle:
                // The left title acts as back and hands over to the host activity's back handling.
                _mActivity.onBackPressed();
                break;
            case R.id.topbar_textview_righttitle:
                // The right title, labelled 查看团队, opens a new LevelTeamFragment through the base
                // class's start method.
                start(LevelTeamFragment.newInstance());
                break;
        }
    }
}
