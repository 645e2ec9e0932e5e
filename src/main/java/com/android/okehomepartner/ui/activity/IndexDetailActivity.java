/*
 * Hosts one root fragment chosen from the launching intent. A non-empty webview_url shows an
 * IndexDetailFragment with that title, URL and tag, and otherwise a PartnerPlanFragment is shown.
 * The two newInstance helpers build the intents for these two cases.
 */
package com.android.okehomepartner.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.android.okehomepartner.R;
import com.android.okehomepartner.base.BaseActivity;
import com.android.okehomepartner.ui.fragment.index.child.IndexDetailFragment;
import com.android.okehomepartner.ui.fragment.index.child.PartnerPlanFragment;

public class IndexDetailActivity extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_subaccountshow_fragment);
       String url  = getIntent().getStringExtra("webview_url");
       String title  = getIntent().getStringExtra("title");
        // A tag of -1 means the extra was not supplied.
        int tag  = getIntent().getIntExtra("tag",-1);

        // TextUtils.isEmpty treats null and the empty string alike, so the intent from the
        // no-argument newInstance always leads to PartnerPlanFragment.
        if(!TextUtils.isEmpty(url)){
            loadMultipleRootFragment(R.id.projectinfo_layout, 0, IndexDetailFragment.newInstance(title,url,tag,"IndexDetailActivity"));
        }else{
            loadMultipleRootFragment(R.id.projectinfo_layout, 0, PartnerPlanFragment.newInstance());
        }

    }

    public static Intent newInstance(Context context,String title,String url,int tag){
        Intent intent = new Intent(context,IndexDetailActivity.class);
        intent.putExtra("webview_url", url);
        intent.putExtra("title", title);
        intent.putExtra("tag", tag);

        return intent;
    }
    /**
     * Carries no extras, which selects the PartnerPlanFragment branch.
     */
    public static Intent newInstance(Context context){
        Intent intent = new Intent(context,IndexDetailActivity.class);
        return intent;
    }

}
