/*
 * Holds the request URLs this app uses for its backend. Each one joins the single base address in
 * ELVDOU_BASEURL with a path, so every endpoint shares one scheme and host, and changing that one
 * string moves them all. The interface has no methods and keeps no state, so callers just read the
 * constants and build their requests around them. Paths that end in a slash, such as
 * ELVDOU_GIFTDETAIL or ELVDOU_PROJECTREPAIRLIST, are prefixes that a caller finishes by appending
 * a segment. For example, ELVDOU_PROJECTBUDGET + "42" gives the base followed by
 * /api2/project/budget/42. The other paths are complete and come in two styles, with or without a
 * .koala suffix, under either the /api2 root or the /life/integral root.
 */
package com.android.okehomepartner.constants;

/**
 * Fields declared in an interface are implicitly public, static and final. Each value here is
 * built only from string literals and other constants, so it is a compile-time constant, and javac
 * copies it into every class that reads it. After editing a value, those classes must be
 * recompiled as well, or they keep the old URL. Several constants hold the very same string, for
 * example UPLOAD_IMAGE and ELVDOU_NODE_UPLOADIMG, ELVDOU_EXTERNAL_BASIS and
 * EXTERNAL_CLARIFICAITON, and ELVDOU_GIFTLISTS and ELVDOU_GIFTLIST. Editing one of a pair does not
 * change the other, so a path change must be made in each copy that should follow it.
 */
public interface ElvdouApi {

    //接口根地址
    String ELVDOU_BASEURL = "https://api.partner-service.example";


    //广告——新线上
    String ELVDOU_BANNER = ELVDOU_BASEURL + "/api2/banner/list.koala";

    //用户信息舔上
    String ELVDOU_MODIFYUSERINFO = ELVDOU_BASEURL + "/api2/User/modify.koala";

    //用户注册---新线上
    String ELVDOU_LOGINON = ELVDOU_BASEURL + "/api2/Login/login.koala";

    //登出
    String ELVDOU_LOGOUT=ELVDOU_BASEURL+"/api2/Login/logout.koala";

    //定制列表----新线上
    String ELVDOU_PROLIST = ELVDOU_BASEURL + "/api2/pro/list";


    //礼品列表-新线上

    String ELVDOU_GIFTLIST = ELVDOU_BASEURL + "/api2/gift/list/";


    //礼品详情-新线上

    String ELVDOU_GIFTDETAIL = ELVDOU_BASEURL + "/api2/gift/pro/detail/";


    //定制详情-新线上

    String ELVDOU_PRODETAIL = ELVDOU_BASEURL + "/api2/pro/detail/";


    //项目列表-新线上

    String ELVDOU_PROJECTLIST = ELVDOU_BASEURL + "/api2/project/list";

    //提交手机验证码-新线上

    String ELVDOU_SMSCODE = ELVDOU_BASEURL + "/api2/VerifyCode/code.koala";

    //礼品兑换-新线上
    String ELVDOU_GIFTEXCHANGE = ELVDOU_BASEURL + "/api2/gift/exchange";


    //达人注册页面

     String ELVDOU_PARTNERREGISTER = ELVDOU_BASEURL + "/api2/partner/register2.koala";


    //达人注册页面——新版本---新线上
    String ELVDOU_PARTNERREGISTERS = ELVDOU_BASEURL + "/api2/partner/register3.koala";


    //项目详情-新线上

    String ELVDOU_PROJECTDETAIL = ELVDOU_BASEURL + "/api2/project/detail/";


    //分销人员详情---新版本的用户详情---新线上

    String ELVDOU_PARTNERUSER = ELVDOU_BASEURL + "/api2/User/detail.koala";

    //我的合同

    String ELVDOU_PROJECTCOMPACT = ELVDOU_BASEURL + "/api2/project/compact/";

    //达人修改信息

    String ELVDOU_MODIFYPARTNER = ELVDOU_BASEURL + "/api2/partner/modify.koala";

    //达人业务设计信息修改
    String ELVDOU_PARTNER_BUSINESS_DESIGN = ELVDOU_BASEURL + "/api2/partner/updateUserPartner.koala";


    //修改头像

    String ELVDOU_MODIFYHEAD=ELVDOU_BASEURL+"/api2/u/modify/head";

    //修改用户照片
    String ELVDOU_MOFITYPHOTO = ELVDOU_BASEURL + "/api2/User/photo.koala";


    //项目进度

    String ELVDOU_PROJECTPROGRESS = ELVDOU_BASEURL + "/api2/project/schedule/";


    //维修预约

    String ELVDOU_PROJECTREPAIR = ELVDOU_BASEURL + "/api2/project/repair";


