/*
 * Picks the first fragment of this AppActivity from the int extra "identity": 6 or 7 opens
 * MaterialSupplierFragment, 1 opens DesignLoginFragment, and any other value opens
 * PersonInfoFragment. A missing key also lands there, because Bundle.getInt reads it as 0.
 */
package com.android.okehomepartner.ui.activity;

import android.os.Bundle;

import com.android.okehomepartner.mvp.AppActivity;
import com.android.okehomepartner.mvp.AppFragment;
import com.android.okehomepartner.ui.fragment.index.child.DesignLoginFragment;
import com.android.okehomepartner.ui.fragment.index.child.PersonInfoFragment;
import com.android.okehomepartner.ui.fragment.index.child.suppliers.fragment.MaterialSupplierFragment;

public class PartnerActivity extends AppActivity {
    @Override
    protected AppFragment getFirstFragment() {
        Bundle bundle = getIntent().getExtras();
        int identity = bundle.getInt("identity");
        if (identity == 6||identity == 7){
            return MaterialSupplierFragment.newInstance();
        }else
        return identity ==1 ? DesignLoginFragment.newInstance() : PersonInfoFragment.newInstance() ;
    }
}
