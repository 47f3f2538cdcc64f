/*
 * A three-level area tree: a province name, its cities, and each city's list of district strings.
 * getPickerViewText gives only the province level to the picker library.
 */
package com.telletia.adviser.iadviser.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/** A province of assets/province.json with its cities and their districts, for the area picker. */
public class JsonBean implements IPickerViewData {

    private String name;
    private List<CityBean> cityList;

    public List<CityBean> getCityList() {
        return cityList;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }

    public static class CityBean {
        private String name;
        /**
         * Districts are plain strings with no type of their own.
         */
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