    //维修预约列表

    String ELVDOU_PROJECTREPAIRLIST = ELVDOU_BASEURL + "/api2/project/repair/page/";


    //添加维修预约

    String ELVDOU_REPAIRADD = ELVDOU_BASEURL + "/api2/project/repair/add/";


    //活动列表——新线上

    String ELVDOU_LIMITTIME_EVENTLIST = ELVDOU_BASEURL + "/api2/activity/page/";


    //礼品兑换订单列表

    String ELVDOU_GIFTORDERLIST = ELVDOU_BASEURL + "/api2/gift/order/list/";


    //礼品兑换订单详情

    String ELVDOU_GIFTORDERDETAIL = ELVDOU_BASEURL + "/api2/gift/order/detail/";


    //项目分销合同首页

    String ELVDOU_PROJECTAGREEMENT = ELVDOU_BASEURL + "/api2/ProjectAgreement/get.koala";


    //项目合同列表

    String ELVDOU_PROJECTAGREEMENTLIST = ELVDOU_BASEURL + "/api2/ProjectAgreement/list/";


    //项目分销合同签署

    String ELVDOU_PROJECTAGREEMENTSIGN = ELVDOU_BASEURL + "/api2/ProjectAgreement/sign.koala";


    //节点上传图片

    String ELVDOU_NODE_UPLOADIMG = ELVDOU_BASEURL + "/api2/NodeDetail/addPlan.koala";

    //上传图片
    String UPLOAD_IMAGE = ELVDOU_BASEURL + "/api2/NodeDetail/addPlan.koala";

    //节点添加验收
    String ELVDOU_ADDACCEPT = ELVDOU_BASEURL + "/api2/NodeDetail/addAccept.koala";

    /**
     * Resolves to the base plus /api2/project/homepact, with neither a trailing slash nor a .koala
     * suffix. ELVDOU_PROJECTCOMPACT does end in a slash, so ELVDOU_PROJECTCOMPACT + "12" ends in
     * /compact/12. Appending "12" here instead would give /homepact12, a different last path
     * segment. Any request data for this URL therefore has to travel outside the path, in a query
     * string or in the body.
     */
    String ELVDOU_PROJECTHOMECOMPACT = ELVDOU_BASEURL + "/api2/project/homepact";

    //项目home界面

    String ELVDOU_HOMEPLAN = ELVDOU_BASEURL + "/api2/project/homeplan";

    /**
     * This path starts with /api2/ptr/grap/, as do ELVDOU_GRAPS, ELVDOU_GRAPGRAPEDSBYID and
     * ELVDOU_GRAPING. No shared constant holds that prefix, so moving the group to another path
     * means editing all four strings by hand. Unlike its siblings without a suffix, this one ends
     * in .koala, so the suffix must be kept when the path is changed.
     */
    String ELVDOU_PTRGRAP = ELVDOU_BASEURL + "/api2/ptr/grap/grap.koala";


    //设计方案列表
    String ELVDOU_DESIGNPLAN = ELVDOU_BASEURL + "/api2/signPlan/findByOrderId.koala";

    //分销设计方案列表
    String ELVDOU_DESIGNLIST = ELVDOU_BASEURL + "/api2/scheme/designlist.koala";

    //分销添加设计列表
    String ELVDOU_ADDSCHEME = ELVDOU_BASEURL + "/api2/scheme/add.koala";

    //删除分销添加设计方案
    String ELVDOU_DELSCHEME = ELVDOU_BASEURL + "/api2/scheme/del.koala";

    //催单
    String ELVDOU_CUIDAN = ELVDOU_BASEURL + "/api2/signPlan/reminderOrder.koala";


    //合作上公司--所属公司

    String ELVDOU_DISTRICT_STORELIST = ELVDOU_BASEURL + "/api2/District/storelist.koala";

    //分销验证升级

    String ELVDOU_USERAUTENTIC = ELVDOU_BASEURL + "/api2/User/userautentic4.koala";

    //区域公司

    String ELVDOU_DISTRICT = ELVDOU_BASEURL + "/api2/district/list";

    //分销共享客户
    String ELVDOU_SHARING = ELVDOU_BASEURL + "/api2/sharingCustomer/pageJson.koala";

    //分享短链
    String ELVDOU_DUANLIAN = ELVDOU_BASEURL + "/api2/shorturl/getUrl.koala";

    //推荐奖励 列表
    String ELVDOU_RECOMMENDLIST = ELVDOU_BASEURL + "/api2/Recommend/page.koala";

