/*
 * Collects the wallet owner's name and ID number, or an enterprise's name and licence number,
 * checks them and posts them through WalletPost. newInstance packs nine arguments that onCreate
 * unpacks. onCreateView adapts the labels, the prefill and the password row to the type and tag.
 * onViewCreated builds the time checker and dialog and only then registers the click listeners. A
 * tap on next validates the form, builds the parameter map, picks one of four URLs by type and
 * tag, and on a "0000" ret_code opens the photo step with request code 1.
 */
package com.android.okehomepartner.ui.fragment.index.child.wallet.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseFragment;
import com.android.okehomepartner.constants.ElvdouApi;
import com.android.okehomepartner.entity.FormalUserInfo;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.activity.MainActivity;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 开通钱包第二步：填写基本信息（个人：姓名、身份证号；企业：企业名称、营业执照号）并设置支付密码。
 * tag 1 opens the wallet, tag 2 resubmits the information of an existing one (no password then).
 * type_register "2" is the enterprise wallet. Success leads to the ID photo step; that step's
 * RESULT_OK is passed back so OpenWalletFragment and this page close together.
 */
public class OpenWalletMessageFragment extends BaseFragment implements View.OnClickListener {

    private TextView topbar_textview_leftitle, topbar_textview_title, name_label, idcard_label, next;
    private EditText name_edit, idcard_edit, password_edit, repassword_edit;
    private View password_linear;
    /**
     * Both are created in onViewCreated, the same step that registers the click listeners, so
     * submit never sees them null; WalletPost shows the dialog and starts the checker for each
     * request.
     */
    private TimeChecker timeChecker = null;
    private ProgressDrawableAlertDialog pDialogUtils = null;

    /**
     * Read from the arguments in onCreate and possibly null; the submit path sends "" in place of
     * a null oid_partner, token or phone.
     */
    private String type_register, token, phone, oid_partner, stat_user, name_user, no_idcard;
    private FormalUserInfo userInfo;
    /**
     * The default 1 is overwritten in onCreate, where a bundle without "tag" yields 0; every check
     * compares with 2 only, so 0 behaves like 1.
     */
    private int tag = 1;

