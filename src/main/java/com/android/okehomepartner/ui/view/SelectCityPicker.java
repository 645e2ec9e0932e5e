/*
 * Builds a four-column cascading wheel picker for province, city, county and town from a tree of
 * SelectCityEnity nodes, where each node's getChildren() holds the next level down. makeCenterView
 * creates the four WheelView columns side by side and fills each one from the first branch of the
 * tree. It also registers listeners so that rolling a column refills every column to its right
 * with the first branch under the new choice. The tree and the four views are shared fields, and
 * the views exist only after makeCenterView has run, so the roll handlers and onSubmit depend on
 * that call. On submit, the selected indices are walked down the tree and the names and ids go to
 * the registered listener, with empty strings and zero ids for the levels below a node that has no
 * children.
 */
package com.android.okehomepartner.ui.view;

import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.android.okehomepartner.entity.SelectCityEnity;
import com.android.okehomepartner.ui.view.wheel.WheelPicker;
import com.android.okehomepartner.ui.view.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

/**
 * @Introduction: 省市区联动选择器
 */
public class SelectCityPicker extends WheelPicker {

    /**
     * Receives the final selection. When a level has no entries under the chosen parent, it and
     * every deeper level arrive as empty strings with id 0.
     */
    public interface OnCitySelectListener {
        /**
         * @param province   省
         * @param city       市
         * @param county     county
         * @param town       town
         * @param provinceId 省的ID
         * @param cityId     市的ID
         * @param countyId   区的ID
         * @param townId     镇的ID
         */
        void onCitySelect(String province, String city, String county, String town, int provinceId, int cityId, int countyId, int townId);
    }

    /**
     * The four columns stay null until makeCenterView builds them.
     */
    private WheelView provinceView;
    private WheelView cityView;
    private WheelView countyView;
    private WheelView townView;

    /**
     * The province list is the root of the tree: provinces hold cities, cities hold counties and
     * counties hold towns.
     */
    private ArrayList<SelectCityEnity> mSelectProviceEnities;

    private OnCitySelectListener mOnCitySelectListener;

    private Activity mContext;

    /**
     * Only stores the tree; the views are built later, in makeCenterView.
     */
    public SelectCityPicker(Activity activity, ArrayList<SelectCityEnity> Provinces) {
        super(activity);
        this.mContext = activity;
        mSelectProviceEnities = Provinces;
    }

    /**
     * When the province changes, the city column gets that province's cities, and the county and
     * town columns reset to index 0 of each lower level under the new province.
     */
    private void onProvinceWheelRoll(int position) {
        cityView.setItems(getCityNames(position));
        countyView.setItems(getCountyNames(position, 0));
        townView.setItems(getTownNames(position, 0, 0));
    }

    /**
     * When the city changes, the province index is read back from the province wheel, and the town
     * column shows the towns of the new city's first county.
     */
    private void onCityWheelRoll(int position) {
        countyView.setItems(getCountyNames(provinceView.getSelectedIndex(), position));
        townView.setItems(getTownNames(provinceView.getSelectedIndex(), position, 0));
    }

    /**
     * Runs when the county wheel rolls. It refills only the town column, using the current
     * province and city selections and the new county position.
     */
    private void onTownWheelRoll(int position) {
        townView.setItems(getTownNames(provinceView.getSelectedIndex(), cityView.getSelectedIndex(), position));
    }

    /**
     * Null entries become empty labels, so each wheel position keeps matching its index in the
     * list.
     */
    private List<String> getProvinceNames() {
        List<String> provinceNames = new ArrayList<>();
        for (SelectCityEnity provinceName : mSelectProviceEnities) {
            if (provinceName == null) {
                provinceNames.add("");
            } else {
                provinceNames.add(provinceName.getName());
            }
        }
        return provinceNames;
    }

    private List<String> getCityNames(int provinceIndex) {
        // An index equal to the list size is mapped to the last province; for example, with 34
        // provinces, 34 becomes 33. Any other value is passed on unchanged.
        if (provinceIndex == mSelectProviceEnities.size())//索引等于列表长度时取最后一个省
            provinceIndex = mSelectProviceEnities.size() - 1;
        List<String> cityNames = new ArrayList<>();
        // A province with no cities gives an empty name list.
        ArrayList<SelectCityEnity> cityEntity = mSelectProviceEnities.get(provinceIndex).getChildren();
        for (SelectCityEnity city : cityEntity) {
            if (city == null) {
                cityNames.add("");
            } else {
                cityNames.add(city.getName());
            }
        }
        return cityNames;
    }

