/*
 * Shows the logged-in "mine" tab and lets the user change the avatar image. Tapping the avatar
 * asks for camera and storage permissions, then opens an action sheet whose two buttons start a
 * camera or gallery picker. The picker's listener stores the chosen files, and getUploadFile()
 * hands the first one to MinePresenter. showDialog() publishes the progress dialog through the
 * static TimeOutHandler field and starts a TimeChecker, and hideDialog() reverses both, so the two
 * must be called in pairs and only after init() has created the dialog and the checker.
 */
package com.android.okehomepartner.ui.fragment.mine;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.okehomepartner.R;
import com.android.okehomepartner.entity.BankInfoBean;
import com.android.okehomepartner.entity.FormalUserInfo;
import com.android.okehomepartner.mvp.KActivity;
import com.android.okehomepartner.mvp.KFragment;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.view.CircleImageView;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.ui.view.popview.ActionSheet;

import java.io.File;
import java.util.List;

import me.lxz.photopicker.camera.Mode;
import me.lxz.photopicker.camera.OnPhotoPickFinsh;
import me.lxz.photopicker.camera.PictureSelector;

public class MineTabFragment extends KFragment<IMineView,MinePresenter> implements ActionSheet.ActionSheetListener,IMineView{
    /**
     * Latest picker result, replaced as a whole on each pick; stays null until the first pick
     * finishes.
     */
    public List<File> mFileList;
    @BindView(R.id.topbar_textview_leftitle)
    TextView topbar_textview_leftitle = null;
    @BindView(R.id.topbar_textview_title)
    TextView topbar_textview_title = null;
    @BindView(R.id.topbar_textview_righttitle)
    TextView topbar_textview_righttitle = null;
    @BindView(R.id.user_headerimg)
    CircleImageView user_headerimg = null;
    @BindView(R.id.nickName)
    TextView nickName = null;
    @BindView(R.id.relativeLayout_personinfo)
    RelativeLayout relativeLayout_personinfo = null;
    @BindView(R.id.mine_shou_wallet)
    LinearLayout relativeLayout_mywallet = null;
    @BindView(R.id.mine_star)
    LinearLayout relativeLayout_mystar = null;
    @BindView(R.id.relativeLayout_recommend_poilte)
    RelativeLayout relativeLayout_recommend_poilte = null;
    @BindView(R.id.mine_feed)
    LinearLayout relativeLayout_myinformation = null;
    @BindView(R.id.relativeLayout_minezxing)
    RelativeLayout relativeLayout_minezxing = null;
    @BindView(R.id.relativeLayout_mybankcard)
    RelativeLayout relativeLayout_mybankcard = null;
    @BindView(R.id.mine_design_tools)
    LinearLayout relativeLayout_designtools = null;
    @BindView(R.id.mine_project_q)
    LinearLayout relativeLayout_prograps = null;
    @BindView(R.id.mine_project_on)
    RelativeLayout relativeLayout_prograping = null;
    @BindView(R.id.mine_project_over)
    LinearLayout relativeLayout_prograpfinished = null;
    @BindView(R.id.rl_setting_login_before)
    RelativeLayout rl_setting_login_before = null;
    @BindView(R.id.gologinorregister_btn)
    Button gologinorregister_btn = null;

    /**
     * Created in initData() along with timeChecker, so calling showDialog() or hideDialog() before
     * init() would dereference null.
     */
    private ProgressDrawableAlertDialog pDialogUtils = null;

    private TimeChecker timeChecker=null;

