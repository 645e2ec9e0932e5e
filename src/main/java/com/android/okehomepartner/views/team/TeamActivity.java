/*
 * Hosts the team screen by supplying a new TeamFragment as the activity's first fragment.
 */
package com.android.okehomepartner.views.team;

import com.android.okehomepartner.mvp.KActivity;
import com.android.okehomepartner.mvp.KFragment;

public class TeamActivity extends KActivity{

    @Override
    protected KFragment getFirstFragment() {
        return TeamFragment.newInstance();
    }

}