    /**
     * @param provinceIndex 省的索引
     * @param cityIndex     城市的下表
     * @return 返回当前所选市的区列表
     */
    private List<String> getCountyNames(int provinceIndex, int cityIndex) {
        if (provinceIndex == mSelectProviceEnities.size())//索引等于列表长度时取最后一个省
            provinceIndex = mSelectProviceEnities.size() - 1;
        List<String> countyNames = new ArrayList<>();
        // If the province has no cities, the county list comes back empty. Otherwise cityIndex has
        // to be a valid position in that province's city list.
        if (mSelectProviceEnities.get(provinceIndex).getChildren().size() > 0) {
            /**此处获取到的是当前市列表，市列表里保存了某个市的所有县*/
            ArrayList<SelectCityEnity> countyList = mSelectProviceEnities.get(provinceIndex).getChildren().get(cityIndex).getChildren();
            for (SelectCityEnity countys : countyList) {
                countyNames.add(countys.getName());
            }
        }
        return countyNames;
    }


    /**
     * @param provinceIndex 省的索引
     * @param cityIndex     城市的下表
     * @param countyIndex   某个市下所有县的下表
     * @return 某个市某个县的所有乡镇列表
     */
    private List<String> getTownNames(int provinceIndex, int cityIndex, int countyIndex) {
        if (provinceIndex == mSelectProviceEnities.size())//索引等于列表长度时取最后一个省
            provinceIndex = mSelectProviceEnities.size() - 1;
        List<String> townNames = new ArrayList<>();
        // If the province has no cities, the result is a one-element list holding an empty label
        // rather than an empty list.
        if (mSelectProviceEnities.get(provinceIndex).getChildren().isEmpty()) {
            townNames.add("");
            return townNames;
        }
        // This checks only that the chosen city has counties. countyIndex then picks the county
        // whose towns are listed.
        if (mSelectProviceEnities.get(provinceIndex).getChildren().get(cityIndex).getChildren().size() > 0) {
            /**此处获取到的是当前市底下某个限的所有的乡镇列表*/
            ArrayList<SelectCityEnity> townsList = mSelectProviceEnities.get(provinceIndex).getChildren().get(cityIndex).getChildren().get(countyIndex).getChildren();
            for (SelectCityEnity towns : townsList) {
                if (towns == null) {
                    townNames.add("");
                } else {
                    townNames.add(towns.getName());
                }
            }
        }
        return townNames;
    }

    /**
     * Returns this, so the setter can be chained after the constructor.
     */
    public SelectCityPicker setOnCitySelectListener(OnCitySelectListener listener) {
        this.mOnCitySelectListener = listener;
        return this;
    }

    @NonNull
    @Override
    protected View makeCenterView() {
        // An empty tree has no first province to fill the dependent columns with, so it is
        // rejected before any view is created.
        if (mSelectProviceEnities.size() == 0) {
            throw new IllegalArgumentException("please initial options at first, can't be empty");
        }

        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);

        provinceView = new WheelView(activity);
        // Each column is a quarter of the screen width: for example, 1080 px gives 270 px per
        // column. The text size, colours, line and offset fields come from WheelPicker.
        provinceView.setLayoutParams(new LinearLayout.LayoutParams(screenWidthPixels / 4, WRAP_CONTENT));
        provinceView.setTextSize(textSize);
        provinceView.setTextColor(textColorNormal, Color.parseColor("#536DFE"));
        provinceView.setLineVisible(lineVisible);
        provinceView.setLineColor(Color.parseColor("#536DFE"));
        provinceView.setOffset(offset);
        layout.addView(provinceView);

        cityView = new WheelView(activity);
        cityView.setLayoutParams(new LinearLayout.LayoutParams(screenWidthPixels / 4, WRAP_CONTENT));
        cityView.setTextSize(textSize);
        cityView.setTextColor(textColorNormal, Color.parseColor("#536DFE"));
        cityView.setLineVisible(lineVisible);
        cityView.setLineColor(Color.parseColor("#536DFE"));
        cityView.setOffset(offset);
        layout.addView(cityView);