    //添加推荐奖励记录
       /*
        案例名称 name（非必填
        业主名称 ownername（非必填
        业主电话 phone（必填
        楼盘编码 houseCode（非必填
        楼盘名称 housename（非必填
        楼盘位置 housedress（非必填
        备注（非必填
        业主品牌 brand（非必填
      */
    String ELVDOU_ADDRECOMMEND = ELVDOU_BASEURL + "/api2/Recommend/add.koala";


    //插入一条推送消息
    /*
    * params.put("userId", App.getInstance().getPartnerUser().getId());
    * params.put("num", 1);
    * */
    String ELVDOU_PUSHTO = ELVDOU_BASEURL + "/api2/push/to.koala";


    //更新阅读状态 0为未读 1为已读
    String ELVDOU_UPDATEREAD = ELVDOU_BASEURL + "/api2/push/updateRead.koala";

    //更新所有阅读状态 0为未读 1为已读
    String ELVDOU_UPDATALLEREAD = ELVDOU_BASEURL + "/api2/push/updateAllRead.koala";

    //查询消息列表2
    String ELVDOU_QUERYLIST = ELVDOU_BASEURL + "/api2/push/queryList.koala";


    //查询消息未读个数
    String ELVDOU_QUERYUNREAD = ELVDOU_BASEURL + "/api2/push/queryUnreadNumber.koala";


    //删除消息
   /*
        pushId 1
    * */
    String ELVDOU_DELMSG = ELVDOU_BASEURL + "/api2/push/delMsg.koala";


    //查询用户达人客户
    String ELVDOU_CLIENT = ELVDOU_BASEURL + "/api2/CustomerFeedback/queryCustomerAll.koala";

    //查询达人客户详情
    String ELVDOU_CLIENTLOOK = ELVDOU_BASEURL + "/api2/CustomerFeedback/queryCustomerDetails.koala";


    //达人施工客户--应该对应分布客户商家

    String CONSTRUCTION_PROJECT = ELVDOU_BASEURL + "/api2/project/workerGetprojectList.koala";


    //项目列表--监理

    String SUPERVISION_PROJECT_LIST = ELVDOU_BASEURL + "/api2/BudgetDecoration/getTicketAPIXCByorderID.koala";

    //项目列表--飞发包

    String TOGETHER_PROJECT_LIST = ELVDOU_BASEURL + "/api2/FeiFaBao/matchProjectList.koala";

    //施工项目列表--飞发包
    String CONSTRUCTION_PROJECT_LIST = ELVDOU_BASEURL + "/api2/FeiFaBao/projectList.koala";

    //超时未响应记录
    String YANQI_LIST = ELVDOU_BASEURL + "/api2/projectDeley/pageJson.koala";

    //未按要求施工记录
    String WEIGUI_LIST = ELVDOU_BASEURL + "/api2/ConstructionPunish/pageJson.koala";

    //文明施工规范列表
    String WEIGUI_PROJECT_LIST = ELVDOU_BASEURL + "/api2/CivilizedConstructionCode/pageJson.koala";

    //客户申诉记录
    String GET_SHENSU_DETAIL = ELVDOU_BASEURL + "/api2/ComplaintRecord/pageJson.koala";

    //罚款记录
    String MONEY_DETAIL = ELVDOU_BASEURL + "/api2/incomeExpensesRecord/pageJson.koala";

    //添加超时未响应
    String ADD_YANQI = ELVDOU_BASEURL + "/api2/projectDeley/add.koala";

    //删除超时未响应
    String DLETE_YANQI = ELVDOU_BASEURL + "/api2/projectDeley/remove.koala";

    //修改超时未响应
    String CHANGE_YANQI = ELVDOU_BASEURL + "/api2/projectDeley/modify.koala";

    //添加未按要求施工
    String ADD_KOUFA = ELVDOU_BASEURL + "/api2/ConstructionPunish/create.koala";


    //添加客户申述记录

    String ADD_SHENSU = ELVDOU_BASEURL + "/api2/ComplaintRecord/create.koala";

    //验证升级接口
    String ELVDOU_VERIFICATION = ELVDOU_BASEURL + "/api2/User/userautentic.koala";

    //移动综合版接口

    String ELVDOU_GRAPS = ELVDOU_BASEURL + "/api2/ptr/grap/grapeds.koala";


    /**
     * Differs from ELVDOU_GRAPEDSBYID only in the middle segment: this one uses /ptr/grap/, that
     * one uses /project/. The two constants therefore reach different paths and cannot be swapped.
     * There is no .koala suffix and no trailing slash. Concatenating an id directly, say "7",
     * would produce grapedsById7 rather than a separate segment, so an id has to be sent by other
     * means.
     */
    String ELVDOU_GRAPGRAPEDSBYID = ELVDOU_BASEURL + "/api2/ptr/grap/grapedsById";

