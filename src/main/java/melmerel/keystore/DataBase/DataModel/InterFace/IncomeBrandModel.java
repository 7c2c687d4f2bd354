/*
 * Read-only wrapper for the per-brand income list; with no setter, data stays null unless filled
 * by reflection.
 */
package melmerel.keystore.DataBase.DataModel.InterFace;

import java.util.List;

/**
 * Reply of the income per brand; callers check msg on the raw JSON and read data here.
 */
public class IncomeBrandModel {

    private List<IncomeBrandListModel> data;

    public List<IncomeBrandListModel> getData() {
        return data;
    }
}
