/*
 * Gson fills this holder from the JSON stored under "use"; MyFragment3 reads only list_data from
 * it.
 */
package jp.melvomex.apuris.salesmanagement_English;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Use {

    public Map<String, String> getMap() {

        return map;

    }

    public void setMap(Map<String, String> map) {

        this.map = map;

    }

    Map<String, String> map;



    public List<TreeMap<String, String>> getList_data() {

        return list_data;

    }




    public void setList_data(List<TreeMap<String, String>> list) {

        this.list_data = list;

    }



    /**
     * Each TreeMap is one product: "01" holds its name, "02" the value multiplied into sales, and
     * yyyyMMdd keys map dates to unit counts.
     */
    List<TreeMap<String, String>> list_data;



    public void getList_data_unit(List<HashMap<String, String>> list_data_unit) {

    }

    public void setList_data_unit(List<HashMap<String, String>> list_data_unit) {

    }

    List<TreeMap<String, String>> list_data_unit;



}