    /**
     * The request path is spelled grapping.koala with two p's, while the constant is named
     * ELVDOU_GRAPING with one. Only the string decides which endpoint is called. Renaming the
     * constant leaves the request unchanged, but editing the literal to match the name would send
     * it to a different path.
     */
    String ELVDOU_GRAPING = ELVDOU_BASEURL + "/api2/ptr/grap/grapping.koala";


    //证件绑定
    String ELVDOU_BINDCARD = ELVDOU_BASEURL + "/api2/ptr/asset/bindcard.koala";


    //证件换绑

    String ELVDOU_RECARD = ELVDOU_BASEURL + "/api2/ptr/asset/recard.koala";


    //达人证件的信息
    String ELVDOU_GETINFO = ELVDOU_BASEURL + "/api2/ptr/asset/getinfo.koala";

    //资产提现
    String ELVDOU_DRAWING = ELVDOU_BASEURL + "/api2/ptr/asset/drawing.koala";

    //重置密码
    String ELVDOU_RESETPWD = ELVDOU_BASEURL + "/api2/ptr/asset/resetPwd.koala";


    //提现
    String ELVDOU_QUERYEWALLET = ELVDOU_BASEURL + "/api2/eWallet/queryEWallet.koala";

    //电子钱包记录
    String ELVDOU_QUERYERECORD = ELVDOU_BASEURL + "/api2/eWallet/queryERecord.koala";

    //电子签约
    String ELVDOU_ESIGN = ELVDOU_BASEURL + "/api2/eSign/eSign.koala";

    //查询电子签约
    String ELVDOU_QUERYESIGN = ELVDOU_BASEURL + "/api2/eSign/queryESign.koala";

    //执行任务
    String ELVDOU_EXECUTEETASK = ELVDOU_BASEURL + "/api2/eTask/executeETask.koala";

    //查询任务
    String ELVDOU_QUERYETASK = ELVDOU_BASEURL + "/api2/eTask/queryETask.koala";

    //图片上传
    String ELVDOU_PHOTOUP = ELVDOU_BASEURL + "/api2/Photo/img.koala";

    /******************弹窗接口******************/
    //获取版本弹窗****新线上
    String ELVDOU_VERSION = ELVDOU_BASEURL + "/api2/v";


    //获取加盟城市内的门店列表
    String ELVDOU_STORELIST = ELVDOU_BASEURL + "/api2/district/storelist/";

    //版本更新
    String ELVDOU_CHECK_VERSION = ELVDOU_BASEURL + "/api2/Version/v.koala";


    /** 本人的接口请求 */
    //子账号查询
    String ELVDOU_QUERYSUBACCOUNT = ELVDOU_BASEURL + "/api2/SubAccountShar/querySubAccount.koala";
    //分账设置
    String ELVDOU_SUBACC = ELVDOU_BASEURL + "/api2/SubAccountShar/queryPartnersList.koala";

    //设置结算账号
    String ELVDOU_ADDSUBACCOUNTSHAR = ELVDOU_BASEURL + "/api2/SubAccountShar/createSubAccount.koala";

    /**
     * Sits in the SubAccountShar group next to ELVDOU_QUERYSUBACCOUNT, ELVDOU_SUBACC and
     * ELVDOU_ADDSUBACCOUNTSHAR, and resolves to /api2/SubAccountShar/checkSubAccount.koala.
     * Callers refer to it by the constant name, but the server sees only this path. Any change to
     * the path has to be made with the other three in the group in mind.
     */
    String ELVDOU_SUBACCOUNTSHARSENDCODE = ELVDOU_BASEURL + "/api2/SubAccountShar/checkSubAccount.koala";

    //地址管理列表
    String ELVDOU_TAKEADSLIST = ELVDOU_BASEURL + "/api2/u/takeads/list";

    //删除一个地址管理
    String ELVDOU_TAKEADSRM = ELVDOU_BASEURL + "/api2/u/takeads/rm/";

    //设置默认地址
    String ELVDOU_TAKEADSDEF = ELVDOU_BASEURL + "/api2/u/takeads/def/";

    //修改此为默认地址
    String ELVDOU_TAKEADSMODIFY = ELVDOU_BASEURL + "/api2/u/takeads/modify/";

    //添加新地址
    String ELVDOU_TAKEADSADD = ELVDOU_BASEURL + "/api2/u/takeads/add";


    /** 积分接口请求 */
    //获取积分商城的数据
    String ELVDOU_GIFTLISTS = ELVDOU_BASEURL + "/api2/gift/list/";