    /**
     * Every value travels in the arguments bundle, so a fragment the system re-creates gets the
     * same inputs; onCreate reads the same nine keys back.
     */
    public static OpenWalletMessageFragment newInstance(String type_register, FormalUserInfo userInfo, String token, String phone, String oid_partner, String stat_user, String name_user, String no_idcard, int tag) {
        Bundle args = new Bundle();
        OpenWalletMessageFragment fragment = new OpenWalletMessageFragment();
        args.putString("type_register", type_register);
        args.putSerializable("userInfo", userInfo);
        args.putString("token", token);
        args.putString("phone", phone);
        args.putString("oid_partner", oid_partner);
        args.putString("stat_user", stat_user);
        args.putString("name_user", name_user);
        args.putString("no_idcard", no_idcard);
        args.putInt("tag", tag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes creation through newInstance: without arguments getArguments() returns null and
        // the next line throws.
        Bundle args = getArguments();
        type_register = args.getString("type_register");
        userInfo = (FormalUserInfo) args.getSerializable("userInfo");
        token = args.getString("token");
        phone = args.getString("phone");
        oid_partner = args.getString("oid_partner");
        stat_user = args.getString("stat_user");
        name_user = args.getString("name_user");
        no_idcard = args.getString("no_idcard");
        tag = args.getInt("tag");
    }

    /**
     * A null or any value other than "2" counts as a personal wallet.
     */
    private boolean isEnterprise() {
        return "2".equals(type_register);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_open_wallet_message, container, false);
        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        topbar_textview_title.setText(tag == 2 ? "修改钱包信息" : "开通钱包");
        name_label = (TextView) view.findViewById(R.id.name_label);
        idcard_label = (TextView) view.findViewById(R.id.idcard_label);
        name_edit = (EditText) view.findViewById(R.id.name_edit);
        idcard_edit = (EditText) view.findViewById(R.id.idcard_edit);
        password_linear = view.findViewById(R.id.password_linear);
        password_edit = (EditText) view.findViewById(R.id.password_edit);
        repassword_edit = (EditText) view.findViewById(R.id.repassword_edit);
        next = (TextView) view.findViewById(R.id.next);
        // Only the labels change for an enterprise; the same two inputs are reused and onClick
        // sends them as name_unit and no_license.
        if (isEnterprise()) {
            name_label.setText("企业名称");
            idcard_label.setText("营业执照号");
        }
        // Values already on file ("null" is what optString gives for a JSON null) prefill the form.
        if (!TextUtils.isEmpty(name_user) && !"null".equals(name_user)) {
            name_edit.setText(name_user);
        }
        if (!TextUtils.isEmpty(no_idcard) && !"null".equals(no_idcard)) {
            idcard_edit.setText(no_idcard);
        }
        // Hidden for tag 2 because that path never reads the two password inputs.
        password_linear.setVisibility(tag == 2 ? View.GONE : View.VISIBLE);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(_mActivity);
        topbar_textview_leftitle.setOnClickListener(this);
        next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle:
                hideSoftInput();
                _mActivity.onBackPressed();
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                break;
            case R.id.next:
                // Both values are trimmed, so input of only spaces counts as empty.
                String name = name_edit.getText().toString().trim();
                String idcard = idcard_edit.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    showShortToast(isEnterprise() ? "请输入企业名称" : "请输入真实姓名");
                    return;
                }
                // A personal ID must be exactly 18 characters, 17 digits followed by a digit or
                // X/x: "12345678901234567X" passes, a 15-digit number fails. An enterprise licence
                // is only checked for being non-empty.
                if (isEnterprise() ? TextUtils.isEmpty(idcard) : !idcard.matches("\\d{17}[\\dXx]")) {
                    showShortToast(isEnterprise() ? "请输入营业执照号" : "请输入正确的身份证号");
                    return;
                }
                HashMap<String, String> params = new HashMap<>();
                // userInfo and its getUserPartner() must be non-null here; the id is turned into
                // text by concatenation with "".
                params.put("user_id", userInfo.getUserPartner().getUserId() + "");
                params.put("sign_type", "RSA");
                params.put(isEnterprise() ? "name_unit" : "name_user", name);
                params.put(isEnterprise() ? "no_license" : "no_idcard", idcard);
                String url;
                // tag 2 edits stored data: it names the wallet by oid_partner and sends no
                // password. Any other tag opens a wallet and needs the payment password, token and
                // bound phone.
                if (tag == 2) {
                    params.put("oid_partner", oid_partner == null ? "" : oid_partner);
                    url = isEnterprise() ? ElvdouApi.WALLET_USERMESSAGE_ENTERPRISE_MODIFY : ElvdouApi.WALLET_USERMESSAGE_MODIFY;
                } else {
                    String pwd = password_edit.getText().toString().trim();
                    // Exactly six digits after trimming: "123456" passes, "12345" and "12345a"
                    // fail.
                    if (!pwd.matches("\\d{6}")) {
                        showShortToast("请设置6位数字支付密码");
                        return;
                    }
                    // The confirmation is trimmed too, so " 123456 " matches "123456".
                    if (!pwd.equals(repassword_edit.getText().toString().trim())) {
                        showShortToast("两次输入的支付密码不一致");
                        return;
                    }
                    params.put("token", token == null ? "" : token);
                    params.put("mob_bind", phone == null ? "" : phone);
                    params.put("pwd_pay", pwd);
                    url = isEnterprise() ? ElvdouApi.WALLET_USERMESSAGE_ENTERPRISE_ISOK : ElvdouApi.WALLET_USERMESSAGE_ISOK;
                }
                // Reached only when every check passed; each failed check shows one toast and
                // returns without posting.
                submit(url, params);
                break;
        }
    }

    private void submit(String url, HashMap<String, String> params) {
        WalletPost.post(this, pDialogUtils, timeChecker, url, params, new WalletPost.Result() {
            @Override
            public void onResult(JSONObject result) {
                // ret_code comes from the inner object WalletPost passes on after its own
                // "N000000" check; any other value shows ret_msg and leaves the form open for
                // correction.
                if ("0000".equals(result.optString("ret_code"))) {
                    hideSoftInput();
                    // Request code 1 is the one onFragmentResult matches before closing this page.
                    startForResult(OpenWalletIDImageFragment.newInstance(type_register, userInfo), 1);
                } else {
                    showShortToast(result.optString("ret_msg"));
                }
            }
        });
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // The photo step finished: pass RESULT_OK on and close, OpenWalletFragment does the same.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            setFragmentResult(RESULT_OK, new Bundle());
            _mActivity.onBackPressed();
        }
    }
}
