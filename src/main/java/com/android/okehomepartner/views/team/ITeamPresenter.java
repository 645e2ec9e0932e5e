/*
 * Forwards team member list requests from the view to ITeamModel and routes each reply back.
 * recommendType 1 goes to the direct callback, any other value goes to the indirect one, and
 * failures pass only their message to onError.
 */
package com.android.okehomepartner.views.team;

import com.android.okehomepartner.entity.TeamResponse;
import com.android.okehomepartner.mvp.IModelImpl;
import com.android.okehomepartner.mvp.IPresenter;
import com.rxy.netlib.http.ApiResponse;

public class ITeamPresenter extends IPresenter<ITeamView>{

    private ITeamModel mTeamModel = new ITeamModel();

    /**
     * The token and page number pass straight through. The callback reads recommendType again once
     * the reply arrives, to pick the view method.
     */
    public void loadRecommend(final int recommendType,String token,int pageNo){
        mTeamModel.loadRecommend(recommendType, token,pageNo,new IModelImpl<ApiResponse<TeamResponse>,TeamResponse>(){

            @Override
            protected void onSuccess(TeamResponse body) {

                    // 请求服务器成功
                    if(recommendType == 1){
                        //直接推荐人
                        getView().onLoadDirectSuccess(body);
                    }else{
                        //间接推荐人
                        getView().onLoadIndirectSuccess(body);
                    }



            }

            @Override
            protected void onSuccess() {

            }

            @Override
            protected void onFailure(String code, String msg) {
                getView().onError(msg);
            }
        });
    }

    @Override
    protected void cancel() {
        mTeamModel.cancel();
    }
}