    public static MineTabFragment newInstance() {
        Bundle args = new Bundle();
        MineTabFragment fragment = new MineTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public MinePresenter createPresenter() {
        return new MinePresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.mine_fragment_home;
    }

    @Override
    protected void init(@Nullable View view, @Nullable Bundle savedInstanceState) {
        initData();
    }

    private void initData() {
        topbar_textview_title.setText("我的");
        topbar_textview_righttitle.setBackgroundResource(R.drawable.ic_settings_grey_500_24dp);
        timeChecker=new TimeChecker(TimeOutHandler.timeOutHandler,10);
        pDialogUtils =new ProgressDrawableAlertDialog(getActivity());
    }
    /**
     * Receives picks from both picker modes, so camera and gallery results end up in the same
     * mFileList.
     */
    OnPhotoPickFinsh listen = new OnPhotoPickFinsh(){
        @Override
        public void onPhotoPick(List<File> mFileList) {
            MineTabFragment.this.mFileList =mFileList;
        }
    };
    @OnClick({R.id.user_headerimg,R.id.topbar_textview_righttitle,R.id.mine_case,R.id.mine_design_tools,R.id.mine_project_q,R.id.relativeLayout_minezxing,
            R.id.mine_star,R.id.mine_shou_wallet,R.id.relativeLayout_mybankcard,R.id.relativeLayout_personinfo,R.id.rl_setting_login_before,
            R.id.relativeLayout_recommend_poilte,R.id.gologinorregister_btn,R.id.mine_project_on,R.id.mine_project_over,})
    public void ViewOnClick(View view){
        // Only the avatar id has a case; the other ids listed in @OnClick reach this switch and
        // fall through without any action.
        switch (view.getId()){
            case R.id.user_headerimg:
                mofityUserphoto();
                break;
        }
    }
    /**
     * Casts the host to KActivity, so this fragment must be attached to a KActivity subclass. The
     * action sheet is shown only from the permission-granted callback, and the activity's theme is
     * set before the sheet is built.
     */
    public void mofityUserphoto() {
        ((KActivity)getActivity()).checkPermission(new KActivity.CheckPermListener() {
            @Override
            public void superPermission() {
                getActivity().setTheme(R.style.ActionSheetStyleiOS7);
                showActionSheet(user_headerimg.getId());
            }
        }, R.string.ask_again, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public void showActionSheet(final int id) {
        ActionSheet.createBuilder(getActivity(), getFragmentManager(), id)
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("去拍照","去图库")
                .setCancelableOnTouchOutside(true)
                .setListener(this)
                .show();
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancle) {
    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index, int id) {

        // Shifting by one makes the first non-cancel button case 1 and the second case 2; any
        // other index matches no case.
        switch (index + 1) {
            case 1: // 拍照
                // Only the camera start is wrapped, so a failure there becomes a toast, while an
                // exception from the gallery branch propagates to the caller.
                try{
                    PictureSelector.create(getActivity(), Mode.SYSTEM_CAMERA)
                            .setListen(listen)
                            .start();
                }catch (Exception e){
                    showShortToast("无法打开相机");
                }

                break;
            case 2: // 打开图片列表,选取照片
                PictureSelector.create(getActivity(), Mode.AS_WEIXIN_IMGCAPTRUE)
                        .setListen(listen)
                        .start();
                break;
        }
    }

    @Override
    public void onUserDetailSuccess(FormalUserInfo result) {

    }

    @Override
    public void onAssetsInfoSuccess(BankInfoBean result) {

    }

    @Override
    public void onError(String message) {

    }

    @Override
    public void onMofityPhotoSuccess(String result) {

    }

    @Override
    public File getUploadFile() {
        // Example: after picking three images this returns the first of them; before any pick, or
        // after a pick that yields an empty list, it returns null.
        if (mFileList == null || mFileList.isEmpty()){
            return null;
        }else {
            return mFileList.get(0);
        }
    }
    @Override
    public void showDialog() {
        // The static field lets TimeOutHandler reach this dialog; hideDialog() sets it back to
        // null, and because the field holds a single reference, a later showDialog() from another
        // screen replaces it.
        TimeOutHandler.pDialogUtils=pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
    }

    @Override
    public void hideDialog() {
        // The checker is checked before the dialog is dismissed and the static reference is
        // cleared, which undoes the steps of showDialog() in reverse order.
        timeChecker.check();
        pDialogUtils.dismiss();
        TimeOutHandler.pDialogUtils=null;
    }
}