    /** 工人模块的接口请求 */
    //添加员工
    String ADD_WORKERS = ELVDOU_BASEURL + "/api2/NodeWorker/addWorker.koala";

    //查询员工列表
    String SELECT_WORKERS = ELVDOU_BASEURL + "/api2/NodeWorker/getList.koala";

    //获取组织架构
    String ORGANIZE_WORKERS = ELVDOU_BASEURL + "/api2/NodeWorker/getWorkerList.koala";

    //删除组织人员
    String DELETE_WORKERS = ELVDOU_BASEURL+"/api2/NodeWorker/delete.koala";

    //查询施工计划
    String CONSTRUCTION_SCHEDULE = ELVDOU_BASEURL + "/api2/NodeDetail/list.koala";

    //获取添某个项目">
    String CONSTRUCTION_PROJECT_DETAIL = ELVDOU_BASEURL + "/api2/project/getHisNodes.koala";

    //获取达人详情
    String ELVDOU_PARTNERDETAIL = ELVDOU_BASEURL + "/api2/partner/detail.koala";

    //分销商接口非查询员工;
    String ORDER_LIST = ELVDOU_BASEURL + "/api2/partner/getOrderList.koala";

    //我的业务订单列表
    String MINE_BUSINESS = ELVDOU_BASEURL + "/api2/businessOrder/orderList.koala";

    //查询预计收入  ”
    String EXPECT_MONEY = ELVDOU_BASEURL + "/api2/EstimatedIncome/detail.koala";

    //查询启收入">
    String INVITE_EXPECT_MONEY = ELVDOU_BASEURL + "/api2/EstimatedIncome/invite.koala";

    //达人收入超额提醒
    String EXCESS_EXPECT_MONEY = ELVDOU_BASEURL + "/api2/EstimatedIncome/excess.koala";

    //工人查询——是否是联连钱包用户
    String IS_WALLET_USER = ELVDOU_BASEURL + "/api2/EstimatedIncome/introduction.koala";

    //项目管理费，佣金--项目注册费----预计收入佣金preJect".
    String PROJECT_EXPECT_MONEY = ELVDOU_BASEURL + "/api2/EstimatedIncome/commission.koala";

    //查询真实额度">
    String APPLY_MONEY = ELVDOU_BASEURL + "/api2/UserDisposit/getBail.koala";

    //查询支付宝
    String PAY_MONEY = ELVDOU_BASEURL + "/api2/UserDisposit/dispositPay.koala";

    //查询支付宝交易记录
    String PAY_MONEY_LIST = ELVDOU_BASEURL + "/api2/UserDisposit/list.koala";

    //查询保证金记录
    String PAY_MESSAGE = ELVDOU_BASEURL + "/api2/deposit/page.koala";

    //查询调整时计划">
    String TIAOZHENG_SHIGONGJIHUA_LIST = ELVDOU_BASEURL + "/api2/NodeDetail/modifyNodeList.koala";

    //提交更改时间计划
    String SUBMIT_TIAOZHENG_SHIGONGJIHUA_LIST = ELVDOU_BASEURL + "/api2/NodeDetail/addModifyNode.koala";

    //是否接受进度变化">
    String CANCEL_TIAOZHENG_SHIGONGJIHUA_LIST = ELVDOU_BASEURL + "/api2/NodeDetail/cancelModifyNode.koala";

    //查询未来一段时间的项目节点
    String JIEDIAN_LIST = ELVDOU_BASEURL + "/api2/NodeDetail/behindNodes.koala";


    //验收列表
    String YANSHOU_LIST = ELVDOU_BASEURL + "/api2/collectMaterial/findAccInsList.koala";

    //去验收列表---”
    String GET_ORDERLIST = ELVDOU_BASEURL + "/api2/project/getPlan.koala";

    //未响应节点查看
    String PROJECT_GOING_DETAIL = ELVDOU_BASEURL + "/api2/project/getNodes.koala";

    //确认到货信息
    String MAKESURE_DAOHUO = ELVDOU_BASEURL + "/api2/collectMaterial/confirmReceiveGoods.koala";

    //确认到货时间
    String ELVDOU_CONFIRMARRIVALTIME = ELVDOU_BASEURL + "/api2/collectMaterial/confirmArrivalTime.koala";

    //更改确认状态动工
    String MAKE_SURE_START = ELVDOU_BASEURL + "/api2/project/nodeConfirm.koala";

    //更改确认状态完成
    String MAKE_SURE_FINISH = ELVDOU_BASEURL + "/api2/project/nodeFinish.koala";

    //确认投标预算"
    String ELVDOU_CONFIRMDay = ELVDOU_BASEURL + "/api2/project/confirmDay.koala";

