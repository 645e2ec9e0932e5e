/*
 * Builds a form for one supply record and hands the result back to the rest of the app through
 * EventBus, not through an activity result. onCreate reads the bundled city.json from assets,
 * flattens it into a province list plus two lookup maps, binds the views, and then fills the
 * province spinner. The order matters: the maps must exist before the spinners are filled, and the
 * spinners must be bound first. Selection listeners cascade province → city → area. On first load
 * they preselect the space-separated address passed in the intent. On submit the fields are
 * checked in order, the location is joined with commas, a SupplierMessageEvent is posted, and the
 * screen closes.
 */
package com.android.okehomepartner.ui.fragment.index.child.suppliers.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.okehomepartner.R;
import com.android.okehomepartner.entity.SupplierMessage;
import com.android.okehomepartner.event.SupplierMessageEvent;
import com.android.okehomepartner.ui.view.ClearEditText;
import com.android.okehomepartner.utils.LogUtils;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SupplyMessageActivity extends Activity implements View.OnClickListener{

    private int resultCode = 102;
    private TextView topbar_textview_leftitle;
    private TextView topbar_textview_title;

    /**
     * 省，市，区
     */
    private Spinner spinner_sheng, spinner_shi, spinner_qu;
    /**
     * 商品类型 工艺 供货周期 环保等级 供货单价 品牌
     */
    private ClearEditText goods_type, process, supply_cycle, environmental_protection, price, brand;
    /**
     * 是否支持定制
     */
    private CheckBox customization_CheckBox;
    private Button add_message;
    /**
     * Holds the parsed asset only between initJsonData and initDatas. initDatas sets it back to
     * null when done.
     */
    private JSONObject jsonObject;
    private ArrayAdapter<String> provinceAdapter;
    private ArrayAdapter<String> cityAdapter;
    private ArrayAdapter<String> areaAdapter;
    /**
     * Province names in the order they appear in the JSON. This includes provinces that have no
     * city list and so have no cityMap entry.
     */
    private String allProv[];
    private Map<String, String[]> cityMap = new HashMap<>();
    /**
     * Keyed by city name alone, not by province and city. It only has entries for cities whose
     * JSON object carries an area array.
     */
    private Map<String, String[]> areaMap = new HashMap<>();
    /**
     * Stays true until the city spinner reports its first selection. While it is true, the
     * province listener preselects the preset city and area instead of defaulting to the first
     * ones.
     */
    private Boolean isFirstLoad = true;
    /**
     * Cleared once the detail address field has been filled from a three-part preset. This keeps
     * later area reloads from overwriting what the user typed.
     */
    private Boolean ifSetFirstAddress = true;
    private SupplierMessage mSupplierMessage;
    private String provinceName;
    private String cityName;
    private String areaName;
    private EditText et_detailAddress;
    private String allAddress;
    private String address;
    /**
     * The "address" extra split on single spaces, read as province, city, then either area or
     * detail text, then detail text. It is only assigned when both extras are non-empty, and every
     * read checks that same condition first.
     */
    private String[] allSpinList;
    // 是否定制
    private int isCustomization = 0;
    private String addressStr;
    private Button btn_confirm;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supply_message);

        // Loads the asset, builds the maps, binds the views, then fills the spinners.
        // setSpinnerData reads allProv and the bound spinners, so it has to run last.
        initJsonData();
        initDatas();
        initView();
        setSpinnerData();
    }

    private void initView() {
        // One record per screen. addMessage fills it field by field, so a rejected attempt leaves
        // the earlier fields set until the next attempt overwrites them.
        mSupplierMessage = new SupplierMessage();

        spinner_sheng = (Spinner) findViewById(R.id.spinner_sheng);
        spinner_shi = (Spinner) findViewById(R.id.spinner_shi);
        spinner_qu = (Spinner) findViewById(R.id.spinner_qu);
        et_detailAddress = (EditText) findViewById(R.id.et_detailAddress);

        topbar_textview_leftitle = (TextView) findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_leftitle.setOnClickListener(this);
        topbar_textview_title = (TextView) findViewById(R.id.topbar_textview_title);
        topbar_textview_title.setText("添加供应信息");

        goods_type = (ClearEditText) findViewById(R.id.goods_type);
        process = (ClearEditText) findViewById(R.id.process);
        supply_cycle = (ClearEditText) findViewById(R.id.supply_cycle);
        environmental_protection = (ClearEditText) findViewById(R.id.environmental_protection);
        price = (ClearEditText) findViewById(R.id.price);
        brand = (ClearEditText) findViewById(R.id.brand);
        customization_CheckBox = (CheckBox) findViewById(R.id.customization_CheckBox);
        customization_CheckBox.setOnClickListener(this);
        add_message = (Button) findViewById(R.id.add_message);
        add_message.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.topbar_textview_leftitle:
                finish();
                break;
            case R.id.add_message:
                addMessage();
                break;
            case R.id.customization_CheckBox:
                // Each click flips the flag and then forces the box to match it. The posted value
                // therefore always follows the count of clicks.
                if (isCustomization == 0) {
                    isCustomization = 1;
                    customization_CheckBox.setChecked(true);
                } else {
                    isCustomization = 0;
                    customization_CheckBox.setChecked(false);
                }
                break;
        }

    }

    /**
     * Stops at the first empty or invalid field, shows its toast, and posts nothing. Fields are
     * checked in the on-screen order: type, craft, period, protect level, price, brand, province,
     * city.
     */
    private void addMessage() {
        if (TextUtils.isEmpty(goods_type.getText().toString())) {
            Toast.makeText(SupplyMessageActivity.this, "请填写商品类型", Toast.LENGTH_SHORT).show();
            return;
        } else {
            mSupplierMessage.setCommodityType(goods_type.getText().toString());
        }
        if (TextUtils.isEmpty(process.getText().toString())) {
            Toast.makeText(SupplyMessageActivity.this, "请填写工艺", Toast.LENGTH_SHORT).show();
            return;
        } else {
            mSupplierMessage.setCraft(process.getText().toString());
        }
        if (TextUtils.isEmpty(supply_cycle.getText().toString())) {
            Toast.makeText(SupplyMessageActivity.this, "请填写供货周期", Toast.LENGTH_SHORT).show();
            return;
        } else {
            mSupplierMessage.setPeriod(supply_cycle.getText().toString());
        }
        if (TextUtils.isEmpty(environmental_protection.getText().toString())) {
            Toast.makeText(SupplyMessageActivity.this, "请填写环保等级", Toast.LENGTH_SHORT).show();
            return;
        } else {
            mSupplierMessage.setProtectLevel(environmental_protection.getText().toString());
        }
        if (TextUtils.isEmpty(price.getText().toString())) {
            Toast.makeText(SupplyMessageActivity.this, "请填写供货单价", Toast.LENGTH_SHORT).show();
            return;
        } else {
            // The price text must parse as a double. Otherwise a toast is shown and nothing is
            // posted.
            try {
                // For example, "12.5" is stored as 12.5, while "12,5" or "abc" is rejected here.
                mSupplierMessage.setPrice(Double.parseDouble(price.getText().toString()));
            } catch (NumberFormatException e) {
                Toast.makeText(SupplyMessageActivity.this, "供货单价格式不正确", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if (TextUtils.isEmpty(brand.getText().toString())) {
            Toast.makeText(SupplyMessageActivity.this, "请填写品牌", Toast.LENGTH_SHORT).show();
            return;
        } else {
            mSupplierMessage.setBrand(brand.getText().toString());
        }
        // provinceName and cityName are only set by the selection listeners. They stay null until
        // those listeners have fired, and this check catches that case.
        if (TextUtils.isEmpty(provinceName)) {
            Toast.makeText(SupplyMessageActivity.this, "请选择省", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(cityName)) {
            Toast.makeText(SupplyMessageActivity.this, "请选择市", Toast.LENGTH_SHORT).show();
            return;
        }


        // Concatenating with "" turns a missing selection into the text "null". The area spinner
        // has no item when its adapter was cleared for a city without areas.
        provinceName = spinner_sheng.getSelectedItem() + "";
        cityName = spinner_shi.getSelectedItem() + "";
        areaName = spinner_qu.getSelectedItem() + "";

        // With no area, the result is "P,C". Otherwise it is "P,C,A".
        if (areaName.equals("null")) {
            addressStr = provinceName + "," + cityName;
        } else {
            addressStr = provinceName + "," + cityName + "," + areaName;
        }
        mSupplierMessage.setSsx(addressStr);
        mSupplierMessage.setIsno(isCustomization);
        LogUtils.e("mSupplierMessage",mSupplierMessage.toString());
        // Subscribers of SupplierMessageEvent receive the filled record, and the screen closes
        // right after.
        EventBus.getDefault().post(new SupplierMessageEvent(mSupplierMessage));
        finish();
    }

    private void setSpinnerData() {
        address = getIntent().getStringExtra("address");
        allAddress = getIntent().getStringExtra("allAddress");

        // For example, "P C A D" gives four parts. The split only happens when both extras are
        // non-empty.
        if (address != null && !address.equals("") && allAddress != null && !allAddress.equals("")) {
            allSpinList = address.split(" ");
        }

        provinceAdapter = new ArrayAdapter<>(SupplyMessageActivity.this, android.R.layout.simple_spinner_item);
        int provinceItem = 0;
        // provinceItem keeps the last index whose name equals the first preset part. It stays 0,
        // the first province, when nothing matches or there is no preset.
        for (int i = 0; i < allProv.length; i++) {
            if (address != null && !address.equals("") && allAddress != null && !allAddress.equals("")) {
                if (allSpinList.length > 0) {
                    if (allSpinList[0].equals(allProv[i])) {
                        provinceItem = i;
                    }
                }
            }
            provinceAdapter.add(allProv[i]);
        }
        provinceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_sheng.setAdapter(provinceAdapter);
        spinner_sheng.setSelection(provinceItem);

        cityAdapter = new ArrayAdapter<>(SupplyMessageActivity.this, android.R.layout.simple_spinner_item);
        cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_shi.setAdapter(cityAdapter);

        areaAdapter = new ArrayAdapter<>(SupplyMessageActivity.this, android.R.layout.simple_spinner_item);
        areaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_qu.setAdapter(areaAdapter);

        // The listeners are attached only after all three adapters exist, because the province
        // listener refills both cityAdapter and areaAdapter.
        setListener();
    }

    private void setListener() {
        spinner_sheng.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // On first load with a preset, two parts preselect only the city, three or more
                // parts pass the city and the third part, and a single part falls back to the
                // defaults. After the first load, any province change resets to the first city and
                // its areas.
                provinceName = parent.getSelectedItem() + "";
                if (isFirstLoad) {
                    if (address != null && !address.equals("") && allAddress != null && !allAddress.equals("")) {
                        // A third part that names no area of the city is not lost: updateArea then
                        // puts it into the detail field.
                        if (allSpinList.length > 1 && allSpinList.length < 3) {
                            updateCityAndArea(provinceName, allSpinList[1], null);
                        } else if (allSpinList.length >= 3){
                            updateCityAndArea(provinceName, allSpinList[1], allSpinList[2]);
                        } else {
                            updateCityAndArea(provinceName, null, null);
                        }
                    } else {
                        updateCityAndArea(provinceName, null, null);
                    }
                } else {
                    updateCityAndArea(provinceName, null, null);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinner_shi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The province listener has already filled the areas during first load, so here
                // only a four-part preset is handled, by copying its last part into the detail
                // field. Afterwards, each city pick reloads the areas with none preselected.
                cityName = parent.getSelectedItem() + "";
                if (!isFirstLoad) {
                    updateArea(parent.getSelectedItem() + "", null);
                } else {
                    if (address != null && !address.equals("") && allAddress != null && !allAddress.equals("")) {
                        if (allSpinList.length == 4) {
                            et_detailAddress.setText(allSpinList[3]);
                        }
                    }
                }
                // From here on, the province listener ignores the preset.
                isFirstLoad = false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinner_qu.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Recorded here, but addMessage reads the spinner again before building the
                // address.
                areaName = parent.getSelectedItem() + "";
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Refills the city spinner for a province and cascades into the areas. The province must have
     * a cityMap entry with at least one city, because cityarray is indexed without a null or
     * length check.
     */
    private void updateCityAndArea(Object sheng, Object shi, Object qu) {
        String cityarray[] = null;
        int position = 0;
        cityarray = cityMap.get(sheng);
        cityAdapter.clear();
        // position ends as the last match of the preset city and stays 0 when there is none.
        for (int i = 0; i < cityarray.length; i++) {
            if (shi != null) {
                if (shi.toString().equals(cityarray[i])) {
                    position = i;
                }
            }
            cityAdapter.add(cityarray[i]);
        }
        cityAdapter.notifyDataSetChanged();
        if (shi == null) {
            // With no preset city, the areas shown belong to the first city in the list.
            updateArea(cityarray[0], null);
        } else {
            spinner_shi.setSelection(position);
            updateArea(shi, qu);
        }
    }

    /**
     * Refills the area spinner for a city and preselects qu if it is found. A city without an
     * areaMap entry hides and disables the spinner instead, so addMessage then builds a two-part
     * address.
     */
    private void updateArea(Object shi, Object qu) {
        int position = 0;
        boolean hasSeletced = false;
        areaAdapter.clear();
        String array[] = areaMap.get(shi);
        if (array != null) {
            for (int i = 0; i < array.length; i++) {
                if (qu != null) {
                    if (qu.toString().equals(array[i])) {
                        position = i;
                        hasSeletced = true;
                    }
                }
                areaAdapter.add(array[i]);
            }
            areaAdapter.notifyDataSetChanged();
            spinner_qu.setVisibility(View.VISIBLE);
            spinner_qu.setEnabled(true);
            spinner_qu.setSelection(position);
        } else {
            spinner_qu.setVisibility(View.GONE);
            spinner_qu.setEnabled(false);
        }
        // This runs only once, for a three-part preset whose third part matched no area. For
        // example, "P C D" with D not an area of C puts D into the detail field.
        if (!hasSeletced && ifSetFirstAddress) {
            if (address != null && !address.equals("") && allAddress != null && !allAddress.equals("")) {
                if (allSpinList.length == 3) {
                    et_detailAddress.setText(allSpinList[2]);
                    ifSetFirstAddress = false;
                }
            }
        }
    }

    /**
     * Expects {"citylist":[{"p":name,"c":[{"n":name,"a":[{"s":name}]}]}]}. A province without "c",
     * or a city without "a", keeps its name but gets no map entry. A JSONException stops the walk,
     * and any entries already added remain.
     */
    private void initDatas() {
        try {
            JSONArray jsonArray = jsonObject.getJSONArray("citylist");
            allProv = new String[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonP = jsonArray.getJSONObject(i);// 每个省的json对象
                String province = jsonP.getString("p");// 省名字
                allProv[i] = province;
                JSONArray jsonCs = null;
                try {
                    jsonCs = jsonP.getJSONArray("c");// 当前省的城市列表
                } catch (Exception e1) {
                    continue;
                }
                String[] city = new String[jsonCs.length()];// 市

                for (int j = 0; j < jsonCs.length(); j++) {
                    JSONObject jsonCity = jsonCs.getJSONObject(j);
                    String cityName = jsonCity.getString("n");// 市名字
                    city[j] = cityName;
                    JSONArray jsonAreas = null;
                    try {
                        jsonAreas = jsonCity.getJSONArray("a");
                    } catch (Exception e) {
                        continue;
                    }
                    String[] area = new String[jsonAreas.length()];// 区

                    for (int k = 0; k < jsonAreas.length(); k++) {
                        // Area names are read from the "s" key of each area object.
                        String areaName = jsonAreas.getJSONObject(k).getString("s");
                        area[k] = areaName;
                    }
                    areaMap.put(cityName, area);
                }
                cityMap.put(province, city);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Frees the parsed tree, since the maps now hold everything the spinners need.
        jsonObject = null;
    }

    /**
     * Reads city.json from assets into jsonObject, decoding the bytes as GB2312. The buffer is
     * sized by available(), and each read chunk is appended in turn. Any failure is printed and
     * leaves jsonObject null.
     */
    private void initJsonData() {// 解析数据
        try {
            StringBuffer sb = new StringBuffer();
            InputStream is = this.getAssets().open("city.json");
            int len = -1;
            byte[] buf = new byte[is.available()];
            while ((len = is.read(buf)) != -1) {
                sb.append(new String(buf, 0, len, "gb2312"));
            }
            is.close();
            // The whole file must be a single JSON object for this to succeed.
            jsonObject = new JSONObject(sb.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
