/*
 * Shows orders that can be grabbed as a swipeable card deck and lets the user grab one.
 * onCreateView builds the views, creates the helpers and requests page 0 with GrapingPost. That
 * response fills swipeCardBeanList and swipeCardBeanTwoList, and setData picks one of them by
 * partnership and isTag to feed a new SwipeDeckAdapter. Tapping a card's grab button calls
 * PtrGrapPost with the card id and grapType; on success, confirming the dialog sends a push, posts
 * ApplySuccessEvent and removes the card from the list shown, then either rebuilds the deck or
 * pops the fragment. Both request methods share one progress dialog and timeChecker, and publish
 * the dialog through the static TimeOutHandler.pDialogUtils while a request is pending.
 */
package com.android.okehomepartner.ui.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseFragment;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.FormalUserInfo;
import com.android.okehomepartner.entity.SwipeCardBean;
import com.android.okehomepartner.entity.SwipeCardBeanAll;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.event.ApplySuccessEvent;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.SharedPreferanceUtils;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.ui.view.SingleBtnDialog;
import com.android.okehomepartner.utils.DateUtils;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.PushTheadUtil;
import com.android.okehomepartner.utils.SignUtil;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.daprlabs.cardstack.SwipeDeck;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Acts as the click listener for the top bar and both tab rows, and as the SwipeDeck event
 * callback, so taps, swipes and deck depletion all come back to this fragment.
 */
public class IndexGrabASingleFragment extends BaseFragment implements View.OnClickListener, SwipeDeck.SwipeEventCallback {
    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    private ImageView topbar_textview_righttitle = null;
    private ProgressDrawableAlertDialog pDialogUtils = null;
    private TimeChecker timeChecker = null;
    /**
     * Comma-joined user ids of the list last handed to the deck by setData; it is passed to the
     * push call when a grab is confirmed.
     */
    private StringBuilder mUserIdBuilder = null;
    private SharedPreferanceUtils mSharePreferanceUtils = null;
    /**
     * Extras for the push message. setData leaves the last card's values here, and confirming a
     * grab overwrites them with the grabbed card's values when that card is found.
     */
    HashMap<String, String> extraMap = null;
    PushTheadUtil pushTheadUtil = null;
    /**
     * Grab counter for this fragment instance only; it is incremented before each save to
     * SharedPreferanceUtils, so the first confirmed grab stores 1.
     */
    private int itemNum = 0;
    private SwipeDeckAdapter swipeDeckAdapter = null;
    private SwipeDeck swipeDeck;
    /**
     * Filled from getBespokeOrder of the list response and shown in every case except partnership
     * 3 with isTag other than 1, which uses swipeCardBeanTwoList instead.
     */
    private List<SwipeCardBean> swipeCardBeanList;
    /**
     * Sent as grapType with each grab. setgrapType sets it from partnership, and the tab clicks
     * overwrite it: the design tab sets 0 and the other tab sets 1.
     */
    private String grapType = "1";
    private List<SwipeCardBean> swipeCardBeanTwoList;
    private FormalUserInfo userInfo;
    private LinearLayout project_design_linear;
    private TextView project_design_text;
    private View project_design_view;
    private LinearLayout project_gongcheng_linear;
    private TextView project_gongcheng_text;
    private View project_gongcheng_view;
    //  1工程 2设计 默认为1
    private int isTag = 1;