    //查看合作协议
    String SEE_AGREEMENT = ELVDOU_BASEURL + "/api2/UserPartnerAgreement/preview.koala";

    //合作协议签署状态
    String AGREEMENT_STATE = ELVDOU_BASEURL + "/api2/UserPartnerAgreement/getSignState.koala";

    //签署合作协议
    String SIGNED_AGREEMENT = ELVDOU_BASEURL + "/api2/UserPartnerAgreement/sign.koala";

    //提交外部勘察和图纸
    String EXTERNAL_CLARIFICAITON = ELVDOU_BASEURL + "/api2/project/exterior.koala";

    //查看项目协议 飞发包
    String SEE_AGREEMENT_FABAO = ELVDOU_BASEURL + "/api2/ProjectAgreement/preview.koala";


    //提交外部勘察和图纸"
    String ELVDOU_EXTERNAL_BASIS = ELVDOU_BASEURL + "/api2/project/exterior.koala";

    //获取图片
    String ELVDOU_GETEXTERNAL_BASIS = ELVDOU_BASEURL + "/api2/project/getExternalImgs.koala";

    //预算详情">
    String ELVDOU_PROJECTBUDGET = ELVDOU_BASEURL + "/api2/project/budget/";

    //超额履约提醒
    String ELVDOU_GRAPEDS = ELVDOU_BASEURL + "/api2/project/grapeds.koala";

    //获取达人剩余超额履约次数
    String ELVDOU_GRAPEDSBYID = ELVDOU_BASEURL + "/api2/project/grapedsById";

    //文章列表
    String ELVDOU_ARTICLELIST = ELVDOU_BASEURL + "/api2/article/page/";

    //文章详情
    String ELVDOU_EVENTGIFTANDARTICLE_DETAIL = ELVDOU_BASEURL + "/api2/p/details/";

    //收藏列表
    String ELVDOU_COLLECTLIST = ELVDOU_BASEURL + "/api2/collect/page/";

    //添加收藏
    String ELVDOU_ADDCOLLECT = ELVDOU_BASEURL + "/api2/collect/add/";

    //添加奖励兑换
    String ELVDOU_POINTWIN = ELVDOU_BASEURL + "/api2/reward/change/add/";

    //多图上传
    String ELVDOU_PHOTOUPS = ELVDOU_BASEURL + "/api2/Photo/imgs.koala";

    //提交预约分销证书 飞发包
    String SHANGCHUANHETONG_FEEDBACK = ELVDOU_BASEURL + "/api2/BespokeContract/SavePaper.koala";

    //提交预约分销信息馈 飞发包
     /*
        案例名称 projectName（非必填
        楼盘 houseName（非必填
        楼盘地址 houseAddress（非必填
        客户姓名 customerName（非必填
        客户电话 customerTel（非必填
        施工地址 constructionAddress（非必填
        验房时间 checkingTime（非必填
        品牌 brand（非必填
        合同金额 contractAmount（非必填
      */
    String ZHUANGXIUHETONGE_FEEDBACK = ELVDOU_BASEURL + "/api2/BespokeContract/list/";

    //提交预约服务信息馈 飞发包
    /*
        客户姓名 customerName（必填
        客户电话 customerTel（必填
        楼盘 houseName（必填
        小区 districtName（非必填
        面积 houseArea（非必填
        类型 type（非必填
        地址 houseAddress（非必填
        户型图 塞传
      */
    String CHAKANZHIZHIHETONG_FEEDBACK = ELVDOU_BASEURL + "/api2/BespokeContract/preview.koala";

    //支付方式
    String ELVDOU_PAYTYPE = ELVDOU_BASEURL + "/api2/bespokeorder/payType/";

    //评价商家
    /*
            scoreOrderId 评分订单id
            star 1,2,3,4（1一星，2二星，3三星，4四星
            tags "null","tags","tags"（如小红书提交null
            intro 内容（null表示没有添加内容
     */
    String ELVDOU_COMMITSCOREORDER = ELVDOU_BASEURL + "/api2/scoreOrder/commitScoreOrder";

    //达人项目评分列表
    String ELVDOU_SHOWSCOREDPROJECT = ELVDOU_BASEURL + "/api2/scoreOrder/showScoredProject";

    //达人2评校的项目列表
    String ELVDOU_SHOW2SCOREPROJECT = ELVDOU_BASEURL + "/api2/scoreOrder/show2ScoreProject";

    //根据项目id获取进度情况
    String ELVDOU_SHOWPROGRESS = ELVDOU_BASEURL + "/api2/scoreOrder/showProgress";

