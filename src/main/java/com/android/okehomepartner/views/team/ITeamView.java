/*
 * Callbacks a team screen implements to receive one loaded page of direct or indirect members, or
 * an error message.
 */
package com.android.okehomepartner.views.team;

import com.android.okehomepartner.entity.TeamResponse;
import com.android.okehomepartner.mvp.IView;

public interface ITeamView extends IView{

    void onLoadDirectSuccess(TeamResponse teamResponse);

    void onLoadIndirectSuccess(TeamResponse teamResponse);

    void onError(String msg);

}