    /**
     * Stores userInfo under the key userInfo. onCreate reads it back under the same key, so the
     * fragment expects to be created through this method.
     */
    public static IndexGrabASingleFragment newInstance(FormalUserInfo userInfo) {
        Bundle args = new Bundle();
        IndexGrabASingleFragment fragment = new IndexGrabASingleFragment();
        args.putSerializable("userInfo", userInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userInfo = (FormalUserInfo) getArguments().getSerializable("userInfo");
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run before initData: the fetch started in initData ends in setData, which
        // needs swipeDeck, and addLinstener needs the views that initView finds.
        View view = inflater.inflate(R.layout.index_fragment_grab_asingle, container, false);
        initView(view);
        initData();
        addLinstener();
        setgrapType();
        swipeDeck.setTranslationY(0);
        return view;
    }

    private void setgrapType() {
        // Partnership 5 or 1 gives grapType 0 and any other value gives 1; for example, 3 gives 1.
        // This runs after the first fetch has started, but grapType is read only when a grab is
        // posted.
        int partnership = userInfo.getUserPartner().getPartnership();
        if (partnership == 5 || partnership == 1) {
            grapType = "0";
        } else {
            grapType = "1";
        }

    }

    public void GrapingPost(String pageNum) {
        // Only pageNo goes into the posted body. The wider map with version, time, device and
        // client fields is used here only to compute the signature stored in the static
        // Constants.SIGN before the post.
        final HashMap<String, String> requestMap = new HashMap<String, String>();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("v", Constants.APPVERSION);
        map.put("t", Constants.TIME);
        LogUtils.e("GrapingPost time =", Constants.TIME);
        map.put("deviceId", URLEntity.getInstance().getImei());
        map.put("platform", Constants.PLAFORM);
        map.put("deviceToken", Constants.DEVICETOKEN);
        map.put("pageNo", pageNum);
        map.put("client", Constants.CLIENT);
        requestMap.put("pageNo", pageNum);
        // The progress dialog is published to TimeOutHandler and timeChecker is started before the
        // request. Both callbacks then check the timer, dismiss the dialog and clear the static
        // reference.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(map);
        HttpClient.post("https://api.partner.example/api2/ptr/grap/grapping.koala", requestMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_可抢单列表", "GrapingPost=" + content);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONObject json = new JSONObject(content);
                    // A missing field gives optString an empty string, so code.equals cannot throw
                    // here. The message checks below skip a message whose text is exactly null.
                    String code = json.optString("code");
                    String message = json.optString("message");
                    if (code.equals("N000000")) {
                        // The success body is parsed a second time, with fastjson, to map data
                        // onto SwipeCardBeanAll. Both lists are replaced together before setData
                        // redraws the deck.
                        String jsonStrings = JSON.parseObject(content).getJSONObject("data").toString();
                        SwipeCardBeanAll swipeCardBeanAll = com.alibaba.fastjson.JSONObject.parseObject(jsonStrings, SwipeCardBeanAll.class);
                        swipeCardBeanList = swipeCardBeanAll.getBespokeOrder();
                        swipeCardBeanTwoList = swipeCardBeanAll.getBespokeOrderTwo();
                        setData();
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    } else {
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    }
                } catch (JSONException e) {
                    LogUtils.e("GrapingPost", "sendcode异常 ");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // On failure the lists and deck keep their previous contents; only the timer, the
                // dialog and the static reference are reset.
                super.onFailure(error);
                timeChecker.check();
                if (pDialogUtils != null) {
                    pDialogUtils.dismiss();
                }
                TimeOutHandler.pDialogUtils = null;
                LogUtils.i("mylog", "GrapingPost=onFailure");
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void initView(View view) {
        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        topbar_textview_righttitle = (ImageView) view.findViewById(R.id.topbar_textview_righttitle);


        // The left title is made visible because onClick treats it as the back control.
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_title.setText("抢单页面");

        swipeDeck = (SwipeDeck) view.findViewById(R.id.swipe_deck);
        swipeDeck.setHardwareAccelerationEnabled(true);

        // Both tab rows send their clicks to onClick, which switches isTag and grapType and
        // redraws the deck.
        project_gongcheng_linear = (LinearLayout) view.findViewById(R.id.project_gongcheng_linear);
        project_gongcheng_linear.setOnClickListener(this);
        project_gongcheng_text = (TextView) view.findViewById(R.id.project_gongcheng_text);
        project_gongcheng_view = view.findViewById(R.id.project_gongcheng_view);

        project_design_linear = (LinearLayout) view.findViewById(R.id.project_design_linear);
        project_design_linear.setOnClickListener(this);
        project_design_text = (TextView) view.findViewById(R.id.project_design_text);
        project_design_view = view.findViewById(R.id.project_design_view);
    }

    private void initData() {
        // Creates fresh helpers on every call. cardsDepleted calls this again, so the builder,
        // dialog, timer and extraMap are all replaced before page 0 is fetched anew.
        mUserIdBuilder = new StringBuilder();
        pushTheadUtil = new PushTheadUtil(getActivity());
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
        mSharePreferanceUtils = new SharedPreferanceUtils(getActivity());
        extraMap = new HashMap<String, String>();

        GrapingPost("0");
    }

    private void setData() {
        mUserIdBuilder.setLength(0);
        // Partnership 5 with isDesign 1 uses swipeCardBeanList. Partnership 3 uses
        // swipeCardBeanList when isTag is 1 and swipeCardBeanTwoList otherwise. Every other case
        // uses swipeCardBeanList. getShownList makes the same choice, and swipes and grab removal
        // rely on the two agreeing.
        try {
            //自己是设计
            if (userInfo.getUserPartner().getPartnership() == 5 &&
                    "1".equals(userInfo.getUserPartner().getIsDesign())) {
                // A null list returns before the adapter is replaced, so the deck keeps showing
                // its previous cards even though the builder has already been cleared.
                if (swipeCardBeanList == null) return;
                for (SwipeCardBean swipeCardBean : swipeCardBeanList) {
                    // mUserIdBuilder is reset at the start of setData, so it holds only the ids
                    // of the list shown. For example, cards with userIds 7 and 9 give "7,9,",
                    // trailing comma included.
                    mUserIdBuilder.append(swipeCardBean.getUserId()).append(",");
                    // Every card overwrites the same extraMap keys, so after the loop extraMap
                    // holds only the last card's values.
                    IndexGrabASingleActivity.putCardExtras(extraMap, swipeCardBean);
                }
                // Each call builds a new adapter over the live list, so a card removed from that
                // list is gone from the deck once setData runs again.
                swipeDeckAdapter = new SwipeDeckAdapter(getActivity(), R.layout.item_swipe_card, swipeCardBeanList);

                swipeDeck.setAdapter(swipeDeckAdapter);
            } else if (userInfo.getUserPartner().getPartnership() == 3) {
                if (isTag == 1) {
                    if (swipeCardBeanList == null) return;
                    for (SwipeCardBean swipeCardBean : swipeCardBeanList) {
                        mUserIdBuilder.append(swipeCardBean.getUserId()).append(",");
                        IndexGrabASingleActivity.putCardExtras(extraMap, swipeCardBean);
                    }
                    swipeDeckAdapter = new SwipeDeckAdapter(getActivity(), R.layout.item_swipe_card, swipeCardBeanList);

                    swipeDeck.setAdapter(swipeDeckAdapter);
                } else {
                    if (swipeCardBeanTwoList == null) return;
                    for (SwipeCardBean swipeCardBean : swipeCardBeanTwoList) {
                        mUserIdBuilder.append(swipeCardBean.getUserId()).append(",");
                        IndexGrabASingleActivity.putCardExtras(extraMap, swipeCardBean);
                    }
                    swipeDeckAdapter = new SwipeDeckAdapter(getActivity(), R.layout.item_swipe_card, swipeCardBeanTwoList);

                    swipeDeck.setAdapter(swipeDeckAdapter);
                }
            } else {
                if (swipeCardBeanList == null) return;
                for (SwipeCardBean swipeCardBean : swipeCardBeanList) {
                    mUserIdBuilder.append(swipeCardBean.getUserId()).append(",");
                    IndexGrabASingleActivity.putCardExtras(extraMap, swipeCardBean);
                }
                swipeDeckAdapter = new SwipeDeckAdapter(getActivity(), R.layout.item_swipe_card, swipeCardBeanList);

                swipeDeck.setAdapter(swipeDeckAdapter);
            }
        } catch (Exception e) {
            LogUtils.e("", e.getLocalizedMessage() + "");
        }

    }

    private void addLinstener() {
        // Registers this fragment as the deck callback, so swipe and depletion events reach the
        // methods below.
        topbar_textview_leftitle.setOnClickListener(this);
        topbar_textview_righttitle.setOnClickListener(this);
        swipeDeck.setEventCallback(this);
    }

    @Override
    public void cardSwipedLeft(int position) {
        // Wraps past the last card back to the first. With 4 cards, swiping left at 3 selects 0
        // and at 1 selects 2. The size is taken from the list shown in the deck.
        if (position == getShownList().size() - 1) {
            swipeDeck.setSelection(0);
        } else {
            swipeDeck.setSelection(position + 1);
        }
    }

    @Override
    public void cardSwipedRight(int position) {
        // Wraps the other way. With 4 cards, swiping right at 0 selects 3 and at 2 selects 1.
        if (position == 0) {
            swipeDeck.setSelection(getShownList().size() - 1);
        } else
            swipeDeck.setSelection(position - 1);
    }

    private List<SwipeCardBean> getShownList() {
        // Returns swipeCardBeanTwoList only for partnership 3 with isTag not 1. For example,
        // partnership 3 after the design tab (isTag 2) gives the second list, while partnership 5
        // always gives the first.
        if (userInfo.getUserPartner().getPartnership() == 3 && isTag != 1) {
            return swipeCardBeanTwoList;
        }
        return swipeCardBeanList;
    }

    @Override
    public void cardsDepleted() {
        // When the deck runs out, the helpers are recreated and page 0 is requested again, which
        // refills both lists and the deck.
        initData();
    }

    @Override
    public void cardActionDown() {

    }

    @Override
    public void cardActionUp() {

    }

    /**
     * Binds one SwipeCardBean to item_swipe_card. It reads userInfo, isTag and grapType from the
     * fragment at bind or click time, so a tab change takes effect on the next setData.
     */
    class SwipeDeckAdapter extends CommonAdapter<SwipeCardBean> {
        public SwipeDeckAdapter(Context context, int layoutResId, List<SwipeCardBean> data) {
            super(context, layoutResId, data);
        }

        @Override
        public void onUpdate(BaseAdapterHelper helper, final SwipeCardBean item, int position) {
            // Partnership 3 shows the date row and the FaBaoMoney price; with isDesign 1 it also
            // shows the price on isTag 1 and the order date otherwise. Partnership 2 shows the
            // price labelled as expected income. Partnership 1 shows the order date instead of the
            // price. Partnership 5 with isDesign 1 uses the order-date layout; partnership 5
            // without it sets nothing, so the views keep their current visibility. Any other value
            // hides both price and date.
            if (userInfo.getUserPartner().getPartnership() == 3) {
                helper.setVisible(R.id.date_linear, true);
                helper.setText(R.id.price_value, item.getFaBaoMoney() + "元");
                if ("1".equals(userInfo.getUserPartner().getIsDesign())) {
                    if (isTag == 1) {
                        helper.setVisible(R.id.order_date_linear, false);
                        helper.setVisible(R.id.price_linear, true);
                    } else {
                        helper.setVisible(R.id.order_date_linear, true);
                        helper.setVisible(R.id.price_linear, false);
                    }
                }
            } else if (userInfo.getUserPartner().getPartnership() == 2) {
                helper.setVisible(R.id.price_linear, true);
                helper.setVisible(R.id.date_linear, true);
                helper.setText(R.id.price_text, "预计项目收入:");
                helper.setText(R.id.price_value, item.getPreInCome() + "元");
            } else if (userInfo.getUserPartner().getPartnership() == 1) {
                helper.setVisible(R.id.order_date_linear, true);
                helper.setVisible(R.id.price_linear, false);
                helper.setVisible(R.id.date_linear, true);
            } else if (userInfo.getUserPartner().getPartnership() == 5) {
                if ("1".equals(userInfo.getUserPartner().getIsDesign())) {
                    helper.setVisible(R.id.date_linear, true);
                    helper.setVisible(R.id.order_date_linear, true);
                    helper.setVisible(R.id.price_linear, false);
                }
            } else {
                helper.setVisible(R.id.price_linear, false);
                helper.setVisible(R.id.date_linear, false);
            }

            // Only an inviteFlag of exactly 1 shows the invite image; any other value hides it.
            if (item.getInviteFlag() == 1) {
                helper.setVisible(R.id.yaoqing_image, true);
            } else {
                helper.setVisible(R.id.yaoqing_image, false);
            }
            helper.setText(R.id.index_asinglehome_tv, item.getRoomNum() + "居室")
                    .setText(R.id.index_asinglesqure_tv, item.getArea() + "平方米")
                    .setText(R.id.index_asinglelocation_tv, item.getVillage())
                    .setText(R.id.decorate_style, item.getStyleName())
                    .setText(R.id.date_value, DateUtils.subString(item.getPrestartTime()))
                    .setText(R.id.index_num_tv, item.getNum())
                    .setText(R.id.order_date_value, item.getCreateTime());
            // decoType 0 is labelled as new-home decoration, and every other value as old-home
            // decoration.
            if (item.getDecoType() == 0) {
                helper.setText(R.id.decorate_type, "新房装修");

            } else {
                helper.setText(R.id.decorate_type, "旧房装修");
            }
            // grapType is read when the button is tapped, not at bind time, so it follows
            // whichever tab is selected then.
            helper.setOnClickListener(R.id.limit_asingle_im, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PtrGrapPost(item.getId(), grapType);
                }
            });


        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle:
                // Going back sets RESULT_OK with an empty bundle, pops this fragment, then sends
                // message 1 to MainActivity's handler.
                Bundle resultBundle = new Bundle();
                setFragmentResult(RESULT_OK, resultBundle);
                _mActivity.onBackPressed();
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
                break;
            case R.id.topbar_textview_righttitle:
                //刷新
                GrapingPost("0");
                break;
            case R.id.project_design_linear:
                // isTag and grapType are set before setData, so the redraw and any later grab use
                // the second list and type 0. The tab colours and underline are swapped
                // afterwards.
                isTag = 2;
                grapType = "0";
                setData();
                project_gongcheng_text.setTextColor(getResources().getColor(R.color.gray_text));
                project_gongcheng_view.setVisibility(View.GONE);
                project_design_text.setTextColor(getResources().getColor(R.color.blue_text));
                project_design_view.setVisibility(View.VISIBLE);
                break;
            case R.id.project_gongcheng_linear:
                // Mirrors the design tab: the first list and type 1 are set before redrawing, then
                // the highlight moves back to this tab.
                isTag = 1;
                grapType = "1";
                setData();
                project_gongcheng_text.setTextColor(getResources().getColor(R.color.blue_text));
                project_gongcheng_view.setVisibility(View.VISIBLE);
                project_design_text.setTextColor(getResources().getColor(R.color.gray_text));
                project_design_view.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * busiId identifies the grabbed card. The confirm handler uses it both to refill extraMap and
     * to remove that card from the list shown.
     */
    public void showAlertMsgDialog(String title, String strMsg, String positiveButtonText, final int busiId) {
        SingleBtnDialog alertMsgDialog = new SingleBtnDialog(getActivity()).builder().setTitle(title)
                .setMsg(strMsg).setPositiveButton(positiveButtonText, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mSharePreferanceUtils.setGrabasingleNum(++itemNum);
                        // The push uses extraMap filled from the grabbed card of the list shown in
                        // the deck. It also uses the user ids of the list last shown by setData.
                        List<SwipeCardBean> shownList = getShownList();
                        if (null != shownList) {
                            for (SwipeCardBean card : shownList) {
                                if (card.getId() == busiId) {
                                    IndexGrabASingleActivity.putCardExtras(extraMap, card);
                                    break;
                                }
                            }
                        }
                        // The push body takes the village from extraMap, so it names the grabbed
                        // card's village when that card was found in the shown list, and otherwise
                        // the village of the last card setData wrote.
                        pushTheadUtil.getPushMsg(0, extraMap, "新订单", "新订单!地址：" + extraMap.get("village") + "，点击查看订单详情 >>", "示例家装合伙人", mUserIdBuilder);
                        Bundle resultBundle = new Bundle();
                        setFragmentResult(RESULT_OK, resultBundle);
                        // ApplySuccessEvent is posted on the default EventBus before the card is
                        // removed, so subscribers hear of the grab even when the fragment is
                        // popped next.
                        EventBus.getDefault().post(new ApplySuccessEvent());
                        // Removes only the first card whose id equals busiId, and only from the
                        // list shown in the deck. If cards remain the deck is rebuilt, otherwise
                        // the fragment is popped.
                        if (null != shownList && shownList.size() > 0) {
                            for (int i = 0; i < shownList.size(); i++) {
                                int id = shownList.get(i).getId();
                                if (id == busiId) {
                                    shownList.remove(i);
                                    break;
                                }
                            }
                        }
                        if (null != shownList && shownList.size() > 0) {
                            setData();
                        } else {
                            _mActivity.onBackPressed();
                        }

                    }
                });

        alertMsgDialog.setCancelable(false);
        alertMsgDialog.show();
    }

    public void PtrGrapPost(final int busiId, String type) {
        // Uses the same signing pattern as GrapingPost: busiId and grapType go into the body, and
        // the fuller map only feeds Constants.SIGN.
        final HashMap<String, String> requestMap = new HashMap<String, String>();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("v", Constants.APPVERSION);
        map.put("t", Constants.TIME);
        LogUtils.e("LogOnPost time =", Constants.TIME);
        map.put("deviceId", URLEntity.getInstance().getImei());
        map.put("platform", Constants.PLAFORM);
        map.put("deviceToken", Constants.DEVICETOKEN);
        map.put("busiId", String.valueOf(busiId));
        map.put("client", Constants.CLIENT);
        map.put("grapType", type);
        requestMap.put("busiId", String.valueOf(busiId));
        requestMap.put("grapType", type);
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(map);
        HttpClient.post("https://api.partner.example/api2/ptr/grap/grap.koala", requestMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONObject json = new JSONObject(response);
                    String code = json.optString("code");
                    String message = json.optString("message");
                    // Only the success code opens the confirm dialog, passing busiId through; the
                    // card stays in the list until that dialog is confirmed.
                    if (code.equals("N000000")) {
                        showAlertMsgDialog("抢单成功", "您可以在：我的>我抢单的项目查看\n中查看抢单信息", "好的", busiId);
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        if (!message.equals("null"))
                            showShortToast(message);
                    } else {
                        if (!message.equals("null"))
                            showShortToast(message);
                    }
                } catch (JSONException e) {
                    LogUtils.e("RegisterActivity", "sendcode异常 ");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                timeChecker.check();
                // The dialog is dismissed here with no null check, relying on initData having
                // created it before any grab button could be tapped.
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", error.toString() + "");
            }
        });
    }

}