    //根据达人id获取项目列表
    String ELVDOU_SHOWPROJECT = ELVDOU_BASEURL + "/api2/scoreOrder/showProject";

    //查看服务订单评分评论
    String ELVDOU_SHOWSCOREORDER = ELVDOU_BASEURL + "/api2/scoreOrder/showScoreOrder";

    //活动首页
    String ELVDOU_ACTIVITYHOME = ELVDOU_BASEURL + "/api2/Market/activity.koala";


    //资讯积分换领---奖励积分转余额
    /*
       platformPrice 当前居于积分扣除掉，所换取金钱
    * */
    String ELVDOU_REWARDCHANGELIST = ELVDOU_BASEURL + "/api2/reward/change/list/";


    /*
    * 推荐的等级详情
    * */
    String GET_LEVEL_TEAM = ELVDOU_BASEURL + "/api2/Recommend/queryTeam.koala";
    /*
    * 推荐的等级详情
    * */
    String GET_LEVEL = ELVDOU_BASEURL + "/api2/Recommend/growthSystem.koala";

    //奖励总额
    String ELVDOU_REWARDTOTAL = ELVDOU_BASEURL + "/api2/reward/total";

    //融云群组
    String ELVDOU_RONGYUNGROUP = ELVDOU_BASEURL + "/api2/rongyun/group.koala";

    //融云用户
    String ELVDOU_RONGYUSER = ELVDOU_BASEURL + "/api2/rongyun/user.koala";

    //用户群组列表
    String ELVDOU_GROUP =

            ELVDOU_BASEURL + "/api2/UserGroup/list.koala";

    //群组成员
    String ELVDOU_GROUPCHENGYUN =

            ELVDOU_BASEURL + "/api2/UserGroup/members.koala";

    //首页装修
    String ELVDOU_INDEXFITMENT = ELVDOU_BASEURL + "/api2/index/fitment.koala";

    //分销项目满意度回访
     /*
        客户姓名 customerName（非必填
        联系方式 customerTel（非必填
        案例名称 projectName（非必填
        项目位置 address（非必填
        项目描述 description（非必填
      */
    String ELVDOU_RESPONSE = ELVDOU_BASEURL + "/api2/CustomerFeedback/responseCenter.koala";


    //分销客户信息提交
     /*
        客户姓名 customerName（必填
        联系电话 customerPhone（必填
        客户地址 address（必填
        户型类型 ≥houseType（进口编码
        分销业务 businessType（进口分销产品id

      */
    String CREATE_MESSAGE_FEEDBACK = ELVDOU_BASEURL + "/api2/CustomerFeedback/save.koala";


    //分销项目信息
     /*
        客户姓名 customerName（必填
        联系电话 customerPhone（必填
        客户地址 address（必填
        户型类型 areaType（进口编码
        分销业务 productType（进口分销产品id
        客户描述 description（必填
        面积 area（必填
        划线价 linePrice
        基惠价 facePrice
        活动id activityId

      */
    String EDITOR_MESSAGE_FEEDBACK = ELVDOU_BASEURL + "/api2/CustomerFeedback/update.koala";


    //获取消息
     /*
        产品类型 businessType
      */
    String GET_MESSAGE_FEEDBACK = ELVDOU_BASEURL + "/api2/CustomerFeedback/listByUserId.koala";

    //意见反馈
     /*
        用户id userId
        内容 content
      */
    String YIJIANFANKUI = ELVDOU_BASEURL + "/api2/Repair/add.koala";

    //首页这是城市选择列表
    String CITY_LIST = ELVDOU_BASEURL + "/api2/regionalAgency/findAreas.koala";

    //工人提交增项，与请假费用
    String ZENGXIANG = ELVDOU_BASEURL + "/api2/AddItemList/getListAddSubItem.koala";

    //取消工人的增项单
    String ZENGXIANG_CANCEL = ELVDOU_BASEURL + "/api2/AddItemList/auditDesignItem.koala";


    //领料列表展示
    String LINGLIAO_LIST = ELVDOU_BASEURL + "/api2/collectMaterial/findMaterialBytypeList.koala";

    //确认领料申请
    String MAKESURE_LINGLIAO = ELVDOU_BASEURL + "/api2/collectMaterial/confirmCollectMaterial.koala";


    //到货信息列表
    String DAOHUO_LIST = ELVDOU_BASEURL + "/api2/collectMaterial/findReceiveGoodsList.koala";

    //确认验收
    String MAKESURE_YANSHOU = ELVDOU_BASEURL + "/api2/collectMaterial/accInsGoods.koala";

    //获取联连钱包首次免费记录
    String IS_FIRST_FREE = ELVDOU_BASEURL +"/api2/lianlianTradeRecord/isFirstFree.koala";

