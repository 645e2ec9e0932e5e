/*
 * Shows one supervision order's details and drives the signing of its project agreement.
 * newInstance packs an AsingleEntity and a FormalUserInfo into the arguments, and onCreate unpacks
 * them. Then initView binds the views and setData fills them from the project state, or from the
 * order state when there is no project. The sign button opens a bottom dialog that leads to
 * seeAgreement (preview) or ProjectAgreementSignPost (sign). Both post a signed request and open
 * ShowSignCompactsFragment with the returned data. onFragmentResult reacts to the request codes
 * these flows use: 4 after signing and 7 after user authentication, which retries the sign.
 */
package com.android.okehomepartner.ui.fragment.mine.supervision.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseFragment;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.AsingleEntity;
import com.android.okehomepartner.entity.FormalUserInfo;
import com.android.okehomepartner.entity.OrderBean;
import com.android.okehomepartner.entity.ProjectBean;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.activity.MainActivity;
import com.android.okehomepartner.ui.fragment.index.child.ShowSignCompactsFragment;
import com.android.okehomepartner.ui.fragment.mine.child.MineUserAuthFragment;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.SignUtil;
import com.android.okehomepartner.utils.StringUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 抢监理单详情
 *
 */

public class GrabSupersitionDetailFragment extends BaseFragment implements View.OnClickListener {
    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    /**
     * The order and project being shown, read from the arguments in onCreate; every click handler
     * reads it again for order and project ids.
     */
    private AsingleEntity mAsingleEntity;
    private TextView mProjectNumber;
    private TextView mProjectNumberState;
    private TextView mTime;
    private TextView mHouseType;
    private TextView mArea;
    private TextView mDecorateStyle;
    private TextView mDecorateType;
    private TextView mCommunity;
    private TextView signed_text;
    private TextView project_text;
    /**
     * One progress dialog per fragment, shared by both network calls; each call shows it before
     * posting and dismisses it in both success and failure callbacks.
     */
    private ProgressDrawableAlertDialog pDialogUtils = null;
    /**
     * Built with a value of 10 and the shared TimeOutHandler.timeOutHandler; each request calls
     * start before posting and check in whichever callback runs.
     */
    private TimeChecker timeChecker = null;
    private TextView project_income_value;
    /**
     * Supplies the authentication check for signing and is passed on to the authentication screen
     * when the user is not yet authenticated.
     */
    private FormalUserInfo userInfo;

