/*
 * Shows a decoration order's project list. It fetches the order's budget packs, flattens them into
 * one title per group and one row list per group, and feeds both to an expandable list with a
 * matching tab strip. myxuancaiProList runs once from initView. Its success handler fills
 * tiele_list and cailaiolist_son in step, using josnarray for the 基础 and 厨卫 packs and
 * josnarrayzhucai for the queued packs and the optional 增项 area, so after a completed parse index
 * i of one list matches index i of the other. MyExpandableListView reads both lists by position.
 * All three requests share one progress dialog and one TimeChecker, and expose the dialog through
 * the static TimeOutHandler.pDialogUtils while a request runs.
 */
package com.android.okehomepartner.ui.fragment.mine.supervision.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.okehomepartner.R;
import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.entity.TabLayoutTitleNameBean;
import com.android.okehomepartner.entity.URLEntity;
import com.android.okehomepartner.network.HttpClient;
import com.android.okehomepartner.network.JsonResponseHandler;
import com.android.okehomepartner.others.SharedPreferanceUtils;
import com.android.okehomepartner.others.TimeChecker;
import com.android.okehomepartner.others.TimeOutHandler;
import com.android.okehomepartner.ui.activity.MainActivity;
import com.android.okehomepartner.ui.view.ProgressDrawableAlertDialog;
import com.android.okehomepartner.utils.LogUtils;
import com.android.okehomepartner.utils.SignUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.lxz.photopicker.tools.SimpleImageLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class OnlineYuSuanFragment extends AppCompatActivity implements View.OnClickListener {
    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    private TextView topbar_textview_righttitle = null;
    /**
     * Built in initView with the shared TimeOutHandler handler and the value 10. Each request
     * calls start, and both of its callbacks call check.
     */
    private TimeChecker timeChecker = null;
    /**
     * One dialog serves all three requests: it is shown before posting and dismissed in both
     * onSuccess and onFailure.
     */
    private ProgressDrawableAlertDialog pDialogUtils = null;
    private SharedPreferanceUtils mSharePreferanceUtils = null;
    /**
     * Group titles in display order. Its size sets the group count and the tab count, and its last
     * index decides which group getChildView treats as last.
     */
    private List<String> tiele_list = null;
    /**
     * Scratch list that each parse call replaces before filling. The filled instance is then
     * stored in cailaiolist_son, so this field only points at the most recently built group.
     */
    private List<TabLayoutTitleNameBean> cailaio_list = null;//工种
    /**
     * One row list per group, indexed in step with tiele_list. Each parse call inserts exactly one
     * list at the index it is given.
     */
    private List<List<TabLayoutTitleNameBean>> cailaiolist_son = null;//所有工种
    private ExpandableListView yusuanrecy;//选材预算
    /**
     * Packs waiting for josnarrayzhucai, kept in the same order as their titles. The 增项 object,
     * when present, is queued last.
     */
    List<JSONObject> arraylist;//主材显示数据集合
    private TabLayout mTab;
    private LinearLayout linerbelow = null;
    private Button decorate_btn = null;
    /**
     * The -1 here is replaced in initView by the intent extra, which gives 0 when missing.
     */
    private int orderId=-1;//装修订单ID

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initView looks up views. initView already sends the list
        // request, so the click listeners are attached after it is in flight.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_online_yu_suan_fragment);
        initView();
        addLinstener();
    }

    //初始化
    private void initView() {
        // Read before myxuancaiProList below, which sends it as orderID.
        orderId=getIntent().getIntExtra("orderId",0);
        mTab = (TabLayout) findViewById(R.id.tab);
        topbar_textview_leftitle = (TextView) findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) findViewById(R.id.topbar_textview_title);
        topbar_textview_righttitle = (TextView) findViewById(R.id.topbar_textview_righttitle);
        linerbelow = (LinearLayout) findViewById(R.id.linerbelow);
        decorate_btn = (Button) findViewById(R.id.decorate_btn);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);

        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(OnlineYuSuanFragment.this);
        mSharePreferanceUtils = new SharedPreferanceUtils(OnlineYuSuanFragment.this);
        //初始化集合
        tiele_list = new ArrayList<>();
        cailaiolist_son = new ArrayList<>();
        arraylist = new ArrayList<>();
        yusuanrecy = (ExpandableListView) findViewById(R.id.yusuanrecy);
        // Null removes the default expand arrow. Groups are also kept open by the group click
        // listener that is set once data arrives.
        yusuanrecy.setGroupIndicator(null);
        // Starts the request now. Tabs, adapter and rows are only created when its success
        // response is parsed, so the list stays empty until then.
        myxuancaiProList(orderId);//方案书联网接口
        topbar_textview_title.setText("项目清单");
    }

    //添加监听事件
    private void addLinstener() {
        topbar_textview_leftitle.setOnClickListener(this);
        topbar_textview_righttitle.setOnClickListener(this);
        decorate_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back title and the bottom button are handled. Back posts message 2 to
        // MainActivity's static handler before finishing this activity.
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle:
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
                finish();
                break;
            case R.id.decorate_btn:
                querenProList();
                break;
        }
    }

    //全项目确认
    public void querenxuancaiProList() {
        // Posts an empty parameter map. When the response code equals the literal confirmation
        // text, the bottom bar linerbelow is hidden. On any other code a fixed retry toast is
        // shown and the bar is made visible, unless the message is JSON null, which optString
        // returns as the text "null".
        final HashMap<String, String> params = new HashMap<>();
        final HashMap<String, String> headers = new HashMap<>();
        // The same six fixed headers open all three requests.
        headers.put("v", Constants.APPVERSION);
        headers.put("t", Constants.TIME);
        headers.put("deviceId", URLEntity.getInstance().getImei());
        headers.put("platform", Constants.PLAFORM);
        headers.put("deviceToken", Constants.DEVICETOKEN);
        headers.put("client", Constants.CLIENT);
        //初始化等待框
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        // The signature of the headers map is stored in the static Constants.SIGN. The map itself
        // is not passed to post, so every field that must be signed has to be put in before this
        // call.
        Constants.SIGN = SignUtil.getInstance().getSign(headers);
        HttpClient.post("https://api.decor-budget.example/api2/District/storelist.koala", params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String responseString) {
                super.onSuccess(statusCode, responseString);
                // The timer check and dismissal run before parsing, so a malformed body still
                // leaves the screen unblocked. A JSONException is only logged.
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONObject mJsonObject = new JSONObject(responseString);
                    String code = mJsonObject.optString("code");
                    String message = mJsonObject.optString("message");
                    if (code.equals("确认成功!")) {
                        JSONObject data = mJsonObject.optJSONObject("data");
                        linerbelow.setVisibility(View.GONE);
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        if (!message.equals("null")) {
                            Toast.makeText(OnlineYuSuanFragment.this, "确认失败，请重试", Toast.LENGTH_LONG).show();
                            linerbelow.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (!message.equals("null")) {
                            Toast.makeText(OnlineYuSuanFragment.this, "确认失败，请重试", Toast.LENGTH_LONG).show();
                            linerbelow.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (JSONException e) {
                    Log.e("NewProList", e.toString());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + error.toString());
            }
        });
    }

    //预算按钮
    public void querenProList() {
        // Posts empty params with the same signed headers. On code N000000 with a data object it
        // reads the total, totalXC and materialTotal strings. Any other code shows the server
        // message as a toast, except when the message is JSON null.
        final HashMap<String, String> params = new HashMap<>();
        final HashMap<String, String> headers = new HashMap<>();
        headers.put("v", Constants.APPVERSION);
        headers.put("t", Constants.TIME);
        headers.put("deviceId", URLEntity.getInstance().getImei());
        headers.put("platform", Constants.PLAFORM);
        headers.put("deviceToken", Constants.DEVICETOKEN);
        headers.put("client", Constants.CLIENT);
        //初始化等待框
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(headers);
        HttpClient.post("https://api.decor-budget.example/api2/NodeDetail/addPlan.koala", params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String responseString) {
                super.onSuccess(statusCode, responseString);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                try {
                    JSONObject mJsonObject = new JSONObject(responseString);
                    String code = mJsonObject.optString("code");
                    String message = mJsonObject.optString("message");
                    if (code.equals("N000000")) {
                        JSONObject data = mJsonObject.optJSONObject("data");
                        if (data == null) {
                            pDialogUtils.dismiss();
                        } else {
                            String total = data.optString("total");
                            String totalXC = data.optString("totalXC");
                            String materialTotal = data.optString("materialTotal");
                            AlertDialog.Builder dialog = new AlertDialog.Builder(OnlineYuSuanFragment.this);
                        }

                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        if (!message.equals("null")) {
                            Toast.makeText(OnlineYuSuanFragment.this, message, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        if (!message.equals("null")) {
                            Toast.makeText(OnlineYuSuanFragment.this, message, Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (JSONException e) {
                    Log.e("NewProList", e.toString());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + error.toString());
            }
        });
    }

    /**
     * 项目清单
     */
    public void myxuancaiProList(int orderId) {
        // Builds every group from the order's pack data. It runs once from initView and clears
        // none of the lists it fills, so a second call would add another copy of every title,
        // group and tab.
        final HashMap<String, String> params = new HashMap<>();
        final HashMap<String, String> headers = new HashMap<>();
        headers.put("v", Constants.APPVERSION);
        headers.put("t", Constants.TIME);
        headers.put("deviceId", URLEntity.getInstance().getImei());
        headers.put("platform", Constants.PLAFORM);
        headers.put("deviceToken", Constants.DEVICETOKEN);
        headers.put("client", Constants.CLIENT);
        // orderID goes into both maps: into headers so it is covered by the signature, and into
        // params so it is sent.
        headers.put("orderID", String.valueOf(orderId));
        params.put("orderID", String.valueOf(orderId));
        //初始化等待框
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(headers);
        HttpClient.post("https://api.decor-budget.example/api2/BudgetDecoration/getTicketAPIXCByorderID.koala", params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String responseString) {
                super.onSuccess(statusCode, responseString);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("content_监理项目清单", responseString.toString());
                try {
                    // nextValue returns whatever value the body starts with. A body that is not a
                    // JSON object fails this cast with ClassCastException, which the catch
                    // (Exception) below turns into the fetch-failed toast.
                    JSONObject mJsonObject = (JSONObject) new JSONTokener(responseString).nextValue();
                    String code = mJsonObject.optString("code");
                    String message = mJsonObject.optString("message");
                    if (code.equals("N000000")) {
                        JSONObject data = mJsonObject.optJSONObject("data");
                        if (data == null) {
                            pDialogUtils.dismiss();
                            Toast.makeText(OnlineYuSuanFragment.this, "暂无预算书数据", Toast.LENGTH_LONG).show();
                        } else {
                            String commodityUrlBefore = data.optString("commodityUrlBefore");//材料区图片地址

                            // 基础 becomes group 0: its title is the first one added and josnarray
                            // stores its rows at index 0. A missing packListJC makes the next line
                            // throw and sends parsing to the catch.
                            JSONObject packListJC = data.optJSONObject("packListJC");//基础
                            String packListJC_title=packListJC.optString("title");
                            JSONArray jsonArray_packListjiChu = packListJC.optJSONArray("functionRooms");
                            tiele_list.add(packListJC_title);
                            josnarray(jsonArray_packListjiChu, commodityUrlBefore, 0);//调基础

                            JSONObject packListCHB = data.optJSONObject("packListCHB");//厨卫
                            JSONArray jsonArray_packListcw = packListCHB.optJSONArray("functionRooms");
                            // 厨卫 is added only when it has rooms. Otherwise no title is added and
                            // every later group moves up one place, e.g. 家居 becomes group 1
                            // instead of 2.
                            if (jsonArray_packListcw.length() > 0) {
                            String packListCHB_title=packListCHB.optString("title");

                            tiele_list.add(packListCHB_title);
                                josnarray(jsonArray_packListcw, commodityUrlBefore, 1);//调厨卫
                            }

                            JSONObject packListJJ = data.optJSONObject("packListJJ");//家居
                            String packListJJ_title=packListJJ.optString("title");
                            JSONArray jsonArray_packListjj_date = packListJJ.optJSONArray("functionRooms");
                            // This pack and the next three are always queued with their titles
                            // added now. Their rows are built only in the loop below, in this same
                            // order, which keeps each row list at its title's index.
                            arraylist.add(data.optJSONObject("packListJJ"));
                            tiele_list.add(packListJJ_title);


                            JSONObject packListDC = data.optJSONObject("packListDC");//电气
                            String packListDC_title=packListDC.optString("title");
                            JSONArray jsonArray_packListDC_date = packListDC.optJSONArray("functionRooms");
                            arraylist.add(data.optJSONObject("packListDC"));
                            tiele_list.add(packListDC_title);


                            JSONObject packListBYSP = data.optJSONObject("packListBYSP");//不享受平层
                            String packListBYSP_title=packListBYSP.optString("title");
                            JSONArray jsonArray_packListByxsp_date = packListBYSP.optJSONArray("functionRooms");
                            arraylist.add(data.optJSONObject("packListBYSP"));
                            tiele_list.add(packListBYSP_title);

                            JSONObject packListZNHB = data.optJSONObject("packListZNHB");//智能化布
                            String packListZNHB_title=packListZNHB.optString("title");
                            JSONArray jsonArray_packListZNHB_date = packListZNHB.optJSONArray("functionRooms");
                            arraylist.add(data.optJSONObject("packListZNHB"));
                            tiele_list.add(packListZNHB_title);

                            JSONObject packListGHXWSJ = data.optJSONObject("packListGHXWSJ");
                            String packListGHXWSJ_title=packListGHXWSJ.optString("title");
                            JSONArray jsonArray_packListGHXWSJ = packListGHXWSJ.optJSONArray("functionRooms");
                            // Same rule as 厨卫: a pack with no rooms gets neither a title nor a
                            // group. A missing functionRooms array throws on the length call
                            // instead.
                            if (jsonArray_packListGHXWSJ.length()>0) {
                                arraylist.add(data.optJSONObject("packListGHXWSJ"));
                                tiele_list.add(packListGHXWSJ_title);
                            }

                            JSONObject persionalArea=data.optJSONObject("persionalArea");//增项
                            // persionalArea is queued after every pack, so it becomes the last
                            // group, whose section headers getChildView hides.
                            if (persionalArea!=null) {
                                tiele_list.add(persionalArea.optString("title"));
                                arraylist.add( persionalArea);
                            }
                            //调主材接口，增项在最后一个
                            for(int i=0;i<arraylist.size();i++) {

                                // persionalArea is appended to arraylist after every pack, so when
                                // it is present only the final index is parsed with the "增项" flag;
                                // every other pack gets the image prefix. Each pack's rows go
                                // after the groups already stored (基础 and, when present, 厨卫).
                                if (persionalArea!=null) {
                                    if (i==arraylist.size()-1){
                                        // Example with 厨卫 and GHXWSJ empty and persionalArea
                                        // present. Titles are 基础, 家居, 电气, 不享受平层, 智能化布, 增项, and
                                        // cailaiolist_son has size 1 after 基础. So i = 0..3 insert
                                        // at 1..4, and i = 4 inserts the 增项 list at 5, matching
                                        // the sixth title.
                                        josnarrayzhucai(arraylist.get(i),"增项",cailaiolist_son.size());
                                    }else {
                                        josnarrayzhucai(arraylist.get(i),commodityUrlBefore,cailaiolist_son.size());
                                    }
                                }else {
                                    josnarrayzhucai(arraylist.get(i),commodityUrlBefore,cailaiolist_son.size());
                                }

                            }

                            //Tablayout赋值
                            for (int i = 0; i < tiele_list.size(); i++) {
                                // One tab per title in the same order, so a tab's position equals
                                // its group position.
                                mTab.addTab(mTab.newTab().setText(tiele_list.get(i)));
                            }
                            // Set only after both lists are complete. The adapter reads the
                            // activity's lists live by index.
                            yusuanrecy.setAdapter(new MyExpandableListView());
                            //设置默认全部展开
                            if (tiele_list != null) {
                                for (int i = 0; i < tiele_list.size(); i++) {
                                    // Expansion needs the adapter set first. Every group starts
                                    // open.
                                    yusuanrecy.expandGroup(i);
                                }
                            }
                            //拦截分组点击，分组保持展开
                            yusuanrecy.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                                @Override
                                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                                    v.setClickable(true);
                                    // Returning true consumes the tap, so tapping a header never
                                    // collapses or expands its group.
                                    return true;
                                }
                            });
                            //选中标签时列表跳到对应分组
                            mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                                @Override
                                public void onTabSelected(TabLayout.Tab tab) {
                                    // Scrolls to the first child of the group with the tab's index
                                    // without changing its expanded state, relying on tab and
                                    // group positions matching.
                                    yusuanrecy.setSelectedChild(tab.getPosition(), 0, false); // 一级列表设置居上
                                }

                                @Override
                                public void onTabUnselected(TabLayout.Tab tab) {

                                }

                                @Override
                                public void onTabReselected(TabLayout.Tab tab) {

                                }
                            });


                        }

                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        if (!message.equals("null")) {
                            Toast.makeText(OnlineYuSuanFragment.this, message, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        if (!message.equals("null")) {
                            Toast.makeText(OnlineYuSuanFragment.this, message, Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (Exception e) {
                    // Any exception while parsing lands here, including a missing pack or rooms
                    // array. Titles and groups added before the failure stay in the lists, but
                    // tabs and the adapter are not set up.
                    Log.e("NewProList", e.toString());
                    Toast.makeText(OnlineYuSuanFragment.this, "获取数据失败，请重试", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", "" + error.toString());
            }
        });
    }

    /**
     * 解析 基础、橱卫方案
     *
     * @param jsonArray_packList 功能间数组
     * @param commodityUrlBefore 图片地址前缀
     * @param num 分组位置
     */
    private void josnarray(JSONArray jsonArray_packList, final String commodityUrlBefore, int num) {

        // Builds one group in two passes over the same rooms. The first pass turns every room's
        // packListFC rows into type 0 beans; the second turns every room's packListZC rows into
        // type 1 beans. So all labor rows of a group come before all main-material rows.
        cailaio_list = new ArrayList<>();

        // An empty rooms array skips both passes and stores an empty list, so the group shows its
        // title with no rows.
        if (jsonArray_packList.length() > 0) {
            if (!jsonArray_packList.equals("{}")) {

                for (int i = 0; i < jsonArray_packList.length(); i++) {
                    String title_name = jsonArray_packList.optJSONObject(i).optString("name"); //功能间
                    // A room without a packListFC array yields null here, and the length call
                    // throws, ending the whole parse in myxuancaiProList's catch.
                    JSONArray jsonArray_packlist = jsonArray_packList.optJSONObject(i).optJSONArray("packListFC");
                    if (jsonArray_packlist.length() > 0) {
                        // The counter restarts at 1 for each room, so each room's first added row
                        // carries number 1 and gets the room header in getChildView. Example: rows
                        // with isuser 0, 2 (api present), 1 get numbers 1, 2, 3.
                        int num_sun = 1;//小标题角标
                        for (int j = 0; j < jsonArray_packlist.length(); j++) {
                            int isuer = jsonArray_packlist.optJSONObject(j).optInt("isuser");//状态码
                            // An isuser 2 row takes its fields from the nested api object but
                            // keeps isuser 2 from the row itself. When api is absent, the row is
                            // dropped and does not use up a number.
                            if (isuer == 2) {
                                JSONObject api1 = jsonArray_packlist.optJSONObject(j).optJSONObject("api");
                                if (api1 != null) {
                                    String haeder = api1.optString("name");//列表标题
                                    String headercontent = api1.optString("des");//描述
                                    String category = api1.optString("unit");//单位
                                    String tvDirectoryNum = api1.optString("num");//数量
                                    String categoryMoney = api1.optString("dirrPrices");//金额
                                    final int isUpdate = api1.optInt("isupdate");//状态码
                                    //集合里边存集合，集合里边存数据
                                    cailaio_list.add(new TabLayoutTitleNameBean(haeder, headercontent, category, tvDirectoryNum, "", categoryMoney, isuer, isUpdate, 0, num_sun, "", title_name));
                                    num_sun = num_sun + 1;
                                }
                            } else {
                                String haeder = jsonArray_packlist.optJSONObject(j).optString("name");//列表标题
                                String headercontent = jsonArray_packlist.optJSONObject(j).optString("des");//描述
                                String category = jsonArray_packlist.optJSONObject(j).optString("unit");//单位
                                String tvDirectoryNum = jsonArray_packlist.optJSONObject(j).optString("num");//数量
                                String categoryMoney = jsonArray_packlist.optJSONObject(j).optString("dirrPrices");//金额
                                final int isUpdate = jsonArray_packlist.optJSONObject(j).optInt("isupdate");//状态码
                                //集合里边存集合，集合里边存数据
                                cailaio_list.add(new TabLayoutTitleNameBean(haeder, headercontent, category, tvDirectoryNum, "", categoryMoney, isuer, isUpdate, 0, num_sun, "", title_name));

                                num_sun = num_sun + 1;
                            }
                        }
                    }
                }
                // Second pass over the same rooms. Its main-material rows are appended after the
                // labor rows of every room.
                for (int y = 0; y < jsonArray_packList.length(); y++) {//主材
                    String title_name1 = jsonArray_packList.optJSONObject(y).optString("name"); //功能间
                    if (jsonArray_packList.length() > 0) {
                        if (!jsonArray_packList.equals("{}")) {
                            JSONArray jsonArray_packlistzucai = jsonArray_packList.optJSONObject(y).optJSONArray("packListZC");//主材
                            if (jsonArray_packlistzucai.length() > 0) {
                                // Only plain rows advance this counter; api rows get number 0. For
                                // example, rows plain, api, plain are numbered 1, 0, 2, and only
                                // the first shows a header.
                                int num_sun_zucai = 1;//主材小标题角标
                                for (int k = 0; k < jsonArray_packlistzucai.length(); k++) {
                                    int isuer_zucai = jsonArray_packlistzucai.optJSONObject(k).optInt("isuser");//状态码
                                    if (isuer_zucai == 2) {
                                        JSONObject api = jsonArray_packlistzucai.optJSONObject(k).optJSONObject("api");
                                        if (api != null) {
                                            // Here isuser comes from the api object, unlike the
                                            // labor pass, which keeps the row's own value.
                                            isuer_zucai = jsonArray_packlistzucai.optJSONObject(k).optJSONObject("api").optInt("isuser");//状态码
                                            String meterial_name = jsonArray_packlistzucai.optJSONObject(k).optJSONObject("api").optString("name");
                                            isempty(meterial_name);
                                            String meterial_date = jsonArray_packlistzucai.optJSONObject(k).optJSONObject("api").optString("des");
                                            isempty(meterial_date);
                                            String meterial_danwei = jsonArray_packlistzucai.optJSONObject(k).optJSONObject("api").optString("unit");
                                            isempty(meterial_danwei);
                                            String meterial_shuliang = jsonArray_packlistzucai.optJSONObject(k).optJSONObject("api").optString("num");
                                            isempty(meterial_shuliang);
                                            String meterial_jine = jsonArray_packlistzucai.optJSONObject(k).optJSONObject("api").optString("dirrPrices");
                                            isempty(meterial_jine);
                                            String meterial_huyu = jsonArray_packlistzucai.optJSONObject(k).optJSONObject("api").optString("brandName");
                                            isempty(meterial_huyu);
                                            int isUpdate_zucai = jsonArray_packlistzucai.optJSONObject(k).optJSONObject("api").optInt("isupdate");
                                            String url_zucai = jsonArray_packlistzucai.optJSONObject(k).optJSONObject("api").optString("url");

                                            // The image url is the shared prefix joined to the
                                            // row's url. The "变更" label in the last position makes
                                            // getChildView draw the row as a replacement and hide
                                            // its number.
                                            cailaio_list.add(new TabLayoutTitleNameBean(meterial_name, meterial_date, meterial_danwei, meterial_shuliang, meterial_huyu, meterial_jine, isuer_zucai, isUpdate_zucai, 1, 0, commodityUrlBefore + url_zucai, "变更"));//1是主材 0标识没有主材标题
                                        }
                                    } else {
                                        isuer_zucai = jsonArray_packlistzucai.optJSONObject(k).optInt("isuser");//状态码
                                        String meterial_name = jsonArray_packlistzucai.optJSONObject(k).optString("name");
                                        isempty(meterial_name);
                                        String meterial_date = jsonArray_packlistzucai.optJSONObject(k).optString("des");
                                        isempty(meterial_date);
                                        String meterial_danwei = jsonArray_packlistzucai.optJSONObject(k).optString("unit");
                                        isempty(meterial_danwei);
                                        String meterial_shuliang = jsonArray_packlistzucai.optJSONObject(k).optString("num");
                                        isempty(meterial_shuliang);
                                        String meterial_jine = jsonArray_packlistzucai.optJSONObject(k).optString("dirrPrices");
                                        isempty(meterial_jine);
                                        String meterial_huyu = jsonArray_packlistzucai.optJSONObject(k).optString("brandName");
                                        isempty(meterial_huyu);
                                        int isUpdate_zucai = jsonArray_packlistzucai.optJSONObject(k).optInt("isupdate");
                                        String url_zucai = jsonArray_packlistzucai.optJSONObject(k).optString("url");

                                        // Plain rows pass their room name last, so number 1 rows
                                        // show that room in the 项目 header.
                                        cailaio_list.add(new TabLayoutTitleNameBean(meterial_name, meterial_date, meterial_danwei, meterial_shuliang, meterial_huyu, meterial_jine, isuer_zucai, isUpdate_zucai, 1, num_sun_zucai, commodityUrlBefore + url_zucai, title_name1));//1是主材
                                        num_sun_zucai = num_sun_zucai + 1;//小标题角标
                                    }

                                }
                            }
                        }
                    }
                }



            }
        }
        // List.add(index, list) inserts and shifts any later lists one place right. It
        // throws IndexOutOfBoundsException when num is larger than the current size. The
        // adapter reads this list by the same index as tiele_list, so each group's rows
        // must end up at the position of its title. An empty rooms array inserts an empty
        // list, so that group shows its title with no children.
        cailaiolist_son.add(num, cailaio_list);

    }

    /**
     * 解析 增项、家居、电气、不享平型、智能化布方案
     *
     * @param jsonArray_packList 方案数据
     * @param commodityUrlBefore 图片地址前缀，为"增项"时按增项解析
     * @param num 分组位置
     */
    public void josnarrayzhucai(JSONObject jsonArray_packList, final String commodityUrlBefore, int num) {
        // The prefix argument doubles as a mode switch. The "增项" marker builds a single row from
        // the object's own fields. Any other value is used as an image prefix, and only the pack
        // rooms' packListZC rows are parsed; packListFC is not read for these packs.
        if (commodityUrlBefore.equals("增项")) {
            if (!jsonArray_packList.equals("{}")) {
                cailaio_list = new ArrayList<>();
                //集合里边存集合，集合里边存数据
                String title = jsonArray_packList.optString("header");//列表标题
                String category = jsonArray_packList.optString("unit");//单位
                String tvDirectoryNum = jsonArray_packList.optString("num");//数量
                String categoryMoney = jsonArray_packList.optString("prices");//金额
                String name = jsonArray_packList.optString("title");//功能间
                // The single 增项 row has type 0, isupdate 2 and number 1. getChildView draws it
                // with the labor layout and shows chajia_liner, and because it is the last group
                // the header stays hidden.
                cailaio_list.add(new TabLayoutTitleNameBean(title, "", category, tvDirectoryNum, "", categoryMoney, 0, 2, 0, 1, "", name));
                // The caller passes the current size as num, so this lands as the last group.
                cailaiolist_son.add(num, cailaio_list);
            }
        } else {
            // A pack without functionRooms yields null here, and the loop condition throws, ending
            // the parse in the caller's catch.
            JSONArray jsonArray_packlist = jsonArray_packList.optJSONArray("functionRooms");
            cailaio_list = new ArrayList<>();

            for (int m = 0; m < jsonArray_packlist.length(); m++) {//房间名称（主材标题）
                String mainTitleName = jsonArray_packlist.optJSONObject(m).optString("name"); //功能间

                if (jsonArray_packlist.length() > 0) {
                    if (!jsonArray_packlist.equals("{}")) {
                        JSONArray jsonArray_packlistzucai = jsonArray_packlist.optJSONObject(m).optJSONArray("packListZC");//主材
                        if (jsonArray_packlistzucai.length() > 0) {
                            // Restarts per room as in josnarray, so each room's first plain row
                            // gets the header.
                            int num_cailiao = 1;//主材小标题角标
                            for (int n = 0; n < jsonArray_packlistzucai.length(); n++) {//材料枚举
                                int isuer_zucai = jsonArray_packlistzucai.optJSONObject(n).optInt("isuser");//状态码
                                if (isuer_zucai == 2) {
                                    JSONObject jsonObject = jsonArray_packlistzucai.optJSONObject(n).optJSONObject("api");
                                    if (jsonObject != null) {
                                        String meterial_name = jsonArray_packlistzucai.optJSONObject(n).optJSONObject("api").optString("name");
                                        isempty(meterial_name);//名称
                                        String meterial_date = jsonArray_packlistzucai.optJSONObject(n).optJSONObject("api").optString("des");
                                        isempty(meterial_date);//描述
                                        String meterial_danwei = jsonArray_packlistzucai.optJSONObject(n).optJSONObject("api").optString("unit");
                                        isempty(meterial_danwei);//单位
                                        String meterial_shuliang = jsonArray_packlistzucai.optJSONObject(n).optJSONObject("api").optString("num");
                                        isempty(meterial_shuliang);//数量
                                        String meterial_jine = jsonArray_packlistzucai.optJSONObject(n).optJSONObject("api").optString("dirrPrices");
                                        isempty(meterial_jine);//价格
                                        String meterial_huyu = jsonArray_packlistzucai.optJSONObject(n).optJSONObject("api").optString("brandName");
                                        isempty(meterial_huyu);//品牌
                                        // As in josnarray's main-material pass, isuser for the
                                        // bean comes from the api object.
                                        int isuser_man_zucai = jsonArray_packlistzucai.optJSONObject(n).optJSONObject("api").optInt("isuser");
                                        int isUpdate_zucai = jsonArray_packlistzucai.optJSONObject(n).optJSONObject("api").optInt("isupdate");
                                        String url_zucai = jsonArray_packlistzucai.optJSONObject(n).optJSONObject("api").optString("url");//url

                                        // Replacement rows get number 0 and the "变更" label, so
                                        // they never open a header and their number is hidden.
                                        cailaio_list.add(new TabLayoutTitleNameBean(meterial_name, meterial_date, meterial_danwei, meterial_shuliang, meterial_huyu, meterial_jine, isuser_man_zucai, isUpdate_zucai, 1, 0, commodityUrlBefore + url_zucai, "变更"));//1是主材 0标识没有主材标题
                                    }
                                } else {
                                    isuer_zucai = jsonArray_packlistzucai.optJSONObject(n).optInt("isuser");//状态码
                                    String meterial_name = jsonArray_packlistzucai.optJSONObject(n).optString("name");
                                    isempty(meterial_name);//名称
                                    String meterial_date = jsonArray_packlistzucai.optJSONObject(n).optString("des");
                                    isempty(meterial_date);//描述
                                    String meterial_danwei = jsonArray_packlistzucai.optJSONObject(n).optString("unit");
                                    isempty(meterial_danwei);//单位
                                    String meterial_shuliang = jsonArray_packlistzucai.optJSONObject(n).optString("num");
                                    isempty(meterial_shuliang);//数量
                                    String meterial_jine = jsonArray_packlistzucai.optJSONObject(n).optString("dirrPrices");
                                    isempty(meterial_jine);//价格
                                    String meterial_huyu = jsonArray_packlistzucai.optJSONObject(n).optString("brandName");
                                    isempty(meterial_huyu);//品牌
                                    int isUpdate_zucai = jsonArray_packlistzucai.optJSONObject(n).optInt("isupdate");
                                    String url_zucai = jsonArray_packlistzucai.optJSONObject(n).optString("url");//url

                                    cailaio_list.add(new TabLayoutTitleNameBean(meterial_name, meterial_date, meterial_danwei, meterial_shuliang, meterial_huyu, meterial_jine, isuer_zucai, isUpdate_zucai, 1, num_cailiao, commodityUrlBefore + url_zucai, mainTitleName));//1是主材
                                    num_cailiao = num_cailiao + 1;//小标题角标
                                }
                            }
                        }
                    }
                }
            }

            // Stored even when empty, so a pack whose rooms have no main materials still shows its
            // title with no rows.
            cailaiolist_son.add(num, cailaio_list);


        }


    }

    private void isempty(String tvDirectoryNum) {
        tvDirectoryNum.isEmpty();
    }


    /**
     * 自定义子菜单
     *
     */
    class MyExpandableListView extends BaseExpandableListAdapter {
        /**
         * View type ids returned by getChildType. Both must stay below getChildTypeCount.
         */
        private final int TYPE_1 = 0;
        private final int TYPE_2 = 1;

        @Override
        public int getGroupCount() {
            // Group count comes from the titles alone, so every title must have a row list at the
            // same index in cailaiolist_son.
            return tiele_list != null ? tiele_list.size() : 0;

        }

        @Override
        public int getChildrenCount(int groupPosition) {
            Log.d("smyhvae", "-->" + groupPosition);
            // Indexes cailaiolist_son by group position, relying on one row list per title.
            return cailaiolist_son != null ? cailaiolist_son.get(groupPosition).size() : 0;


        }

        @Override
        public Object getGroup(int groupPosition) {
            return tiele_list.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {

            return cailaiolist_son.get(groupPosition).get(childPosition);

        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        /**
         * The returned view type is the reverse of the bean type: bean type 1 gives TYPE_1 (0),
         * anything else gives TYPE_2 (1).
         */
        @Override
        public int getChildType(int groupPosition, int childPosition) {

            int num = cailaiolist_son.get(groupPosition).get(childPosition).getType();
            if (num == 1) {
                return TYPE_1;
            } else {
                return TYPE_2;
            }
        }

        @Override
        public int getChildTypeCount() {
            // Must cover both values getChildType can return.
            return 2;//两种条目类型
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Group headers reuse convertView when given one and only reset the title text.
            if (convertView == null) {

                convertView = LayoutInflater.from(OnlineYuSuanFragment.this).inflate(R.layout.recy_tetle, null);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.textView3);
            tiele_list.toString();
            String s = tiele_list.get(groupPosition);
            textView.setText(tiele_list.get(groupPosition));
            return convertView;
        }


        @SuppressLint("SetTextI18n")
        @Override
        public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // Switches on the bean's own type (0 labor, 1 main material), not on getChildType's
            // value. Each branch inflates a new row and ignores convertView, so the reversed
            // numbering never pairs a row with the wrong recycled layout.
            int itemViewType = cailaiolist_son.get(groupPosition).get(childPosition).getType(); //获取item的类型
            final TabLayoutTitleNameBean data = cailaiolist_son.get(groupPosition).get(childPosition);
            String toString = cailaiolist_son.get(groupPosition).get(childPosition).toString();
            switch (itemViewType) {
                case 0://人工+辅材
                    final ViewHolderSon01 holder01 = new ViewHolderSon01() ;

                             // isuser 2 rows get the greyed layout. Both layouts are bound with
                             // the same ids below.
                             if (cailaiolist_son.get(groupPosition).get(childPosition).getIsuser() == 2) {
                                convertView = LayoutInflater.from(OnlineYuSuanFragment.this).inflate(R.layout.recy_item_xuancai_text_hui, null);//灰色布局
                            } else {
                                convertView = LayoutInflater.from(OnlineYuSuanFragment.this).inflate(R.layout.recy_item_xuancai_text, null);//原布局
                            }

                        holder01.rel=(RelativeLayout) convertView.findViewById(R.id.rel);
                        holder01.linearLayout8=(LinearLayout) convertView.findViewById(R.id.linearLayout8);
                        holder01.chajia_liner=(LinearLayout) convertView.findViewById(R.id.chajia_liner);
                        holder01.text_title_rel=(TextView) convertView.findViewById(R.id.text_title_rel);
                        holder01.textView2=(TextView) convertView.findViewById(R.id.textView2);
                        holder01.recy_real_text=(RelativeLayout) convertView.findViewById(R.id.recy_real_text);
                        holder01.recy_item_image_danwei=(TextView) convertView.findViewById(R.id.recy_item_text_danwei);
                        holder01.recy_item_text_shuliang=(TextView) convertView.findViewById(R.id.recy_item_text_shuliang);
                        holder01.recy_item_text_name1=(TextView) convertView.findViewById(R.id.recy_item_text_name);
                        holder01.recy_item_text_gongyi=(TextView) convertView.findViewById(R.id.recy_item_text_gongyi);


                        // The holder is created fresh for each row and only collects the lookups.
                        // No code here reads the tag back.
                        convertView.setTag(holder01);


                    // The last group (the 增项 area when present) never shows the room header or
                    // linearLayout8.
                    if (tiele_list.size() - 1 == groupPosition) {//last
                        holder01.rel.setVisibility(View.GONE);
                        holder01.linearLayout8.setVisibility(View.GONE);
                    } else {
                        holder01.linearLayout8.setVisibility(View.VISIBLE);
                    }
                    // The name is set up to three times, and the last matching rule wins: 原项目 for
                    // isuser 1, plain when isupdate is 2, 变更为 when title_name is "变更". Example:
                    // isuser 1 with isupdate 2 ends plain with chajia_liner visible. isuser 1 with
                    // isupdate 0 keeps 原项目 and leaves chajia_liner as the layout sets it.
                    if (cailaiolist_son.get(groupPosition).get(childPosition).getIsuser() == 1) {
                        holder01.recy_item_text_name1.setText(cailaiolist_son.get(groupPosition).get(childPosition).getName() + "（原项目）");

                    } else {
                        holder01.recy_item_text_name1.setText(cailaiolist_son.get(groupPosition).get(childPosition).getName());

                    }

                    if (cailaiolist_son.get(groupPosition).get(childPosition).getIsupdate() == 2) {
                        holder01.chajia_liner.setVisibility(View.VISIBLE);//显示隐藏
                        holder01.recy_item_text_name1.setText(cailaiolist_son.get(groupPosition).get(childPosition).getName());
                    } else {
                        if (cailaiolist_son.get(groupPosition).get(childPosition).getIsupdate() != 2 && cailaiolist_son.get(groupPosition).get(childPosition).getIsuser() != 1) {
                            holder01.recy_item_text_name1.setText(cailaiolist_son.get(groupPosition).get(childPosition).getName());
                            holder01.chajia_liner.setVisibility(View.GONE);//显示隐藏
                        }
                    }
                    // Replacement rows hide their number and always show chajia_liner.
                    if (cailaiolist_son.get(groupPosition).get(childPosition).getTitle_name().equals("变更")) {
                        holder01.textView2.setVisibility(View.GONE);

                        holder01.chajia_liner.setVisibility(View.VISIBLE);
                        holder01.recy_item_text_name1.setText(cailaiolist_son.get(groupPosition).get(childPosition).getName() + "（变更为）");
                    } else {
                        if (cailaiolist_son.get(groupPosition).get(childPosition).getIsupdate() != 2 && cailaiolist_son.get(groupPosition).get(childPosition).getIsuser() != 1 && !cailaiolist_son.get(groupPosition).get(childPosition).getTitle_name().equals("变更")) {
                            holder01.chajia_liner.setVisibility(View.GONE);//显示隐藏

                        }
                    }


                    // A header appears only above number 1 rows, and reads the room name plus
                    // 人工+辅材项目. The size check holds whenever a row is being drawn.
                    if (cailaiolist_son.get(groupPosition).get(childPosition).getNumber() == 1 && cailaiolist_son.size() > 0) {

                        if (tiele_list.size() - 1 == groupPosition) {

                            holder01.rel.setVisibility(View.GONE);

                        } else {
                            holder01.rel.setVisibility(View.VISIBLE);
                            holder01.text_title_rel.setText(cailaiolist_son.get(groupPosition).get(childPosition).getTitle_name() + "人工+辅材项目");
                        }
                    } else {

                        holder01.rel.setVisibility(View.GONE);


                    }

                    // The number is written even when hidden; api-derived rows carry 0.
                    holder01.textView2.setText(String.valueOf(cailaiolist_son.get(groupPosition).get(childPosition).getNumber()));

                    holder01.recy_item_image_danwei.setText(cailaiolist_son.get(groupPosition).get(childPosition).getUnit());
                    holder01.recy_item_text_shuliang.setText(cailaiolist_son.get(groupPosition).get(childPosition).getNum());
                    holder01.recy_item_text_gongyi.setText(cailaiolist_son.get(groupPosition).get(childPosition).getDes());

                    return convertView;
                case 1://主材
                    final ViewHolderSon03 holder03 = new ViewHolderSon03();


                    // isuser 2 picks the greyed main-material layout. Both branches bind the same
                    // ids.
                    if (cailaiolist_son.get(groupPosition).get(childPosition).getIsuser() == 2) {
                        convertView = LayoutInflater.from(OnlineYuSuanFragment.this).inflate(R.layout.recy_item_xuancai_img_hui, null); //加载item的布局
                        holder03.rell=(RelativeLayout) convertView.findViewById(R.id.relll);
                        holder03.text_title_rel1=(TextView) convertView.findViewById(R.id.text_title_rel);
                        holder03.textView2=(TextView) convertView.findViewById(R.id.textView2);
                        holder03.chajia_liner=(LinearLayout) convertView.findViewById(R.id.chajia_liner);
                        holder03.recy_real_text=(RelativeLayout) convertView.findViewById(R.id.recy_real_text);
                        holder03.recy_item_text_name=(TextView) convertView.findViewById(R.id.recy_item_text_name);
                        holder03.recy_item_image_danwei=(TextView) convertView.findViewById(R.id.recy_item_image_danwei);
                        holder03.recy_item_image_pinpai=(TextView) convertView.findViewById(R.id.recy_item_image_pinpai);
                        holder03.recy_item_text_shuliang=(TextView) convertView.findViewById(R.id.recy_item_text_shuliang);
                        holder03.recy_item_image_shuoming=(TextView) convertView.findViewById(R.id.recy_item_image_shuoming);
                        holder03.recy_item_image_img=(ImageView) convertView.findViewById(R.id.recy_item_image_img);

                        convertView.setTag(holder03);
                    } else {
                        convertView = LayoutInflater.from(OnlineYuSuanFragment.this).inflate(R.layout.recy_item_xuancai_img, null); //加载item的布局
                        holder03.rell=(RelativeLayout) convertView.findViewById(R.id.relll);
                        holder03.text_title_rel1=(TextView) convertView.findViewById(R.id.text_title_rel);
                        holder03.textView2=(TextView) convertView.findViewById(R.id.textView2);
                        holder03.chajia_liner=(LinearLayout) convertView.findViewById(R.id.chajia_liner);
                        holder03.recy_real_text=(RelativeLayout) convertView.findViewById(R.id.recy_real_text);
                        holder03.recy_item_text_name=(TextView) convertView.findViewById(R.id.recy_item_text_name);
                        holder03.recy_item_image_danwei=(TextView) convertView.findViewById(R.id.recy_item_image_danwei);
                        holder03.recy_item_image_pinpai=(TextView) convertView.findViewById(R.id.recy_item_image_pinpai);
                        holder03.recy_item_text_shuliang=(TextView) convertView.findViewById(R.id.recy_item_text_shuliang);
                        holder03.recy_item_image_shuoming=(TextView) convertView.findViewById(R.id.recy_item_image_shuoming);
                        holder03.recy_item_image_img=(ImageView) convertView.findViewById(R.id.recy_item_image_img);

                        convertView.setTag(holder03);
                    }

                    // Unlike labor rows, main-material rows add 原项目 for isuser 2, the same value
                    // that picks the grey layout.
                    if (cailaiolist_son.get(groupPosition).get(childPosition).getIsuser() == 2) {
                        holder03.recy_item_text_name.setText(cailaiolist_son.get(groupPosition).get(childPosition).getName() + "（原项目）");
                    } else {
                        holder03.recy_item_text_name.setText(cailaiolist_son.get(groupPosition).get(childPosition).getName());
                    }
                    if (cailaiolist_son.get(groupPosition).get(childPosition).getIsupdate() == 2) {
                        holder03.recy_item_text_name.setText(cailaiolist_son.get(groupPosition).get(childPosition).getName());
                        holder03.chajia_liner.setVisibility(View.VISIBLE);//显示隐藏
                    } else {
                        if (cailaiolist_son.get(groupPosition).get(childPosition).getIsupdate() != 2 && cailaiolist_son.get(groupPosition).get(childPosition).getIsuser() != 1) {
                            holder03.chajia_liner.setVisibility(View.GONE);//显示隐藏
                            holder03.recy_item_text_name.setText(cailaiolist_son.get(groupPosition).get(childPosition).getName());
                        }
                    }

                    // The "变更" marker overrides the earlier name and visibility choices for this
                    // row.
                    if (cailaiolist_son.get(groupPosition).get(childPosition).getTitle_name().equals("变更")) {
                        holder03.recy_item_text_name.setText(cailaiolist_son.get(groupPosition).get(childPosition).getName() + "（变更为）");
                        holder03.chajia_liner.setVisibility(View.VISIBLE);
                        holder03.textView2.setVisibility(View.GONE);
                        String dirrPrices = cailaiolist_son.get(groupPosition).get(childPosition).getDirrPrices();
                    } else {
                        if (cailaiolist_son.get(groupPosition).get(childPosition).getIsupdate() != 2 && cailaiolist_son.get(groupPosition).get(childPosition).getIsuser() != 1 && !cailaiolist_son.get(groupPosition).get(childPosition).getTitle_name().equals("变更")) {
                            holder03.chajia_liner.setVisibility(View.GONE);//显示隐藏
                            holder03.textView2.setVisibility(View.VISIBLE);
                            holder03.recy_item_text_name.setText(cailaiolist_son.get(groupPosition).get(childPosition).getName());
                        }
                    }

                    holder03.textView2.setText(String.valueOf(cailaiolist_son.get(groupPosition).get(childPosition).getNumber()));
                    // The room header with 项目 shows above every number 1 row. Unlike labor rows,
                    // there is no last-group exception.
                    if (cailaiolist_son.get(groupPosition).get(childPosition).getNumber() == 1 && cailaiolist_son.size() > 0) {

                        holder03.rell.setVisibility(View.VISIBLE);
                        holder03.text_title_rel1.setText(cailaiolist_son.get(groupPosition).get(childPosition).getTitle_name() + "项目");


                    } else {

                        holder03.rell.setVisibility(View.GONE);


                    }
                    holder03.recy_item_image_danwei.setText(cailaiolist_son.get(groupPosition).get(childPosition).getUnit());
                    // A brand that was JSON null arrives as the text "null" and is shown as 暂无.
                    if (cailaiolist_son.get(groupPosition).get(childPosition).getBrandName().equals("null")) {
                        holder03.recy_item_image_pinpai.setText("暂无");
                    } else {
                        holder03.recy_item_image_pinpai.setText(cailaiolist_son.get(groupPosition).get(childPosition).getBrandName());
                    }
                    holder03.recy_item_text_shuliang.setText(cailaiolist_son.get(groupPosition).get(childPosition).getNum());
                    // The description gets a fixed label, and the image below loads from the
                    // prefix joined to the row's url.
                    holder03.recy_item_image_shuoming.setText("工艺及材料说明：" + cailaiolist_son.get(groupPosition).get(childPosition).getDes());
                    //图片
                    SimpleImageLoader.displayImage(cailaiolist_son.get(groupPosition).get(childPosition).getUrl(), holder03.recy_item_image_img);
                    return convertView;
                // Beans built in this class carry only type 0 or 1, so only another type would
                // return the passed-in view untouched.
                default:
                    break;

            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Rows cannot be selected, so child taps have no effect.
            return false;
        }

        //人工+辅材条目
        class ViewHolderSon01 {

            /**
             * Per-row view references for the labor layouts. recy_item_image_danwei is bound to
             * the recy_item_text_danwei view.
             */
            RelativeLayout rel;
            LinearLayout linearLayout8, chajia_liner;
            TextView text_title_rel, recy_item_image_danwei, recy_item_text_shuliang, recy_item_text_chajia, recy_item_text_gongyi,recy_item_text_name1, textView2;
            RelativeLayout recy_real_text;

        }

        //主材条目
        class ViewHolderSon03 {

            /**
             * Per-row view references for both main-material layouts. Both layouts are bound
             * through the same ids.
             */
            RelativeLayout rell, recy_real_text;
            LinearLayout chajia_liner;
            TextView text_title_rel1, recy_item_image_danwei, recy_item_image_pinpai, recy_item_text_shuliang,  recy_item_image_shuoming, recy_item_text_chajia, recy_item_text_name, textView2;
            ImageView recy_item_image_img;  //图片

        }
    }


}