    //查询是否有银行卡号
    String IS_BANK = ELVDOU_BASEURL +"/api2/lianlian/paypwdverify.koala";

    //查询是否设置过密码
    String IS_PASSWORD_BANK = ELVDOU_BASEURL +"/api2/lianlian/paypwdset.koala";

      //查看钱包真实姓名 && 是否需要填写基本信息
    String IS_WALLET_BANK = ELVDOU_BASEURL +"/api2/lianlian/bankpaypwdset.koala";

    //修改密码所需手机验证码
    String MODIFY_WALLET_PHONE_CODE = ELVDOU_BASEURL +"/api2/lianlian/pwdauth.koala";

    //发送手机验证码
    String WALLET_PHONE_CODE = ELVDOU_BASEURL +"/api2/lianlian/smssend.koala";

    //对手机验证码进行验证
    String WALLET_PHONE_CODE_ISOK = ELVDOU_BASEURL +"/api2/lianlian/smscheck.koala";

    //实名认证 && 真实名字
    String REAL_NAME_AUTHENTICATION = ELVDOU_BASEURL +"/api2/lianlian/authuser.koala";

    //个人用户 && 填写基本信息 && 二合一账户
    String WALLET_USERMESSAGE_ISOK = ELVDOU_BASEURL +"/api2/lianlian/openuser.koala";

    //个人用户 && 上传证件照片 && 二合一账户
    String WALLET_USERPHOTO_ISOK = ELVDOU_BASEURL +"/api2/lianlian/uploadcardphoto.koala";

    //个人用户 && 填写银行卡信息 && 发送验证码
    String WALLET_BANK_PHONE_CODE = ELVDOU_BASEURL +"/api2/lianlian/bankcardopenauth.koala";

    //个人用户 && 对银行卡信息 && 输入验证码
    String WALLET_BANK_PHONE_CODE_ISOK = ELVDOU_BASEURL +"/api2/lianlian/bankcardauthverfy.koala";

    //企业 && 开通二合一账户 && 发送验证码
    String WALLET_USERMESSAGE_ENTERPRISE_ISOK = ELVDOU_BASEURL +"/api2/lianlian/opensmsunituser.koala";

    //企业 && 上传营业执照信息
    String WALLET_USERPHOTO_ENTERPRISE_ISOK = ELVDOU_BASEURL +"/api2/lianlian/uploadunitphoto.koala";

    //用户个人信息修改
    String WALLET_USERMESSAGE_MODIFY = ELVDOU_BASEURL +"/api2/lianlian/modifyuserinfo.koala";

    //企业 && 二合一认证
    String WALLET_USERMESSAGE_ENTERPRISE_MODIFY = ELVDOU_BASEURL +"/api2/lianlian/modifyunituser.koala";

    //银行列表
    String WALLET_BANKLIST = ELVDOU_BASEURL +"/api2/lianlian/userbankcard.koala";

    //组合提现
    String WALLET_BANK_EXTRACT_MONEY = ELVDOU_BASEURL +"/api2/lianlian/cashoutcombineapply.koala";


    //达人积分收入接口
    String ELVDOU_QUERYINTEGRALINCOME = ELVDOU_BASEURL + "/life/integral/queryIntegralIncome.koala";

    //达人积分兑换接口
    String ELVDOU_QUERYINTEGRALEXCHANGE = ELVDOU_BASEURL + "/life/integral/queryIntegralExchange";

    //达人积分消费记录
    String ELVDOU_QUERYINTEGRALCONSUMPTION = ELVDOU_BASEURL + "/life/integral/queryIntegralConsumption";

    //查询退订意向金 + 积分退回记录
    String ELVDOU_QUERYREFUNDTOTAL = ELVDOU_BASEURL + "/life/integral/queryRefundTotal";

    //查询销卡记录列表
    String ELVDOU_QUERYREFUNDRECORD = ELVDOU_BASEURL + "/life/integral/queryRefundRecord";

    //查询预计积分
    String ELVDOU_QUERYESTIMATEINTEGRAL = ELVDOU_BASEURL + "/life/integral/queryEstimateIntegral";

    //获取用户积分总额
    String ELVDOU_INTEGRALTOTAL = ELVDOU_BASEURL + "/life/integral/getIntegralTotal.koala";

    //积分提现
    String ELVDOU_INTEGRALWITHDRAWAL = ELVDOU_BASEURL + "/life/integral/integralWithdrawal";

    //获取提现到账金额
    String ELVDOU_QUERYBACKAMOUNT = ELVDOU_BASEURL + "/life/integral/queryBackAmount";

}