    /**
     * The argument keys used here must match the ones onCreate reads, or the entity and user info
     * come back null.
     */
    public static GrabSupersitionDetailFragment newInstance(AsingleEntity bean, FormalUserInfo userInfo) {

        Bundle args = new Bundle();
        GrabSupersitionDetailFragment fragment = new GrabSupersitionDetailFragment();
        args.putSerializable("asingleEntity", bean);
        args.putSerializable("userInfo", userInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so mAsingleEntity is set by the time initView reads the
        // order's village for the title.
        mAsingleEntity = (AsingleEntity) getArguments().getSerializable("asingleEntity");
        userInfo = (FormalUserInfo) getArguments().getSerializable("userInfo");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View layout = inflater.inflate(R.layout.fragment_grabsupersition_detail, container, false);
        initView(layout);

        return layout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Data binding waits until initView has looked up every TextView in onCreateView; calling
        // setData earlier would touch null fields.
        setData();
    }

    private void initView(View layout) {
        // The checker and dialog are created here, not in the constructor, because the dialog
        // needs getActivity().
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
        topbar_textview_leftitle = (TextView) layout.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_leftitle.setOnClickListener(this);
        topbar_textview_title = (TextView) layout.findViewById(R.id.topbar_textview_title);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        // This reads the order directly, so the fragment needs an entity that has an order, unlike
        // setData, which checks both for null.
        topbar_textview_title.setText(mAsingleEntity.getOrder().getVillage());
        mProjectNumber = (TextView) layout.findViewById(R.id.project_number_value);
        mProjectNumberState = (TextView) layout.findViewById(R.id.project_number_state);
        mTime = (TextView) layout.findViewById(R.id.time_value);
        mHouseType = (TextView) layout.findViewById(R.id.house_type_value);
        mArea = (TextView) layout.findViewById(R.id.area_value);
        mDecorateStyle = (TextView) layout.findViewById(R.id.decorate_style_value);
        mDecorateType = (TextView) layout.findViewById(R.id.decorate_type_value);
        mCommunity = (TextView) layout.findViewById(R.id.community_value);
        signed_text = (TextView) layout.findViewById(R.id.signed_text);
        signed_text.setOnClickListener(this);
        project_text = (TextView) layout.findViewById(R.id.project_text);
        project_text.setOnClickListener(this);
        project_income_value = (TextView) layout.findViewById(R.id.project_income_value);
    }

    private void setData() {
        if (mAsingleEntity != null) {
            OrderBean orderBean = mAsingleEntity.getOrder();
            ProjectBean projectBean = mAsingleEntity.getProject();
            if (orderBean != null) {
                mProjectNumber.setText(orderBean.getNum());
                // The project state takes precedence; the order state is used only when the entity
                // has no project. For example, a null project with order state 2 shows the state 2
                // label and greys out the sign button.
                int state = 0;
                if (projectBean != null) {
                    state = projectBean.getState();
                } else {
                    state = orderBean.getState();
                }
                // Only states 2, 5 and 6 change the sign button: 2 and 5 grey it out and disable
                // it, and 6 turns it blue and enables it. Any other state leaves the button as the
                // layout defines it, and a value outside 0 to 14 also leaves the status label
                // unchanged.
                switch (state) {
                    case 0:
                        mProjectNumberState.setText("待确定");
                        break;
                    case 1:
                        mProjectNumberState.setText("待选择监理");
                        break;
                    case 2:
                        mProjectNumberState.setText("待平台签署监理责任书");
                        signed_text.setBackgroundColor(getResources().getColor(R.color.gray_back));
                        signed_text.setEnabled(false);
                        break;
                    case 3:
                        mProjectNumberState.setText("待监理签署责任书");
                        break;
                    case 4:
                        mProjectNumberState.setText("待选择工长");
                        break;
                    case 5:
                        mProjectNumberState.setText("待平台签署工长协议书");
                        signed_text.setBackgroundColor(getResources().getColor(R.color.gray_back));
                        signed_text.setEnabled(false);
                        break;
                    case 6:
                        mProjectNumberState.setText("待工长签署协议书");
                        signed_text.setBackgroundColor(getResources().getColor(R.color.blue_back));
                        signed_text.setEnabled(true);
                        break;
                    case 7:
                        mProjectNumberState.setText("待内部交底");
                        break;
                    case 8:
                        mProjectNumberState.setText("待外部交底");
                        break;
                    case 9:
                        mProjectNumberState.setText("待设置施工节点");
                        break;
                    case 10:
                        mProjectNumberState.setText("待支付");
                        break;
                    case 11:
                        mProjectNumberState.setText("待施工");
                        break;
                    case 12:
                        mProjectNumberState.setText("施工中");
                        break;
                    case 13:
                        mProjectNumberState.setText("已完工");
                        break;
                    case 14:
                        mProjectNumberState.setText("已关闭");
                        break;
                    default:
                        break;
                }


                // The preset start time goes through StringUtils.splitKeyWord with a single space
                // as the keyword.
                mTime.setText(StringUtils.splitKeyWord(orderBean.getPrestartTime(), " "));
                // Builds the layout text from three counts; roomNum 3, parlourNum 2 and toiletNum
                // 1 give "3室2厅1卫".
                mHouseType.setText(orderBean.getRoomNum() + "室" + orderBean.getParlourNum() + "厅" + orderBean.getToiletNum() + "卫");
                mArea.setText(orderBean.getArea() + "平方米");
                mCommunity.setText(orderBean.getVillage());
                // Follows the chain from procombo to procombostyle to name with no null checks, so
                // the order must carry a package with a style.
                mDecorateStyle.setText(orderBean.getProcombo().getProcombostyle().getName());
                // Decoration types 0, 1 and 2 map to new house, renovation and partial decoration;
                // any other value leaves the field as the layout set it.
                switch (orderBean.getDecoType()) {
                    case 0:
                        mDecorateType.setText("新房装修");
                        break;
                    case 1:
                        mDecorateType.setText("旧房改造");
                        break;
                    case 2:
                        mDecorateType.setText("局部装修");
                        break;
                    default:
                        break;
                }

                // The expected income is shown as the raw value with the yuan unit appended.
                project_income_value.setText(orderBean.getPreInCome() + "元");
            }

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topbar_textview_leftitle:
                _mActivity.onBackPressed();
                // After popping back, message 2 goes to MainActivity's HideHomeBarHanlder, the
                // same message sent when the authentication screen opens.
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                break;
            case R.id.signed_text:
                inAgreement();
                break;
            case R.id.project_text:
                //预算清单
                start(ShowSignCompactsFragment.newInstance("https://api.homebuild.example/pages/budget/project-list.html?orderId=" + mAsingleEntity.getOrder().getId(), 6));
                break;

        }
    }

    private void inAgreement() {
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.dialog_in_agreement, null);
        TextView signed_agreement_text = (TextView) linearLayout.findViewById(R.id.signed_agreement_text);
        TextView agreement_text = (TextView) linearLayout.findViewById(R.id.agreement_text);
        TextView cancel_text = (TextView) linearLayout.findViewById(R.id.cancel_text);
        signed_agreement_text.setText("协议签署");
        agreement_text.setText("协议预览");
        // The window is stretched to full width and height and pinned to the bottom, so the
        // content layout decides where the three options sit.
        final Dialog dialog = new Dialog(getActivity(), R.style.MyDialogStyle);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialogWindow.setGravity(Gravity.BOTTOM);

        // The content view is set on the window only after show().
        dialog.show();
        dialog.getWindow().setContentView(linearLayout);
        signed_agreement_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A non-null authentication record means the user may sign at once. Otherwise the
                // authentication screen opens with request code 7, and onFragmentResult retries
                // the sign when it returns RESULT_OK.
                if (userInfo.getUserAuthentic() != null) {
                    if (mAsingleEntity.getProject() != null) {
                        ProjectAgreementSignPost(mAsingleEntity.getProject().getId());
                    }
                } else {
                    startForResult(MineUserAuthFragment.newInstance(1, userInfo), 7);
                    MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                }
                // The dialog closes on every path, including when the entity has no project and
                // nothing is posted.
                dialog.dismiss();
            }
        });
        agreement_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The preview needs a project id, so an entity without a project just closes the
                // dialog.
                if (mAsingleEntity.getProject() != null) {
                    seeAgreement(mAsingleEntity.getProject().getId());
                }
                dialog.dismiss();
            }
        });
        cancel_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 预览协议
     */
    public void seeAgreement(int cid) {
        // params holds only cid, the body that is sent. signmap holds cid plus the version, time,
        // device token, client, device id and platform values, which are used only to compute the
        // signature.
        HashMap<String, String> params = new HashMap<String, String>();
        HashMap<String, String> signmap = new HashMap<String, String>();
        signmap.put("v", Constants.APPVERSION);
        signmap.put("t", Constants.TIME);
        signmap.put("deviceToken", Constants.DEVICETOKEN);
        signmap.put("client", Constants.CLIENT);
        LogUtils.e("ContractSignPost time =", Constants.TIME);
        signmap.put("deviceId", URLEntity.getInstance().getImei());
        signmap.put("platform", Constants.PLAFORM);
        signmap.put("cid", String.valueOf(cid));
        params.put("cid", String.valueOf(cid));
        // Hands this dialog to the shared static TimeOutHandler field while the request runs; both
        // callbacks reset the field to null.
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        String sign = SignUtil.getInstance().getSign(signmap);
        // The signature is stored in the shared static Constants.SIGN, not in params, so each call
        // overwrites the value the previous one left.
        Constants.SIGN = sign;
        HttpClient.post("https://api.homebuild.example/api2/ProjectAgreement/preview.koala", params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                // The timer check and dialog dismissal happen before parsing, so a JSONException
                // still leaves the dialog closed.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("content_预览协议", response);
                try {
                    JSONTokener j = new JSONTokener(response);
                    JSONObject ob = new JSONObject(j);
                    // optString returns text even for missing or non-string fields, so code and
                    // message are never null here.
                    String code = ob.optString("code");
                    String message = ob.optString("message");
                    // Only "N000000" counts as success; its data string is passed to
                    // ShowSignCompactsFragment in mode 2 with request code 2, which
                    // onFragmentResult does not handle.
                    if (code.equals("N000000")) {
                        String data = ob.optString("data");
                        startForResult(ShowSignCompactsFragment.newInstance(data, 2), 2);
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        // Both the token-error branch and the general failure branch toast the
                        // server message, except when it is the literal text "null", which is what
                        // a JSON null becomes.
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    } else {
                        if (!message.equals("null")) {
                            showShortToast(message);
                        }
                    }

                } catch (JSONException e) {
                    // A body that fails to parse is only logged, and the user sees no message.
                    LogUtils.e("ProjectAgreementSignPost", "签署电子合同");
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                // Failure handling matches the cleanup in onSuccess, so the dialog and the static
                // field never outlive the request.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", e.toString() + "");
            }
        });
    }

    /**
     * 工长签署电子协议
     */
    public void ProjectAgreementSignPost(int cid) {
        // Builds the request and signature the same way as seeAgreement; only the endpoint, the
        // fragment mode and the request code differ.
        HashMap<String, String> params = new HashMap<String, String>();
        HashMap<String, String> signmap = new HashMap<String, String>();
        signmap.put("v", Constants.APPVERSION);
        signmap.put("t", Constants.TIME);
        signmap.put("deviceToken", Constants.DEVICETOKEN);
        signmap.put("client", Constants.CLIENT);
        LogUtils.e("ContractSignPost time =", Constants.TIME);
        signmap.put("deviceId", URLEntity.getInstance().getImei());
        signmap.put("platform", Constants.PLAFORM);
        signmap.put("cid", String.valueOf(cid));
        params.put("cid", String.valueOf(cid));
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        String sign = SignUtil.getInstance().getSign(signmap);
        Constants.SIGN = sign;
        HttpClient.post("https://api.homebuild.example/api2/ProjectAgreement/sign.koala", params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONTokener j = new JSONTokener(response);
                    JSONObject ob = new JSONObject(j);
                    String code = ob.optString("code");
                    String message = ob.optString("message");
                    if (code.equals("N000000")) {
                        String data = ob.optString("data");
                        // A successful sign opens ShowSignCompactsFragment in mode 1 with request
                        // code 4, which onFragmentResult uses to lock the sign button.
                        startForResult(ShowSignCompactsFragment.newInstance(data, 1), 4);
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
                    LogUtils.e("ProjectAgreementSignPost", "签署电子合同");
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", e.toString() + "");
            }
        });
    }

    /**
     * Handles the two request codes this fragment starts with for a result and ignores all others,
     * including 2 from the preview.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The sign button is greyed out and disabled whatever resultCode the signing screen
            // returned.
            case 4:
                signed_text.setBackgroundColor(getResources().getColor(R.color.gray_back));
                signed_text.setEnabled(false);
                break;
            case 7:
                // Only a RESULT_OK return from the authentication screen, with a project on the
                // entity, triggers the signing request; a cancelled authentication does nothing.
                if (resultCode == RESULT_OK && mAsingleEntity.getProject() != null) {//签署协议
                    ProjectAgreementSignPost(mAsingleEntity.getProject().getId());
                }
                break;
        }
    }
}
