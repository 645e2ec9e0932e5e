/*
 * Chooses the first screen of the partner application flow from the "identity" intent extra: 5
 * opens CityManagerFragment and any other value opens ProfessionFragment.
 */
package com.android.okehomepartner.views.apply;

import android.os.Bundle;

import com.android.okehomepartner.mvp.KActivity;
import com.android.okehomepartner.mvp.KFragment;
import com.android.okehomepartner.views.apply.manager.CityManagerFragment;
import com.android.okehomepartner.views.apply.profession.ProfessionFragment;

public class ApplyActivity extends KActivity{

    @Override
    protected KFragment getFirstFragment() {
        Bundle extras = getIntent().getExtras();
        // getInt yields 0 when the key is absent, so a missing identity opens ProfessionFragment.
        int identity = extras.getInt("identity");
        if (identity == 5){
            return CityManagerFragment.newInstance();
        }else {
            return ProfessionFragment.newInstance();
        }
    }
}