        countyView = new WheelView(activity);
        countyView.setLayoutParams(new LinearLayout.LayoutParams(screenWidthPixels / 4, WRAP_CONTENT));
        countyView.setTextSize(textSize);
        countyView.setTextColor(textColorNormal, Color.parseColor("#536DFE"));
        countyView.setLineVisible(lineVisible);
        countyView.setLineColor(Color.parseColor("#536DFE"));
        countyView.setOffset(offset);
        layout.addView(countyView);

        townView = new WheelView(activity);
        townView.setLayoutParams(new LinearLayout.LayoutParams(screenWidthPixels / 4, WRAP_CONTENT));
        townView.setTextSize(textSize);
        townView.setTextColor(textColorNormal, Color.parseColor("#536DFE"));
        townView.setLineVisible(lineVisible);
        townView.setLineColor(Color.parseColor("#536DFE"));
        townView.setOffset(offset);
        layout.addView(townView);

        // On the first fill, the province column keeps its current selected index. The other three
        // columns show the branch under index 0 at each level.
        provinceView.setItems(getProvinceNames(), provinceView.getSelectedIndex());
        cityView.setItems(getCityNames(0));
        countyView.setItems(getCountyNames(0, 0));
        townView.setItems(getTownNames(0, 0, 0));

        // The listeners chain the cascade. The province wheel refreshes city, county and town; the
        // city wheel refreshes county and town; the county wheel refreshes town.
        provinceView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(boolean isUserScroll, int selectedIndex, String item) {
                onProvinceWheelRoll(selectedIndex);
            }
        });

        cityView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(boolean isUserScroll, int selectedIndex, String item) {
                onCityWheelRoll(selectedIndex);
            }
        });

        countyView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(boolean isUserScroll, int selectedIndex, String item) {
                onTownWheelRoll(selectedIndex);
            }
        });

        return layout;
    }

    @Override
    protected void onSubmit() {
        // The parent's submit runs first. The listener is then called only if one has been set.
        super.onSubmit();
        if (null != mOnCitySelectListener) {
            // This uses the same rule as the lookups: a selected index equal to the province count
            // is mapped to the last province.
            SelectCityEnity province = mSelectProviceEnities.get(mSelectProviceEnities.size() == provinceView.getSelectedIndex() ? provinceView.getSelectedIndex() - 1 : provinceView.getSelectedIndex());

            //获取到某个市
            SelectCityEnity city = null;
            // city stays null when the province has no cities. That case returns at the next
            // check, before city is used.
            if (province.getChildren().size() > 0) {
                city = province.getChildren().get(cityView.getSelectedIndex());
            }

            SelectCityEnity county = null;
            String provinceStr = province.getName();
            int provinceId = province.getId();
            // For a province with no cities, only the province is reported, with empty names and
            // zero ids for city, county and town.
            if (province.getChildren().isEmpty()) {
                mOnCitySelectListener.onCitySelect(provinceStr, "", "", "", provinceId, 0, 0, 0);
                return;
            }
            String cityStr = (null == city) ? "" : city.getName();
            int cityId = (null == city) ? 0 : city.getId();

            // This is the same early return one level down, for when the chosen city has no
            // counties.
            if (city.getChildren().isEmpty()) {
                mOnCitySelectListener.onCitySelect(provinceStr, cityStr, "", "", provinceId, cityId, 0, 0);
                return;
            }
            if (province.getChildren().get(cityView.getSelectedIndex()).getChildren().size() > 0) {
                // The county is chosen by the county wheel's index within the selected city's
                // county list.
                county = province.getChildren().get(cityView.getSelectedIndex()).getChildren().get(countyView.getSelectedIndex());
            }
            String countyStr = (null == city) ? "" : city.getChildren().get(countyView.getSelectedIndex()).getName();
            int countyId = (null == city) ? 0 : city.getChildren().get(countyView.getSelectedIndex()).getId();
            // For a county with no towns, three levels are reported, with an empty town name and
            // town id 0.
            if (county.getChildren().isEmpty()) {
                mOnCitySelectListener.onCitySelect(provinceStr, cityStr, countyStr, "", provinceId, cityId, countyId, 0);
                return;
            }
            // The full four-level result picks the town by the town wheel's index within the
            // chosen county's towns.
            String townStr = (null == county) ? "" : county.getChildren().get(townView.getSelectedIndex()).getName();
            int townId = (null == county) ? 0 : county.getChildren().get(townView.getSelectedIndex()).getId();
            mOnCitySelectListener.onCitySelect(provinceStr, cityStr, countyStr, townStr, provinceId, cityId, countyId, townId);
        }
    }
}
